/*
 * Holds typed references to the views of the activity_create_order layout and three bindable
 * variables, a presenter and two view models, and offers static factories that inflate or bind
 * that layout. The subclass implements the abstract setters and assigns the protected variable
 * fields. The getters here only read those fields back, so each returns null until its setter has
 * run. Six of the handles are nested item bindings for included rows, and the constructor links
 * each of them to this binding as its container.
 */
package com.norroro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.databinding.ItemCreateOrderBinding;
import com.galdarix.healthywater.ui.service.CreateOrderViewModel;
import com.galdarix.healthywater.ui.service.Presenter;
import com.galdarix.healthywater.viewmodel.RegionViewModel;

public abstract class ActivityCreateOrderBinding extends ViewDataBinding {
  @NonNull
  public final EditText addressDetailValueText;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final EditText contactNameValueText;

  @NonNull
  public final TextView contactPhoneText;

  @NonNull
  public final EditText contactPhoneValueText;

  @NonNull
  public final ItemCreateOrderBinding deviceBandItem;

  @NonNull
  public final ItemCreateOrderBinding expectServiceBucketItem;

  @NonNull
  public final ItemCreateOrderBinding expectServiceDateItem;

  @NonNull
  public final ItemCreateOrderBinding deviceModelItem;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final ItemCreateOrderBinding serviceTypeItem;

  @NonNull
  public final View spaceContactView;

  @NonNull
  public final View spaceDeviceView;

  @NonNull
  public final ItemCreateOrderBinding userAddressItem;

  @Bindable
  protected Presenter mPresenter;

  @Bindable
  protected CreateOrderViewModel mCreateOrderViewModel;

  @Bindable
  protected RegionViewModel mRegionViewModel;

  /**
   * Receives views the subclass has already located in the inflated hierarchy; _localFieldCount is
   * the number of observable slots the base class reserves for later updateRegistration calls.
   */
  protected ActivityCreateOrderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText addressDetailValueText, TextView contactNameText,
      EditText contactNameValueText, TextView contactPhoneText, EditText contactPhoneValueText,
      ItemCreateOrderBinding deviceBandItem, ItemCreateOrderBinding expectServiceBucketItem,
      ItemCreateOrderBinding expectServiceDateItem, ItemCreateOrderBinding deviceModelItem,
      TextView remarkText, ItemCreateOrderBinding serviceTypeItem, View spaceContactView,
      View spaceDeviceView, ItemCreateOrderBinding userAddressItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressDetailValueText = addressDetailValueText;
    this.contactNameText = contactNameText;
    this.contactNameValueText = contactNameValueText;
    this.contactPhoneText = contactPhoneText;
    this.contactPhoneValueText = contactPhoneValueText;
    this.deviceBandItem = deviceBandItem;
    // Marks the included row binding as contained by this one, so a rebind requested by the row is
    // routed through this binding and both update in the same pass.
    setContainedBinding(this.deviceBandItem);
    this.expectServiceBucketItem = expectServiceBucketItem;
    setContainedBinding(this.expectServiceBucketItem);
    this.expectServiceDateItem = expectServiceDateItem;
    setContainedBinding(this.expectServiceDateItem);
    this.deviceModelItem = deviceModelItem;
    setContainedBinding(this.deviceModelItem);
    this.remarkText = remarkText;
    this.serviceTypeItem = serviceTypeItem;
    setContainedBinding(this.serviceTypeItem);
    this.spaceContactView = spaceContactView;
    this.spaceDeviceView = spaceDeviceView;
    this.userAddressItem = userAddressItem;
    setContainedBinding(this.userAddressItem);
  }

  /**
   * Abstract so that the subclass, besides storing the value, can record a dirty bit and request a
   * rebind; null is accepted.
   */
  public abstract void setPresenter(@Nullable Presenter presenter);

  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }

  public abstract void setCreateOrderViewModel(
      @Nullable CreateOrderViewModel createOrderViewModel);

  @Nullable
  public CreateOrderViewModel getCreateOrderViewModel() {
    return mCreateOrderViewModel;
  }

  public abstract void setRegionViewModel(@Nullable RegionViewModel regionViewModel);

  @Nullable
  public RegionViewModel getRegionViewModel() {
    return mRegionViewModel;
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent; when attachToRoot is true the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates activity_create_order and returns its binding; root supplies layout parameters and
    // becomes the parent only when attachToRoot is true.
    return DataBindingUtil.<ActivityCreateOrderBinding>inflate(inflater, R.layout.activity_create_order, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container and the caller must add it to a hierarchy.
    return DataBindingUtil.<ActivityCreateOrderBinding>inflate(inflater, R.layout.activity_create_order, null, false, bindingComponent);
  }

  public static ActivityCreateOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCreateOrderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing activity_create_order view tree instead of inflating one; the cast narrows
    // the general ViewDataBinding returned by the base bind.
    return (ActivityCreateOrderBinding)bind(bindingComponent, view, R.layout.activity_create_order);
  }
}
