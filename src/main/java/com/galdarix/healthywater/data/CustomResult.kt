/*
 * Adds a typed data payload to the inherited retCode and retInfo fields.
 */
package com.galdarix.healthywater.data

class CustomResult<T>(
    var data: T
) : BaseResult() {

    override fun toString(): String {
        return "CommonResult(data=$data, ${super.toString()})"
    }
}
