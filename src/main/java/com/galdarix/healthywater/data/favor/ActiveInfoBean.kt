package com.galdarix.healthywater.data.favor

/** An event: its text, sponsor and whether the user has signed up. */
data class ActiveInfoBean(
    var id: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var category: String? = null,
    var editor: String? = null,
    var createTime: String? = null,
    var sponsorPhone: String? = null,
    var isApply: Boolean = false,
    var status: String? = null
)
