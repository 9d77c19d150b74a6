/*
 * Declares the binding type for the fragment_bind_location layout, holding its button and two
 * image views, with static factories that either inflate that layout or bind an existing view to
 * it. Every overload without a component argument delegates with DataBindingUtil's default
 * component.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galdarix.healthywater.R;
import com.norroro.archs.widget.PreImageView;

public abstract class FragmentBindLocationBinding extends ViewDataBinding {

  @NonNull
  public final Button affirmButton;

  @NonNull
  public final PreImageView cityView;

  @NonNull
  public final PreImageView villageView;

  /**
   * Subclasses pass the views they located plus localFieldCount, which ViewDataBinding uses to
   * size its table of observed fields.
   */
  protected FragmentBindLocationBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Button affirmButton, PreImageView cityView, PreImageView villageView) {
    super(bindingComponent, root, localFieldCount);
    this.affirmButton = affirmButton;
    this.cityView = cityView;
    this.villageView = villageView;
  }

  @NonNull
  public static FragmentBindLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBindLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root supplies layout params but the inflated view is not added to
    // it.
    return DataBindingUtil
        .<FragmentBindLocationBinding>inflate(inflater, R.layout.fragment_bind_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBindLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the caller adds the returned root view itself.
    return DataBindingUtil
        .<FragmentBindLocationBinding>inflate(inflater, R.layout.fragment_bind_location, null, false, component);
  }

  public static FragmentBindLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBindLocationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a fragment_bind_location inflation; the framework's result is
    // cast to this type.
    return (FragmentBindLocationBinding)bind(bindingComponent, view, R.layout.fragment_bind_location);
  }
}
