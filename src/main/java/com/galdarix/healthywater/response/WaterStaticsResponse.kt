/*
 * Builds JSON request bodies keyed by a device mac, sends them through the inherited healthyApi
 * and passes each resulting Flowable through ResultTransformer before returning it. The four
 * period helpers all call queryWaterStaticsByTime. Each one fixes the type code and blanks the
 * date parts that its period does not use, so only the fields that period needs reach the server.
 */
package com.galdarix.healthywater.response

import android.text.TextUtils
import com.google.gson.JsonObject
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.WaterStaticsBean
import com.galdarix.healthywater.data.device.WaterStaticsResult
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import io.reactivex.Flowable

class WaterStaticsResponse : HealthyApiHolder() {

    fun queryWaterStatics(mac: String): Flowable<WaterStaticsBean> =
        healthyApi.queryWaterStatics(JsonObject().apply { addProperty("mac", mac) })
            .compose(ResultTransformer())

    /**
     * type: 1 周 2 月 3 年 4 所有
     */
    fun queryWaterStaticsByTime(mac: String, type: String, year: String, month: String, week: String): Flowable<WaterStaticsResult> =
        healthyApi.queryWaterStaticsByTime(JsonObject().apply {
            addProperty("mac", mac)
            addProperty("type", type)
            // TextUtils.isEmpty treats null and "" alike. An empty year, month or week leaves its
            // key out of the body instead of sending an empty value, which is how the shorter
            // periods drop fields they don't use.
            if (!TextUtils.isEmpty(year)) {
                addProperty("year", year)
            }
            if (!TextUtils.isEmpty(month)) {
                addProperty("month", month)
            }
            if (!TextUtils.isEmpty(week)) {
                addProperty("week", week)
            }
        }).compose(ResultTransformer())

    /**
     * Type 4 with every date part empty sends a body holding only mac and type.
     */
    fun queryAllWaterStatics(mac: String): Flowable<WaterStaticsResult> =
        queryWaterStaticsByTime(mac, "4", "", "", "")

    fun queryYearWaterStatics(mac: String, year: String): Flowable<WaterStaticsResult> =
        queryWaterStaticsByTime(mac, "3", year, "", "")

    fun queryMonthWaterStatics(mac: String, year: String, month: String): Flowable<WaterStaticsResult> =
        queryWaterStaticsByTime(mac, "2", year, month, "")

    /**
     * This is the only helper that fills all three date parts.
     */
    fun queryWeekWaterStatics(mac: String, year: String, month: String, week: String): Flowable<WaterStaticsResult> =
        queryWaterStaticsByTime(mac, "1", year, month, week)

}
