/*
 * Declares the binding type for the fragment_wisdom_house_running layout: fifteen views kept as
 * public final fields and a WisdomHouseRunningBean variable whose setter a subclass supplies.
 * Static inflate overloads build the layout, optionally under a parent and with a given component,
 * while bind wraps an existing root view; overloads without a component use DataBindingUtil's
 * default.
 */
package com.norroro.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.WisdomHouseRunningBean;

public abstract class FragmentWisdomHouseRunningBinding extends ViewDataBinding {

  @NonNull
  public final TextView inTdsEvalText;

  @NonNull
  public final TextView inTdsText;

  @NonNull
  public final LinearLayout inTdsValueLayout;

  /**
   * In WisdomHouseRunningBindingImpl, this view, outTdsValue and waterTotalValue receive text from
   * the bean; the other views are only located.
   */
  @NonNull
  public final TextView inTdsValue;

  @NonNull
  public final TextView outTdsEvalText;

  @NonNull
  public final TextView outTdsText;

  @NonNull
  public final LinearLayout outTdsValueLayout;

  @NonNull
  public final TextView outTdsValue;

  @NonNull
  public final TextView saltProgressText;

  @NonNull
  public final TextView saltText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout waterTotalLayout;

  @NonNull
  public final TextView waterTotalText;

  @NonNull
  public final TextView waterTotalUnitText;

  @NonNull
  public final TextView waterTotalValue;

  @Bindable
  protected WisdomHouseRunningBean mBean;

  /**
   * The views come in the order the subclass casts its slots; most share the TextView type, so a
   * swap compiles and routes views to the wrong fields.
   */
  protected FragmentWisdomHouseRunningBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView inTdsEvalText, TextView inTdsText,
      LinearLayout inTdsValueLayout, TextView inTdsValue, TextView outTdsEvalText,
      TextView outTdsText, LinearLayout outTdsValueLayout, TextView outTdsValue,
      TextView saltProgressText, TextView saltText, TextView statusText,
      ConstraintLayout waterTotalLayout, TextView waterTotalText, TextView waterTotalUnitText,
      TextView waterTotalValue) {
    super(bindingComponent, root, localFieldCount);
    this.inTdsEvalText = inTdsEvalText;
    this.inTdsText = inTdsText;
    this.inTdsValueLayout = inTdsValueLayout;
    this.inTdsValue = inTdsValue;
    this.outTdsEvalText = outTdsEvalText;
    this.outTdsText = outTdsText;
    this.outTdsValueLayout = outTdsValueLayout;
    this.outTdsValue = outTdsValue;
    this.saltProgressText = saltProgressText;
    this.saltText = saltText;
    this.statusText = statusText;
    this.waterTotalLayout = waterTotalLayout;
    this.waterTotalText = waterTotalText;
    this.waterTotalUnitText = waterTotalUnitText;
    this.waterTotalValue = waterTotalValue;
  }

  /**
   * Abstract so the concrete binding can set its dirty bit and request a rebind along with storing
   * the bean.
   */
  public abstract void setBean(@Nullable WisdomHouseRunningBean bean);

  @Nullable
  public WisdomHouseRunningBean getBean() {
    // Null until setBean is called, and null again if setBean receives null.
    return mBean;
  }

  @NonNull
  public static FragmentWisdomHouseRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWisdomHouseRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot false lets root provide layout params while leaving the view unattached.
    return DataBindingUtil
        .<FragmentWisdomHouseRunningBinding>inflate(inflater, R.layout.fragment_wisdom_house_running, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWisdomHouseRunningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWisdomHouseRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return DataBindingUtil
        .<FragmentWisdomHouseRunningBinding>inflate(inflater, R.layout.fragment_wisdom_house_running, null, false, component);
  }

  public static FragmentWisdomHouseRunningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWisdomHouseRunningBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated fragment_wisdom_house_running layout; the result is
    // cast to this type.
    return (FragmentWisdomHouseRunningBinding)bind(bindingComponent, view, R.layout.fragment_wisdom_house_running);
  }
}
