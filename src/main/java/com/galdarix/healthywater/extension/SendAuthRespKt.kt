/*
 * Formats a `SendAuth.Resp` into one bracketed log line of code, error code and message.
 */
package com.galdarix.healthywater.extension

import com.galdarix.user.center.model.modelbase.SendAuth

internal inline fun SendAuth.Resp.formatString() = "SendAuth.Resp[code: $code, errorCode: $errorCode, errorMsg: $errorMsg]"
