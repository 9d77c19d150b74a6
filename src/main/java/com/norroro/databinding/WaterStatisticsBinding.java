/*
 * Exposes the views of the activity_water_statistics screen together with three bindable values: a
 * FunctionView presenter, a StatisticsListener and a Boolean loading flag. The getters return the
 * stored fields. The abstract setters leave it to the implementation to store a value, mark it
 * dirty, and refresh whatever views or click handling depend on it. The static inflate and bind
 * overloads create or wrap the view tree for this layout. When no component is given, they use
 * DataBindingUtil's default component.
 */
package com.norroro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.statistics.StatisticsListener;

public abstract class WaterStatisticsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final TextView currentTimeText;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final ImageView lastImage;
    @NonNull
    public final TextView unitLabel;
    @NonNull
    public final ImageView nextImage;
    @NonNull
    public final FrameLayout statisticsContainer;
    @NonNull
    public final TextView statisticsText;
    @NonNull
    public final TextView statisticsUnitText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView timeUnitText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView nextLabel;
    @NonNull
    public final TextView lastLabel;
    @NonNull
    public final TextView refreshLabel;
    /**
     * The implementation calls performFunction on this object when timeLabel is clicked; a null
     * presenter makes that click do nothing.
     */
    @Bindable
    protected FunctionView presenter;
    /**
     * Receives the last, previous, next and refresh clicks. The implementation reads it at click
     * time, so replacing it takes effect without a view update.
     */
    @Bindable
    protected StatisticsListener statisticsListener;
    /**
     * It is a boxed Boolean, so it can be null. The implementation treats null as false, which
     * leaves timeLabel enabled.
     */
    @Bindable
    protected Boolean loading;

    /**
     * Stores the root and each located view. Because many TextView parameters sit in a row, an
     * argument out of order still compiles but binds a field to the wrong view.
     */
    protected WaterStatisticsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView backImage, ConstraintLayout bottomLayout, TextView currentTimeText, TextView timeLabel, ImageView lastImage, TextView unitLabel, ImageView nextImage, FrameLayout statisticsContainer, TextView statisticsText, TextView statisticsUnitText, TextView timeText, TextView timeUnitText, TextView titleText, TextView nextLabel, TextView lastLabel, TextView refreshLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.bottomLayout = bottomLayout;
        this.currentTimeText = currentTimeText;
        this.timeLabel = timeLabel;
        this.lastImage = lastImage;
        this.unitLabel = unitLabel;
        this.nextImage = nextImage;
        this.statisticsContainer = statisticsContainer;
        this.statisticsText = statisticsText;
        this.statisticsUnitText = statisticsUnitText;
        this.timeText = timeText;
        this.timeUnitText = timeUnitText;
        this.titleText = titleText;
        this.nextLabel = nextLabel;
        this.lastLabel = lastLabel;
        this.refreshLabel = refreshLabel;
    }

    @Nullable
    public FunctionView getPresenter() {
        return presenter;
    }

    /**
     * The implementation gives each setter its own dirty bit and its own property change id.
     */
    public abstract void setPresenter(@Nullable FunctionView presenter);
    @Nullable
    public StatisticsListener getStatisticsListener() {
        return statisticsListener;
    }

    public abstract void setStatisticsListener(@Nullable StatisticsListener statisticsListener);
    @Nullable
    public Boolean getLoading() {
        return loading;
    }

    /**
     * Null is allowed and counts as not loading.
     */
    public abstract void setLoading(@Nullable Boolean loading);

    @NonNull
    public static WaterStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaterStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated root is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<WaterStatisticsBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_water_statistics, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WaterStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaterStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Has no parent, so the returned root stays detached until the caller adds it.
        return DataBindingUtil.<WaterStatisticsBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_water_statistics, null, false, bindingComponent);
    }
    public static WaterStatisticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WaterStatisticsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must have been inflated from activity_water_statistics for the cast to hold.
        return (WaterStatisticsBinding)bind(bindingComponent, view, com.galdarix.healthywater.R.layout.activity_water_statistics);
    }
}
