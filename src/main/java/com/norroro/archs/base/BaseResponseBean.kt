/*
 * Base class for an API response's success flag, message text and error code.
 */
package com.norroro.archs.base

/**
 * API网络请求返回信息基类
 */
open class BaseResponseBean(val success: Boolean, val msg: String, val error: Int) {

    constructor() : this(false, "", 0)
}
