/*
 * Gives typed access to the views of fragment_wifi_config and holds two bindable values, an
 * enabled flag and a device type entity, that the layout's expressions read. Callers change them
 * through the abstract setters. The concrete binding implements those setters to record the change
 * and schedule a rebind. The getters only return the last value set, which is null before any
 * call. The static inflate and bind methods create the binding through DataBindingUtil with the
 * layout's id.
 */
package com.norroro.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.entity.DeviceTypeEntity;
import com.galdarix.healthywater.widget.HSquareImageView;

public abstract class WifiConfigBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final HSquareImageView deviceBackgroundImage;

  @NonNull
  public final ConstraintLayout deviceLayout;

  /**
   * leftGuide and rightGuide are constraint Guidelines. They only mark positions and draw nothing.
   */
  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final TextView wifiText;

  @NonNull
  public final TextView wifiValueText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView typeTitleText;

  /**
   * A Boolean rather than a boolean so it can be null; the concrete binding reads null as false
   * when it enables the next button.
   */
  @Bindable
  protected Boolean enabled;

  /**
   * Read for the type title text and the first configuration image URL. When null, both
   * expressions get null values.
   */
  @Bindable
  protected DeviceTypeEntity deviceType;

  protected WifiConfigBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, HSquareImageView deviceBackgroundImage,
      ConstraintLayout deviceLayout, Guideline leftGuide, Button nextButton, EditText passwordEdit,
      Guideline rightGuide, TextView wifiText, TextView wifiValueText, TextView typeText,
      TextView typeTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.deviceBackgroundImage = deviceBackgroundImage;
    this.deviceLayout = deviceLayout;
    this.leftGuide = leftGuide;
    this.nextButton = nextButton;
    this.passwordEdit = passwordEdit;
    this.rightGuide = rightGuide;
    this.wifiText = wifiText;
    this.wifiValueText = wifiValueText;
    this.typeText = typeText;
    this.typeTitleText = typeTitleText;
  }

  /**
   * Declared abstract so the concrete binding can set its dirty bit, notify observers and request
   * a rebind after storing the value.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

  public abstract void setDeviceType(@Nullable DeviceTypeEntity deviceType);

  @Nullable
  public DeviceTypeEntity getDeviceType() {
    return deviceType;
  }

  @NonNull
  public static WifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (WifiConfigBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_config, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WifiConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WifiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no parent layout params; the caller adds getRoot() to its
    // container.
    return (WifiConfigBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_wifi_config, null, false, bindingComponent);
  }

  public static WifiConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WifiConfigBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from fragment_wifi_config. The cast depends on that layout id
    // mapping to this binding type.
    return (WifiConfigBinding)bind(bindingComponent, view, R.layout.fragment_wifi_config);
  }
}
