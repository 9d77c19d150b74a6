package com.galdarix.healthywater.data

/** An image captcha: its token and the image as a data URL ("...base64,<data>"). */
data class CaptchaBean(var captchaToken: String = "", var captchaImage: String = "")
