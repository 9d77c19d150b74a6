package com.galdarix.healthywater.data.bean

/** Answer of the older stack's Msg endpoints; no caller reads a field of it. */
class Msg
