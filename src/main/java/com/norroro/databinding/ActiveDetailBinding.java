/*
 * Gives typed access to the views of the activity_active_detail layout and holds one bindable
 * value, an ActiveInfoBean. The constructor stores each view reference in a final field, so these
 * fields never point elsewhere afterwards. Callers get an instance from the inflate overloads,
 * which build a new view tree, or from bind, which wraps a tree that already exists. The overloads
 * that take no component fall back to DataBindingUtil.getDefaultComponent(). A new bean arrives
 * through the abstract setActiveInfo, and its implementation decides which views are refreshed.
 */
package com.norroro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.data.favor.ActiveInfoBean;

public abstract class ActiveDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView applyText;
    @NonNull
    public final TextView editorText;
    @NonNull
    public final TextView contactText;
    @NonNull
    public final LinearLayout functionLayout;
    @NonNull
    public final Guideline leftGuide;
    @NonNull
    public final Guideline rightGuide;
    @NonNull
    public final TextView createTimeText;
    @NonNull
    public final View titleInclude;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final WebView webView;
    @Bindable
    protected ActiveInfoBean activeInfo;

    /**
     * Receives the root and each view the subclass has already located. _localFieldCount is the
     * number of observed fields, and it is passed unchanged to ViewDataBinding.
     */
    protected ActiveDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView applyText, TextView editorText, TextView contactText, LinearLayout functionLayout, Guideline leftGuide, Guideline rightGuide, TextView createTimeText, View titleInclude, TextView titleText, TextView categoryText, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyText = applyText;
        this.editorText = editorText;
        this.contactText = contactText;
        this.functionLayout = functionLayout;
        this.leftGuide = leftGuide;
        this.rightGuide = rightGuide;
        this.createTimeText = createTimeText;
        this.titleInclude = titleInclude;
        this.titleText = titleText;
        this.categoryText = categoryText;
        this.webView = webView;
    }

    @Nullable
    public ActiveInfoBean getActiveInfo() {
        return activeInfo;
    }

    /**
     * An implementation must store the bean, mark it dirty and request a rebind, so that the text
     * views follow the new value.
     */
    public abstract void setActiveInfo(@Nullable ActiveInfoBean activeInfo);

    @NonNull
    public static ActiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated root is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActiveDetailBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_active_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the caller must add getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static ActiveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActiveDetailBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_active_detail, null, false, bindingComponent);
    }
    public static ActiveDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from activity_active_detail; the cast relies on that layout
     * id choosing this binding type.
     */
    public static ActiveDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActiveDetailBinding)bind(bindingComponent, view, com.galdarix.healthywater.R.layout.activity_active_detail);
    }
}
