/*
 * Connects four images in activity_help_center to a HelpCenterPresenter through position-based
 * click listeners. Each image gets a PositionClickListener carrying this binding and a fixed
 * position from 1 to 4. A click comes back to onItemClick, which reads the presenter current at
 * click time and calls its matching handler. executeBindings installs the listeners only on a full
 * refresh (bit 0x2), so setting a presenter changes where clicks go without rewiring them.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class HelpCenterBindingImpl extends HelpCenterBinding implements com.galdarix.healthywater.ui.callback.PositionClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No id map is needed: the root and the four images reach slots 0 to 4 through tags in the
    // layout, and the constructor then clears those tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final com.norroro.archs.widget.PreImageView firstImage;
  @NonNull
  private final com.norroro.archs.widget.PreImageView secondImage;
  @NonNull
  private final com.norroro.archs.widget.PreImageView thirdImage;
  @NonNull
  private final com.norroro.archs.widget.PreImageView fourthImage;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener thirdClickListener;
  @Nullable
  private final android.view.View.OnClickListener fourthClickListener;
  @Nullable
  private final android.view.View.OnClickListener firstClickListener;
  @Nullable
  private final android.view.View.OnClickListener secondClickListener;

  /**
   * Bit 0x1 marks a presenter change and bit 0x2 a full refresh. The value starts at -1 (all bits)
   * until invalidateAll sets it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public HelpCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private HelpCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstImage = (com.norroro.archs.widget.PreImageView) bindings[1];
    this.firstImage.setTag(null);
    this.secondImage = (com.norroro.archs.widget.PreImageView) bindings[2];
    this.secondImage.setTag(null);
    this.thirdImage = (com.norroro.archs.widget.PreImageView) bindings[3];
    this.thirdImage.setTag(null);
    this.fourthImage = (com.norroro.archs.widget.PreImageView) bindings[4];
    this.fourthImage.setTag(null);
    setRootTag(root);
    // listeners
    this.thirdClickListener = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 3);
    this.fourthClickListener = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 4);
    this.firstClickListener = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 1);
    this.secondClickListener = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
        // 38 is the presenter's variable id, the same id notifyPropertyChanged uses below; other
        // ids return false.
        if (38 == variableId) {
            setPresenter((com.galdarix.healthywater.ui.help.HelpCenterPresenter) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.galdarix.healthywater.ui.help.HelpCenterPresenter Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
        // Set under the lock that executeBindings uses to read and clear the flags, so this change
        // cannot be lost between a pass reading the flags and clearing them.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.galdarix.healthywater.ui.help.HelpCenterPresenter presenter = this.presenter;
    // Only a full refresh attaches the listeners. A presenter-only change (0x1) leaves them as
    // they are, which still works because onItemClick reads the presenter at click time.
    if ((dirtyFlags & 0x2L) != 0) {
        this.firstImage.setOnClickListener(firstClickListener);
        this.secondImage.setOnClickListener(secondClickListener);
        this.thirdImage.setOnClickListener(thirdClickListener);
        this.fourthImage.setOnClickListener(fourthClickListener);
    }
  }

  // dispatches a click on one of the four images to the presenter by its position
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // Reading the field once into a local keeps a concurrent setPresenter(null) from clearing it
    // between the null check and the call.
    com.galdarix.healthywater.ui.help.HelpCenterPresenter presenter = this.presenter;
    boolean presenterNotNull = false;

    presenterNotNull = (presenter) != (null);
    // Positions match those given to the listeners in the constructor, 1 for firstImage through 4
    // for fourthImage. Any other value does nothing, and a null presenter makes every click a
    // no-op.
    switch(position) {
        case 1: {
            if (presenterNotNull) {
                presenter.onFirstImageClick();
            }
            break;
        }
        case 2: {
            if (presenterNotNull) {
                presenter.onSecondImageClick();
            }
            break;
        }
        case 3: {
            if (presenterNotNull) {
                presenter.onThirdImageClick();
            }
            break;
        }
        case 4: {
            if (presenterNotNull) {
                presenter.onFourthImageClick();
            }
            break;
        }
    }
  }
}
