package com.norroro.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;

/**
 * Base for R.layout.fragment_message_fault. It holds the messageInfo variable and the layout's
 * views, which a subclass supplies from its own lookup.
 */
public abstract class FragmentMessageFaultBinding extends ViewDataBinding {
  /**
   * <p>This is automatically bound to the variable messageInfo in the layout
   * which this binding is based on.</p>
   *
   */
  @Bindable
  protected com.galdarix.healthywater.data.bean.MessageInfo messageInfo;

  @NonNull
  public final android.widget.Button btnService;

  @NonNull
  public final android.support.constraint.Guideline glLeft32;

  @NonNull
  public final android.support.constraint.Guideline glRight32;

  @NonNull
  public final android.widget.TextView tvCause;

  @NonNull
  public final android.widget.TextView tvCauseDesc;

  @NonNull
  public final android.widget.TextView tvDevice;

  @NonNull
  public final android.widget.TextView tvDeviceName;

  @NonNull
  public final android.widget.TextView tvDisposition;

  @NonNull
  public final android.widget.TextView tvHelper;

  @NonNull
  public final android.widget.TextView tvHonorific;

  @NonNull
  public final android.widget.TextView tvLevel;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final android.widget.TextView tvSupportTeam;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.view.View viewLine;

  /**
   * Parameters are assigned one to one, so the subclass must pass views in this exact order. Two
   * swapped TextViews would still compile and show text in the wrong place. localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected FragmentMessageFaultBinding(android.databinding.DataBindingComponent bindingComponent,
      android.view.View root,
      int localFieldCount,
      android.widget.Button btnService,
      android.support.constraint.Guideline glLeft32,
      android.support.constraint.Guideline glRight32,
      android.widget.TextView tvCause,
      android.widget.TextView tvCauseDesc,
      android.widget.TextView tvDevice,
      android.widget.TextView tvDeviceName,
      android.widget.TextView tvDisposition,
      android.widget.TextView tvHelper,
      android.widget.TextView tvHonorific,
      android.widget.TextView tvLevel,
      android.widget.TextView tvPhone,
      android.widget.TextView tvSupportTeam,
      android.widget.TextView tvTime,
      android.view.View viewLine) {
    super(bindingComponent, root, localFieldCount);
    this.btnService = btnService;
    this.glLeft32 = glLeft32;
    this.glRight32 = glRight32;
    this.tvCause = tvCause;
    this.tvCauseDesc = tvCauseDesc;
    this.tvDevice = tvDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDisposition = tvDisposition;
    this.tvHelper = tvHelper;
    this.tvHonorific = tvHonorific;
    this.tvLevel = tvLevel;
    this.tvPhone = tvPhone;
    this.tvSupportTeam = tvSupportTeam;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  /**
   * Set the variable messageInfo to receive the value described in the data
   * object.
   *
   * @param messageInfo The value to set for messageInfo or null to unset it.
   */
  public abstract void setMessageInfo(@Nullable com.galdarix.healthywater.data.bean.MessageInfo messageInfo);

  /**
   * Get the value set for the variable messageInfo.
   *
   * @return The value set for the variable messageInfo or null if no
   * value has been set.
   */
  @Nullable
  public com.galdarix.healthywater.data.bean.MessageInfo getMessageInfo() {
    // Null until setMessageInfo runs, or after it is called with null.
    return messageInfo;
  }

  @NonNull
  public static FragmentMessageFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent kept by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMessageFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (FragmentMessageFaultBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_message_fault, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentMessageFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMessageFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and does not attach, so the caller must add the root view to a
    // container.
    return (FragmentMessageFaultBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_message_fault, null, false, bindingComponent);
  }
  public static FragmentMessageFaultBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static FragmentMessageFaultBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view must be the root of a fragment_message_fault layout, and the result is cast to this
    // type.
    return (FragmentMessageFaultBinding)bind(bindingComponent, view, R.layout.fragment_message_fault);
  }
}
