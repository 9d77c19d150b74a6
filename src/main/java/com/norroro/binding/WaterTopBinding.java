/*
 * Gives typed access to the fragment_water_top layout, which has a SmartRefreshLayout wrapping a
 * RecyclerView. The inflate and bind overloads all reach DataBindingUtil with the same layout id.
 * The shorter overloads fill in the default component and, where no parent is given, a null
 * parent. No variables are declared, so the binding is only a holder for these two views.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class WaterTopBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nothing in this binding connects the refresh layout to the list; wiring the refresh callbacks
   * and the adapter is up to the caller.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  protected WaterTopBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static WaterTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WaterTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (WaterTopBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_water_top, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WaterTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WaterTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Returns the view unattached and without parent layout params; the caller must add getRoot()
    // to a container.
    return (WaterTopBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_water_top, null, false, bindingComponent);
  }

  public static WaterTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WaterTopBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from fragment_water_top. The cast depends on that layout id
    // mapping to this binding type.
    return (WaterTopBinding)bind(bindingComponent, view, R.layout.fragment_water_top);
  }
}
