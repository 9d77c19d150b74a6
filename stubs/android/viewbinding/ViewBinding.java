package android.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx's viewbinding runtime interface, which the data-binding runtime's
 * ViewDataBinding implements and which no registry here serves.
 */
public interface ViewBinding {
    View getRoot();
}
