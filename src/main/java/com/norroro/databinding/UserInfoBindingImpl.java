/*
 * Fills the user info screen from a UserInfoViewModel and routes its taps to a UserInfoHandler.
 * Six ObservableField<String> values of the view model are each watched in their own local slot,
 * and the view model itself is watched in slot 5. A change in any of them, or a new handler or
 * view model, sets one bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * the bits, re-reads only the fields whose mask overlaps them and pushes the values into the
 * matching views. The six row clicks come back through onItemClick by position number, while the
 * logout button uses a reusable LogoutClickListener that holds the current handler.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.callback.PositionClickListener;
import com.galdarix.healthywater.ui.user.UserInfoHandler;
import com.galdarix.healthywater.ui.user.UserInfoViewModel;
import com.norroro.archs.adapter.BindingAdapters;

public class UserInfoBindingImpl extends UserInfoBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 14 and 15 are views with ids but no binding expressions; slots 0 to 13 are the
        // bound views.
        sViewsWithIds.put(R.id.right_image, 14);
        sViewsWithIds.put(R.id.head_desc_text, 15);
    }
    /**
     * The bits are 0x1 nickname, 0x2 gender, 0x4 usersPersons, 0x8 serviceLocation, 0x10 headUrl,
     * 0x20 the view model, 0x40 age, 0x80 handler and 0x100 a full invalidate. The starting value
     * of -1 keeps hasPendingBindings true until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView birthdayText;
    @NonNull
    private final ConstraintLayout headLayout;
    @NonNull
    private final TextView nicknameText;
    @NonNull
    private final LinearLayout nicknameRow;
    @NonNull
    private final LinearLayout genderRow;
    @NonNull
    private final TextView genderText;
    @NonNull
    private final LinearLayout birthdayRow;
    @NonNull
    private final TextView heightText;
    @NonNull
    private final LinearLayout heightRow;
    @NonNull
    private final LinearLayout weightRow;
    // variables
    private LogoutClickListener mCachedLogoutListener;
    @Nullable
    private final View.OnClickListener genderClick;
    @Nullable
    private final View.OnClickListener headerClick;
    @Nullable
    private final View.OnClickListener nicknameClick;
    @Nullable
    private final View.OnClickListener heightClick;
    @Nullable
    private final View.OnClickListener birthdayClick;
    @Nullable
    private final View.OnClickListener weightClick;

    public UserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the 14 bound views plus the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 local observable slots, ids 0 to 6. headDescText and rightImage are the id-only views
        // in slots 15 and 14.
        super(bindingComponent, root, 7
            , (TextView) bindings[15]
            , (ImageView) bindings[2]
            , (TextView) bindings[12]
            , (Button) bindings[13]
            , (ImageView) bindings[14]
            );
        this.headerImage.setTag(null);
        this.cityText.setTag(null);
        this.logoutButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headLayout = (ConstraintLayout) bindings[1];
        this.headLayout.setTag(null);
        this.nicknameText = (TextView) bindings[10];
        this.nicknameText.setTag(null);
        this.nicknameRow = (LinearLayout) bindings[11];
        this.nicknameRow.setTag(null);
        this.genderRow = (LinearLayout) bindings[3];
        this.genderRow.setTag(null);
        this.genderText = (TextView) bindings[4];
        this.genderText.setTag(null);
        this.birthdayRow = (LinearLayout) bindings[5];
        this.birthdayRow.setTag(null);
        this.birthdayText = (TextView) bindings[6];
        this.birthdayText.setTag(null);
        this.heightRow = (LinearLayout) bindings[7];
        this.heightRow.setTag(null);
        this.heightText = (TextView) bindings[8];
        this.heightText.setTag(null);
        // weightRow gets a click listener, but this class binds no text to it.
        this.weightRow = (LinearLayout) bindings[9];
        this.weightRow.setTag(null);
        setRootTag(root);
        // listeners
        this.genderClick = new PositionClickListener(this, 3);
        this.headerClick = new PositionClickListener(this, 2);
        this.nicknameClick = new PositionClickListener(this, 1);
        this.heightClick = new PositionClickListener(this, 5);
        this.birthdayClick = new PositionClickListener(this, 6);
        this.weightClick = new PositionClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask executeBindings tests, so the next pass re-reads every
                // field and attaches all listeners.
                mDirtyFlags = 0x100L;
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
        // 1 and 27 are the only variable ids accepted here; any other id returns false.
        if (1 == variableId) {
            setHandler((UserInfoHandler) variable);
        }
        else if (27 == variableId) {
            setViewModel((UserInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable UserInfoHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // 0x80 appears only in the 0x180 mask, so a new handler refreshes the logout listener
            // and nothing else; row taps read this.handler at tap time.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable UserInfoViewModel viewModel) {
        // Slot 5 watches the view model as a whole. Its bit 0x20 is in all six field masks, so a
        // new view model re-reads every field.
        updateRegistration(5, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps a slot from updateRegistration to its bit. onDescChanged handles slot 6,
        // which executeBindings registers with getAge, and onWeightChanged handles slot 4, which
        // is registered with getHeadUrl.
        switch (localFieldId) {
            case 0 :
                return onNicknameChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onGenderChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onBirthdayChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onHeightChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onWeightChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onViewModelChanged((UserInfoViewModel) object, fieldId);
            case 6 :
                return onDescChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onNicknameChanged(ObservableField<String> ObservableField, int fieldId) {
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
    private boolean onGenderChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBirthdayChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeightChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onWeightChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(UserInfoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescChanged(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under one lock keeps a change made during this pass as
            // fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        UserInfoHandler handler = this.handler;
        UserInfoViewModel viewModel = this.viewModel;
        LogoutClickListener handlerOnLogoutLoginOut = null;
        String viewModelNicknameGet = null;
        String viewModelGenderGet = null;
        String viewModelUsersPersonsGet = null;
        String serviceLocation = null;
        String viewModelHeightGet = null;
        String viewModelAgeGet = null;
        ObservableField<String> viewModelNickname = null;
        ObservableField<String> viewModelGender = null;
        ObservableField<String> viewModelUsersPersons = null;
        ObservableField<String> viewModelServiceLocation = null;
        ObservableField<String> viewModelHeight = null;
        ObservableField<String> viewModelAge = null;

        // Example: setHandler sets 0x80. 0x80 & 0x180 is nonzero, so the logout listener is
        // refreshed, while 0x80 & 0x17f is 0, so no field is re-read.
        if ((dirtyFlags & 0x180L) != 0) {
            // With no handler, handlerOnLogoutLoginOut stays null, and the logout button's
            // listener is cleared below.
            if (handler != null) {
                // the logout listener is created once and reused
                if (mCachedLogoutListener == null) {
                    mCachedLogoutListener = new LogoutClickListener();
                }
                // handler is non-null here, so setValue stores it and returns the same cached
                // object.
                handlerOnLogoutLoginOut = mCachedLogoutListener.setValue(handler);
            }
        }
        // 0x17f is every bit except 0x80, so a change to the handler alone skips all field reads.
        if ((dirtyFlags & 0x17fL) != 0) {
            if ((dirtyFlags & 0x121L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.getNickname();
                }
                // Called with null when the view model is absent, which drops any watch on a
                // previous nickname field.
                updateRegistration(0, viewModelNickname);

                if (viewModelNickname != null) {
                    // read viewModel.nickname.get()
                    viewModelNicknameGet = viewModelNickname.get();
                }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                if (viewModel != null) {
                    // read viewModel.gender
                    viewModelGender = viewModel.getGender();
                }
                updateRegistration(1, viewModelGender);

                if (viewModelGender != null) {
                    // read viewModel.gender.get()
                    viewModelGenderGet = viewModelGender.get();
                }
            }
            if ((dirtyFlags & 0x124L) != 0) {

                if (viewModel != null) {
                    // read viewModel.usersPersons
                    viewModelUsersPersons = viewModel.getUsersPersons();
                }
                updateRegistration(2, viewModelUsersPersons);

                if (viewModelUsersPersons != null) {
                    // read viewModel.usersPersons.get()
                    viewModelUsersPersonsGet = viewModelUsersPersons.get();
                }
            }
            // Example: serviceLocation.set(...) arrives as slot 3 and sets 0x8. 0x8 & 0x128 is
            // nonzero, so cityText is refreshed and no other view is.
            if ((dirtyFlags & 0x128L) != 0) {

                if (viewModel != null) {
                    // read viewModel.serviceLocation
                    viewModelServiceLocation = viewModel.getServiceLocation();
                }
                updateRegistration(3, viewModelServiceLocation);

                if (viewModelServiceLocation != null) {
                    // read viewModel.serviceLocation.get()
                    serviceLocation = viewModelServiceLocation.get();
                }
            }
            if ((dirtyFlags & 0x130L) != 0) {

                // The local named viewModelHeight holds the headUrl field, and its value goes to
                // the header image, not to a text view.
                if (viewModel != null) {
                    // read viewModel.headUrl
                    viewModelHeight = viewModel.getHeadUrl();
                }
                updateRegistration(4, viewModelHeight);

                if (viewModelHeight != null) {
                    // read viewModel.headUrl.get()
                    viewModelHeightGet = viewModelHeight.get();
                }
            }
            if ((dirtyFlags & 0x160L) != 0) {

                if (viewModel != null) {
                    // read viewModel.age
                    viewModelAge = viewModel.getAge();
                }
                updateRegistration(6, viewModelAge);

                if (viewModelAge != null) {
                    // read viewModel.age.get()
                    viewModelAgeGet = viewModelAge.get();
                }
            }
        }
        if ((dirtyFlags & 0x130L) != 0) {
            // Passes the icon_header drawable as both of the last two arguments; the URL is null
            // when the view model or its field is absent.
            BindingAdapters.loadImage(this.headerImage, viewModelHeightGet, getDrawableFromResource(headerImage, R.drawable.icon_header), getDrawableFromResource(headerImage, R.drawable.icon_header));
        }
        if ((dirtyFlags & 0x128L) != 0) {
            TextViewBindingAdapter.setText(this.cityText, serviceLocation);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Receives null whenever handler was null in this pass.
            this.logoutButton.setOnClickListener(handlerOnLogoutLoginOut);
        }
        // The six row listeners are final, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x100L) != 0) {
            this.headLayout.setOnClickListener(headerClick);
            this.nicknameRow.setOnClickListener(nicknameClick);
            this.genderRow.setOnClickListener(genderClick);
            this.birthdayRow.setOnClickListener(birthdayClick);
            this.heightRow.setOnClickListener(heightClick);
            this.weightRow.setOnClickListener(weightClick);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            // heightText shows the usersPersons value, and birthdayText below shows the age value,
            // as read above.
            TextViewBindingAdapter.setText(this.heightText, viewModelUsersPersonsGet);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            TextViewBindingAdapter.setText(this.genderText, viewModelGenderGet);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            TextViewBindingAdapter.setText(this.birthdayText, viewModelAgeGet);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameText, viewModelNicknameGet);
        }
    }
    // Listener Stub Implementations
    public static class LogoutClickListener implements View.OnClickListener{
        private UserInfoHandler value;
        /**
         * Returns null for a null handler, so the result can go straight to setOnClickListener.
         */
        public LogoutClickListener setValue(UserInfoHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Uses the handler stored by the latest setValue call; executeBindings calls setValue
            // only with a non-null handler.
            this.value.performLoginOut(arg0); 
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int positionValue, View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        UserInfoHandler handler = this.handler;

        // The positions match the numbers given to the PositionClickListener instances in the
        // constructor; a tap while no handler is set does nothing.
        switch(positionValue) {
            case 1: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onNicknameClick();
                }
                break;
            }
            case 2: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onHeaderClick();
                }
                break;
            }
            case 3: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onGenderClick();
                }
                break;
            }
            case 4: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onWeightClick();
                }
                break;
            }
            case 5: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onHeightClick();
                }
                break;
            }
            case 6: {
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onBirthdayClick();
                }
                break;
            }
        }
    }
}
