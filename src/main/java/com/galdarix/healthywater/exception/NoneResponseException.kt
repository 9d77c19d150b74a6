/*
 * Signals a response with no body. ErrorHandler shows none_response_error in place of this fixed
 * message.
 */
package com.galdarix.healthywater.exception

class NoneResponseException : Throwable("response body is null[90000]")
