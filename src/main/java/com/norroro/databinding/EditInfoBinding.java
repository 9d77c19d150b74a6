/*
 * Exposes the two views of the activity_edit_info layout, an included view and a ClearEditText,
 * and provides inflate and bind factories that all use that single layout resource. Overloads
 * without a DataBindingComponent substitute DataBindingUtil.getDefaultComponent() and delegate to
 * the fuller form, so each entry point ends in DataBindingUtil.inflate or the base class bind.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.widget.ClearEditText;

public abstract class EditInfoBinding extends ViewDataBinding {
  @NonNull
  public final View includeView;

  @NonNull
  public final ClearEditText infoEdit;

  /**
   * The view arguments come from the already mapped layout tree and are kept in final fields. No
   * binding variables are declared, so this type only gives access to views.
   */
  protected EditInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      View includeView, ClearEditText infoEdit) {
    super(bindingComponent, root, localFieldCount);
    this.includeView = includeView;
    this.infoEdit = infoEdit;
  }

  @NonNull
  public static EditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (EditInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_edit_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false returns a detached root that the caller must attach itself.
    return (EditInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_edit_info, null, false, bindingComponent);
  }

  public static EditInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EditInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Attaches this binding type to a view that already holds the activity_edit_info hierarchy.
    return (EditInfoBinding)bind(bindingComponent, view, R.layout.activity_edit_info);
  }
}
