/*
 * Declares the binding type for fragment_device_introduce: the nine views of the layout as public
 * final fields, the bindable variables enabled and deviceType, and static factories that inflate
 * the layout or bind an existing view through DataBindingUtil. The setters are abstract;
 * DeviceIntroduceBindingImpl implements them and turns each set into a view update, while the
 * getters only return the last stored value.
 */
package com.norroro.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galdarix.healthywater.R;

public abstract class FragmentDeviceIntroduceBinding extends android.databinding.ViewDataBinding {
    /**
     * The views arrive already looked up by the subclass; _localFieldCount is how many observable
     * registration slots it needs, 0 for DeviceIntroduceBindingImpl.
     */
    protected FragmentDeviceIntroduceBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView countDownText
        , android.widget.ImageView deviceBackgroundImage
        , com.galdarix.healthywater.widget.HSquareImageView deviceImage
        , android.support.constraint.ConstraintLayout deviceLayout
        , android.widget.Button actionButton
        , android.support.v7.widget.RecyclerView recyclerView
        , android.widget.TextView tipText
        , android.widget.TextView typeText
        , android.widget.TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countDownText = countDownText;
        this.deviceBackgroundImage = deviceBackgroundImage;
        this.deviceImage = deviceImage;
        this.deviceLayout = deviceLayout;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.tipText = tipText;
        this.typeText = typeText;
        this.nameText = nameText;
    }

    // variables
    @Bindable
    protected Boolean enabled;
    /**
     * Both variables may be null: the implementation treats a null enabled as false and a null
     * deviceType as no image and no name.
     */
    @Bindable
    protected com.galdarix.healthywater.data.entity.DeviceTypeEntity deviceType;
    // getters
    @Nullable
    public Boolean getEnabled() {
        // Null until set.
        return enabled;
    }
    @Nullable
    public com.galdarix.healthywater.data.entity.DeviceTypeEntity getDeviceType() {
        return deviceType;
    }
    // setters
    public abstract void setEnabled(@Nullable Boolean enabled);
    /**
     * In DeviceIntroduceBindingImpl each setter also marks a dirty bit and requests a rebind;
     * writing the protected field directly skips both, and the views keep showing the old value.
     */
    public abstract void setDeviceType(@Nullable com.galdarix.healthywater.data.entity.DeviceTypeEntity deviceType);
    /**
     * Assigned once in the constructor from the view found for it.
     */
    @NonNull
    public final android.widget.TextView countDownText;
    @NonNull
    public final android.widget.ImageView deviceBackgroundImage;
    @NonNull
    public final com.galdarix.healthywater.widget.HSquareImageView deviceImage;
    @NonNull
    public final android.support.constraint.ConstraintLayout deviceLayout;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tipText;
    @NonNull
    public final android.widget.TextView typeText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public static FragmentDeviceIntroduceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless the app set one.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDeviceIntroduceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent the view is inflated detached, so the layout_ attributes of its root
        // element are ignored.
        return android.databinding.DataBindingUtil.<FragmentDeviceIntroduceBinding>inflate(inflater,R.layout.fragment_device_introduce, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentDeviceIntroduceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDeviceIntroduceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Cast because this form of DataBindingUtil.inflate is called without a type argument;
        // attachToRoot true adds the new view to root.
        return (FragmentDeviceIntroduceBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_device_introduce, root, attachToRoot, bindingComponent);
    }

    public static FragmentDeviceIntroduceBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDeviceIntroduceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view already inflated from fragment_device_introduce, using the given component.
        return (FragmentDeviceIntroduceBinding)bind(bindingComponent, view, R.layout.fragment_device_introduce);
    }

}
