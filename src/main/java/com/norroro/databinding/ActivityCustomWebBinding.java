/*
 * Holds typed references to five views of the activity_custom_web layout: a back image, a cancel
 * image, a space, a title and a web view. It also offers static factories that inflate or bind
 * that layout. It declares no bindable variables, so a subclass only has to locate the views.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

public abstract class ActivityCustomWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * Receives views already located in the inflated hierarchy; the fields are final and set only
   * here.
   */
  protected ActivityCustomWebBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, ImageView cancelImage, Space space,
      TextView titleText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.cancelImage = cancelImage;
    this.space = space;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public static ActivityCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; when attachToRoot is true the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityCustomWebBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_custom_web, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCustomWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy.
    return DataBindingUtil.<ActivityCustomWebBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_custom_web, null, false, bindingComponent);
  }

  public static ActivityCustomWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCustomWebBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing activity_custom_web view tree instead of inflating one; the cast narrows
    // the general result of the base bind.
    return (ActivityCustomWebBinding)bind(bindingComponent, view, com.galdarix.healthywater.R.layout.activity_custom_web);
  }
}
