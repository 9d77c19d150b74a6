/*
 * Declares the views and the one messageInfo variable of the fragment_message_filter layout, and
 * leaves the copying of message fields into those views to a concrete subclass that implements
 * setMessageInfo. A subclass passes its mapped views to the protected constructor, which stores
 * them in final fields that callers read directly. The static inflate and bind overloads are the
 * entry points. Each passes the same layout id to DataBindingUtil or ViewDataBinding.bind, and the
 * default binding component is used when none is given.
 */
package com.norroro.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;

public abstract class FragmentMessageFilterBinding extends ViewDataBinding {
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
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvHonorific;

  @NonNull
  public final android.widget.TextView tvSupport;

  @NonNull
  public final android.widget.TextView tvSupportTeam;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * Each view parameter goes to the field of the same name, in this order. Five TextViews sit side
   * by side, so a subclass that swaps two of them still compiles but shows text in the wrong view.
   * MessageFilterItemBinding, for example, passes bindings[1] as tvContent and bindings[2] as
   * tvTime.
   */
  protected FragmentMessageFilterBinding(android.databinding.DataBindingComponent bindingComponent,
      android.view.View root,
      int localFieldCount,
      android.widget.Button btnService,
      android.support.constraint.Guideline glLeft32,
      android.support.constraint.Guideline glRight32,
      android.widget.TextView tvContent,
      android.widget.TextView tvHonorific,
      android.widget.TextView tvSupport,
      android.widget.TextView tvSupportTeam,
      android.widget.TextView tvTime) {
    super(bindingComponent, root, localFieldCount);
    this.btnService = btnService;
    this.glLeft32 = glLeft32;
    this.glRight32 = glRight32;
    this.tvContent = tvContent;
    this.tvHonorific = tvHonorific;
    this.tvSupport = tvSupport;
    this.tvSupportTeam = tvSupportTeam;
    this.tvTime = tvTime;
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
    // Returns whatever the subclass setter last stored, so it is null until setMessageInfo runs
    // and null again after it is called with null.
    return messageInfo;
  }

  @NonNull
  public static FragmentMessageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMessageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast holds only if the layout id resolves to a FragmentMessageFilterBinding subclass;
    // otherwise it throws ClassCastException.
    return (FragmentMessageFilterBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_message_filter, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentMessageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMessageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent is given and attachToRoot is false, so the inflated root comes back detached and
    // the caller must add it to a container.
    return (FragmentMessageFilterBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_message_filter, null, false, bindingComponent);
  }
  public static FragmentMessageFilterBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static FragmentMessageFilterBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from fragment_message_filter instead of inflating a new one.
    return (FragmentMessageFilterBinding)bind(bindingComponent, view, R.layout.fragment_message_filter);
  }
}
