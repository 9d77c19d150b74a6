/*
 * Keeps four text views of fragment_device in step with four ObservableField<String> values taken
 * from a DeviceViewModel. setViewModel marks the view model dirty and schedules a rebind.
 * executeBindings then fetches each field, registers it with updateRegistration so its changes are
 * observed, and copies its current string into a text view. When a registered field changes,
 * onFieldChange passes the report to a handler that sets only that field's dirty bit, so the next
 * pass rereads and rewrites one text. Dirty bits are set and cleared while holding the object's
 * lock.
 */
package com.norroro.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.device.DeviceViewModel;

/**
 * Binds a DeviceViewModel to the fragment_device views: city, region, weather and temperature in the
 * four tagged texts. mDirtyFlags holds one bit per source: 0x1 viewModel, 0x2 temperature,
 * 0x4 weather, 0x8 city, 0x10 region and 0x20 full refresh.
 */
public class DeviceMainBindingImpl extends FragmentDeviceBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ten views without binding expressions take slots 5 to 14; slots 0 to 4 are the root and
        // the four text views whose tags the constructor clears.
        sViewsWithIds.put(R.id.status_view, 5);
        sViewsWithIds.put(R.id.smart_refresh_layout, 6);
        sViewsWithIds.put(R.id.location_weather_layout, 7);
        sViewsWithIds.put(R.id.left_14_guide, 8);
        sViewsWithIds.put(R.id.right_14_guide, 9);
        sViewsWithIds.put(R.id.house_text, 10);
        sViewsWithIds.put(R.id.device_add_image, 11);
        sViewsWithIds.put(R.id.house_container, 12);
        sViewsWithIds.put(R.id.tab_layout, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DeviceMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 15 slots, one per index 0 to 14 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DeviceMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 5 gives onFieldChange the slots 0 to 4; executeBindings registers
        // the four fields under slots 1 to 4.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.support.constraint.Guideline) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.Guideline) bindings[9]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.support.design.widget.TabLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.nameText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        this.tipText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // The full-refresh bit 0x20 lies in every mask of executeBindings, so the first pass
        // reads, registers and writes all four fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 39 (viewModel) belongs to this layout; any other id returns false.
        if (39 == variableId) {
            setViewModel((DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceViewModel ViewModel) {
        // The view model itself is no Observable: its four fields are observed in executeBindings.
        this.mViewModel = ViewModel;
        // Bit 0x1 lies in all four masks 0x23, 0x25, 0x29 and 0x31, so a new view model rereads
        // all four fields; passing null drops every field registration and sets all four texts to
        // null.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case casts the object to
        // the field registered there. A true return asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DeviceViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelType((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTip((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DeviceViewModel ViewModel, int fieldId) {
        // fieldId 0 is the all-properties id that ObservableField.set reports; any other id is
        // ignored and no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 belongs to the temperature field held in viewModelName; it matches only mask 0x23,
     * so only emptyText is rewritten.
     */
    private boolean onChangeViewModelName(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, the weather field; it matches only mask 0x25, which rewrites actionText.
     */
    private boolean onChangeViewModelType(android.databinding.ObservableField<java.lang.String> ViewModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, the city field; it matches only mask 0x29, which rewrites nameText.
     */
    private boolean onChangeViewModelStatus(android.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, the region field; it matches only mask 0x31, which rewrites tipText.
     */
    private boolean onChangeViewModelTip(android.databinding.ObservableField<java.lang.String> ViewModelTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps any bit set during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTipGet = null;
        DeviceViewModel viewModel = mViewModel;
        java.lang.String viewModelNameGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTip = null;
        android.databinding.ObservableField<java.lang.String> viewModelStatus = null;
        android.databinding.ObservableField<java.lang.String> viewModelName = null;
        android.databinding.ObservableField<java.lang.String> viewModelType = null;
        java.lang.String viewModelStatusGet = null;
        java.lang.String viewModelTypeGet = null;

        // 0x3f is the union of all six bits, so any dirty bit leads into the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x23 is the name, viewModel or full-refresh bit. For example, flags 0x04 (type
            // only) skip this block and leave the temperature text as it is.
            if ((dirtyFlags & 0x23L) != 0) {
                    // With a null view model the field stays null, and updateRegistration(1, null)
                    // removes the listener from whatever field slot 1 observed before.
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getTemperatureField();
                    }
                    // Registering under slot 1 makes a later set on this field reach
                    // onChangeViewModelName; a change of view model moves the listener to the new
                    // field.
                    updateRegistration(1, viewModelName);


                    // A null field and a field holding null both give a null text.
                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
            // Mask 0x25: the weather bit, the view model bit or the full-refresh bit.
            if ((dirtyFlags & 0x25L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.type
                        viewModelType = viewModel.getWeatherField();
                    }
                    updateRegistration(2, viewModelType);


                    if (viewModelType != null) {
                        // read viewModel.type.get()
                        viewModelTypeGet = viewModelType.get();
                    }
            }
            // Mask 0x29: the city bit, the view model bit or the full-refresh bit.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getCityField();
                    }
                    updateRegistration(3, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.get()
                        viewModelStatusGet = viewModelStatus.get();
                    }
            }
            // Mask 0x31: the region bit, the view model bit or the full-refresh bit.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tip
                        viewModelTip = viewModel.getRegionField();
                    }
                    updateRegistration(4, viewModelTip);


                    if (viewModelTip != null) {
                        // read viewModel.tip.get()
                        viewModelTipGet = viewModelTip.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x29L) != 0) {

            // The write masks repeat the read masks, so a text is only written in a pass that also
            // read its value; otherwise the null initial value would blank it. Example: flags 0x8
            // after a city change rewrite nameText alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelStatusGet);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, viewModelTipGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one, so a full refresh with unchanged values leaves the views as they are.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, viewModelTypeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
