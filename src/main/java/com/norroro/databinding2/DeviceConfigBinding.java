/*
 * Declares the typed binding for the item_device_config layout. It holds four view references that
 * a subclass constructor hands in, and three bindable values (subtitle, checked flag, segment)
 * whose setters are left abstract. The getters only return the stored fields, so they reflect
 * whatever a subclass setter last stored. The inflate overloads go through DataBindingUtil with
 * the layout id and cast the result, so the runtime's binding for that layout must be a subclass
 * of this type. The bind overloads wrap a view that is already inflated.
 */
package com.norroro.databinding2;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.device.bean.Segment;

public abstract class DeviceConfigBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageView checkedImage;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView subtitleText;
    @Bindable
    protected String subtitle;
    @Bindable
    protected Boolean checked;
    @Bindable
    protected Segment segment;

    /**
     * Only a subclass can call this constructor, passing views it has already located in the
     * inflated tree. localFieldCount goes to ViewDataBinding unchanged, and the two TextView
     * parameters can be swapped without a compile error, so their order must match the subclass's
     * call.
     */
    protected DeviceConfigBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView nameText
        , android.widget.ImageView checkedImage
        , android.view.View divider
        , android.widget.TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.checkedImage = checkedImage;
        this.divider = divider;
        this.subtitleText = subtitleText;
    }
    public abstract void setSubtitle(@Nullable String subtitle);
    @Nullable
    public String getSubtitle() {
        return subtitle;
    }
    public abstract void setChecked(@Nullable Boolean checked);
    @Nullable
    public Boolean getChecked() {
        return checked;
    }
    public abstract void setSegment(@Nullable Segment segment);
    @Nullable
    public Segment getSegment() {
        return segment;
    }

    @NonNull
    public static DeviceConfigBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component set through DataBindingUtil; the four-argument
        // overload lets a caller supply its own.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeviceConfigBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast succeeds only when the runtime maps item_device_config to a DeviceConfigBinding
        // subclass; otherwise it throws ClassCastException.
        return (DeviceConfigBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_device_config, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DeviceConfigBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeviceConfigBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so no parent layout params are
        // applied and the caller must add the returned root view to a parent itself.
        return (DeviceConfigBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_device_config, null, false, bindingComponent);
    }
    public static DeviceConfigBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DeviceConfigBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout id, so view must be the root of an
        // item_device_config inflation for the tagged views to be found.
        return (DeviceConfigBinding)bind(bindingComponent, view, R.layout.item_device_config);
    }
}
