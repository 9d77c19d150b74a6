/*
 * Inflates one item layout per row and binds an ArticleBean into it, with ArticleDiff deciding how
 * list updates are compared. A tap on a row's root view passes that row's bean to
 * itemClickListener.
 */
package com.galdarix.healthywater.ui.favor

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.favor.ArticleBean
import com.norroro.databinding2.FavorArticleItemBinding
import com.norroro.archs.adapter.DataBoundListAdapter
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.ISingleClickListener

class FavorArticleAdapter : DataBoundListAdapter<ArticleBean, FavorArticleItemBinding>(ArticleDiff()) {

    /**
     * The listener is read when a click happens, so it can be set after rows are bound. While it
     * is null, taps are ignored.
     */
    var itemClickListener: IItemCallback<in ArticleBean>? = null

    override fun createBinding(parent: ViewGroup): FavorArticleItemBinding {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_item_favor_article, parent, false)
    }

    override fun bind(binding: FavorArticleItemBinding, item: ArticleBean) {
        binding.article = item
        // A fresh listener is attached on every bind, so a recycled row reports the item it
        // currently shows.
        binding.root.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                itemClickListener?.onItemClick(item)
            }
        })
    }

}
