/*
 * Declares the views and variables of the activity_pipe_line binding and the static ways to get
 * one. The constructor only stores each view it receives from the subclass. The four setters are
 * abstract, so the subclass decides which of them mark dirty bits and schedule a rebind. The
 * getters return the last value set, and each Boolean status may be null until it is set. inflate
 * and bind pass R.layout.activity_pipe_line to DataBindingUtil or ViewDataBinding and cast the
 * result to this type.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;

/**
 * Base binding for activity_pipe_line (the pipe-line heater screen): the views as final fields,
 * and the function view and three status flags as variables.
 */
public abstract class PipeLineBinding extends ViewDataBinding {
  /**
   * Views are final and assigned once in the constructor, each from the parameter of the same
   * name.
   */
  @NonNull
  public final ImageView backImage;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final LinearLayout statusLayout;
  @NonNull
  public final TextView statusText;
  @NonNull
  public final TextView faultText;
  @NonNull
  public final TextView outTdsValueText;
  @NonNull
  public final TextView inTdsValueText;
  @NonNull
  public final TextView deviceDateValueText;
  @NonNull
  public final Button syncTimeButton;
  @NonNull
  public final SeekBar outTempSeekBar;
  @NonNull
  public final TextView tempLevelValueText;
  @NonNull
  public final Button tempMinusButton;
  @NonNull
  public final Button tempPlusButton;
  @NonNull
  public final TextView tempValueText;
  @NonNull
  public final ImageView uvLightImage;
  @NonNull
  public final ImageView waterSupplyImage;
  @NonNull
  public final ImageView childLockImage;

  /**
   * Written by the subclass's setFunctionView, and read back both by getFunctionView and by the
   * subclass's click handler.
   */
  @Nullable
  protected FunctionView functionView;
  /**
   * Boxed so that null can mean not yet set; the subclass treats null as false when it binds the
   * image.
   */
  @Nullable
  protected Boolean uvLightStatus;
  @Nullable
  protected Boolean waterSupplyStatus;
  @Nullable
  protected Boolean childLockStatus;

  /**
   * Every view argument goes to the field of the same name, and the subclass has already cast each
   * one from its slot.
   */
  protected PipeLineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView backImage, TextView titleText, LinearLayout statusLayout, TextView statusText, TextView faultText, TextView outTdsValueText, TextView inTdsValueText, TextView deviceDateValueText, Button syncTimeButton, SeekBar outTempSeekBar, TextView tempLevelValueText, Button tempMinusButton, Button tempPlusButton, TextView tempValueText, ImageView uvLightImage, ImageView waterSupplyImage, ImageView childLockImage) {
    super(bindingComponent, root, localFieldCount);
    this.backImage = backImage;
    this.titleText = titleText;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.faultText = faultText;
    this.outTdsValueText = outTdsValueText;
    this.inTdsValueText = inTdsValueText;
    this.deviceDateValueText = deviceDateValueText;
    this.syncTimeButton = syncTimeButton;
    this.outTempSeekBar = outTempSeekBar;
    this.tempLevelValueText = tempLevelValueText;
    this.tempMinusButton = tempMinusButton;
    this.tempPlusButton = tempPlusButton;
    this.tempValueText = tempValueText;
    this.uvLightImage = uvLightImage;
    this.waterSupplyImage = waterSupplyImage;
    this.childLockImage = childLockImage;
  }

  public abstract void setFunctionView(@Nullable FunctionView functionView);

  public abstract void setUvLightStatus(@Nullable Boolean uvLightStatus);

  public abstract void setWaterSupplyStatus(@Nullable Boolean waterSupplyStatus);

  public abstract void setChildLockStatus(@Nullable Boolean childLockStatus);

  @Nullable
  public FunctionView getFunctionView() {
    return functionView;
  }

  @Nullable
  public Boolean getUvLightStatus() {
    return uvLightStatus;
  }

  @Nullable
  public Boolean getWaterSupplyStatus() {
    return waterSupplyStatus;
  }

  @Nullable
  public Boolean getChildLockStatus() {
    return childLockStatus;
  }

  @NonNull
  public static PipeLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; the cast throws ClassCastException if the layout
    // resolves to another binding type.
    return (PipeLineBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_pipe_line, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_pipe_line and returns the binding for that layout
   * id, cast to this type.
   */
  public static PipeLineBinding bind(@NonNull View view) {
    return (PipeLineBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_pipe_line);
  }
}
