/*
 * Holds one article for the headline list, with its like and view counts.
 */
package com.galdarix.healthywater.data.favor

/** A headline article; two beans are the same article when their ids are equal. */
class ArticleBean(
    var id: Int = 0,
    var title: String? = null,
    var source: String? = null,
    var content: String? = null,
    var img: String? = null,
    var createTime: String? = null,
    var isLiked: Boolean = false,
    var likePoints: Int = 0,
    var views: Int = 0
) {
    /**
     * Only id counts, so an updated copy with new like or view counts equals the old one; hashCode
     * returns id to stay consistent with equals.
     */
    override fun equals(other: Any?): Boolean = other is ArticleBean && other.id == id

    override fun hashCode(): Int = id
}
