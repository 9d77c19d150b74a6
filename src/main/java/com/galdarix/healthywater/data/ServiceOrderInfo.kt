/*
 * Holds one service order as parsed from the server and passes it between screens as a Parcelable.
 * orderStatus and orderServiceType turn the raw status and service-type codes into display values
 * through the OrderStatus and ServiceType enums. Parceling writes all sixteen fields as one string
 * array and reads them back by position.
 */
package com.galdarix.healthywater.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.galdarix.healthywater.data.bean.OrderStatus
import com.galdarix.healthywater.data.bean.ServiceType

/** A service order (booking) of the user. */
data class ServiceOrderInfo(
    var id: String? = null,
    var status: String? = null,
    var serviceType: String? = null,
    var brandId: String? = null,
    var brandName: String? = null,
    var type: String? = null,
    var customerName: String? = null,
    var phone: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var address: String? = null,
    var serviceAddress: String? = null,
    var description: String? = null,
    var appointmentTime: String? = null,
    var createdAt: String? = null
) : Parcelable {

    /** The status label and its colour; an unknown code shows as it is, in grey. */
    val orderStatus: Pair<String, Int>
        get() = OrderStatus.values().firstOrNull { it.code == status }
            ?.let { Pair(it.status, it.color) } ?: Pair(status ?: "", Color.GRAY)

    /** The name of the service type; an unknown code shows as it is. */
    val orderServiceType: String
        get() = ServiceType.values().firstOrNull { it.typeNum == serviceType }?.typeName ?: (serviceType ?: "")

    /**
     * The order here is the parcel format and must match the constructor's parameter order, which
     * createFromParcel follows by index; a new field goes at the same place in both.
     */
    private fun fields() = arrayOf(id, status, serviceType, brandId, brandName, type, customerName, phone,
        province, city, district, address, serviceAddress, description, appointmentTime, createdAt)

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringArray(fields())

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ServiceOrderInfo> {
        override fun createFromParcel(source: Parcel): ServiceOrderInfo {
            // Non-null because writeToParcel always writes an array of sixteen entries; null
            // fields travel as null entries.
            val f = source.createStringArray()!!
            return ServiceOrderInfo(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14], f[15])
        }

        override fun newArray(size: Int): Array<ServiceOrderInfo?> = arrayOfNulls(size)
    }
}
