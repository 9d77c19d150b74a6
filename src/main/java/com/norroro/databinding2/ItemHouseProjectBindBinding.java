/*
 * Exposes the four views of a project row as final fields and offers two factories for the
 * binding. inflate builds the row from its layout with the default component, and bind wraps a
 * view already inflated from that layout. Both cast the library's result to this type, so they
 * rely on the layout being item_house_project_bind.
 */
package com.norroro.databinding2;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.healthywater.R;

/**
 * Binding for item_house_project_bind: a project row with its check box, contract number,
 * progress and bound/unbound status. It has no variables; HouseProjectAdapter fills the views.
 */
public abstract class ItemHouseProjectBindBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView noValueText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView statusText;

  protected ItemHouseProjectBindBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, CheckBox checkBox, TextView noValueText, TextView progressText,
      TextView statusText) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.noValueText = noValueText;
    this.progressText = progressText;
    this.statusText = statusText;
  }

  @NonNull
  public static ItemHouseProjectBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the row is returned
    // without being added to it.
    return (ItemHouseProjectBindBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_house_project_bind, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHouseProjectBindBinding bind(@NonNull View view) {
    // The view must have been inflated from item_house_project_bind for the cast to this type to
    // hold.
    return (ItemHouseProjectBindBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_house_project_bind);
  }
}
