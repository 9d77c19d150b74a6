package com.galdarix.healthywater.data.favor

/** One page of articles. */
data class ArticleResult(
    var curPage: Int = 0,
    var pageSize: Int = 0,
    var totalSize: Int = 0,
    var totalPages: Int = 0,
    var resultList: List<ArticleBean>? = null
)
