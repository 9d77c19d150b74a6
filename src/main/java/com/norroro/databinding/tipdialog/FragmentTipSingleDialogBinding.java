/*
 * Declares the typed view holder for the fragment_tip_single_dialog layout. Its final fields
 * expose one confirm button, the title and content texts, two images, a plain view and the
 * container. No bindable variables are declared, so the binding gives access to views only. The
 * inflate overloads build the layout via DataBindingUtil and cast the result, and the bind
 * overloads wrap a view already inflated from that layout. Forms without a DataBindingComponent
 * forward the default one.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class FragmentTipSingleDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView tipImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View view3;

  @NonNull
  public final ImageView widgetImage;

  /**
   * The subclass supplies views already located in the inflated layout. Each is stored once in a
   * final field.
   */
  protected FragmentTipSingleDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ConstraintLayout containerLayout, TextView contentText,
      ImageView tipImage, TextView titleText, View view3, ImageView widgetImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.containerLayout = containerLayout;
    this.contentText = contentText;
    this.tipImage = tipImage;
    this.titleText = titleText;
    this.view3 = view3;
    this.widgetImage = widgetImage;
  }

  @NonNull
  public static FragmentTipSingleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTipSingleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new view is added to root; otherwise root only lends layout
    // parameters. The cast relies on DataBindingUtil returning the binding registered for this
    // layout id.
    return (FragmentTipSingleDialogBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tip_single_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTipSingleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, as the three-argument inflate does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTipSingleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root view is detached.
    return (FragmentTipSingleDialogBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tip_single_dialog, null, false, component);
  }

  public static FragmentTipSingleDialogBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTipSingleDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The lookup is keyed by fragment_tip_single_dialog, so the view must come from that layout
    // for the cast to hold.
    return (FragmentTipSingleDialogBinding)bind(component, view, R.layout.fragment_tip_single_dialog);
  }
}
