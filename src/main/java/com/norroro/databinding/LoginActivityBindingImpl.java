/*
 * Concrete binding for activity_login that maps the inflated views into slots, records what
 * changed in a dirty-bit mask and applies the changes in executeBindings. The constructor calls
 * mapBindings to fill a 17-slot array and hands the slots to the base class. It then builds the
 * single click listener and marks everything dirty. Setters and onFieldChange OR bits into
 * mDirtyFlags under the object lock. executeBindings copies and clears the mask in one locked
 * step, installs the main button's listener on a full rebind and then runs the title bar's
 * bindings.
 */
package com.norroro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.callback.PositionClickListener;
import com.galdarix.healthywater.viewmodel.LoginViewModel;
import com.galdarix.healthywater.views.ILoginView;
import com.norroro.binding2.LoginTitleBinding;

/**
 * Bit layout: 0x1 title bar changed, 0x2 click, 0x4 view model, 0x8 full rebind. The main button
 * (slot 1, tag binding_1) forwards its tap to click.login().
 */
public class LoginActivityBindingImpl extends LoginActivityBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 17 slots: 0 is the root, 1 the main button, 2 the included title bar, and
        // 3 to 16 the views listed below by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The include sits under slot 0, and its binding is stored in slot 2.
        sIncludes.setIncludes(0,
            new String[] {"layout_login_title"},
            new int[] {2},
            new int[] {R.layout.layout_login_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_pwd_visibility, 3);
        sViewsWithIds.put(R.id.et_id, 4);
        sViewsWithIds.put(R.id.et_img_captcha, 5);
        sViewsWithIds.put(R.id.et_password, 6);
        sViewsWithIds.put(R.id.iv_captcha, 7);
        sViewsWithIds.put(R.id.iv_login_tips, 8);
        sViewsWithIds.put(R.id.layout_third_login, 9);
        sViewsWithIds.put(R.id.tv_forget_password, 10);
        sViewsWithIds.put(R.id.tv_function, 11);
        sViewsWithIds.put(R.id.tv_login_tips, 12);
        sViewsWithIds.put(R.id.tv_send_sms, 13);
        sViewsWithIds.put(R.id.view_line_under_account, 14);
        sViewsWithIds.put(R.id.view_line_under_captcha, 15);
        sViewsWithIds.put(R.id.view_line_under_password, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x8 before any
     * binding runs.
     */
    private long mDirtyFlags = -1;

    public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the array that the private constructor unpacks
        // by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0, the only field that onFieldChange reacts to.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (View) bindings[9]
            , (LoginTitleBinding) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (View) bindings[16]
            );
        // Clears the binding_1 tag that mapBindings used to find the button.
        this.btnRegisterAndLogin.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The one listener, built with this as callback and source id 1; it is installed only when
        // executeBindings sees the 0x8 bit.
        mCallback1 = new PositionClickListener(this, 1);
        // Runs last, after every field is assigned, because it touches layoutTitle and requests a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone stands for every binding and other
                // pending bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        // The title bar is invalidated too, so its views are rebound in the same pass.
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding is clean, the title bar may still have pending work.
        return layoutTitle.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 63 and 64 are the only variable ids this binding accepts; any other id returns false so
        // the caller knows the value was not taken.
        if (63 == variableId) {
            setClick((ILoginView) variable);
        }
        else if (64 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable ILoginView Click) {
        this.click = Click;
        synchronized(this) {
            // Sets bit 0x2; executeBindings reads nothing from click, because onItemClick reads
            // the field at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Sets bit 0x4 and notifies observers of id 64; unlike setClick, it does not call
        // requestRebind.
        notifyPropertyChanged(64);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included title bar observes the same lifecycle.
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0 of local field 0 sets 0x1. Returning true tells the base class a
                // rebind is needed, and false means the change is ignored.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a bit set by another thread during this
        // pass is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll the mask is 0x8, so the listener is set. After only setClick the
        // mask is 0x2, and the listener stays as it was.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnRegisterAndLogin.setOnClickListener(mCallback1);
        }
        // Runs after this binding's own work, so the title bar's pending changes are applied in
        // the same call.
        executeBindingsOn(layoutTitle);
    }

    // Listener Stub Implementations
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // click is read at tap time; a null click makes the tap do nothing.
        ILoginView click = this.click;
        if (click != null) {
            click.login();
        }
    }
}
