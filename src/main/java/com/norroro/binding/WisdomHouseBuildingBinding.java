/*
 * Gives typed access to fragment_wisdom_house_building and exposes its recycler view and an
 * IndefinitePagerIndicator as final fields. The static methods either inflate the layout or wrap
 * an existing view, all through DataBindingUtil with this layout id. No variables or expressions
 * are declared, so the binding only holds views.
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
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public abstract class WisdomHouseBuildingBinding extends ViewDataBinding {
  /**
   * The indicator and the recycler view are separate fields, and nothing in this binding connects
   * one to the other's scrolling.
   */
  @NonNull
  public final IndefinitePagerIndicator pagerIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  protected WisdomHouseBuildingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IndefinitePagerIndicator pagerIndicator, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagerIndicator = pagerIndicator;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static WisdomHouseBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WisdomHouseBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root only supplies layout params for the inflated view.
    return (WisdomHouseBuildingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_wisdom_house_building, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WisdomHouseBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WisdomHouseBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent, so the view comes back unattached and without parent layout params.
    return (WisdomHouseBuildingBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_wisdom_house_building, null, false, bindingComponent);
  }

  public static WisdomHouseBuildingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WisdomHouseBuildingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout id; the returned binding reads its views from
    // that hierarchy.
    return (WisdomHouseBuildingBinding)bind(bindingComponent, view, R.layout.fragment_wisdom_house_building);
  }
}
