/*
 * Binds one settings row's layout to a SystemSettingsViewModel and a SettingsItemViewModel. The
 * version text comes from the view model's versionValue field, the arrow image's enabled state
 * comes from its versionUpdateStatus, and taps on the image and the row go to the item model.
 * Setters and observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and updates only the views whose mask overlaps
 * them. Bit 0x1 is versionValue, 0x2 the view model, 0x4 versionUpdateStatus, 0x8 settingsConfig
 * and 0x10 a full invalidate.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.callback.PositionClickListener;
import com.galdarix.healthywater.ui.settings.SettingsItemViewModel;
import com.galdarix.healthywater.ui.settings.SystemSettingsViewModel;
import com.norroro.archs.adapter.BindingAdapters;
import com.norroro.archs.widget.PreImageView;

/**
 * Also serves as the callback for its two PositionClickListener instances, so tap handling reads
 * whatever settingsConfig is current when the tap happens.
 */
public class SystemSettingsBindingImpl extends SystemSettingsBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions, mapped to slots 5 to 7 of the bindings
        // array; slots 0 to 4 hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.version_image, 5);
        sViewsWithIds.put(R.id.version_text, 6);
        sViewsWithIds.put(R.id.right_image, 7);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final PreImageView clickImage;
    @NonNull
    private final ConstraintLayout clickRow;
    // variables
    @Nullable
    private final View.OnClickListener rowClickListener;
    @Nullable
    private final View.OnClickListener imageClickListener;

    public SystemSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: five bound views plus the three id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SystemSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable slots, ids 0 to 2, as dispatched in onFieldChange.
        super(bindingComponent, root, 3
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        // Each tag is cleared once mapBindings has placed its view in the bindings array and the
        // view is held in a field or by the base class.
        this.arrowImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickImage = (PreImageView) bindings[1];
        this.clickImage.setTag(null);
        this.clickRow = (ConstraintLayout) bindings[2];
        this.clickRow.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        this.rowClickListener = new PositionClickListener(this, 2);
        this.imageClickListener = new PositionClickListener(this, 1);
        // Schedules the first bind, which is the pass that attaches the click listeners, because
        // only the 0x10 bit sets them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. 0x10 is in every mask executeBindings
                // tests, so the next pass refreshes all views.
                mDirtyFlags = 0x10L;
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
        // 12 and 14 are the only variable ids this layout accepts; any other id returns false so
        // the caller knows nothing was set.
        if (12 == variableId) {
            setSettingsConfig((SettingsItemViewModel) variable);
        }
        else if (14 == variableId) {
            setViewModel((SystemSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingsConfig(@Nullable SettingsItemViewModel settingsConfig) {
        this.settingsConfig = settingsConfig;
        synchronized(this) {
            // 0x8 is in no view mask, so a new settingsConfig changes no view; onItemClick reads
            // the field only when a tap happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SystemSettingsViewModel viewModel) {
        // Slot 1 watches the view model itself. A whole-object change on it sets 0x2, which is in
        // both child masks, so both observables are re-read.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is versionValue, 1 the view
        // model, 2 versionUpdateStatus.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onViewModelChanged((SystemSettingsViewModel) object, fieldId);
            case 2 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> ObservableField, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports on set(); any other id
        // returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(SystemSettingsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a change that arrives during this
            // pass leaves fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabled = false;
        SettingsItemViewModel settingsConfig = this.settingsConfig;
        String viewModelVersionValueGet = null;
        SystemSettingsViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelVersionUpdateStatus = null;
        ObservableField<String> viewModelVersionValue = null;

        if ((dirtyFlags & 0x17L) != 0) {
            // Example: versionValue.set(...) sets 0x1. 0x1 & 0x13 is nonzero, so the text is
            // re-read, while 0x1 & 0x16 is 0, so the arrow's enabled state is left alone.
            if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.versionValue
                    viewModelVersionValue = viewModel.getVersionValue();
                }
                // Runs even when viewModelVersionValue is null, so a null or replaced view model
                // drops the watch on the old field.
                updateRegistration(0, viewModelVersionValue);

                if (viewModelVersionValue != null) {
                    // read viewModel.versionValue.get()
                    viewModelVersionValueGet = viewModelVersionValue.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.versionUpdateStatus
                    viewModelVersionUpdateStatus = viewModel.getVersionUpdateStatus();
                }
                updateRegistration(2, viewModelVersionUpdateStatus);

                if (viewModelVersionUpdateStatus != null) {
                    // read viewModel.versionUpdateStatus.get()
                    viewModelEnabled = viewModelVersionUpdateStatus.get();
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listeners are final, so they need attaching only once, on a full invalidate.
            this.clickImage.setOnClickListener(imageClickListener);
            this.clickRow.setOnClickListener(rowClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            BindingAdapters.setEnabled(this.arrowImage, viewModelEnabled);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelVersionValueGet);
        }
    }

    @Override
    public final void onItemClick(int positionValue, View callbackArg_0) {
        // settingsConfig
        SettingsItemViewModel settingsConfig = this.settingsConfig;
        // settingsConfig != null
        boolean settingsConfigJavaLangObjectNull = false;

        switch(positionValue) {
            case 1: {
                // A tap made while settingsConfig is null is ignored.
                settingsConfigJavaLangObjectNull = (settingsConfig) != (null);
                if (settingsConfigJavaLangObjectNull) {
                    settingsConfig.onImageClick();
                }
                break;
            }
            case 2: {
                settingsConfigJavaLangObjectNull = (settingsConfig) != (null);
                if (settingsConfigJavaLangObjectNull) {
                    settingsConfig.onRowClick();
                }
                break;
            }
        }
    }
}
