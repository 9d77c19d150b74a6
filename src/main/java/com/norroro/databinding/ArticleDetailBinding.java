/*
 * Holds typed references to the views of the activity_article_detail layout and one bindable
 * ArticleBean, and offers static factories that inflate or bind that layout through
 * DataBindingUtil. The overloads that take no DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the overload that takes one, so every path
 * reaches the same layout resource. A subclass receives the views through the constructor and must
 * implement setArticle, the only setter declared for the article field; getArticle reads the field
 * back unchanged.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.favor.ArticleBean;

public abstract class ArticleDetailBinding extends ViewDataBinding {
  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final TextView likeNumberText;

  @NonNull
  public final ImageView readImage;

  @NonNull
  public final TextView readNumberText;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final View titleInclude;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  @Bindable
  protected ArticleBean article;

  /**
   * Each view reference is stored once in a final field, so the set of views is fixed for the life
   * of the binding; localFieldCount goes straight to ViewDataBinding as the number of observed
   * local fields the subclass tracks.
   */
  protected ArticleDetailBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Guideline leftGuide, ImageView likeImage, LinearLayout likeLayout,
      TextView likeNumberText, ImageView readImage, TextView readNumberText, Guideline rightGuide,
      TextView sourceText, TextView createTimeText, View titleInclude, TextView titleText,
      WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.leftGuide = leftGuide;
    this.likeImage = likeImage;
    this.likeLayout = likeLayout;
    this.likeNumberText = likeNumberText;
    this.readImage = readImage;
    this.readNumberText = readNumberText;
    this.rightGuide = rightGuide;
    this.sourceText = sourceText;
    this.createTimeText = createTimeText;
    this.titleInclude = titleInclude;
    this.titleText = titleText;
    this.webView = webView;
  }

  /**
   * Null is accepted: in ArticleDetailBindingImpl a null article leads to null being written to
   * the title, source and time texts.
   */
  public abstract void setArticle(@Nullable ArticleBean article);

  @Nullable
  public ArticleBean getArticle() {
    return article;
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes activity_article_detail maps to this binding class; a layout bound to
    // another class would throw ClassCastException here.
    return ((ArticleDetailBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_article_detail, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a detached root view, which the caller must
    // add to a container through getRoot().
    return ((ArticleDetailBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_article_detail, null, false, bindingComponent));
  }

  public static ArticleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ArticleDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that is already inflated instead of inflating a new one; the layout id tells
    // DataBindingUtil which binding to build for it.
    return (ArticleDetailBinding)bind(bindingComponent, view, R.layout.activity_article_detail);
  }
}
