/*
 * Holds the pipe-line machine's last reported state in mutable fields that start at zero or false;
 * the time and date arrive split into separate integers.
 */
package com.galdarix.healthywater.data.device

/**
 * 管线机设备数据: the attributes the pipe-line machine reports, by name.
 */
class PipeLineData {
    var runningMode = 0
    var uvLightStatus = false
    var waterSupplyStatus = false
    var childLockStatus = false
    var outWaterTemperature = 0
    var outWaterTempLevel = 0
    var outWaterFlow = 0
    var timeHH = 0
    var timeMM = 0
    var dateYY = 0
    var dateMM = 0
    var dateDD = 0
}
