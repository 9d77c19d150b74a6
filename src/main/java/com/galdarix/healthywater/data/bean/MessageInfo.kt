/*
 * Holds one message record as a Parcelable so it can pass between Android components.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor must read them back
 * in exactly that order. Equality and hashing use only id, so two copies of a message with
 * different status count as equal.
 */
package com.galdarix.healthywater.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.galdarix.healthywater.R

/**
 * desc   : 消息信息
 */
data class MessageInfo(
    val id: Int = 0,//消息id
    val userId: String = "",//用户id
    val mobile: String = "",//手机号码
    val mac: String = "",// 设备mac地址
    val title: String = "",//消息标题
    val type: Int = -1,//消息类型
    var status: Int = 0,//已读状态
    val content: String = "",//消息内容
    val createTime: String = "",//	创建时间
    val deviceName: String = "",//设备名称
    val activityUrl: String = "",//	活动地址
) : Parcelable, Cloneable {

    /**
     * The read order mirrors writeToParcel field for field, and each string read is asserted
     * non-null with !!.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        userId = parcel.readString()!!,
        mobile = parcel.readString()!!,
        mac = parcel.readString()!!,
        title = parcel.readString()!!,
        type = parcel.readInt(),
        status = parcel.readInt(),
        content = parcel.readString()!!,
        createTime = parcel.readString()!!,
        deviceName = parcel.readString()!!,
        activityUrl = parcel.readString()!!,
    )

    /**
     * This is a shallow copy, so setting status on the clone leaves the original unchanged.
     */
    public override fun clone(): MessageInfo {
        return (super.clone() as MessageInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns -1 for any other type, including the default of -1, so callers must check for it
     * before using the result as a resource.
     */
    fun getImage(): Int {
        return when (type) {
            1 -> R.drawable.ic_message_filter_warning
            2 -> R.drawable.ic_message_fault_notice
            3 -> R.drawable.ic_message_system_notice
            else -> -1
        }
    }

    /**
     * Replaces the data class hash with id, matching the id-only equals below.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageInfo) return false
        return id == other.id
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(userId)
        parcel.writeString(mobile)
        parcel.writeString(mac)
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeInt(status)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeString(deviceName)
        parcel.writeString(activityUrl)
    }

    companion object CREATOR : Parcelable.Creator<MessageInfo> {
        override fun createFromParcel(parcel: Parcel): MessageInfo {
            return MessageInfo(parcel)
        }

        override fun newArray(size: Int): Array<MessageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
