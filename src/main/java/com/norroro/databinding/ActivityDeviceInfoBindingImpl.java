/*
 * Binds the device info screen: the view model's six ObservableField<String> values fill the
 * detail text of six included rows. Three FunctionView variables are passed into their rows,
 * bookService becomes the title bar presenter, and fixed titles and arrow flags are applied on a
 * full rebind. Setters and observer callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits, re-reads only the observables whose bits are set,
 * pushes values into the child bindings and then runs each child. Invalidation, the pending check
 * and the lifecycle owner are forwarded to all seven included bindings.
 */
package com.norroro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.device.detail.DeviceInfoViewModel;
import com.norroro.binding2.DeviceInfoBinding;
import com.norroro.binding2.TitleBarBiBinding;

public class ActivityDeviceInfoBindingImpl extends ActivityDeviceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized for ten mapped slots; includes under the view in slot 0 land in slot
        // 2 (the title bar), and the six rows under slot 1 fill slots 3 to 8 in order.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar_bi"},
            new int[] {2},
            new int[] {R.layout.layout_title_bar_bi});
        sIncludes.setIncludes(1, 
            new String[] {"layout_device_info", "layout_device_info", "layout_device_info", "layout_device_info", "layout_device_info", "layout_device_info"},
            new int[] {3, 4, 5, 6, 7, 8},
            new int[] {R.layout.layout_device_info,
                R.layout.layout_device_info,
                R.layout.layout_device_info,
                R.layout.layout_device_info,
                R.layout.layout_device_info,
                R.layout.layout_device_info});
        sViewsWithIds = new SparseIntArray();
        // The delete button is found by ID rather than as an include, so it takes the last slot,
        // 9, making ten slots in all.
        sViewsWithIds.put(R.id.delete_button, 9);
    }
    // views
    @NonNull
    private final LinearLayout leftColumn;
    @NonNull
    private final LinearLayout rightColumn;
    /**
     * The six row bindings come from slots 3 to 8 in that order; swapping slots would give rows
     * the wrong titles and details in executeBindings.
     */
    @Nullable
    private final DeviceInfoBinding deviceNameItem;
    @Nullable
    private final DeviceInfoBinding livingCityItem;
    @Nullable
    private final DeviceInfoBinding villageNameItem;
    @Nullable
    private final DeviceInfoBinding deviceTypeItem;
    @Nullable
    private final DeviceInfoBinding macLocationItem;
    @Nullable
    private final DeviceInfoBinding firmwareVersionItem;

    /**
     * mapBindings walks the inflated tree once and fills a ten-slot array from the include table
     * and ID map; the private constructor then picks each view or binding out by index.
     */
    public ActivityDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots match local field ids 0 to 7, the ids used by updateRegistration
        // and dispatched in onFieldChange.
        super(bindingComponent, root, 8
            , (Button) bindings[9]
            , (TitleBarBiBinding) bindings[2]
            );
        this.leftColumn = (LinearLayout) bindings[0];
        this.leftColumn.setTag(null);
        this.rightColumn = (LinearLayout) bindings[1];
        this.rightColumn.setTag(null);
        this.deviceNameItem = (DeviceInfoBinding) bindings[3];
        // Each row is registered as contained so that its own rebind requests are routed through
        // this binding.
        setContainedBinding(this.deviceNameItem);
        this.livingCityItem = (DeviceInfoBinding) bindings[4];
        setContainedBinding(this.livingCityItem);
        this.villageNameItem = (DeviceInfoBinding) bindings[5];
        setContainedBinding(this.villageNameItem);
        this.deviceTypeItem = (DeviceInfoBinding) bindings[6];
        setContainedBinding(this.deviceTypeItem);
        this.macLocationItem = (DeviceInfoBinding) bindings[7];
        setContainedBinding(this.macLocationItem);
        this.firmwareVersionItem = (DeviceInfoBinding) bindings[8];
        setContainedBinding(this.firmwareVersionItem);
        setRootTag(root);
        // invalidateAll runs last because it calls into titleBar and every row, which must already
        // be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the initial all-ones value with only flag 12, which
                // executeBindings treats as "everything", since every mask tested there includes
                // 0x1000.
                mDirtyFlags = 0x1000L;
        }
        // Children are invalidated too, so their own views refresh on the next pass and not only
        // the values this binding pushes into them.
        titleBar.invalidateAll();
        deviceNameItem.invalidateAll();
        livingCityItem.invalidateAll();
        villageNameItem.invalidateAll();
        deviceTypeItem.invalidateAll();
        macLocationItem.invalidateAll();
        firmwareVersionItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; then each child in turn, and the first one with pending
        // work ends the search, so a change inside a single row also counts as pending here.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (deviceNameItem.hasPendingBindings()) {
            return true;
        }
        if (livingCityItem.hasPendingBindings()) {
            return true;
        }
        if (villageNameItem.hasPendingBindings()) {
            return true;
        }
        if (deviceTypeItem.hasPendingBindings()) {
            return true;
        }
        if (macLocationItem.hasPendingBindings()) {
            return true;
        }
        if (firmwareVersionItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The numbers are the same ids each setter passes to notifyPropertyChanged. For example,
        // setVariable(22, model) calls setViewModel and returns true. An unknown id changes
        // nothing and returns false, and a value of the wrong type makes the cast throw
        // ClassCastException.
        if (56 == variableId) {
            setVillageName((FunctionView) variable);
        }
        else if (51 == variableId) {
            setDeviceName((FunctionView) variable);
        }
        else if (28 == variableId) {
            setLivingCity((FunctionView) variable);
        }
        else if (58 == variableId) {
            setBookService((FunctionView) variable);
        }
        else if (22 == variableId) {
            setViewModel((DeviceInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVillageName(@Nullable FunctionView villageName) {
        this.villageName = villageName;
        synchronized(this) {
            // Flag 8 is only tested by the 0x1100 check in executeBindings, so the next pass
            // touches just the village name row's FunctionView.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(56);
        // requestRebind schedules executeBindings rather than running it here, so several setters
        // called in a row share one pass.
        super.requestRebind();
    }
    @Override
    public void setDeviceName(@Nullable FunctionView deviceName) {
        this.deviceName = deviceName;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setLivingCity(@Nullable FunctionView livingCity) {
        this.livingCity = livingCity;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setBookService(@Nullable FunctionView bookService) {
        this.bookService = bookService;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable DeviceInfoViewModel viewModel) {
        // Slot 7 now observes the new view model and drops any earlier one, so its notifications
        // reach onViewModelChanged; a null argument only removes the old observer.
        updateRegistration(7, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Flag 7 is part of every field mask (0x1081 to 0x10c0), so a new view model re-reads
            // all six observable fields in the next pass.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner keeps every included binding on the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        deviceNameItem.setLifecycleOwner(lifecycleOwner);
        livingCityItem.setLifecycleOwner(lifecycleOwner);
        villageNameItem.setLifecycleOwner(lifecycleOwner);
        deviceTypeItem.setLifecycleOwner(lifecycleOwner);
        macLocationItem.setLifecycleOwner(lifecycleOwner);
        firmwareVersionItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 to 2 and 4 to 6 hold the view
        // model's fields, 3 the title bar, 7 the view model. Returning true makes the framework
        // request a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                // The casts depend on each slot having been registered with the matching type in
                // executeBindings or setViewModel.
                return onMacLocationChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onLivingCityChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onFirmwareVersionChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onTitleBarChanged((TitleBarBiBinding) object, fieldId);
            case 4 :
                return onVillageNameChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onDeviceTypeChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onDeviceNameChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onViewModelChanged((DeviceInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onMacLocationChanged(ObservableField<String> MacLocation, int fieldId) {
        // Only fieldId 0, which an ObservableField reports when its value is set, marks flag 0; a
        // change reported under any other property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLivingCityChanged(ObservableField<String> LivingCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirmwareVersionChanged(ObservableField<String> FirmwareVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleBarChanged(TitleBarBiBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onVillageNameChanged(ObservableField<String> VillageName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onDeviceTypeChanged(ObservableField<String> DeviceType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onDeviceNameChanged(ObservableField<String> DeviceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(DeviceInfoViewModel ViewModel, int fieldId) {
        // Only a whole-object change of the view model sets flag 7; the row texts follow their own
        // ObservableFields through slots 0 to 2 and 4 to 6 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a bit set by another thread while this pass
            // runs is kept for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so a missing view model or field leaves the matching row's
        // detail null.
        String viewModelMacLocationGet = null;
        FunctionView villageName = this.villageName;
        FunctionView deviceName = this.deviceName;
        FunctionView livingCity = this.livingCity;
        FunctionView bookService = this.bookService;
        ObservableField<String> viewModelLivingCity = null;
        DeviceInfoViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelMacLocation = null;
        ObservableField<String> viewModelVillageName = null;
        String viewModelDeviceNameGet = null;
        ObservableField<String> viewModelFirmwareVersion = null;
        String viewModelLivingCityGet = null;
        String viewModelVillageNameGet = null;
        String viewModelFirmwareVersionGet = null;
        ObservableField<String> viewModelDeviceType = null;
        String viewModelDeviceTypeGet = null;
        ObservableField<String> viewModelDeviceName = null;

        // 0x10f7 joins flags 0 to 2 and 4 to 7 with flag 12, so this block runs only when some
        // field value could have changed; a pass with only flag 11 (0x800) set skips all reads.
        if ((dirtyFlags & 0x10f7L) != 0) {


            // Each inner mask joins one field's flag with flags 7 and 12; for example 0x1081 is
            // 0x1000 | 0x80 | 0x1, so a change to macLocation alone (0x1) re-reads only this
            // field.
            if ((dirtyFlags & 0x1081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.macLocation
                        viewModelMacLocation = viewModel.getMacLocation();
                    }
                    // This moves observer slot 0 to the current field object; when viewModel is
                    // null the argument is null and the previous field stops being observed.
                    updateRegistration(0, viewModelMacLocation);


                    // get() is called only on a non-null field, so the value stays null instead of
                    // throwing when the view model or its field is absent.
                    if (viewModelMacLocation != null) {
                        // read viewModel.macLocation.get()
                        viewModelMacLocationGet = viewModelMacLocation.get();
                    }
            }
            if ((dirtyFlags & 0x1082L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.livingCity
                        viewModelLivingCity = viewModel.getLivingCity();
                    }
                    // Same pattern for slot 1: setting only flag 1 (0x2) satisfies 0x1082 and no
                    // other field mask, so just livingCity is re-read and re-registered.
                    updateRegistration(1, viewModelLivingCity);


                    if (viewModelLivingCity != null) {
                        // read viewModel.livingCity.get()
                        viewModelLivingCityGet = viewModelLivingCity.get();
                    }
            }
            if ((dirtyFlags & 0x1084L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firmwareVersion
                        viewModelFirmwareVersion = viewModel.getFirmwareVersion();
                    }
                    updateRegistration(2, viewModelFirmwareVersion);


                    if (viewModelFirmwareVersion != null) {
                        // read viewModel.firmwareVersion.get()
                        viewModelFirmwareVersionGet = viewModelFirmwareVersion.get();
                    }
            }
            if ((dirtyFlags & 0x1090L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.villageName
                        viewModelVillageName = viewModel.getVillageName();
                    }
                    updateRegistration(4, viewModelVillageName);


                    if (viewModelVillageName != null) {
                        // read viewModel.villageName.get()
                        viewModelVillageNameGet = viewModelVillageName.get();
                    }
            }
            if ((dirtyFlags & 0x10a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceType
                        viewModelDeviceType = viewModel.getDeviceType();
                    }
                    updateRegistration(5, viewModelDeviceType);


                    if (viewModelDeviceType != null) {
                        // read viewModel.deviceType.get()
                        viewModelDeviceTypeGet = viewModelDeviceType.get();
                    }
            }
            if ((dirtyFlags & 0x10c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceName
                        viewModelDeviceName = viewModel.getDeviceName();
                    }
                    updateRegistration(6, viewModelDeviceName);


                    if (viewModelDeviceName != null) {
                        // read viewModel.deviceName.get()
                        viewModelDeviceNameGet = viewModelDeviceName.get();
                    }
            }
        }
        // Row details are pushed under the same masks as the reads above, so each detail is set
        // exactly when its value was recomputed in this pass.
        if ((dirtyFlags & 0x10c0L) != 0) {

            this.deviceNameItem.setDetail(viewModelDeviceNameGet);
        }
        // Titles and arrow visibility never change, so they are applied only on a full rebind; the
        // first three rows show an arrow, while device type, mac location and firmware version do
        // not.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.deviceNameItem.setShowArrow(true);
            // Titles are looked up from the root view's resources during the pass, so they follow
            // the resources current at bind time.
            this.deviceNameItem.setTitle(getRoot().getResources().getString(R.string.device_name));
            this.livingCityItem.setShowArrow(true);
            this.livingCityItem.setTitle(getRoot().getResources().getString(R.string.living_city));
            this.villageNameItem.setShowArrow(true);
            this.villageNameItem.setTitle(getRoot().getResources().getString(R.string.village_name));
            this.deviceTypeItem.setShowArrow(false);
            this.deviceTypeItem.setTitle(getRoot().getResources().getString(R.string.device_type));
            this.macLocationItem.setShowArrow(false);
            this.macLocationItem.setTitle(getRoot().getResources().getString(R.string.mac_location));
            this.firmwareVersionItem.setShowArrow(false);
            this.firmwareVersionItem.setTitle(getRoot().getResources().getString(R.string.firmware_version));
            // The title bar's own title text comes from R.string.book_service, set alongside the
            // row titles on a full rebind.
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.book_service));
        }
        if ((dirtyFlags & 0x1200L) != 0) {

            // 0x1200 is deviceName's flag 9 plus flag 12, so the row receives the variable after
            // setDeviceName or a full rebind, including a null value.
            this.deviceNameItem.setDeviceInfo(deviceName);
        }
        if ((dirtyFlags & 0x1400L) != 0) {

            this.livingCityItem.setDeviceInfo(livingCity);
        }
        if ((dirtyFlags & 0x1082L) != 0) {

            this.livingCityItem.setDetail(viewModelLivingCityGet);
        }
        if ((dirtyFlags & 0x1100L) != 0) {

            this.villageNameItem.setDeviceInfo(villageName);
        }
        if ((dirtyFlags & 0x1090L) != 0) {

            // Village name gets two independent updates: its FunctionView under 0x1100 and its
            // detail text under 0x1090, so either change alone touches only its own part.
            this.villageNameItem.setDetail(viewModelVillageNameGet);
        }
        if ((dirtyFlags & 0x10a0L) != 0) {

            this.deviceTypeItem.setDetail(viewModelDeviceTypeGet);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            this.macLocationItem.setDetail(viewModelMacLocationGet);
        }
        if ((dirtyFlags & 0x1084L) != 0) {

            this.firmwareVersionItem.setDetail(viewModelFirmwareVersionGet);
        }
        if ((dirtyFlags & 0x1800L) != 0) {

            // 0x1800 is bookService's flag 11 with flag 12; whatever bookService holds, null
            // included, becomes the title bar's presenter.
            this.titleBar.setPresenter(bookService);
        }
        // The children run after all values above are set, so their views show this pass's values
        // without waiting for another frame.
        executeBindingsOn(titleBar);
        executeBindingsOn(deviceNameItem);
        executeBindingsOn(livingCityItem);
        executeBindingsOn(villageNameItem);
        executeBindingsOn(deviceTypeItem);
        executeBindingsOn(macLocationItem);
        executeBindingsOn(firmwareVersionItem);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.macLocation
        flag 1 (0x2L): viewModel.livingCity
        flag 2 (0x4L): viewModel.firmwareVersion
        flag 3 (0x8L): titleBar
        flag 4 (0x10L): viewModel.villageName
        flag 5 (0x20L): viewModel.deviceType
        flag 6 (0x40L): viewModel.deviceName
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): villageName
        flag 9 (0x200L): deviceName
        flag 10 (0x400L): livingCity
        flag 11 (0x800L): bookService
        flag 12 (0x1000L): full rebind after invalidateAll
    flag mapping end*/
}
