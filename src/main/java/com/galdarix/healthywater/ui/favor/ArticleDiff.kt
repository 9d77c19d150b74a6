/*
 * Lets article list adapters compute small updates. The id decides whether two rows are the same
 * article, and the title, like state, like count and read count decide whether the row is redrawn.
 */
package com.galdarix.healthywater.ui.favor

import android.support.v7.util.DiffUtil
import com.galdarix.healthywater.data.favor.ArticleBean

/** Rows are the same article when their ids are; a like or a read changes its contents. */
class ArticleDiff : DiffUtil.ItemCallback<ArticleBean>() {
    override fun areItemsTheSame(oldItem: ArticleBean, newItem: ArticleBean) = oldItem.id == newItem.id

    /**
     * The body content is not compared, so a change to it alone does not redraw a row.
     */
    override fun areContentsTheSame(oldItem: ArticleBean, newItem: ArticleBean) =
        oldItem.title == newItem.title && oldItem.isLiked == newItem.isLiked &&
            oldItem.likePoints == newItem.likePoints && oldItem.views == newItem.views
}
