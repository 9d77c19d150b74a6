/*
 * Declares the typed view holder for the fragment_tip_bi_dialog layout. Its final fields expose
 * the layout's two action texts, its title and content texts, two images, three plain views and
 * the container. No bindable variables are declared, so the binding only gives access to these
 * views. The inflate overloads create the layout through DataBindingUtil and cast the result, and
 * the bind overloads wrap a view already inflated from that layout. Forms without a
 * DataBindingComponent forward the default one.
 */
package com.norroro.databinding.tipdialog;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class FragmentTipBiDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View spaceContentView;

  @NonNull
  public final View spaceFuncView;

  @NonNull
  public final ImageView tipImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View view3;

  @NonNull
  public final ImageView widgetImage;

  /**
   * The subclass supplies views already found in the inflated layout. Each field is assigned once
   * and stays final.
   */
  protected FragmentTipBiDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, TextView confirmText, ConstraintLayout containerLayout,
      TextView contentText, View spaceContentView, View spaceFuncView, ImageView tipImage,
      TextView titleText, View view3, ImageView widgetImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.containerLayout = containerLayout;
    this.contentText = contentText;
    this.spaceContentView = spaceContentView;
    this.spaceFuncView = spaceFuncView;
    this.tipImage = tipImage;
    this.titleText = titleText;
    this.view3 = view3;
    this.widgetImage = widgetImage;
  }

  @NonNull
  public static FragmentTipBiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTipBiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters. The cast relies on DataBindingUtil returning the binding registered for this
    // layout id.
    return (FragmentTipBiDialogBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tip_bi_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTipBiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, as the three-argument inflate does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTipBiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the returned root view is detached.
    return (FragmentTipBiDialogBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tip_bi_dialog, null, false, component);
  }

  public static FragmentTipBiDialogBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTipBiDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from fragment_tip_bi_dialog, because the lookup is
    // keyed by that layout id.
    return (FragmentTipBiDialogBinding)bind(component, view, R.layout.fragment_tip_bi_dialog);
  }
}
