/*
 * Declares the binding type for a layout with two tappable frames and a settings text. It carries
 * two Action values, which the subclass runs when the matching frame is tapped. Every inflate and
 * bind overload goes through DataBindingUtil with R.layout.layout_double_function, using the
 * default DataBindingComponent when the caller passes none. The setters are left to the subclass,
 * and the getters return the last stored Action, or null until one is set.
 */
package com.norroro.binding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.Action;

public abstract class DoubleFunctionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout secondFunctionView;

  @NonNull
  public final FrameLayout firstFunctionView;

  /**
   * No bindable value feeds this view; the subclass finds it by view id.
   */
  @NonNull
  public final TextView settingsText;

  @Bindable
  protected Action firstFunction;

  @Bindable
  protected Action secondFunction;

  /**
   * Stores views already resolved by the subclass. The parameter order differs from the field
   * order, so callers must pass second, then first, then settings.
   */
  protected DoubleFunctionBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, FrameLayout secondFunctionView, FrameLayout firstFunctionView,
      TextView settingsText) {
    super(bindingComponent, root_, localFieldCount);
    this.secondFunctionView = secondFunctionView;
    this.firstFunctionView = firstFunctionView;
    this.settingsText = settingsText;
  }

  public abstract void setFirstFunction(@Nullable Action firstFunction);

  @Nullable
  public Action getFirstFunction() {
    return firstFunction;
  }

  public abstract void setSecondFunction(@Nullable Action secondFunction);

  @Nullable
  public Action getSecondFunction() {
    return secondFunction;
  }

  @NonNull
  public static DoubleFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoubleFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.<DoubleFunctionBinding>inflate(inflater, R.layout.layout_double_function, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DoubleFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoubleFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, returning an unattached view.
    return DataBindingUtil.<DoubleFunctionBinding>inflate(inflater, R.layout.layout_double_function, null, false, bindingComponent);
  }

  public static DoubleFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DoubleFunctionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of layout_double_function, whose layout id selects the
    // binding that is returned and cast here.
    return (DoubleFunctionBinding)bind(bindingComponent, view, R.layout.layout_double_function);
  }
}
