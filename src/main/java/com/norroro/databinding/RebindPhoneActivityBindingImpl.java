/*
 * Connects the rebind-phone screen's three clickable views to the view variable, and drives the
 * included title binding together with its own views. The public constructor has mapBindings
 * collect twelve slots, using sIncludes for the title layout and sViewsWithIds for views found by
 * id. The private constructor casts each slot into the base constructor and creates one
 * PositionClickListener per clickable view, each with its own source id. executeBindings attaches
 * those listeners on a full refresh, and onItemClick turns a source id back into a call on the
 * current view. The dirty state in mDirtyFlags is guarded by synchronizing on this.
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
import com.galdarix.healthywater.views.IRebindPhoneView;
import com.norroro.binding2.LoginTitleBinding;

/**
 * Bit layout: 0x1 view, 0x2 full rebind. The main button (binding_1), the captcha image
 * (binding_2) and the SMS button (binding_3) forward their taps to view.next(), queryCaptcha()
 * and sendSms().
 */
public class RebindPhoneActivityBindingImpl extends RebindPhoneActivityBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve matches the slot count given to mapBindings; the root, slot 0, holds the include
        // of layout_login_title, whose binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
            new String[] {"layout_login_title"},
            new int[] {4},
            new int[] {R.layout.layout_login_title});
        // Slots 5 to 11 are found by id; slots 1 to 3 (button, captcha image, SMS text) are absent
        // here because mapBindings finds them by their binding tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_img_captcha, 5);
        sViewsWithIds.put(R.id.et_phone, 6);
        sViewsWithIds.put(R.id.et_smscode, 7);
        sViewsWithIds.put(R.id.iv_login_tips, 8);
        sViewsWithIds.put(R.id.tv_function, 9);
        sViewsWithIds.put(R.id.tv_login_tips, 10);
        sViewsWithIds.put(R.id.tv_phone, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with the full-rebind bit 0x2
     * before any pass runs.
     */
    private long mDirtyFlags = -1;

    public RebindPhoneActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RebindPhoneActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (LoginTitleBinding) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        // Once these views are held in fields, the tags used to find them are no longer needed and
        // are cleared.
        this.btnRegisterAndLogin.setTag(null);
        this.ivCaptcha.setTag(null);
        this.tvSendSms.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, which is how DataBindingUtil.getBinding finds it later.
        setRootTag(root);
        // The source id given here is what onItemClick switches on: 1 main button, 2 captcha
        // image, 3 SMS text; changing a number needs the matching case changed too.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included title is fully refreshed as well, so the whole screen rebinds.
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first; if they are clear, the answer comes from
            // the included title binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutTitle.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so the view can be set only through setView, never by
        // variable id.
        return false;
    }

    @Override
    public void setView(@Nullable IRebindPhoneView View) {
        this.view = View;
        synchronized(this) {
            // Bit 0x1 alone does not reattach listeners, because executeBindings tests only 0x2;
            // the listeners read view at tap time, so a new view still takes effect.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setView that runs during this pass schedules
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full refresh attaches listeners: after invalidateAll the flags are 0x2, and 0x2 &
        // 0x2 is non-zero, so all three are set; after setView alone the flags are 0x1 and this
        // block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnRegisterAndLogin.setOnClickListener(mCallback1);
            this.ivCaptcha.setOnClickListener(mCallback2);
            this.tvSendSms.setOnClickListener(mCallback3);
        }
        // Applies the title binding's pending changes in the same pass.
        executeBindingsOn(layoutTitle);
    }

    // Listener Stub Implementations
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // view is read at tap time; a null view makes the tap do nothing.
        IRebindPhoneView view = this.view;
        if (view == null) {
            return;
        }
        // A source id outside 1 to 3 matches no case and does nothing.
        switch (sourceId) {
            case 1: view.next(); break;
            case 2: view.queryCaptcha(); break;
            case 3: view.sendSms(); break;
        }
    }
}
