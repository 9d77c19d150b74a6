/*
 * Binds each ArticleBean to one list row. bind wires the row click to itemClickListener and tints
 * the like icon by isLiked. It also writes the counts and puts a styled source label in front of
 * the title. The helper methods build the label text and the tinted icon that bind places into the
 * row views.
 */
package com.galdarix.healthywater.ui.favor

import android.databinding.DataBindingUtil
import android.support.v4.app.ActivityCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.data.favor.ArticleBean
import com.norroro.databinding2.ItemWaterTopBinding
import com.norroro.archs.adapter.DataBoundListAdapter
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.ISingleClickListener

class WaterTopAdapter : DataBoundListAdapter<ArticleBean, ItemWaterTopBinding>(ArticleDiff()) {

    /**
     * Row clicks are ignored while this is null.
     */
    var itemClickListener: IItemCallback<in ArticleBean>? = null

    override fun bind(binding: ItemWaterTopBinding, item: ArticleBean) {

        binding.apply {
            article = item
            // A new listener is set on every bind and captures the current item, so a recycled row
            // reports the article it was last bound to.
            root.setOnClickListener(object : ISingleClickListener {
                override fun accept(v: View?) {
                    itemClickListener?.onItemClick(item)
                }
            })
            //设置点赞ui数据

            val liked = item.isLiked
            updateLikeUI(liked, arrowImage)
            //对点赞数量调整
            titleText.text = item.likePoints.toString()
            subtitleText.text = item.views.toString()

            // A null title or source becomes an empty string, so the label padding is still built.
            val title = getTitle(item.title ?: "", item.source ?: "")

            dateText.text = title

        }
    }


    /**
     * The label is the source padded with two spaces on each side, and both colour spans cover
     * only that label. For example, source "ab" gives text "  ab  " of length 6, so indices 0–5
     * are styled and the following gap and the title are not.
     */
    private fun getTitle(title: String, source: String): SpannableString {
        val text = "  $source  "
        val spanned = "$text    $title"
        val spannableString = SpannableString(spanned)
        //背景色
        val spanBackground = BackgroundColorSpan(
            ActivityCompat.getColor(
                HealthApplication.instance,
                R.color.color_e8f4ff
            )
        )
        spannableString.setSpan(spanBackground, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //字体颜色
        val spanRtext = ForegroundColorSpan(ActivityCompat.getColor(HealthApplication.instance, R.color.colorPrimary))
        spannableString.setSpan(spanRtext, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun createBinding(parent: ViewGroup): ItemWaterTopBinding {
        // attachToParent is false; the list itself attaches the row view.
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_water_top, parent, false)
    }

    private fun updateLikeUI(liked: Boolean, view: ImageView) {
        // Uses colorPrimary as the tint when the article is liked and colorF2 otherwise; if the
        // drawable cannot be loaded, the image is left unchanged.
        val drawable = ActivityCompat.getDrawable(view.context, R.drawable.icon_like_gray)
        drawable?.let {
            val wrappedDrawable = DrawableCompat.wrap(it)
            val colorPrimary = if (liked) R.color.colorPrimary else R.color.colorF2
            val colorStateList = ActivityCompat.getColorStateList(view.context, colorPrimary)
            DrawableCompat.setTintList(wrappedDrawable, colorStateList)
            view.setImageDrawable(wrappedDrawable)
        }
    }
}
