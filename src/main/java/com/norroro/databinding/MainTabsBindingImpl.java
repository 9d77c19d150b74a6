/*
 * Drives a three-tab bar of device, favor and mine tabs from a MainViewModel. Each tab's top
 * drawable and text colour follow one ObservableBoolean on the view model, and clicks go to the
 * IMainView held as data. setViewModel registers the view model as observed field 2. Each pass of
 * executeBindings registers the mine, favor and device booleans as fields 0, 1 and 3, so a change
 * to any of them sets a dirty bit through onFieldChange. Clicks travel from PositionClickListener
 * into onItemClick with a source id.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.callback.PositionClickListener;
import com.galdarix.healthywater.ui.main.IMainView;
import com.galdarix.healthywater.ui.main.MainViewModel;

public class MainTabsBindingImpl extends MainActivityBinding implements PositionClickListener.ItemClickCallback {
  /**
   * The layout has no includes. Slot 0 is the root ConstraintLayout, and slots 4 to 6 are found by
   * the ids in sViewsWithIds.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_layout, 4);
    sViewsWithIds.put(R.id.space_view, 5);
    sViewsWithIds.put(R.id.container_layout, 6);
  }
  @NonNull
  private final ConstraintLayout mRootLayout;
  /**
   * The three click callbacks are created once in the constructor and are attached to the tabs
   * only on a full invalidation.
   */
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback1;

  /**
   * Bit 0x1 is the mine boolean, 0x2 the favor boolean, 0x4 the view model, 0x8 the device
   * boolean, 0x10 data and 0x20 a full invalidation. The initial -1 is replaced by 0x20 in the
   * constructor.
   */
  private long mDirtyFlags = -1;
  
  public MainTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private MainTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A localFieldCount of 4 gives observer slots 0 to 3, which match the four cases in
    // onFieldChange.
    super(bindingComponent, root, 4
        , (FrameLayout) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (View) bindings[5]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[3]
        );
    this.tabFavor.setTag(null);
    this.tabDevice.setTag(null);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.tabMine.setTag(null);
    setRootTag(root);
    // These source ids must match the cases in onItemClick: 1 calls
    // onDeviceClick, 2 calls onFavorClick and 3 calls onMineClick.
    mCallback2 = new PositionClickListener(this, 2);
    mCallback3 = new PositionClickListener(this, 3);
    mCallback1 = new PositionClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x20 is set, and every mask in executeBindings contains it, so all three tabs and
        // the click listeners are rebound.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 62 routes to setData and 50 to setViewModel, the same ids those setters pass to
      // notifyPropertyChanged. Any other id returns false.
      if (62 == variableId) {
        setData((IMainView) variable);
      }
      else if (50 == variableId) {
        setViewModel((MainViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setData(@Nullable IMainView Data) {
    this.data = Data;
    synchronized(this) {
      // Bit 0x10 appears in no mask in executeBindings, because data is read only when a click
      // arrives. Setting it therefore schedules a pass that redraws nothing.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(62);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable MainViewModel ViewModel) {
    // Registering first moves the observer in slot 2 from the old view model to the new one, or
    // drops it on null, before the field changes.
    updateRegistration(2, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that was given to updateRegistration: 0 is mine, 1 is favor, 2 is
    // the view model and 3 is device.
    switch (localFieldId) {
      case 0 :
        return onMineChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onFavorChanged((ObservableBoolean) object, fieldId);
      case 2 :
        return onViewModelChanged((MainViewModel) object, fieldId);
      case 3 :
        return onDeviceChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onMineChanged(ObservableBoolean MineObservable0, int fieldId) {
    switch (fieldId) {
      // Only field id 0 is handled. Any other id returns false and sets no bit.
      case 0: {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFavorChanged(ObservableBoolean FavorObservable1, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onViewModelChanged(MainViewModel ViewModelObservable2, int fieldId) {
    switch (fieldId) {
      // Bit 0x4 is part of all three tab masks, so a notification from the view model with field
      // id 0 redraws every tab.
      case 0: {
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onDeviceChanged(ObservableBoolean DeviceObservable3, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IMainView data = this.data;
    MainViewModel viewModel = this.viewModel;
    int tabMineColor;
    Drawable tabMineDrawable;
    Drawable tabFavorDrawable;
    int tabFavorColor;
    Drawable tabDeviceDrawable;
    int tabDeviceColor;

    // 0x2f is the union of the three tab masks and leaves out the data bit 0x10. When only data
    // changed, no tab values are computed and the defaults below are used.
    if ((dirtyFlags & 0x2fL) != 0) {
      // 0x25 is 0x20, 0x4 and 0x1 together. The mine tab is redrawn on a full invalidation, a new
      // view model or a change of its own boolean.
      if ((dirtyFlags & 0x25L) != 0) {
        ObservableBoolean viewModelMineSelected;
        // With no view model the boolean is null, so mineSelected stays false and the tab shows
        // icon_mine in color99.
        if (viewModel != null) {
          viewModelMineSelected = viewModel.getMineSelected();
        } else {
          viewModelMineSelected = null;
        }
        // Registration is renewed on each pass so that slot 0 follows whichever boolean the
        // current view model returns. Passing null removes the listener.
        updateRegistration(0, viewModelMineSelected);
        boolean mineSelected;
        if (viewModelMineSelected != null) {
          mineSelected = viewModelMineSelected.get();
        } else {
          mineSelected = false;
        }
        if((dirtyFlags & 0x25L) != 0) {
          if(mineSelected) {
                // These higher bits record which branch was chosen, and only on the local copy.
                // mDirtyFlags was already cleared, so they never count as pending.
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
          }
          else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
          }
        }
          // viewModel.getMineSelected().get() ? @color/color_2283e2 : @color/color99
          tabMineColor = ((mineSelected) ? (getColorFromResource(this.tabMine, R.color.color_2283e2)) : (getColorFromResource(this.tabMine, R.color.color99)));
          // viewModel.getMineSelected().get() ? @drawable/icon_mine_selected : @drawable/icon_mine
          tabMineDrawable = ((mineSelected) ? (getDrawableFromResource(this.tabMine, R.drawable.icon_mine_selected)) : (getDrawableFromResource(this.tabMine, R.drawable.icon_mine)));
      } else {
        tabMineColor = 0;
        tabMineDrawable = null;
      }
      // 0x26 is 0x20, 0x4 and 0x2 together, so favor reacts to its own boolean, a new view model
      // or a full invalidation.
      if ((dirtyFlags & 0x26L) != 0) {
        ObservableBoolean viewModelFavorSelected;
        if (viewModel != null) {
          viewModelFavorSelected = viewModel.getFavorSelected();
        } else {
          viewModelFavorSelected = null;
        }
        // The favor boolean is observed in slot 1, and onFavorChanged then sets bit 0x2.
        updateRegistration(1, viewModelFavorSelected);
        boolean favorSelected;
        if (viewModelFavorSelected != null) {
          favorSelected = viewModelFavorSelected.get();
        } else {
          favorSelected = false;
        }
        if((dirtyFlags & 0x26L) != 0) {
          if(favorSelected) {
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x20000L;
          }
          else {
                dirtyFlags |= 0x1000L;
                dirtyFlags |= 0x10000L;
          }
        }
          // viewModel.getFavorSelected().get() ? @drawable/icon_favor_selected : @drawable/icon_favor
          tabFavorDrawable = ((favorSelected) ? (getDrawableFromResource(this.tabFavor, R.drawable.icon_favor_selected)) : (getDrawableFromResource(this.tabFavor, R.drawable.icon_favor)));
          // viewModel.getFavorSelected().get() ? @color/color_2283e2 : @color/color99
          tabFavorColor = ((favorSelected) ? (getColorFromResource(this.tabFavor, R.color.color_2283e2)) : (getColorFromResource(this.tabFavor, R.color.color99)));
      } else {
        tabFavorDrawable = null;
        tabFavorColor = 0;
      }
      // 0x2c is 0x20, 0x8 and 0x4 together. The device tab's own boolean uses bit 0x8, not the
      // slot number 3.
      if ((dirtyFlags & 0x2cL) != 0) {
        ObservableBoolean viewModelDeviceSelected;
        if (viewModel != null) {
          viewModelDeviceSelected = viewModel.getDeviceSelected();
        } else {
          viewModelDeviceSelected = null;
        }
        // The device boolean is observed in slot 3, and onDeviceChanged then sets bit 0x8.
        updateRegistration(3, viewModelDeviceSelected);
        boolean deviceSelected;
        if (viewModelDeviceSelected != null) {
          deviceSelected = viewModelDeviceSelected.get();
        } else {
          deviceSelected = false;
        }
        if((dirtyFlags & 0x2cL) != 0) {
          if(deviceSelected) {
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x8000L;
          }
          else {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x4000L;
          }
        }
          // viewModel.getDeviceSelected().get() ? @drawable/icon_device_selected : @drawable/icon_device
          tabDeviceDrawable = ((deviceSelected) ? (getDrawableFromResource(this.tabDevice, R.drawable.icon_device_selected)) : (getDrawableFromResource(this.tabDevice, R.drawable.icon_device)));
          // viewModel.getDeviceSelected().get() ? @color/color_2283e2 : @color/color99
          tabDeviceColor = ((deviceSelected) ? (getColorFromResource(this.tabDevice, R.color.color_2283e2)) : (getColorFromResource(this.tabDevice, R.color.color99)));
      } else {
        tabDeviceColor = 0;
        tabDeviceDrawable = null;
      }
    } else {
      // These defaults never reach a view: each setter below is guarded by the same mask that
      // computed its value, and each of those masks lies inside 0x2f.
      tabDeviceColor = 0;
      tabMineColor = 0;
      tabMineDrawable = null;
      tabFavorDrawable = null;
      tabDeviceDrawable = null;
      tabFavorColor = 0;
    }
      // The listeners look up data at click time, so replacing data later needs no new listeners,
      // and they are attached only on a full invalidation.
      if ((dirtyFlags & 0x20L) != 0) {
        this.tabFavor.setOnClickListener(mCallback2);
        // tabDevice gets source id 1 (onDeviceClick), and tabMine gets source id 3 (onMineClick).
        this.tabDevice.setOnClickListener(mCallback1);
        this.tabMine.setOnClickListener(mCallback3);
      }
      if ((dirtyFlags & 0x26L) != 0) {
        // The resolved colour is an int and the drawable replaces only the top compound drawable
        // of the TextView.
        TextViewBindingAdapter.setDrawableTop(this.tabFavor, tabFavorDrawable);
        this.tabFavor.setTextColor(tabFavorColor);
      }
      if ((dirtyFlags & 0x2cL) != 0) {
        TextViewBindingAdapter.setDrawableTop(this.tabDevice, tabDeviceDrawable);
        this.tabDevice.setTextColor(tabDeviceColor);
      }
      if ((dirtyFlags & 0x25L) != 0) {
        TextViewBindingAdapter.setDrawableTop(this.tabMine, tabMineDrawable);
        this.tabMine.setTextColor(tabMineColor);
      }
  }
  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    IMainView data = this.data;
    boolean dataJavaLangObjectNull = false;

    switch(sourceId) {
      case 2: {
        data = this.data;
        // data != null
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {
          data.onFavorClick();
        }
        break;
      }
      case 3: {
        data = this.data;
        // data != null
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {
          data.onMineClick();
        }
        break;
      }
      case 1: {
        data = this.data;
        // data != null
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {
          data.onDeviceClick();
        }
        break;
      }
    }
  }
}
