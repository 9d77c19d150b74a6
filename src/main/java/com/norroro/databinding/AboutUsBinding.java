/*
 * Holds typed references to the views of the activity_about_us layout and offers static factories
 * that either inflate that layout or wrap a view already inflated from it. Every overload ends in
 * DataBindingUtil.inflate or the base class bind with the same layout resource, and the result is
 * whatever binding the library maps to that layout, cast to this type. The overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(), so they use whatever default
 * component is currently installed.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class AboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  /**
   * The view arguments are already found in the inflated tree. Each is stored once in a final
   * field, so the references stay fixed for the life of the binding.
   */
  protected AboutUsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView iconImage, TextView nameText, ImageView qrImage, TextView phoneText,
      TextView emailText) {
    super(bindingComponent, root, localFieldCount);
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.qrImage = qrImage;
    this.phoneText = phoneText;
    this.emailText = emailText;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if activity_about_us is a data binding layout whose binding class
    // extends this type. When attachToRoot is true, the new hierarchy is added to root under the
    // usual LayoutInflater rules.
    return (AboutUsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_about_us, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passing a null parent and false returns the new root detached, so the caller must add it to
    // a container itself.
    return (AboutUsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_about_us, null, false, bindingComponent);
  }

  public static AboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AboutUsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from activity_about_us instead of inflating a new one; the
    // layout id tells the base class which binding to build.
    return (AboutUsBinding)bind(bindingComponent, view, R.layout.activity_about_us);
  }
}
