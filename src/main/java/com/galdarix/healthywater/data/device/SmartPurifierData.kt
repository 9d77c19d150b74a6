/*
 * Holds one snapshot of a smart water purifier's reported state as mutable fields with no logic
 * beyond defaults and text output. The fields cover raw and purified water-quality readings and
 * their sensor flags, water volumes and outlet temperature, and remaining amounts for seven filter
 * stages. Each stage also has warning, alarm, select and reset flags, followed by the operation
 * mode and the valve, leakage and sensor fault flags. Callers construct an empty instance and
 * assign fields one by one; until then numbers read zero, flags false, time null and operationMode
 * 3. toString renders each field in declaration order for logging.
 */
package com.galdarix.healthywater.data.device

/**
 * @ClassName SmartPurifierData
 * @Description 描述了智能净水器设备的详细状态数据。
 *
 * 该类包含与智能净水器设备相关的一系列状态和功能信息，包括水质参数、过滤器状态、
 * 操作模式、阀门状态、故障标志等，适用于监控和管理净水器设备的运行状况。
 */
class SmartPurifierData {
    /**
     * Readings come in raw/purified pairs so the water before and after purification can be
     * compared. TDS is held as Int, while COD, TOC and UV254 are Double, so they print
     * differently: 0 versus 0.0.
     */
    var rawTDS = 0
    var purifiedTDS = 0
    var rawCOD = 0.0
    var purifiedCOD = 0.0
    var rawTOC = 0.0
    var purifiedTOC = 0.0
    var rawUV254 = 0.0
    var purifiedUV254 = 0.0
    /**
     * Nullable with no default text, so it stays null until a caller assigns it, and toString then
     * prints "time=null".
     */
    var time: String? = null

    //紫外线传感器异常标志（0/1）
    var purifiedUV254SensorFlag = false

    //原水UV254传感器异常标志（0/1）
    var rawUV254SensorFlag = false

    //产品标准TOC（有机碳）异常标志（0/1）
    var purifiedTOCSensorFlag = false

    //原水TOC（有机碳）异常标志（0/1）
    var rawTOCSensorFlag = false

    //产品标准COD异常标志（0/1）
    var purifiedCODSensorFlag = false

    //原水COD异常标志（0/1）
    var rawCODSensorFlag = false

    //产品标准TDS传感器异常标志（0/1）
    var purifiedTDSSensorFlag = false

    //原水TDS传感器异常标志（0/1）
    var rawTDSSensorFlag = false

    /**
     * Volumes and temperature are plain Int counters defaulting to 0; this class defines no unit
     * or range for them.
     */
    var rawWaterVolume = 0
    var purifiedWaterVolume = 0
    var outWaterTemperature = 0
    /**
     * One remaining-amount field per filter stage, using the prefixes pri, ads, raw, fine, ro, tas
     * and nano. The same seven prefixes key the Warning, Alarm, Select and Reset groups below.
     * Those groups are declared in the reverse order, nano first. Code that maps a stage to its
     * flags should therefore go by prefix, not by position.
     */
    var priFilterRemained = 0
    var adsFilterRemained = 0
    var rawFilterRemained = 0
    var fineFilterRemained = 0
    var roFilterRemained = 0
    var tasFilterRemained = 0
    var nanoFilterRemained = 0

    //纳米膜一级预警
    var nanoFilterWarning = false

    //TAS膜一级预警
    var tasFilterWarning = false

    //RO膜一级预警
    var roFilterWarning = false

    //精滤膜一级预警
    var fineFilterWarning = false

    //原滤膜一级预警
    var rawFilterWarning = false

    //活性炭一级预警
    var adsFilterWarning = false

    //PP棉一级预警
    var priFilterWarning = false

    //纳米膜二级报警
    var nanoFilterAlarm = false

    //TAS膜二级报警
    var tasFilterAlarm = false

    //RO膜二级报警
    var roFilterAlarm = false

    //精滤膜二级报警
    var fineFilterAlarm = false

    //原滤膜二级报警
    var rawFilterAlarm = false

    //活性炭二级报警
    var adsFilterAlarm = false

    //PP棉二级报警
    var priFilterAlarm = false

    //纳米膜选中标志
    var nanoFilterSelect = false

    //TAS膜选中标志
    var tasFilterSelect = false

    //RO膜选中标志
    var roFilterSelect = false

    //精滤膜选中标志
    var fineFilterSelect = false

    //原滤膜选中标志
    var rawFilterSelect = false

    //活性炭选中标志
    var adsFilterSelect = false

    //PP棉选中标志
    var priFilterSelect = false

    //纳米膜清洗标志
    var nanoFilterReset = false

    //TAS膜清洗标志
    var tasFilterReset = false

    //RO膜清洗标志
    var roFilterReset = false

    //精滤膜清洗标志
    var fineFilterReset = false

    //原滤膜清洗标志
    var rawFilterReset = false

    //活性炭清洗标志
    var adsFilterReset = false

    //PP棉清洗标志
    var priFilterReset = false

    /**
     * 0：待命模式
     * 1：工作模式
     * 2：故障模式
     * 3：数据传输模式
     * 4：测试模式
     * 5：老化模式
     * 6：关机模式
     * 7：厂家预留模式
     */
    var operationMode = 3

    //紫外线消毒状态（0/1）
    var uvSterilizationStatus = false

    //快速冲洗状态（0/1）运行中
    var flushStatus = false

    //进水阀异常标志（0/1）开阀没水
    var inWaterValveErrFlag = false

    //废水阀异常标志（0/1）故障
    var wasteWaterValveErrFlag = false

    //阀门续航标志（0/1）续航超时
    var timeoutFlag = false

    //防漏水（0/1）防漏水生效
    var waterLeakageFlag = false

    //TDS传感器1异常标志（0/1）
    var purifiedTDSSensorErrFlag = false

    //TDS传感器2异常标志（0/1）
    var rawTDSSensorErrFlag = false

    //温度传感器异常标志（0/1）
    var tempSeSensorErrFlag = false

    /**
     * Because this is a plain class rather than a data class, this text is written by hand. A new
     * field appears in it only if a matching label and value pair is added to the chain. Booleans
     * print as true/false even where the field comments describe them as 0/1. A freshly built
     * instance therefore starts "SmartPurifierData(rawTDS=0, purifiedTDS=0, rawCOD=0.0, …,
     * time=null, purifiedUV254SensorFlag=false" and includes "operationMode=3".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        // A single StringBuilder chain appends each label, with its leading comma and space, and
        // then the value. The labels follow the declaration order exactly, so output lines can be
        // matched field by field against the class body.
        sb.append("SmartPurifierData")
            .append("(")
            .append("rawTDS=")
            .append(rawTDS)
            .append(", purifiedTDS=")
            .append(purifiedTDS)
            .append(", rawCOD=")
            .append(rawCOD)
            .append(", purifiedCOD=")
            .append(purifiedCOD)
            .append(", rawTOC=")
            .append(rawTOC)
            .append(", purifiedTOC=")
            .append(purifiedTOC)
            .append(", rawUV254=")
            .append(rawUV254)
            .append(", purifiedUV254=")
            .append(purifiedUV254)
            .append(", time=")
            .append(time)
            .append(", purifiedUV254SensorFlag=")
            .append(purifiedUV254SensorFlag)
            .append(", rawUV254SensorFlag=")
            .append(rawUV254SensorFlag)
            .append(", purifiedTOCSensorFlag=")
            .append(purifiedTOCSensorFlag)
            .append(", rawTOCSensorFlag=")
            .append(rawTOCSensorFlag)
            .append(", purifiedCODSensorFlag=")
            .append(purifiedCODSensorFlag)
            .append(", rawCODSensorFlag=")
            .append(rawCODSensorFlag)
            .append(", purifiedTDSSensorFlag=")
            .append(purifiedTDSSensorFlag)
            .append(", rawTDSSensorFlag=")
            .append(rawTDSSensorFlag)
            .append(", rawWaterVolume=")
            .append(rawWaterVolume)
            .append(", purifiedWaterVolume=")
            .append(purifiedWaterVolume)
            .append(", outWaterTemperature=")
            .append(outWaterTemperature)
            .append(", priFilterRemained=")
            .append(priFilterRemained)
            .append(", adsFilterRemained=")
            .append(adsFilterRemained)
            .append(", rawFilterRemained=")
            .append(rawFilterRemained)
            .append(", fineFilterRemained=")
            .append(fineFilterRemained)
            .append(", roFilterRemained=")
            .append(roFilterRemained)
            .append(", tasFilterRemained=")
            .append(tasFilterRemained)
            .append(", nanoFilterRemained=")
            .append(nanoFilterRemained)
            .append(", nanoFilterWarning=")
            .append(nanoFilterWarning)
            .append(", tasFilterWarning=")
            .append(tasFilterWarning)
            .append(", roFilterWarning=")
            .append(roFilterWarning)
            .append(", fineFilterWarning=")
            .append(fineFilterWarning)
            .append(", rawFilterWarning=")
            .append(rawFilterWarning)
            .append(", adsFilterWarning=")
            .append(adsFilterWarning)
            .append(", priFilterWarning=")
            .append(priFilterWarning)
            .append(", nanoFilterAlarm=")
            .append(nanoFilterAlarm)
            .append(", tasFilterAlarm=")
            .append(tasFilterAlarm)
            .append(", roFilterAlarm=")
            .append(roFilterAlarm)
            .append(", fineFilterAlarm=")
            .append(fineFilterAlarm)
            .append(", rawFilterAlarm=")
            .append(rawFilterAlarm)
            .append(", adsFilterAlarm=")
            .append(adsFilterAlarm)
            .append(", priFilterAlarm=")
            .append(priFilterAlarm)
            .append(", nanoFilterSelect=")
            .append(nanoFilterSelect)
            .append(", tasFilterSelect=")
            .append(tasFilterSelect)
            .append(", roFilterSelect=")
            .append(roFilterSelect)
            .append(", fineFilterSelect=")
            .append(fineFilterSelect)
            .append(", rawFilterSelect=")
            .append(rawFilterSelect)
            .append(", adsFilterSelect=")
            .append(adsFilterSelect)
            .append(", priFilterSelect=")
            .append(priFilterSelect)
            .append(", nanoFilterReset=")
            .append(nanoFilterReset)
            .append(", tasFilterReset=")
            .append(tasFilterReset)
            .append(", roFilterReset=")
            .append(roFilterReset)
            .append(", fineFilterReset=")
            .append(fineFilterReset)
            .append(", rawFilterReset=")
            .append(rawFilterReset)
            .append(", adsFilterReset=")
            .append(adsFilterReset)
            .append(", priFilterReset=")
            .append(priFilterReset)
            .append(", operationMode=")
            .append(operationMode)
            .append(", uvSterilizationStatus=")
            .append(uvSterilizationStatus)
            .append(", flushStatus=")
            .append(flushStatus)
            .append(", inWaterValveErrFlag=")
            .append(inWaterValveErrFlag)
            .append(", wasteWaterValveErrFlag=")
            .append(wasteWaterValveErrFlag)
            .append(", timeoutFlag=")
            .append(timeoutFlag)
            .append(", waterLeakageFlag=")
            .append(waterLeakageFlag)
            .append(", purifiedTDSSensorErrFlag=")
            .append(purifiedTDSSensorErrFlag)
            .append(", rawTDSSensorErrFlag=")
            .append(rawTDSSensorErrFlag)
            .append(", tempSeSensorErrFlag=")
            .append(tempSeSensorErrFlag)
            .append(")")
        // Builds a new String on each call; nothing is cached, so the text always reflects the
        // field values at the moment of the call.
        return sb.toString()
    }
}
