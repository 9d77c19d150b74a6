/*
 * Gives typed access to fragment_wisdom_house_none, whose one exposed view is an image. Every
 * inflate and bind overload ends in a DataBindingUtil call keyed by that layout id. The shorter
 * overloads fill in the default component or a null parent.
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
import android.widget.ImageView;

import com.galdarix.healthywater.R;

public abstract class WisdomHouseNoneBinding extends ViewDataBinding {
  /**
   * The only view this binding exposes; the root layout is held only by the concrete binding.
   */
  @NonNull
  public final ImageView noneImage;

  protected WisdomHouseNoneBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView noneImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noneImage = noneImage;
  }

  @NonNull
  public static WisdomHouseNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WisdomHouseNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (WisdomHouseNoneBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_wisdom_house_none, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WisdomHouseNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WisdomHouseNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent, so the caller must attach getRoot() itself.
    return (WisdomHouseNoneBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_wisdom_house_none, null, false, bindingComponent);
  }

  public static WisdomHouseNoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WisdomHouseNoneBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from fragment_wisdom_house_none and maps its image into the
    // field.
    return (WisdomHouseNoneBinding)bind(bindingComponent, view, R.layout.fragment_wisdom_house_none);
  }
}
