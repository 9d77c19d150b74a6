package com.galdarix.healthywater.data

import com.galdarix.healthywater.data.bean.UserInfo

/** The last sign-in, stored as JSON under the preference key_cache_landed. */
data class CacheData(var loginInfo: LoginInfo, var userInfo: UserInfo)
