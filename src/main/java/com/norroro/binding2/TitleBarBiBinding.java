/*
 * Declares the typed binding for the layout_title_bar_bi layout. It holds three view references
 * that are fixed at construction, plus a title string and a presenter that a subclass stores and
 * pushes to those views. The static inflate and bind overloads all lead into DataBindingUtil with
 * this one layout id, so callers get this type back without casting. The overloads that take no
 * DataBindingComponent fill in the default one. The setters are abstract so the concrete subclass
 * can mark what changed and schedule a rebind; the getters just read the protected fields.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;

public abstract class TitleBarBiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected String title;

  @Bindable
  protected FunctionView presenter;

  /**
   * The views arrive already resolved, so the subclass must find them in the inflated tree before
   * calling this. The final fields never point elsewhere afterwards.
   */
  protected TitleBarBiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, TextView backText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.backText = backText;
    this.titleText = titleText;
  }

  /**
   * Implementations must also record the change so that the next binding pass updates the bound
   * text.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setPresenter(@Nullable FunctionView presenter);

  @Nullable
  public FunctionView getPresenter() {
    return presenter;
  }

  /**
   * Same as the four-argument overload, with the default component supplied.
   */
  @NonNull
  public static TitleBarBiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarBiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<TitleBarBiBinding>inflate(inflater, R.layout.layout_title_bar_bi, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static TitleBarBiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root view is detached and the caller must add
   * it to a hierarchy itself.
   */
  @NonNull
  public static TitleBarBiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<TitleBarBiBinding>inflate(inflater, R.layout.layout_title_bar_bi, null, false, bindingComponent);
  }

  public static TitleBarBiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from layout_title_bar_bi; the cast relies on the view having
   * come from that layout.
   */
  public static TitleBarBiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (TitleBarBiBinding)bind(bindingComponent, view, R.layout.layout_title_bar_bi);
  }
}
