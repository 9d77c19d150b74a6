/*
 * Gathers remote result and error code strings as compile-time constants, so response handling
 * compares against one shared set.
 */
package com.galdarix.healthywater.global

class CodeConstant {
    companion object {
        const val ERR_REFRESH_TOKEN_INVALIDATE = "SF_00057_10043"

        const val ERR_CAPTCHA_FAILURE = "SF_00048_00002"
        /**
         * REMOTE_RESULT_OK marks a successful remote call; the other constants are error codes.
         */
        const val REMOTE_RESULT_OK: String = "00000"
        const val ERR_10007: String = "_10007"
        const val ERR_21012: String = "21012"
        const val ERR_10009: String = "_10009"
        const val ERR_21016: String = "21016"
        const val ERR_21018: String = "21018"
        const val ERR_21019: String = "21019"
        const val ERR_21022 = "21022"
        const val ERR_10015: String = "_10015"
        const val ERR_21024 = "21024"
    }
}
