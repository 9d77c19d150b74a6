/*
 * Holds typed references to the progress bar and three text views of the fragment_perform_bind
 * layout, set once by the constructor. The static inflate and bind methods create the binding
 * through DataBindingUtil. Overloads without a DataBindingComponent pass the default component,
 * and those without a parent inflate detached, with a null parent and attachToRoot false.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.widget.CircleProgressBar;

public abstract class PerformBinding extends ViewDataBinding {
    @NonNull
    public final CircleProgressBar countDownBar;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView timeUnitText;
    @NonNull
    public final TextView timeValueText;
    protected PerformBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CircleProgressBar countDownBar
        , TextView textView2
        , TextView timeUnitText
        , TextView timeValueText
        ) {
        // _localFieldCount sizes the observable registration table, and a subclass passes the
        // number of slots it registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.countDownBar = countDownBar;
        this.textView2 = textView2;
        this.timeUnitText = timeUnitText;
        this.timeValueText = timeValueText;
    }
    @NonNull
    public static PerformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which is null unless one has been
        // set there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PerformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PerformBinding>inflate(inflater, R.layout.fragment_perform_bind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PerformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PerformBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller adds the returned root view
        // to a hierarchy itself.
        return DataBindingUtil.<PerformBinding>inflate(inflater, R.layout.fragment_perform_bind, null, false, bindingComponent);
    }
    public static PerformBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PerformBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the binding created for view belonging to fragment_perform_bind, the
        // layout id passed alongside it.
        return (PerformBinding)bind(bindingComponent, view, R.layout.fragment_perform_bind);
    }
}
