/*
 * Abstract binding type for the activity_order_manage layout, whose one bindable variable is a
 * nullable OrderManageViewModel. Subclasses supply setViewModel, and getViewModel returns the
 * stored field. The static inflate and bind overloads all resolve through DataBindingUtil with
 * this layout resource. Overloads without a component use the default one.
 */
package com.norroro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.order.OrderManageViewModel;

public abstract class OrderManageBinding extends ViewDataBinding {
  /**
   * Protected so the subclass can write it in setViewModel and read it when a click arrives.
   */
  @Bindable
  protected OrderManageViewModel viewModel;

  /**
   * Takes no views, because nothing in this layout is exposed by field.
   */
  protected OrderManageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }

  @Nullable
  public OrderManageViewModel getViewModel() {
    return viewModel;
  }

  /**
   * OrderManageBindingImpl stores the model, sets its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable OrderManageViewModel viewModel);

  @NonNull
  public static OrderManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrderManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the library returning a subclass of this type for activity_order_manage.
    return (OrderManageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_order_manage, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static OrderManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrderManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the caller has to attach the returned root.
    return (OrderManageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_order_manage, null, false, bindingComponent);
  }

  public static OrderManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OrderManageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from activity_order_manage.
    return (OrderManageBinding)bind(bindingComponent, view, R.layout.activity_order_manage);
  }
}
