/*
 * Declares the typed binding for the layout_water_statistics layout. It exposes eight view
 * references resolved once at construction, and one bindable presenter. The static inflate and
 * bind overloads all resolve to DataBindingUtil with this layout id, so callers get this type
 * without casting. The overloads without a DataBindingComponent use the default component.
 * setPresenter is abstract so the subclass can flag the change and request a rebind, while
 * getPresenter reads the protected field.
 */
package com.norroro.binding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;

public abstract class WaterStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView dayValueText;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView monthValueText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final View spaceView;

  @NonNull
  public final ImageView statisticsImage;

  @NonNull
  public final TextView statisticsText;

  /**
   * The presenter is the only bindable value; none of the text or image views is fed from a
   * variable here.
   */
  @Bindable
  protected FunctionView presenter;

  /**
   * Every view must already be found in the inflated tree. The argument order, not the field
   * order, decides which view lands in which field, so a subclass must pass them in exactly this
   * sequence.
   */
  protected WaterStatisticsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView dayText, TextView dayValueText, TextView monthText,
      TextView monthValueText, ImageView rightImage, View spaceView, ImageView statisticsImage,
      TextView statisticsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayText = dayText;
    this.dayValueText = dayValueText;
    this.monthText = monthText;
    this.monthValueText = monthValueText;
    this.rightImage = rightImage;
    this.spaceView = spaceView;
    this.statisticsImage = statisticsImage;
    this.statisticsText = statisticsText;
  }

  /**
   * The implementation stores the presenter and schedules a rebind.
   */
  public abstract void setPresenter(@Nullable FunctionView presenter);

  @Nullable
  public FunctionView getPresenter() {
    return presenter;
  }

  @NonNull
  public static WaterStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WaterStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates layout_water_statistics under the given parent, attaching it only if attachToRoot
    // is true.
    return DataBindingUtil.<WaterStatisticsBinding>inflate(inflater, R.layout.layout_water_statistics, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WaterStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WaterStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false give a detached root that the caller must add to a hierarchy.
    return DataBindingUtil.<WaterStatisticsBinding>inflate(inflater, R.layout.layout_water_statistics, null, false, bindingComponent);
  }

  public static WaterStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WaterStatisticsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for views inflated from layout_water_statistics.
    return (WaterStatisticsBinding)bind(bindingComponent, view, R.layout.layout_water_statistics);
  }
}
