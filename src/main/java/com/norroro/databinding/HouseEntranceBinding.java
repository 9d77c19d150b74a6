/*
 * Gives typed access to the title, description and divider views of activity_house_entrance. It
 * also provides static factories that either inflate that layout or wrap an existing view of it.
 * Every overload uses the same layout resource, and those without a DataBindingComponent forward
 * DataBindingUtil.getDefaultComponent() to the fuller form. With no bindable variables declared,
 * the type only hands out views.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class HouseEntranceBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View dividerView;

  /**
   * The three views come from the mapped layout and are kept final, so they stay fixed for the
   * binding's lifetime.
   */
  protected HouseEntranceBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView titleText, TextView descriptionText, View dividerView) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.dividerView = dividerView;
  }

  @NonNull
  public static HouseEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // If attachToRoot is true, the new hierarchy is added to root under LayoutInflater rules. The
    // cast expects the layout's binding class to extend this type.
    return (HouseEntranceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_house_entrance, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HouseEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root is detached and must be added to a
    // container by the caller.
    return (HouseEntranceBinding)DataBindingUtil.inflate(inflater, R.layout.activity_house_entrance, null, false, bindingComponent);
  }

  public static HouseEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HouseEntranceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from activity_house_entrance rather than inflating a new one.
    return (HouseEntranceBinding)bind(bindingComponent, view, R.layout.activity_house_entrance);
  }
}
