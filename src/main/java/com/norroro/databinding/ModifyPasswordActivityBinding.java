/*
 * Binds activity_modify_password: it maps the views by slot, links the included title bar and
 * wires the modify button. There are no observable fields or bindable variables, so the only
 * pending work belongs to the title bar. For that reason invalidateAll, hasPendingBindings and
 * executeBindings all delegate to it. The button listener is installed once in the constructor and
 * reads modifyPasswordContrl at tap time, so the setter needs no rebind and a new value takes
 * effect on the next tap.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.views.IModifyPwdView;
import com.norroro.binding2.LoginTitleBinding;

/**
 * Binding of R.layout.activity_modify_password: the login title bar, the old and the new password
 * twice, the result line, and the button that hands the form to the modifyPasswordContrl.
 */
public class ModifyPasswordActivityBinding extends ViewDataBinding {
    /**
     * The array has 8 slots: 0 is the root, 1 the included title bar, and 2 to 7 the views listed
     * by id.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include hangs under slot 0, and its binding goes into slot 1.
        sIncludes.setIncludes(0, new String[] {"layout_login_title"}, new int[] {1},
                new int[] {R.layout.layout_login_title});
        sViewsWithIds.put(R.id.et_old_pwd, 2);
        sViewsWithIds.put(R.id.et_new_pwd, 3);
        sViewsWithIds.put(R.id.et_new_pwd_again, 4);
        sViewsWithIds.put(R.id.iv_result, 5);
        sViewsWithIds.put(R.id.tv_result, 6);
        sViewsWithIds.put(R.id.btn_modify, 7);
    }
    @NonNull
    public final LoginTitleBinding layoutTitle;
    @NonNull
    public final EditText etOldPwd;
    @NonNull
    public final EditText etNewPwd;
    @NonNull
    public final EditText etNewPwdAgain;
    @NonNull
    public final ImageView ivResult;
    @NonNull
    public final TextView tvResult;
    @NonNull
    public final Button btnModify;
    /**
     * Null until set; a tap while it is null does nothing.
     */
    @Nullable
    private IModifyPwdView modifyPasswordContrl;

    public ModifyPasswordActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ModifyPasswordActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means there are no observable fields, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        layoutTitle = (LoginTitleBinding) bindings[1];
        setContainedBinding(layoutTitle);
        etOldPwd = (EditText) bindings[2];
        etNewPwd = (EditText) bindings[3];
        etNewPwdAgain = (EditText) bindings[4];
        ivResult = (ImageView) bindings[5];
        tvResult = (TextView) bindings[6];
        btnModify = (Button) bindings[7];
        // Clears the root's tag before setRootTag stores this binding on the root.
        root.setTag(null);
        setRootTag(root);
        // Reads the field into a local once, so a concurrent set to null cannot get past the null
        // check and then fail.
        btnModify.setOnClickListener(view -> {
            IModifyPwdView contrl = modifyPasswordContrl;
            if (contrl != null) contrl.modifyPassword(view);
        });
        // Called last, after layoutTitle is assigned, because it invalidates the title bar.
        invalidateAll();
    }

    public void setModifyPasswordContrl(@Nullable IModifyPwdView modifyPasswordContrl) {
        this.modifyPasswordContrl = modifyPasswordContrl;
    }

    @Nullable
    public IModifyPwdView getModifyPasswordContrl() {
        return modifyPasswordContrl;
    }

    @Override
    public void invalidateAll() {
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return layoutTitle.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are handled; the controller can be set only through
        // setModifyPasswordContrl.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(layoutTitle);
    }
}
