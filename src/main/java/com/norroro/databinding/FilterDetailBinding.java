/*
 * Exposes every view of activity_filter_detail that has an id, together with one bindable
 * FilterData value, and supplies static factories that inflate the layout or wrap an existing
 * inflated view. The filterData field is protected and changed through the abstract setFilterData,
 * so the concrete subclass can record the change and schedule a rebind; getFilterData reads it
 * back. Variants without a DataBindingComponent use DataBindingUtil.getDefaultComponent() and
 * delegate to the full form with the same layout resource.
 */
package com.norroro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.device.FilterData;

public abstract class FilterDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView buyFilterFunction;

  @NonNull
  public final TextView changeFilterFunction;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView percentUnitText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView titleText;

  /**
   * Marked bindable so the data binding library can report changes to this property. It stays null
   * until setFilterData is called.
   */
  @Bindable
  protected FilterData filterData;

  /**
   * The fourteen view arguments are assigned to fields one to one in declared order. A subclass
   * must pass them in exactly this order, because several share the TextView type and a swap would
   * still compile.
   */
  protected FilterDetailBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView backImage, TextView buyFilterFunction,
      TextView changeFilterFunction, ConstraintLayout constraintLayout,
      LinearLayout functionLayout, Guideline guideline, TextView leftText, TextView nameText,
      TextView percentText, TextView percentUnitText, RecyclerView recyclerView, Button resetButton,
      View spaceView, TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.backImage = backImage;
    this.buyFilterFunction = buyFilterFunction;
    this.changeFilterFunction = changeFilterFunction;
    this.constraintLayout = constraintLayout;
    this.functionLayout = functionLayout;
    this.guideline = guideline;
    this.leftText = leftText;
    this.nameText = nameText;
    this.percentText = percentText;
    this.percentUnitText = percentUnitText;
    this.recyclerView = recyclerView;
    this.resetButton = resetButton;
    this.spaceView = spaceView;
    this.titleText = titleText;
  }

  /**
   * The implementation stores the value and schedules a rebind so views that read it are updated;
   * null is accepted.
   */
  public abstract void setFilterData(@Nullable FilterData filterData);

  @Nullable
  public FilterData getFilterData() {
    return filterData;
  }

  @NonNull
  public static FilterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on activity_filter_detail being a data binding layout whose binding extends
    // this class.
    return (FilterDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_filter_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FilterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false yield a detached root that the caller must attach.
    return (FilterDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_filter_detail, null, false, bindingComponent);
  }

  public static FilterDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FilterDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view tree already inflated from activity_filter_detail.
    return (FilterDetailBinding)bind(bindingComponent, view, R.layout.activity_filter_detail);
  }
}
