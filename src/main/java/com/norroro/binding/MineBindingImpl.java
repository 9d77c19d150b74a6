/*
 * Binds the profile screen's layout to a view model and a presenter object. Six observables are
 * registered in slots 0 to 5: the title, visible, avatar, subtitle and checked fields, plus the
 * view model itself. A change to any of them sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes those bits, re-reads only the affected values and writes them into
 * the texts, images and layout visibilities. Ten PositionClickListener instances, created once in
 * the constructor and attached only on a full pass, send each click to onItemClick, which picks a
 * presenter method by position.
 */
package com.norroro.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

/**
 * Implements the item-click callback so that each PositionClickListener built with this instance
 * reports its position to onItemClick below.
 */
public class MineBindingImpl extends FragmentMineBinding implements com.galdarix.healthywater.ui.callback.PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views reached by resource id rather than by binding tag get fixed slots 15 to 25 in the
        // bindings array. Slots 0 to 14 hold the root and the tagged views that the constructor
        // casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 15);
        sViewsWithIds.put(R.id.lr_head_image, 16);
        sViewsWithIds.put(R.id.lr_nick_text, 17);
        sViewsWithIds.put(R.id.login_register_text, 18);
        sViewsWithIds.put(R.id.register_time_text, 19);
        sViewsWithIds.put(R.id.right_image, 20);
        sViewsWithIds.put(R.id.device_text, 21);
        sViewsWithIds.put(R.id.right_device_image, 22);
        sViewsWithIds.put(R.id.device_image_1, 23);
        sViewsWithIds.put(R.id.device_image_2, 24);
        sViewsWithIds.put(R.id.device_line_view, 25);
    }
    /**
     * Dirty bits are 0x1 title, 0x2 visible, 0x4 avatar, 0x8 subtitle, 0x10 view model, 0x20
     * checked, 0x40 presenter and 0x80 full pass. The field starts with every bit set, and
     * invalidateAll in the constructor replaces that with 0x80.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the root view into a 26-slot array (indexes 0 to 25) using sViewsWithIds.
     * The private constructor then takes typed views from fixed indexes of that array.
     */
    public MineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private MineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable registration slots, matching localFieldId 0 to 5 in
        // onFieldChange and the updateRegistration calls. Each cast must match the view type at
        // that index or construction throws ClassCastException.
        super(bindingComponent, root, 6
            , (android.support.constraint.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (com.norroro.archs.widget.PreImageView) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (com.norroro.archs.widget.PreImageView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (com.norroro.archs.widget.PreImageView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (com.norroro.archs.widget.PreImageView) bindings[14]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[4]
            , (com.norroro.archs.widget.PreImageView) bindings[11]
            , (com.norroro.archs.widget.PreImageView) bindings[10]
            );
        // Clears the tags mapBindings used to find these views; setRootTag below then gives the
        // root its own tag so the binding can be looked up from it.
        this.containerLayout.setTag(null);
        this.genderImage.setTag(null);
        this.headPreview.setTag(null);
        this.profileLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsIcon.setTag(null);
        this.bannerPreview.setTag(null);
        this.waterText.setTag(null);
        this.qrPreview.setTag(null);
        this.addressText.setTag(null);
        this.coverPreview.setTag(null);
        this.deviceIcon.setTag(null);
        this.orderLayout.setTag(null);
        this.vipPreview.setTag(null);
        this.badgePreview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 9);
        mCallback2 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 2);
        mCallback1 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 1);
        mCallback7 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 7);
        mCallback10 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 10);
        mCallback8 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 8);
        mCallback5 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 5);
        mCallback6 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 6);
        mCallback3 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 3);
        mCallback4 = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 4);
        // Queues the first full pass, so the first executeBindings sets the listeners, texts,
        // image, device icon and visibilities together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Because 0x80 is part of every mask tested in
                // executeBindings, it alone makes every block there run.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or any change until executeBindings copies and clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so the caller can tell the variable is not part of this
        // layout. A value of the wrong type throws ClassCastException in the setter's cast.
        boolean variableSet = true;
        // 15: presenter variable, 46: view model variable
        if (15 == variableId) {
            setMineUiState((com.galdarix.healthywater.ui.main.MinePresenter) variable);
        }
        else if (46 == variableId) {
            setMineViewModel((com.galdarix.healthywater.ui.main.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMineUiState(@Nullable com.galdarix.healthywater.ui.main.MinePresenter MineUiState) {
        // The presenter is read from this field at each click, so replacing it affects the next
        // click without any view update.
        this.mineUiState = MineUiState;
        synchronized(this) {
            // Bit 0x40 is in none of the masks in executeBindings. It only keeps
            // hasPendingBindings true until the next pass clears it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setMineViewModel(@Nullable com.galdarix.healthywater.ui.main.MineViewModel MineViewModel) {
        // Registers the view model in slot 4, replacing any earlier one there. Notifications from
        // a replaced view model then no longer reach onViewModelChanged.
        updateRegistration(4, MineViewModel);
        this.mineViewModel = MineViewModel;
        synchronized(this) {
            // 0x10 is in all five field masks, so a new view model re-reads title, visible,
            // avatar, subtitle and checked and re-registers each of their observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot given in the updateRegistration calls. Each handler returns true
        // only when it marked a bit, and a slot outside 0 to 5 returns false.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onAvatarChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onSubtitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onViewModelChanged((com.galdarix.healthywater.ui.main.MineViewModel) object, fieldId);
            case 5 :
                return onCheckedChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> MineViewModelTitle, int fieldId) {
        // Only property id 0 marks the title dirty. Any other property id returns false and causes
        // no rebind; the handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibleChanged(android.databinding.ObservableBoolean MineViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAvatarChanged(android.databinding.ObservableField<java.lang.String> MineViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(android.databinding.ObservableField<java.lang.String> MineViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(com.galdarix.healthywater.ui.main.MineViewModel MineViewModel, int fieldId) {
        // A property id 0 notification from the view model itself sets 0x10, which re-reads all
        // five of its observables on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckedChanged(android.databinding.ObservableBoolean MineViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while the
        // views are being written sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> MineViewModelTitleField = null;
        java.lang.String MineViewModelTitle = null;
        android.databinding.ObservableField<java.lang.String> MineViewModelAvatarField = null;
        java.lang.String MineViewModelAvatar = null;
        android.databinding.ObservableField<java.lang.String> MineViewModelSubtitleField = null;
        java.lang.String MineViewModelSubtitle = null;
        android.databinding.ObservableBoolean MineViewModelVisible = null;
        boolean visibleGet = false;
        com.galdarix.healthywater.ui.main.MineViewModel MineViewModel = mineViewModel;
        int profileLayoutVisibility = 0;
        int orderLayoutVisibility = 0;
        android.databinding.ObservableBoolean MineViewModelChecked = null;
        boolean checkedGet = false;
        com.galdarix.healthywater.ui.main.MinePresenter MineUiState = mineUiState;

        // 0x91 covers title 0x1, view model 0x10 and full pass 0x80. A title change alone gives
        // 0x1 & 0x91 = 0x1 here, while its AND with 0x92, 0x94, 0x98, 0xb0 and 0x80 is 0, so only
        // this block and the matching setText run.
        if ((dirtyFlags & 0x91L) != 0) {



                    if (MineViewModel != null) {
                        // read MineViewModel.title
                        MineViewModelTitleField = MineViewModel.getTitle();
                    }
                    // Registers even when the field is null, so slot 0 always tracks the current
                    // view model's observable. An observable from an older view model stops
                    // triggering onTitleChanged.
                    updateRegistration(0, MineViewModelTitleField);


                    // With a null view model or a null field, the title stays null and setText
                    // below receives null.
                    if (MineViewModelTitleField != null) {
                        // read MineViewModel.title.get()
                        MineViewModelTitle = MineViewModelTitleField.get();
                    }
        }
        if ((dirtyFlags & 0x92L) != 0) {



                    if (MineViewModel != null) {
                        // read MineViewModel.visible
                        MineViewModelVisible = MineViewModel.getVisible();
                    }
                    updateRegistration(1, MineViewModelVisible);


                    if (MineViewModelVisible != null) {
                        // read MineViewModel.visible.get()
                        visibleGet = MineViewModelVisible.get();
                    }
            if((dirtyFlags & 0x92L) != 0) {
                if(visibleGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

                // Visible true hides the profile layout and shows the order layout; false does the
                // opposite. A null view model or observable leaves visibleGet false, so the
                // profile layout shows.
                profileLayoutVisibility = visibleGet ? android.view.View.GONE : android.view.View.VISIBLE;
                orderLayoutVisibility = visibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x94L) != 0) {



                    if (MineViewModel != null) {
                        // read MineViewModel.avatar
                        MineViewModelAvatarField = MineViewModel.getAvatar();
                    }
                    updateRegistration(2, MineViewModelAvatarField);


                    if (MineViewModelAvatarField != null) {
                        // read MineViewModel.avatar.get()
                        MineViewModelAvatar = MineViewModelAvatarField.get();
                    }
        }
        if ((dirtyFlags & 0x98L) != 0) {



                    if (MineViewModel != null) {
                        // read MineViewModel.subtitle
                        MineViewModelSubtitleField = MineViewModel.getSubtitle();
                    }
                    updateRegistration(3, MineViewModelSubtitleField);


                    if (MineViewModelSubtitleField != null) {
                        // read MineViewModel.subtitle.get()
                        MineViewModelSubtitle = MineViewModelSubtitleField.get();
                    }
        }
        // 0xb0 covers checked 0x20, view model 0x10 and full pass 0x80.
        if ((dirtyFlags & 0xb0L) != 0) {



                    if (MineViewModel != null) {
                        // read MineViewModel.checked
                        MineViewModelChecked = MineViewModel.getChecked();
                    }
                    updateRegistration(5, MineViewModelChecked);


                    if (MineViewModelChecked != null) {
                        // read MineViewModel.checked.get()
                        checkedGet = MineViewModelChecked.get();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Runs only on the full pass. The listener objects never change, so later passes have
            // nothing to re-attach.
            this.containerLayout.setOnClickListener(mCallback4);
            this.headPreview.setOnClickListener(mCallback9);
            this.profileLayout.setOnClickListener(mCallback2);
            this.settingsIcon.setOnClickListener(mCallback1);
            this.bannerPreview.setOnClickListener(mCallback8);
            this.qrPreview.setOnClickListener(mCallback5);
            this.coverPreview.setOnClickListener(mCallback10);
            this.orderLayout.setOnClickListener(mCallback3);
            this.vipPreview.setOnClickListener(mCallback7);
            this.badgePreview.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            // Loads the avatar string into genderImage through the shared adapter, giving the same
            // header drawable for both drawable arguments. A null avatar is passed on as is.
            com.norroro.archs.adapter.BindingAdapters.loadImage(this.genderImage, MineViewModelAvatar, getDrawableFromResource(genderImage, R.drawable.icon_header), getDrawableFromResource(genderImage, R.drawable.icon_header));
        }
        if ((dirtyFlags & 0x92L) != 0) {

            // Both values come from one visible flag, so exactly one of the two layouts is visible
            // after each pass.
            this.profileLayout.setVisibility(profileLayoutVisibility);
            this.orderLayout.setVisibility(orderLayoutVisibility);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // Reached for 0x1, 0x10 or 0x80. It uses the title read in the matching block above,
            // or null if that block found no view model or field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.waterText, MineViewModelTitle);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, MineViewModelSubtitle);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            // The device icon takes the checked value, which is false when the view model or its
            // observable is null.
            com.norroro.archs.adapter.BindingAdapters.setCheckedImage(this.deviceIcon, checkedGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        boolean mineUiStateJavaLangObjectNull = false;
        boolean mineUiStateJavaLangObjectNull1 = false;
        // The position comes from the listener that fired: 1 settings icon, 2 profile layout, 3
        // order layout, 4 container, 5 QR, 6 badge, 7 VIP, 8 banner, 9 head and 10 cover. A
        // position outside 1 to 10 does nothing.
        switch(position) {
            case 1: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState = this.mineUiState;
                // mineUiState != null
                mineUiStateJavaLangObjectNull = (mineUiState) != (null);
                // mineUiState != null ? mineUiState.onSettingsClick() : null
                if (mineUiStateJavaLangObjectNull) {









                    // With a null presenter the click is dropped without error, and each case
                    // below follows the same pattern.
                    mineUiState.onSettingsClick();
                }
                break;
                }
            case 2: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState1 = mineUiState;
                // mineUiState != null
                mineUiStateJavaLangObjectNull1 = (mineUiState1) != (null);
                // mineUiState != null ? mineUiState.onProfileClick() : null
                if (mineUiStateJavaLangObjectNull1) {









                    mineUiState1.onProfileClick();
                }
                break;
                }
            case 7: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState4 = mineUiState;
                // mineUiState != null
                boolean mineUiStateJavaLangObjectNull4 = (mineUiState4) != (null);
                // mineUiState != null ? mineUiState.onVipClick() : null
                if (mineUiStateJavaLangObjectNull4) {









                    mineUiState4.onVipClick();
                }
                break;
                }
            case 10: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState5 = mineUiState;
                // mineUiState != null
                boolean mineUiStateJavaLangObjectNull5 = (mineUiState5) != (null);
                // mineUiState != null ? mineUiState.onCoverClick() : null
                if (mineUiStateJavaLangObjectNull5) {









                    mineUiState5.onCoverClick();
                }
                break;
                }
            case 8: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState6 = mineUiState;
                // mineUiState != null
                boolean mineUiStateJavaLangObjectNull6 = (mineUiState6) != (null);
                // mineUiState != null ? mineUiState.onBannerClick() : null
                if (mineUiStateJavaLangObjectNull6) {









                    mineUiState6.onBannerClick();
                }
                break;
                }
            case 5: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState7 = mineUiState;
                // mineUiState != null
                boolean mineUiStateJavaLangObjectNull7 = (mineUiState7) != (null);
                // mineUiState != null ? mineUiState.onQrClick() : null
                if (mineUiStateJavaLangObjectNull7) {









                    mineUiState7.onQrClick();
                }
                break;
                }
            case 6: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState8 = mineUiState;
                // mineUiState != null
                boolean mineUiStateJavaLangObjectNull8 = (mineUiState8) != (null);
                // mineUiState != null ? mineUiState.onBadgeClick() : null
                if (mineUiStateJavaLangObjectNull8) {









                    mineUiState8.onBadgeClick();
                }
                break;
                }
            case 3: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState2 = mineUiState;
                // mineUiState != null
                boolean mineUiStateJavaLangObjectNull2 = (mineUiState2) != (null);
                // mineUiState != null ? mineUiState.onOrderClick() : null
                if (mineUiStateJavaLangObjectNull2) {









                    mineUiState2.onOrderClick();
                }
                break;
                }
            case 4: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState3 = mineUiState;
                // mineUiState != null
                boolean mineUiStateJavaLangObjectNull3 = (mineUiState3) != (null);
                // mineUiState != null ? mineUiState.onContainerClick() : null
                if (mineUiStateJavaLangObjectNull3) {









                    mineUiState3.onContainerClick();
                }
                break;
                }
            case 9: {
                // localize variables for thread safety
                // mineUiState
                com.galdarix.healthywater.ui.main.MinePresenter mineUiState9 = mineUiState;
                // mineUiState != null
                boolean mineUiStateJavaLangObjectNull9 = (mineUiState9) != (null);
                // mineUiState != null ? mineUiState.onHeadClick() : null
                if (mineUiStateJavaLangObjectNull9) {









                    mineUiState9.onHeadClick();
                }
                break;
                }
        }
    }
}
