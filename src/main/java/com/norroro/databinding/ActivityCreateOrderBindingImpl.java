/*
 * Drives the create-order screen. It locates the views and six included row bindings, watches the
 * order and region view models, and copies their string fields into the rows. Each row click and
 * the submit button is forwarded to the presenter. Setters and observable callbacks only set bits
 * in mDirtyFlags and request a rebind; executeBindings later takes those bits, recomputes just the
 * rows whose masks match, then flushes the row bindings. The constructor must end with
 * invalidateAll so the first pass installs titles, hints and click listeners.
 */
package com.norroro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.service.CreateOrderViewModel;
import com.galdarix.healthywater.ui.service.Presenter;
import com.galdarix.healthywater.viewmodel.RegionViewModel;

/**
 * Also serves as the ItemClickCallback. Each PositionClickListener carries a source id, 1 to 7,
 * that onItemClick switches on.
 */
public class ActivityCreateOrderBindingImpl extends ActivityCreateOrderBinding implements com.galdarix.healthywater.ui.callback.PositionClickListener.ItemClickCallback {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Describes six item_create_order rows included inside the view at slot 1, placed in slots 3
    // to 8 of the 17-slot array that mapBindings fills.
    sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(1, 
        new String[] {"item_create_order", "item_create_order", "item_create_order", "item_create_order", "item_create_order", "item_create_order"},
        new int[] {3, 4, 5, 6, 7, 8},
        new int[] {R.layout.item_create_order, R.layout.item_create_order, R.layout.item_create_order, R.layout.item_create_order, R.layout.item_create_order, R.layout.item_create_order});
    // Maps views that have an id but no binding expression to slots 9 to 16, after the root, inner
    // layout and button in slots 0 to 2 and the included rows in 3 to 8.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.space_device_view, 9);
    sViewsWithIds.put(R.id.contact_name_text, 10);
    sViewsWithIds.put(R.id.contact_name_value_text, 11);
    sViewsWithIds.put(R.id.contact_phone_text, 12);
    sViewsWithIds.put(R.id.contact_phone_value_text, 13);
    sViewsWithIds.put(R.id.address_detail_value_text, 14);
    sViewsWithIds.put(R.id.space_contact_view, 15);
    sViewsWithIds.put(R.id.remark_text, 16);
  }
  // dirty flag
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Inner container at slot 1, the parent named in sIncludes for the six rows.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  /**
   * The submit button; its listener carries source id 7.
   */
  @NonNull
  private final android.widget.Button mboundView2;
  /**
   * One listener per clickable element, created once so executeBindings can attach the same
   * instances; the digit in each name is its source id.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback7;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  public ActivityCreateOrderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns the 17-slot array whose indices the private
    // constructor below reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityCreateOrderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 14 is the number of local observable slots, matching ids 0 to 13 in onFieldChange; the casts
    // pick views by slot, e.g. bindings[3] is serviceTypeItem and bindings[8] is
    // expectServiceBucketItem.
    super(bindingComponent, root, 14
        , (android.widget.EditText) bindings[14]
        , (android.widget.TextView) bindings[10]
        , (android.widget.EditText) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.EditText) bindings[13]
        , (com.galdarix.healthywater.databinding.ItemCreateOrderBinding) bindings[4]
        , (com.galdarix.healthywater.databinding.ItemCreateOrderBinding) bindings[8]
        , (com.galdarix.healthywater.databinding.ItemCreateOrderBinding) bindings[7]
        , (com.galdarix.healthywater.databinding.ItemCreateOrderBinding) bindings[5]
        , (android.widget.TextView) bindings[16]
        , (com.galdarix.healthywater.databinding.ItemCreateOrderBinding) bindings[3]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[9]
        , (com.galdarix.healthywater.databinding.ItemCreateOrderBinding) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the lookup tag placed on this view for mapBindings.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.Button) bindings[2];
    this.mboundView2.setTag(null);
    // Stores this binding on the root view so a later bind or lookup on the same root finds it.
    setRootTag(root);
    // listeners
    mCallback1 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 1);
    // Source ids match the wiring in executeBindings: 1 service type, 2 device band, 3 device
    // model, 4 user address, 5 service date, 6 service bucket, 7 submit button.
    mCallback6 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 6);
    mCallback4 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 4);
    mCallback7 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 7);
    mCallback5 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 5);
    mCallback2 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 2);
    mCallback3 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 3);
    // Must run after the callbacks exist, because it replaces the initial -1 flags with 0x8000 and
    // schedules the first pass, and that pass attaches these listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x8000 alone is enough because every mask tested in
        // executeBindings includes it, e.g. 0x8000 & 0x8401 is nonzero, so the next pass
        // recomputes every row.
        mDirtyFlags = 0x8000L;
    }
    // Each included row has its own bindings, so each is invalidated as well; otherwise it would
    // keep stale content.
    serviceTypeItem.invalidateAll();
    deviceBandItem.invalidateAll();
    deviceModelItem.invalidateAll();
    userAddressItem.invalidateAll();
    expectServiceDateItem.invalidateAll();
    expectServiceBucketItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checks this binding's bits under the same lock the setters use, then asks each row in
        // turn; any one pending binding makes the answer true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (serviceTypeItem.hasPendingBindings()) {
        return true;
    }
    if (deviceBandItem.hasPendingBindings()) {
        return true;
    }
    if (deviceModelItem.hasPendingBindings()) {
        return true;
    }
    if (userAddressItem.hasPendingBindings()) {
        return true;
    }
    if (expectServiceDateItem.hasPendingBindings()) {
        return true;
    }
    if (expectServiceBucketItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Routes by variable id to the matching setter. Any id other than 13, 18 or 29 returns false,
    // and a value of the wrong type fails the cast with ClassCastException.
    boolean variableSet = true;
    if (13 == variableId) {
      setPresenter((Presenter) variable);
    }
    else if (18 == variableId) {
      setCreateOrderViewModel((CreateOrderViewModel) variable);
    }
    else if (29 == variableId) {
      setRegionViewModel((RegionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable Presenter Presenter) {
    // The presenter is not observed. It is read at click time in onItemClick, so
    // no mask in executeBindings tests 0x4000.
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setCreateOrderViewModel(@Nullable CreateOrderViewModel CreateOrderViewModel) {
    // Registers the view model in local slot 10 so its change notifications reach onFieldChange
    // and set 0x400, the same bit this setter sets; passing null drops the registration.
    updateRegistration(10, CreateOrderViewModel);
    this.mCreateOrderViewModel = CreateOrderViewModel;
    synchronized(this) {
      // 0x400 is in all five order masks in executeBindings, so replacing the view model refreshes
      // the five order rows and leaves the address row alone.
      mDirtyFlags |= 0x400L;
    }
    // Tells observers of this binding itself, using the same id that setVariable routes here.
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  @Override
  public void setRegionViewModel(@Nullable RegionViewModel RegionViewModel) {
    // Slot 13 and bit 0x2000 pair the same way for the region view model; 0x2000 appears only in
    // mask 0xa100, so only the address row is recomputed.
    updateRegistration(13, RegionViewModel);
    this.mRegionViewModel = RegionViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    // Each included row gets the same lifecycle owner as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    serviceTypeItem.setLifecycleOwner(lifecycleOwner);
    deviceBandItem.setLifecycleOwner(lifecycleOwner);
    deviceModelItem.setLifecycleOwner(lifecycleOwner);
    userAddressItem.setLifecycleOwner(lifecycleOwner);
    expectServiceDateItem.setLifecycleOwner(lifecycleOwner);
    expectServiceBucketItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration. Each case casts to the type
    // registered in that slot and sets bit 1 << localFieldId, e.g. slot 8 sets 0x100 and slot 13
    // sets 0x2000; an unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeServiceTypeText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeServiceTypeItem((com.galdarix.healthywater.databinding.ItemCreateOrderBinding) object, fieldId);
      case 2 :
        return onChangeExpectServiceBucketText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeExpectServiceDateText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeExpectServiceBucketItem((com.galdarix.healthywater.databinding.ItemCreateOrderBinding) object, fieldId);
      case 5 :
        return onChangeExpectServiceDateItem((com.galdarix.healthywater.databinding.ItemCreateOrderBinding) object, fieldId);
      case 6 :
        return onChangeDeviceModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 7 :
        return onChangeDeviceBandText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 8 :
        return onChangeUserAddressText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 9 :
        return onChangeDeviceBandItem((com.galdarix.healthywater.databinding.ItemCreateOrderBinding) object, fieldId);
      case 10 :
        return onChangeCreateOrderViewModel((com.galdarix.healthywater.ui.service.CreateOrderViewModel) object, fieldId);
      case 11 :
        return onChangeUserAddressItem((com.galdarix.healthywater.databinding.ItemCreateOrderBinding) object, fieldId);
      case 12 :
        return onChangeDeviceModelItem((com.galdarix.healthywater.databinding.ItemCreateOrderBinding) object, fieldId);
      case 13 :
        return onChangeRegionViewModel((com.galdarix.healthywater.viewmodel.RegionViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeServiceTypeText(android.databinding.ObservableField<java.lang.String> ServiceTypeText, int fieldId) {
    // Only fieldId 0 marks the bit and returns true; any other field id is reported as not
    // handled. The handlers below have the same shape, each with its own bit.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeServiceTypeItem(com.galdarix.healthywater.databinding.ItemCreateOrderBinding ServiceTypeItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeExpectServiceBucketText(android.databinding.ObservableField<java.lang.String> ExpectServiceBucketText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeExpectServiceDateText(android.databinding.ObservableField<java.lang.String> ExpectServiceDateText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeExpectServiceBucketItem(com.galdarix.healthywater.databinding.ItemCreateOrderBinding ExpectServiceBucketItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeExpectServiceDateItem(com.galdarix.healthywater.databinding.ItemCreateOrderBinding ExpectServiceDateItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDeviceModelText(android.databinding.ObservableField<java.lang.String> DeviceModelText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDeviceBandText(android.databinding.ObservableField<java.lang.String> DeviceBandText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUserAddressText(android.databinding.ObservableField<java.lang.String> UserAddressText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDeviceBandItem(com.galdarix.healthywater.databinding.ItemCreateOrderBinding DeviceBandItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCreateOrderViewModel(CreateOrderViewModel CreateOrderViewModel, int fieldId) {
    // A whole-object change on the view model sets the same bit as replacing it, so all five order
    // rows are re-read.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUserAddressItem(com.galdarix.healthywater.databinding.ItemCreateOrderBinding UserAddressItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDeviceModelItem(com.galdarix.healthywater.databinding.ItemCreateOrderBinding DeviceModelItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRegionViewModel(RegionViewModel RegionViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the bits under the lock, so a change arriving during this pass sets
    // fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Copying the fields to locals lets the whole pass use one set of variables even if a setter
    // runs meanwhile.
    com.galdarix.healthywater.ui.service.Presenter presenter = mPresenter;
    com.galdarix.healthywater.ui.service.CreateOrderViewModel createOrderViewModel = mCreateOrderViewModel;
    com.galdarix.healthywater.viewmodel.RegionViewModel regionViewModel = mRegionViewModel;
    java.lang.String createOrderViewModelServiceTypeGet = null;
    java.lang.String createOrderViewModelServiceBucketGet = null;
    java.lang.String createOrderViewModelServiceDateGet = null;
    java.lang.String createOrderViewModelDeviceModelGet = null;
    java.lang.String createOrderViewModelDeviceBandGet = null;
    java.lang.String regionViewModelAddressObserverGet = null;
    android.databinding.ObservableField<java.lang.String> createOrderViewModelServiceType = null;
    android.databinding.ObservableField<java.lang.String> createOrderViewModelServiceBucket = null;
    android.databinding.ObservableField<java.lang.String> createOrderViewModelServiceDate = null;
    android.databinding.ObservableField<java.lang.String> createOrderViewModelDeviceModel = null;
    android.databinding.ObservableField<java.lang.String> createOrderViewModelDeviceBand = null;
    android.databinding.ObservableField<java.lang.String> regionViewModelAddressObserver = null;

    // 0x84cd combines 0x8000, the view model bit 0x400 and the five order text bits 0x1, 0x4, 0x8,
    // 0x40 and 0x80; if none of these is set, all five order reads are skipped.
    if ((dirtyFlags & 0x84cdL) != 0) {


        // Each block re-fetches its ObservableField from the current view model, moves the slot's
        // registration to it and reads its value. With no view model the field stays null, the
        // registration is dropped and the row later gets null. Example: a service type change sets
        // 0x1, so only this block and its setValue run.
        if ((dirtyFlags & 0x8401L) != 0) {
                if (createOrderViewModel != null) {
                    // read createOrderViewModel.serviceType
                    createOrderViewModelServiceType = createOrderViewModel.getServiceType();
                }
                // Re-registering on every pass keeps slot 0 on the field the view model holds now,
                // so changes from a replaced field no longer arrive.
                updateRegistration(0, createOrderViewModelServiceType);


                if (createOrderViewModelServiceType != null) {
                    // read createOrderViewModel.serviceType.get()
                    createOrderViewModelServiceTypeGet = createOrderViewModelServiceType.get();
                }
        }
        if ((dirtyFlags & 0x8404L) != 0) {
                if (createOrderViewModel != null) {
                    // read createOrderViewModel.serviceBucket
                    createOrderViewModelServiceBucket = createOrderViewModel.getServiceBucket();
                }
                updateRegistration(2, createOrderViewModelServiceBucket);


                if (createOrderViewModelServiceBucket != null) {
                    // read createOrderViewModel.serviceBucket.get()
                    createOrderViewModelServiceBucketGet = createOrderViewModelServiceBucket.get();
                }
        }
        if ((dirtyFlags & 0x8408L) != 0) {
                if (createOrderViewModel != null) {
                    // read createOrderViewModel.serviceDate
                    createOrderViewModelServiceDate = createOrderViewModel.getServiceDate();
                }
                updateRegistration(3, createOrderViewModelServiceDate);


                if (createOrderViewModelServiceDate != null) {
                    // read createOrderViewModel.serviceDate.get()
                    createOrderViewModelServiceDateGet = createOrderViewModelServiceDate.get();
                }
        }
        if ((dirtyFlags & 0x8440L) != 0) {
                if (createOrderViewModel != null) {
                    // read createOrderViewModel.deviceModel
                    createOrderViewModelDeviceModel = createOrderViewModel.getModelType();
                }
                updateRegistration(6, createOrderViewModelDeviceModel);


                if (createOrderViewModelDeviceModel != null) {
                    // read createOrderViewModel.deviceModel.get()
                    createOrderViewModelDeviceModelGet = createOrderViewModelDeviceModel.get();
                }
        }
        if ((dirtyFlags & 0x8480L) != 0) {
                if (createOrderViewModel != null) {
                    // read createOrderViewModel.deviceBand
                    createOrderViewModelDeviceBand = createOrderViewModel.getBrandType();
                }
                updateRegistration(7, createOrderViewModelDeviceBand);


                if (createOrderViewModelDeviceBand != null) {
                    // read createOrderViewModel.deviceBand.get()
                    createOrderViewModelDeviceBandGet = createOrderViewModelDeviceBand.get();
                }
        }
    }
    // 0xa100 combines 0x8000, the region view model bit 0x2000 and the address text bit 0x100,
    // e.g. setRegionViewModel makes only this block and the address setValue run.
    if ((dirtyFlags & 0xa100L) != 0) {
            if (regionViewModel != null) {
                // read regionViewModel.addressObserver
                regionViewModelAddressObserver = regionViewModel.getAddressObserver();
            }
            updateRegistration(8, regionViewModelAddressObserver);


            if (regionViewModelAddressObserver != null) {
                // read regionViewModel.addressObserver.get()
                regionViewModelAddressObserverGet = regionViewModelAddressObserver.get();
            }
    }
    // Titles, hints and click listeners depend on no variable, so they are installed only after
    // invalidateAll and later passes skip this block.
    if ((dirtyFlags & 0x8000L) != 0) {
        this.deviceBandItem.setClickListener(mCallback2);
        this.deviceBandItem.setTitle(getRoot().getResources().getString(R.string.device_band));
        this.deviceBandItem.setHint(getRoot().getResources().getString(R.string.hint_device_band));
        this.expectServiceBucketItem.setClickListener(mCallback6);
        this.expectServiceBucketItem.setTitle(getRoot().getResources().getString(R.string.expect_service_bucket));
        this.expectServiceBucketItem.setHint(getRoot().getResources().getString(R.string.hint_expect_service_bucket));
        this.expectServiceDateItem.setClickListener(mCallback5);
        this.expectServiceDateItem.setTitle(getRoot().getResources().getString(R.string.expect_service_date));
        this.expectServiceDateItem.setHint(getRoot().getResources().getString(R.string.hint_expect_service_date));
        this.mboundView2.setOnClickListener(mCallback7);
        this.deviceModelItem.setClickListener(mCallback3);
        this.deviceModelItem.setTitle(getRoot().getResources().getString(R.string.device_model));
        this.deviceModelItem.setHint(getRoot().getResources().getString(R.string.hint_device_model));
        this.serviceTypeItem.setClickListener(mCallback1);
        this.serviceTypeItem.setTitle(getRoot().getResources().getString(R.string.service_type));
        this.serviceTypeItem.setHint(getRoot().getResources().getString(R.string.hint_service_type));
        this.userAddressItem.setClickListener(mCallback4);
        this.userAddressItem.setTitle(getRoot().getResources().getString(R.string.user_address));
        this.userAddressItem.setHint(getRoot().getResources().getString(R.string.hint_user_address));
    }
    if ((dirtyFlags & 0x8480L) != 0) {
        // A value is pushed only when the same mask that read it matched, so an unchanged row
        // keeps its current value instead of receiving null from the unset local.
        this.deviceBandItem.setValue(createOrderViewModelDeviceBandGet);
    }
    if ((dirtyFlags & 0x8404L) != 0) {
        this.expectServiceBucketItem.setValue(createOrderViewModelServiceBucketGet);
    }
    if ((dirtyFlags & 0x8408L) != 0) {
        this.expectServiceDateItem.setValue(createOrderViewModelServiceDateGet);
    }
    if ((dirtyFlags & 0x8440L) != 0) {
        this.deviceModelItem.setValue(createOrderViewModelDeviceModelGet);
    }
    if ((dirtyFlags & 0x8401L) != 0) {
        this.serviceTypeItem.setValue(createOrderViewModelServiceTypeGet);
    }
    if ((dirtyFlags & 0xa100L) != 0) {
        this.userAddressItem.setValue(regionViewModelAddressObserverGet);
    }
    // Runs the rows' own pending bindings now, so the titles and values set above reach their
    // views within this pass.
    executeBindingsOn(serviceTypeItem);
    executeBindingsOn(deviceBandItem);
    executeBindingsOn(deviceModelItem);
    executeBindingsOn(userAddressItem);
    executeBindingsOn(expectServiceDateItem);
    executeBindingsOn(expectServiceBucketItem);
  }
  // Listener Stub Implementations
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // An id outside 1 to 7 matches no case, so the click is dropped. Every case reads mPresenter
    // once into a local; if no presenter is set, the click does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;
        // presenter
        com.galdarix.healthywater.ui.service.Presenter presenter1 = mPresenter;


        presenterJavaLangObjectNull1 = (presenter1) != (null);
        if (presenterJavaLangObjectNull1) {


            presenter1.onServiceTypeClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull2 = false;
        // presenter
        com.galdarix.healthywater.ui.service.Presenter presenter2 = mPresenter;


        presenterJavaLangObjectNull2 = (presenter2) != (null);
        if (presenterJavaLangObjectNull2) {


            presenter2.onDeviceBandClick();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull3 = false;
        // presenter
        com.galdarix.healthywater.ui.service.Presenter presenter3 = mPresenter;


        presenterJavaLangObjectNull3 = (presenter3) != (null);
        if (presenterJavaLangObjectNull3) {


            presenter3.onDeviceModelClick();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull4 = false;
        // presenter
        com.galdarix.healthywater.ui.service.Presenter presenter4 = mPresenter;


        presenterJavaLangObjectNull4 = (presenter4) != (null);
        if (presenterJavaLangObjectNull4) {


            presenter4.onUserAddressClick();
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull5 = false;
        // presenter
        com.galdarix.healthywater.ui.service.Presenter presenter5 = mPresenter;


        presenterJavaLangObjectNull5 = (presenter5) != (null);
        if (presenterJavaLangObjectNull5) {


            presenter5.onExpectServiceDateClick();
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull6 = false;
        // presenter
        com.galdarix.healthywater.ui.service.Presenter presenter6 = mPresenter;


        presenterJavaLangObjectNull6 = (presenter6) != (null);
        if (presenterJavaLangObjectNull6) {


            presenter6.onExpectServiceBucketClick();
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull7 = false;
        // presenter
        com.galdarix.healthywater.ui.service.Presenter presenter7 = mPresenter;


        presenterJavaLangObjectNull7 = (presenter7) != (null);
        if (presenterJavaLangObjectNull7) {


            // Source 7 comes from the submit button rather than from an included row.
            presenter7.onSubmitClick();
        }
        break;
      }
    }
  }
}
