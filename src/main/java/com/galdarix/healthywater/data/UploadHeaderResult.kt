package com.galdarix.healthywater.data

/** The outcome of an avatar upload, with the URL the image went to. */
class UploadHeaderResult(var url: String? = null) : BaseResult() {
}
