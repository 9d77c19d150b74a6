package com.galdarix.healthywater.data.favor

/** An event: its text, its sponsor, whether the user has signed up (1) and its status (3: closed). */
data class ActiveInfoBean(
    var id: Int = 0,
    var title: String? = null,
    var content: String = "",
    var category: String? = null,
    var editor: String? = null,
    var createTime: String? = null,
    var sponsorPhone: String? = null,
    var isApply: Int = 0,
    var status: Int = 0
)
