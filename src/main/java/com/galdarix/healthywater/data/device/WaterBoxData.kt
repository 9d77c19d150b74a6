/*
 * Carries state and command fields exchanged as JSON, with Gson mapping each property to the key
 * in its @SerializedName annotation rather than to its Kotlin name. The class has a no-argument
 * constructor, so Gson runs the initializers, and a key absent from the JSON keeps its default: 0
 * for numbers, null for most strings.
 */
package com.galdarix.healthywater.data.device

import com.google.gson.annotations.SerializedName

class WaterBoxData {

    /**
     * Unannotated, so Gson uses the property name passData itself as its JSON key.
     */
    var passData: String = "2000ZT"

    @SerializedName("622001")
    var inTds: Int = 0

    @SerializedName("622002")
    var outTds: Int = 0

    @SerializedName("2000ZZ")
    var getStatus: String? = null

    @SerializedName("222003")
    var modifyInTds: String? = null

    @SerializedName("2000ZU")
    var endPlaceholder: String? = null

    /**
     * App 通过查询获取报警记录
     */
    @SerializedName("2000ZY")
    var getAlarm: String? = null

    /**
     * App去除告警、取消告警确认
     */
    @SerializedName("2000ZX")
    var cancelAlarm: String? = null

    @SerializedName("6220ZV")
    var forceDelete: String? = null

    /**
     * The key 222001 equals WaterBoxConst.CmdValue.EXECUTE_STANDBY, and 222002 below equals
     * CANCEL_STANDBY.
     */
    @SerializedName("222001")
    var executeStandby: String? = null

    @SerializedName("222002")
    var cancelStandby: String? = null

    @SerializedName("622003")
    var totalFlow: Int = 0

    @SerializedName("622004")
    var firstFilter: Int = 0

    /**
     * Each value such as firstFilter has a Show field under its own key, and Gson maps the two
     * independently.
     */
    @SerializedName("622009")
    var firstFilterShow: Int = 0

    @SerializedName("622005")
    var adsorb: Int = 0

    @SerializedName("62200a")
    var adsorbShow: Int = 0

    @SerializedName("622006")
    var exactFilter: Int = 0

    @SerializedName("62200b")
    var exactFilterShow: Int = 0

    @SerializedName("622007")
    var reverseOsmosis: Int = 0

    @SerializedName("62200c")
    var reverseOsmosisShow: Int = 0

    @SerializedName("622008")
    var taste: Int = 0

    @SerializedName("62200d")
    var tasteShow: Int = 0

    @SerializedName("62200e")
    var rawWaterQuality: String? = null

    @SerializedName("62200f")
    var pureWaterQuality: String? = null

    /**
     * The status fields default to 322000 rather than null.
     */
    @SerializedName("62200g")
    var firstFilterStatus: String = "322000"

    @SerializedName("62200h")
    var adsorbStatus: String = "322000"

    @SerializedName("62200i")
    var exactFilterStatus: String = "322000"

    @SerializedName("62200j")
    var reverseOsmosisStatus: String = "322000"

    @SerializedName("62200k")
    var tasteStatus: String = "322000"
}
