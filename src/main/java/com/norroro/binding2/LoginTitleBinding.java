/*
 * Declares the typed view holder for layout_login_title and the static methods that produce it.
 * The inflate overloads create the views from the layout resource through DataBindingUtil. The
 * bind overloads attach to a view already inflated from that layout. In each pair, the shorter
 * form only adds DataBindingUtil's default component. LoginTitleBindingImpl supplies the two views
 * to the constructor and runs the binding passes.
 */
package com.norroro.binding2;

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

/**
 * Abstract binding for layout_login_title: the back button and the login-type switch of the
 * login screens.
 */
public abstract class LoginTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView tvLoginType;

  protected LoginTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, TextView tvLoginType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.tvLoginType = tvLoginType;
  }

  @NonNull
  public static LoginTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding class DataBindingUtil builds, so the result is this type
    // only while the id maps to it; otherwise the return throws ClassCastException.
    return DataBindingUtil.<LoginTitleBinding>inflate(inflater, R.layout.layout_login_title, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoginTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    return (LoginTitleBinding)bind(bindingComponent, view, R.layout.layout_login_title);
  }
}
