/*
 * Declares the typed binding for the layout_title_bar_img layout. It holds fixed references to the
 * back image, icon image and title text, plus a presenter and an icon Drawable that a subclass
 * stores and applies. The static inflate and bind overloads resolve to DataBindingUtil with this
 * single layout id and return this type directly. The overloads without a DataBindingComponent use
 * the default component. The setters are abstract so the subclass can flag the change and request
 * a rebind; the getters return the stored fields as they are.
 */
package com.norroro.binding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;

/**
 * 可以设置图标类型的标题栏
 */
public abstract class TitleBarImgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected FunctionView presenter;

  @Bindable
  protected Drawable icon;

  /**
   * The subclass resolves all three views from the inflated tree before calling this. The final
   * fields then stay bound to those views for the life of the binding.
   */
  protected TitleBarImgBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, ImageView iconImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  public abstract void setPresenter(@Nullable FunctionView presenter);

  @Nullable
  public FunctionView getPresenter() {
    return presenter;
  }

  /**
   * Implementations must mark the icon as changed so that the next binding pass draws it.
   */
  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return icon;
  }

  @NonNull
  public static TitleBarImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates layout_title_bar_img under the given parent; whether it is attached depends on
    // attachToRoot.
    return DataBindingUtil.<TitleBarImgBinding>inflate(inflater, R.layout.layout_title_bar_img, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static TitleBarImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and false, the caller receives a detached root and is responsible for
    // placing it in a hierarchy.
    return DataBindingUtil.<TitleBarImgBinding>inflate(inflater, R.layout.layout_title_bar_img, null, false, bindingComponent);
  }

  public static TitleBarImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TitleBarImgBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects a view that was inflated from layout_title_bar_img; the cast depends on that.
    return (TitleBarImgBinding)bind(bindingComponent, view, R.layout.layout_title_bar_img);
  }
}
