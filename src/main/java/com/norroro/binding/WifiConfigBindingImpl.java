/*
 * Turns the enabled flag and the device type into view state: the next button's enabled state, the
 * type title text and the device background image. Each setter stores its value, sets its own bit
 * in dirtyFlags and requests a rebind. executeBindings later takes and clears the flags under the
 * lock. It then recomputes only the expressions whose own bit or the invalidate-all bit is set.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.entity.DeviceTypeEntity;
import com.galdarix.healthywater.widget.HSquareImageView;

public class WifiConfigBindingImpl extends WifiConfigBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views with no bound expression take indices 4–11. Indices 0–3 are the root, nextButton (1),
    // typeTitleText (2) and deviceBackgroundImage (3), giving the 12 slots passed to mapBindings.
    sViewsWithIds.put(R.id.left_14_guide, 4);
    sViewsWithIds.put(R.id.right_14_guide, 5);
    sViewsWithIds.put(R.id.password_edit, 6);
    sViewsWithIds.put(R.id.wifi_text, 7);
    sViewsWithIds.put(R.id.wifi_value_text, 8);
    sViewsWithIds.put(R.id.device_layout, 9);
    sViewsWithIds.put(R.id.device_background_image, 10);
    sViewsWithIds.put(R.id.type_text, 11);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x4.
   */
  private long dirtyFlags = -1L;

  public WifiConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private WifiConfigBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[10]
        , (HSquareImageView) bindings[3], (ConstraintLayout) bindings[9]
        , (Guideline) bindings[4], (Button) bindings[1]
        , (EditText) bindings[6], (Guideline) bindings[5]
        , (TextView) bindings[7], (TextView) bindings[8]
        , (TextView) bindings[11], (TextView) bindings[2]
        );
    // Clears the mapping tags on the views that carry bound expressions and on the root, which
    // frees those tags for other use.
    this.deviceBackgroundImage.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nextButton.setTag(null);
    this.typeTitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit. Both masks in executeBindings, 0x5 and 0x6, include it,
        // so the next pass recomputes everything.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // 9 and 10 are the ids the setters pass to notifyPropertyChanged. Any other id returns
      // false, telling the caller the variable does not belong to this layout. A value of the
      // wrong type fails the cast.
      if (9 == variableId) {
          setEnabled((Boolean) variable);
      }
      else if (10 == variableId) {
          setDeviceType((DeviceTypeEntity) variable);
      }
      else {
          variableSet = false;
      }
        return variableSet;
  }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setDeviceType(@Nullable DeviceTypeEntity deviceType) {
        this.deviceType = deviceType;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and zeroes the flags under the lock. A setter that runs during this pass then
        // sets fresh bits and gets its own rebind rather than being cleared here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;
        com.galdarix.healthywater.data.entity.DeviceTypeEntity deviceType = this.deviceType;

        boolean enabledJavaLangBooleanFalse = false;
        java.lang.String deviceTypeConfigImgsGet0 = null;
        java.util.List<java.lang.String> deviceTypeConfigImgs = null;
        java.lang.String deviceTypeName = null;
        boolean enabledBooleanValue = false;

        // Example: after setDeviceType alone the flags are 0x2. 0x2 & 0x5 is 0, so the button is
        // skipped, while 0x2 & 0x6 is 2, so the title and image are redone.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null enabled leaves enabledBooleanValue false, so the next button ends up
                // disabled.
                if (enabled != null) {
                    // read enabled.booleanValue()
                    enabledBooleanValue = enabled.booleanValue();
                }
            // read enabled.booleanValue() ? true : false
            enabledJavaLangBooleanFalse = ((enabledBooleanValue) ? (true) : (false));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (deviceType != null) {
                    // read deviceType.configImgs
                    deviceTypeConfigImgs = deviceType.getConfigImgs();
                    // read deviceType.name
                    deviceTypeName = deviceType.getName();
                }


                // getFromList returns null for an index past the end, so an empty image list also
                // gives a null URL.
                if (deviceTypeConfigImgs != null) {
                    // read deviceType.configImgs.get(0)
                    deviceTypeConfigImgsGet0 = getFromList(deviceTypeConfigImgs, 0);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same placeholder drawable is passed for both drawable arguments of loadImage.
            com.norroro.archs.adapter.BindingAdapters.loadImage(this.deviceBackgroundImage, deviceTypeConfigImgsGet0, getDrawableFromResource(this.deviceBackgroundImage, R.drawable.icon_place_holder), getDrawableFromResource(this.deviceBackgroundImage, R.drawable.icon_place_holder));
            TextViewBindingAdapter.setText(this.typeTitleText, deviceTypeName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.nextButton.setEnabled(enabledJavaLangBooleanFalse);
        }
    }
  // dirty flag
  /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): deviceType
      flag mapping end*/

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field count is 0, so no observable fields are tracked and a field change never
      // causes a rebind.
      return false;
  }
}
