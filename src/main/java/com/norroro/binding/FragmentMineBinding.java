package com.norroro.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;

/**
 * Base for R.layout.fragment_mine. It holds two variables, mineUiState and mineViewModel, and 25
 * views passed in by a subclass.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * <p>This is automatically bound to the variable mineUiState in the layout
   * which this binding is based on.</p>
   *
   */
  @Bindable
  protected com.galdarix.healthywater.ui.main.MinePresenter mineUiState;
  /**
   * <p>This is automatically bound to the variable mineViewModel in the layout
   * which this binding is based on.</p>
   *
   */
  @Bindable
  protected com.galdarix.healthywater.ui.main.MineViewModel mineViewModel;

  @NonNull
  public final android.support.constraint.ConstraintLayout containerLayout;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.TextView nicknameText;

  @NonNull
  public final android.widget.ImageView genderImage;

  @NonNull
  public final com.norroro.archs.widget.PreImageView headPreview;

  @NonNull
  public final android.support.constraint.ConstraintLayout profileLayout;

  @NonNull
  public final android.widget.TextView phoneText;

  @NonNull
  public final android.widget.ImageView arrowImage;

  @NonNull
  public final android.widget.TextView levelText;

  @NonNull
  public final android.widget.ImageView settingsIcon;

  @NonNull
  public final com.norroro.archs.widget.PreImageView bannerPreview;

  @NonNull
  public final android.widget.TextView waterText;

  @NonNull
  public final com.norroro.archs.widget.PreImageView qrPreview;

  @NonNull
  public final android.widget.TextView tipText;

  @NonNull
  public final android.widget.TextView addressText;

  @NonNull
  public final android.widget.ImageView shareIcon;

  @NonNull
  public final android.widget.ImageView messageIcon;

  @NonNull
  public final com.norroro.archs.widget.PreImageView coverPreview;

  @NonNull
  public final android.support.constraint.ConstraintLayout deviceLayout;

  @NonNull
  public final android.widget.ImageView deviceIcon;

  @NonNull
  public final android.support.constraint.ConstraintLayout orderLayout;

  @NonNull
  public final com.norroro.archs.widget.PreImageView vipPreview;

  @NonNull
  public final com.norroro.archs.widget.PreImageView badgePreview;

  /**
   * All 25 views are final and stored in parameter order. Several neighbours share a type
   * (PreImageView, ImageView, ConstraintLayout, TextView), so a swap in the subclass call compiles
   * and binds the wrong view. localFieldCount goes straight to ViewDataBinding and must equal the
   * number of observable fields the subclass tracks.
   */
  protected FragmentMineBinding(android.databinding.DataBindingComponent bindingComponent,
      android.view.View root,
      int localFieldCount,
      android.support.constraint.ConstraintLayout containerLayout,
      android.widget.ImageView backButton,
      android.widget.ImageView avatarImage,
      android.view.View divider,
      android.widget.TextView nicknameText,
      android.widget.ImageView genderImage,
      com.norroro.archs.widget.PreImageView headPreview,
      android.support.constraint.ConstraintLayout profileLayout,
      android.widget.TextView phoneText,
      android.widget.ImageView arrowImage,
      android.widget.TextView levelText,
      android.widget.ImageView settingsIcon,
      com.norroro.archs.widget.PreImageView bannerPreview,
      android.widget.TextView waterText,
      com.norroro.archs.widget.PreImageView qrPreview,
      android.widget.TextView tipText,
      android.widget.TextView addressText,
      android.widget.ImageView shareIcon,
      android.widget.ImageView messageIcon,
      com.norroro.archs.widget.PreImageView coverPreview,
      android.support.constraint.ConstraintLayout deviceLayout,
      android.widget.ImageView deviceIcon,
      android.support.constraint.ConstraintLayout orderLayout,
      com.norroro.archs.widget.PreImageView vipPreview,
      com.norroro.archs.widget.PreImageView badgePreview) {
    super(bindingComponent, root, localFieldCount);
    this.containerLayout = containerLayout;
    this.backButton = backButton;
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.nicknameText = nicknameText;
    this.genderImage = genderImage;
    this.headPreview = headPreview;
    this.profileLayout = profileLayout;
    this.phoneText = phoneText;
    this.arrowImage = arrowImage;
    this.levelText = levelText;
    this.settingsIcon = settingsIcon;
    this.bannerPreview = bannerPreview;
    this.waterText = waterText;
    this.qrPreview = qrPreview;
    this.tipText = tipText;
    this.addressText = addressText;
    this.shareIcon = shareIcon;
    this.messageIcon = messageIcon;
    this.coverPreview = coverPreview;
    this.deviceLayout = deviceLayout;
    this.deviceIcon = deviceIcon;
    this.orderLayout = orderLayout;
    this.vipPreview = vipPreview;
    this.badgePreview = badgePreview;
  }

  /**
   * Set the variable mineUiState to receive the value described in the data
   * object.
   *
   * @param mineUiState The value to set for mineUiState or null to unset it.
   */
  public abstract void setMineUiState(@Nullable com.galdarix.healthywater.ui.main.MinePresenter mineUiState);

  /**
   * Get the value set for the variable mineUiState.
   *
   * @return The value set for the variable mineUiState or null if no
   * value has been set.
   */
  @Nullable
  public com.galdarix.healthywater.ui.main.MinePresenter getMineUiState() {
    // Null until setMineUiState is called with a value, or after it is called with null.
    return mineUiState;
  }

  /**
   * Set the variable mineViewModel to receive the value described in the data
   * object.
   *
   * @param mineViewModel The value to set for mineViewModel or null to unset it.
   */
  public abstract void setMineViewModel(@Nullable com.galdarix.healthywater.ui.main.MineViewModel mineViewModel);

  /**
   * Get the value set for the variable mineViewModel.
   *
   * @return The value set for the variable mineViewModel or null if no
   * value has been set.
   */
  @Nullable
  public com.galdarix.healthywater.ui.main.MineViewModel getMineViewModel() {
    // Null until setMineViewModel is called with a value, or after it is called with null.
    return mineViewModel;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (FragmentMineBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return (FragmentMineBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_mine, null, false, bindingComponent);
  }
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static FragmentMineBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated fragment_mine layout, and the result is cast to
    // this type.
    return (FragmentMineBinding)bind(bindingComponent, view, R.layout.fragment_mine);
  }
}
