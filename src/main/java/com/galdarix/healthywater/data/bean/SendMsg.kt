package com.galdarix.healthywater.data.bean

/** Answer of the older stack's SendMsg endpoints; no caller reads a field of it. */
class SendMsg
