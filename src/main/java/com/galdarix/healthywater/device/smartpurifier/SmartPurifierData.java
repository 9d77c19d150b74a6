/*
 * Holds one status snapshot of a water purifier as plain mutable values. It covers seven filter
 * stages, each with reset, select, alarm and warning flags and a remaining-life count, plus flush
 * and UV status, a time string, fault flags, a mode, volumes, outlet temperature, and readings
 * with sensor flags for purified and raw water. Each member is a private field with a getter and
 * setter that only read or write that one field. No method converts a value or touches another
 * field, so callers may set fields in any order and each field reads back exactly what was last
 * stored.
 */
package com.galdarix.healthywater.device.smartpurifier;

/**
 * 净水器
 */
public class SmartPurifierData {
    /**
     * Each of the seven filter groups repeats this layout of four flags followed by an int count,
     * differing only in the prefix. A new stage needs all five fields and their ten accessors
     * added by hand, since nothing here loops over the groups.
     */
    private boolean priFilterReset;//重置复位
    private boolean priFilterSelect;//滤芯选用
    private boolean priFilterAlarm;//滤芯告警
    private boolean priFilterWarning;//预警报
    /**
     * Stays 0 until its setter runs, because an int field starts at zero. A reading of 0 therefore
     * looks the same whether the device reported zero or nothing was ever set.
     */
    private int priFilterRemained;//滤芯寿命

    /**
     * These four flags are separate booleans, so alarm and warning can both be true at once, or
     * neither. No code here derives one from another or from the remaining count.
     */
    private boolean tasFilterReset;//重置复位
    private boolean tasFilterSelect;//滤芯选用
    private boolean tasFilterAlarm;//滤芯告警
    private boolean tasFilterWarning;//预警报
    private int tasFilterRemained;//滤芯寿命

    /**
     * Same five-field layout as the groups above. The accessors below are grouped by kind, not by
     * stage, so this group's getter, flag readers and setters sit in three separate places.
     */
    private boolean adsFilterReset;//重置复位
    private boolean adsFilterSelect;//滤芯选用
    private boolean adsFilterAlarm;//滤芯告警
    private boolean adsFilterWarning;//预警报
    private int adsFilterRemained;//滤芯寿命

    /**
     * The raw prefix is shared with the raw-water readings further down, but these are distinct
     * fields. setRawFilterRemained and setRawTDS, for example, write unrelated values.
     */
    private boolean rawFilterReset;//重置复位
    private boolean rawFilterSelect;//滤芯选用
    private boolean rawFilterAlarm;//滤芯告警
    private boolean rawFilterWarning;//预警报
    private int rawFilterRemained;//滤芯寿命

    /**
     * These two status flags sit between filter groups but belong to none. Both default to false
     * and, like every boolean here, are read through an is-prefixed method.
     */
    private boolean flushStatus;//冲洗状态
    private boolean uvSterilizationStatus;//UV杀菌状态

    /**
     * Same layout as the other stages. Because each stage uses its own field names, a mistyped
     * prefix in a caller reads or writes the wrong stage with no error at compile or run time.
     */
    private boolean nanoFilterReset;//重置复位
    private boolean nanoFilterSelect;//滤芯选用
    private boolean nanoFilterAlarm;//滤芯告警
    private boolean nanoFilterWarning;//预警报
    private int nanoFilterRemained;//滤芯寿命

    private boolean fineFilterReset;//重置复位
    private boolean fineFilterSelect;//滤芯选用
    private boolean fineFilterAlarm;//滤芯告警
    private boolean fineFilterWarning;//预警报
    private int fineFilterRemained;//滤芯寿命

    /**
     * Last of the seven filter groups, again four flags and an int remaining count, with no bound
     * checked by its setter.
     */
    private boolean roFilterReset;//重置复位
    private boolean roFilterSelect;//滤芯选用
    private boolean roFilterAlarm;//滤芯告警
    private boolean roFilterWarning;//预警报
    private int roFilterRemained;//滤芯寿命

    /**
     * Kept as a String with no parsing or format check. It is null until setTime is called, so
     * callers must handle null before formatting or comparing it.
     */
    private String time;//时间

    /**
     * The timeout flag and the fault flags that follow are independent booleans. Clearing one has
     * no effect on the others.
     */
    private boolean timeoutFlag;//超时

    /**
     * The field name is used exactly as written here. Its bean property name, derived from
     * isTempSeSensorErrFlag, must match this spelling in any mapping that relies on the accessors.
     */
    private boolean tempSeSensorErrFlag;//温度传感器故障
    private boolean wasteWaterValveErrFlag; //废水阀故障
    private boolean inWaterValveErrFlag;//进水阀故障
    private boolean waterLeakageFlag;//漏水报警

    /**
     * Stored as a bare int. No value range or meaning for each code is defined in this class, so
     * any int is accepted.
     */
    private int operationMode;//运行模式

    /**
     * The two volumes are stored separately. No relation between them, such as purified being at
     * most raw, is checked or computed here.
     */
    private int purifiedWaterVolume;//净水量
    private int rawWaterVolume;//源水量

    private int outWaterTemperature;//出水温度

    /**
     * TDS is an int while UV254, COD and TOC are doubles. A fractional TDS value would have to be
     * rounded by the caller before setPurifiedTDS.
     */
    private int purifiedTDS;//净水TDS
    /**
     * A reading and its sensor flag are set on their own. The stored value is kept even when the
     * flag is false, so the flag must be checked before the value is trusted.
     */
    private boolean purifiedTDSSensorFlag;//净水TDS传感器
    /**
     * Only the TDS readings carry a separate error flag next to their sensor flag. The UV254, COD
     * and TOC readings have just the single sensor flag.
     */
    private boolean purifiedTDSSensorErrFlag;//净水TDS故障报警

    /**
     * The double readings default to 0.0, so a reading that was never set is indistinguishable
     * from a true zero unless its sensor flag is consulted.
     */
    private double purifiedUV254;//净水UV254
    private boolean purifiedUV254SensorFlag;//净水UV254传感器

    private double purifiedCOD;//净水COD
    private boolean purifiedCODSensorFlag;//净水COD传感器

    private double purifiedTOC;//净水TOC
    private boolean purifiedTOCSensorFlag;//净水TOC传感器

    /**
     * The raw-water block mirrors the purified block field for field, with the same types: int TDS
     * with two flags and double UV254, COD and TOC with one flag each.
     */
    private int rawTDS;//源水TDS
    private boolean rawTDSSensorFlag;//源水TDS传感器
    private boolean rawTDSSensorErrFlag;//源水TDS故障报警

    private double rawUV254;//源水UV254
    private boolean rawUV254SensorFlag;//源水UV254传感器

    private double rawCOD;//源水COD
    private boolean rawCODSensorFlag;//源水COD传感器

    private double rawTOC;//源水TOC
    private boolean rawTOCSensorFlag;//源水TOC传感器

    /**
     * The getters run in alphabetical order rather than field order, so the int and double getters
     * come first and the boolean is-methods follow from isAdsFilterAlarm on.
     */
    public int getAdsFilterRemained() {
        return adsFilterRemained;
    }

    public int getFineFilterRemained() {
        return fineFilterRemained;
    }

    public int getNanoFilterRemained() {
        return nanoFilterRemained;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public int getOutWaterTemperature() {
        return outWaterTemperature;
    }

    public int getPriFilterRemained() {
        return priFilterRemained;
    }

    public double getPurifiedCOD() {
        return purifiedCOD;
    }

    public int getPurifiedTDS() {
        return purifiedTDS;
    }

    public double getPurifiedTOC() {
        return purifiedTOC;
    }

    public double getPurifiedUV254() {
        return purifiedUV254;
    }

    public int getPurifiedWaterVolume() {
        return purifiedWaterVolume;
    }

    public double getRawCOD() {
        return rawCOD;
    }

    public int getRawFilterRemained() {
        return rawFilterRemained;
    }

    public int getRawTDS() {
        return rawTDS;
    }

    public double getRawTOC() {
        return rawTOC;
    }

    public double getRawUV254() {
        return rawUV254;
    }

    public int getRawWaterVolume() {
        return rawWaterVolume;
    }

    public int getRoFilterRemained() {
        return roFilterRemained;
    }

    public int getTasFilterRemained() {
        return tasFilterRemained;
    }

    /**
     * Returns the stored reference, which is null if setTime was never called.
     */
    public String getTime() {
        return time;
    }

    /**
     * Boolean properties use the is prefix, so bean-based tools see the property name without it,
     * for example adsFilterAlarm. Renaming either the field or the method breaks that pairing.
     */
    public boolean isAdsFilterAlarm() {
        return adsFilterAlarm;
    }

    public boolean isAdsFilterReset() {
        return adsFilterReset;
    }

    public boolean isAdsFilterSelect() {
        return adsFilterSelect;
    }

    public boolean isAdsFilterWarning() {
        return adsFilterWarning;
    }

    public boolean isFineFilterAlarm() {
        return fineFilterAlarm;
    }

    public boolean isFineFilterReset() {
        return fineFilterReset;
    }

    public boolean isFineFilterSelect() {
        return fineFilterSelect;
    }

    public boolean isFineFilterWarning() {
        return fineFilterWarning;
    }

    public boolean isFlushStatus() {
        return flushStatus;
    }

    public boolean isInWaterValveErrFlag() {
        return inWaterValveErrFlag;
    }

    public boolean isNanoFilterAlarm() {
        return nanoFilterAlarm;
    }

    public boolean isNanoFilterReset() {
        return nanoFilterReset;
    }

    public boolean isNanoFilterSelect() {
        return nanoFilterSelect;
    }

    public boolean isNanoFilterWarning() {
        return nanoFilterWarning;
    }

    public boolean isPriFilterAlarm() {
        return priFilterAlarm;
    }

    public boolean isPriFilterReset() {
        return priFilterReset;
    }

    public boolean isPriFilterSelect() {
        return priFilterSelect;
    }

    public boolean isPriFilterWarning() {
        return priFilterWarning;
    }

    public boolean isPurifiedCODSensorFlag() {
        return purifiedCODSensorFlag;
    }

    /**
     * Reports the error flag for purified TDS. This is a separate field from
     * isPurifiedTDSSensorFlag, and the two can disagree.
     */
    public boolean isPurifiedTDSSensorErrFlag() {
        return purifiedTDSSensorErrFlag;
    }

    public boolean isPurifiedTDSSensorFlag() {
        return purifiedTDSSensorFlag;
    }

    public boolean isPurifiedTOCSensorFlag() {
        return purifiedTOCSensorFlag;
    }

    public boolean isPurifiedUV254SensorFlag() {
        return purifiedUV254SensorFlag;
    }

    public boolean isRawCODSensorFlag() {
        return rawCODSensorFlag;
    }

    public boolean isRawFilterAlarm() {
        return rawFilterAlarm;
    }

    public boolean isRawFilterReset() {
        return rawFilterReset;
    }

    public boolean isRawFilterSelect() {
        return rawFilterSelect;
    }

    public boolean isRawFilterWarning() {
        return rawFilterWarning;
    }

    public boolean isRawTDSSensorErrFlag() {
        return rawTDSSensorErrFlag;
    }

    public boolean isRawTDSSensorFlag() {
        return rawTDSSensorFlag;
    }

    public boolean isRawTOCSensorFlag() {
        return rawTOCSensorFlag;
    }

    public boolean isRawUV254SensorFlag() {
        return rawUV254SensorFlag;
    }

    public boolean isRoFilterAlarm() {
        return roFilterAlarm;
    }

    public boolean isRoFilterReset() {
        return roFilterReset;
    }

    public boolean isRoFilterSelect() {
        return roFilterSelect;
    }

    public boolean isRoFilterWarning() {
        return roFilterWarning;
    }

    public boolean isTasFilterAlarm() {
        return tasFilterAlarm;
    }

    public boolean isTasFilterReset() {
        return tasFilterReset;
    }

    public boolean isTasFilterSelect() {
        return tasFilterSelect;
    }

    public boolean isTasFilterWarning() {
        return tasFilterWarning;
    }

    /**
     * Returns the field exactly as last set. Nothing in this class sets it from a temperature
     * reading.
     */
    public boolean isTempSeSensorErrFlag() {
        return tempSeSensorErrFlag;
    }

    public boolean isTimeoutFlag() {
        return timeoutFlag;
    }

    public boolean isUvSterilizationStatus() {
        return uvSterilizationStatus;
    }

    public boolean isWasteWaterValveErrFlag() {
        return wasteWaterValveErrFlag;
    }

    public boolean isWaterLeakageFlag() {
        return waterLeakageFlag;
    }

    /**
     * Setters follow, again alphabetical. Each one stores its argument as is, so negative counts,
     * out-of-range readings or contradictory flag combinations are all accepted.
     */
    public void setAdsFilterAlarm(boolean adsFilterAlarm) {
        this.adsFilterAlarm = adsFilterAlarm;
    }

    public void setAdsFilterRemained(int adsFilterRemained) {
        this.adsFilterRemained = adsFilterRemained;
    }

    public void setAdsFilterReset(boolean adsFilterReset) {
        this.adsFilterReset = adsFilterReset;
    }

    public void setAdsFilterSelect(boolean adsFilterSelect) {
        this.adsFilterSelect = adsFilterSelect;
    }

    public void setAdsFilterWarning(boolean adsFilterWarning) {
        this.adsFilterWarning = adsFilterWarning;
    }

    public void setFineFilterAlarm(boolean fineFilterAlarm) {
        this.fineFilterAlarm = fineFilterAlarm;
    }

    public void setFineFilterRemained(int fineFilterRemained) {
        this.fineFilterRemained = fineFilterRemained;
    }

    public void setFineFilterReset(boolean fineFilterReset) {
        this.fineFilterReset = fineFilterReset;
    }

    public void setFineFilterSelect(boolean fineFilterSelect) {
        this.fineFilterSelect = fineFilterSelect;
    }

    public void setFineFilterWarning(boolean fineFilterWarning) {
        this.fineFilterWarning = fineFilterWarning;
    }

    public void setFlushStatus(boolean flushStatus) {
        this.flushStatus = flushStatus;
    }

    public void setInWaterValveErrFlag(boolean inWaterValveErrFlag) {
        this.inWaterValveErrFlag = inWaterValveErrFlag;
    }

    public void setNanoFilterAlarm(boolean nanoFilterAlarm) {
        this.nanoFilterAlarm = nanoFilterAlarm;
    }

    public void setNanoFilterRemained(int nanoFilterRemained) {
        this.nanoFilterRemained = nanoFilterRemained;
    }

    public void setNanoFilterReset(boolean nanoFilterReset) {
        this.nanoFilterReset = nanoFilterReset;
    }

    public void setNanoFilterSelect(boolean nanoFilterSelect) {
        this.nanoFilterSelect = nanoFilterSelect;
    }

    public void setNanoFilterWarning(boolean nanoFilterWarning) {
        this.nanoFilterWarning = nanoFilterWarning;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    /**
     * Any int is stored. Neither a unit nor a range is enforced here.
     */
    public void setOutWaterTemperature(int outWaterTemperature) {
        this.outWaterTemperature = outWaterTemperature;
    }

    public void setPriFilterAlarm(boolean priFilterAlarm) {
        this.priFilterAlarm = priFilterAlarm;
    }

    /**
     * No clamping is applied, so a value below zero or above whatever maximum the device uses is
     * kept as given and returned by getPriFilterRemained.
     */
    public void setPriFilterRemained(int priFilterRemained) {
        this.priFilterRemained = priFilterRemained;
    }

    public void setPriFilterReset(boolean priFilterReset) {
        this.priFilterReset = priFilterReset;
    }

    public void setPriFilterSelect(boolean priFilterSelect) {
        this.priFilterSelect = priFilterSelect;
    }

    public void setPriFilterWarning(boolean priFilterWarning) {
        this.priFilterWarning = priFilterWarning;
    }

    public void setPurifiedCOD(double purifiedCOD) {
        this.purifiedCOD = purifiedCOD;
    }

    public void setPurifiedCODSensorFlag(boolean purifiedCODSensorFlag) {
        this.purifiedCODSensorFlag = purifiedCODSensorFlag;
    }

    public void setPurifiedTDS(int purifiedTDS) {
        this.purifiedTDS = purifiedTDS;
    }

    public void setPurifiedTDSSensorErrFlag(boolean purifiedTDSSensorErrFlag) {
        this.purifiedTDSSensorErrFlag = purifiedTDSSensorErrFlag;
    }

    public void setPurifiedTDSSensorFlag(boolean purifiedTDSSensorFlag) {
        this.purifiedTDSSensorFlag = purifiedTDSSensorFlag;
    }

    public void setPurifiedTOC(double purifiedTOC) {
        this.purifiedTOC = purifiedTOC;
    }

    public void setPurifiedTOCSensorFlag(boolean purifiedTOCSensorFlag) {
        this.purifiedTOCSensorFlag = purifiedTOCSensorFlag;
    }

    /**
     * Accepts any double, including NaN or infinity, which would then be returned unchanged by
     * getPurifiedUV254.
     */
    public void setPurifiedUV254(double purifiedUV254) {
        this.purifiedUV254 = purifiedUV254;
    }

    public void setPurifiedUV254SensorFlag(boolean purifiedUV254SensorFlag) {
        this.purifiedUV254SensorFlag = purifiedUV254SensorFlag;
    }

    public void setPurifiedWaterVolume(int purifiedWaterVolume) {
        this.purifiedWaterVolume = purifiedWaterVolume;
    }

    public void setRawCOD(double rawCOD) {
        this.rawCOD = rawCOD;
    }

    public void setRawCODSensorFlag(boolean rawCODSensorFlag) {
        this.rawCODSensorFlag = rawCODSensorFlag;
    }

    public void setRawFilterAlarm(boolean rawFilterAlarm) {
        this.rawFilterAlarm = rawFilterAlarm;
    }

    public void setRawFilterRemained(int rawFilterRemained) {
        this.rawFilterRemained = rawFilterRemained;
    }

    public void setRawFilterReset(boolean rawFilterReset) {
        this.rawFilterReset = rawFilterReset;
    }

    public void setRawFilterSelect(boolean rawFilterSelect) {
        this.rawFilterSelect = rawFilterSelect;
    }

    public void setRawFilterWarning(boolean rawFilterWarning) {
        this.rawFilterWarning = rawFilterWarning;
    }

    public void setRawTDS(int rawTDS) {
        this.rawTDS = rawTDS;
    }

    public void setRawTDSSensorErrFlag(boolean rawTDSSensorErrFlag) {
        this.rawTDSSensorErrFlag = rawTDSSensorErrFlag;
    }

    public void setRawTDSSensorFlag(boolean rawTDSSensorFlag) {
        this.rawTDSSensorFlag = rawTDSSensorFlag;
    }

    public void setRawTOC(double rawTOC) {
        this.rawTOC = rawTOC;
    }

    public void setRawTOCSensorFlag(boolean rawTOCSensorFlag) {
        this.rawTOCSensorFlag = rawTOCSensorFlag;
    }

    public void setRawUV254(double rawUV254) {
        this.rawUV254 = rawUV254;
    }

    public void setRawUV254SensorFlag(boolean rawUV254SensorFlag) {
        this.rawUV254SensorFlag = rawUV254SensorFlag;
    }

    public void setRawWaterVolume(int rawWaterVolume) {
        this.rawWaterVolume = rawWaterVolume;
    }

    public void setRoFilterAlarm(boolean roFilterAlarm) {
        this.roFilterAlarm = roFilterAlarm;
    }

    public void setRoFilterRemained(int roFilterRemained) {
        this.roFilterRemained = roFilterRemained;
    }

    public void setRoFilterReset(boolean roFilterReset) {
        this.roFilterReset = roFilterReset;
    }

    public void setRoFilterSelect(boolean roFilterSelect) {
        this.roFilterSelect = roFilterSelect;
    }

    public void setRoFilterWarning(boolean roFilterWarning) {
        this.roFilterWarning = roFilterWarning;
    }

    public void setTasFilterAlarm(boolean tasFilterAlarm) {
        this.tasFilterAlarm = tasFilterAlarm;
    }

    public void setTasFilterRemained(int tasFilterRemained) {
        this.tasFilterRemained = tasFilterRemained;
    }

    public void setTasFilterReset(boolean tasFilterReset) {
        this.tasFilterReset = tasFilterReset;
    }

    public void setTasFilterSelect(boolean tasFilterSelect) {
        this.tasFilterSelect = tasFilterSelect;
    }

    public void setTasFilterWarning(boolean tasFilterWarning) {
        this.tasFilterWarning = tasFilterWarning;
    }

    public void setTempSeSensorErrFlag(boolean tempSeSensorErrFlag) {
        this.tempSeSensorErrFlag = tempSeSensorErrFlag;
    }

    /**
     * Accepts null, which resets the time to its initial state. The string is stored without
     * trimming or validation.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeoutFlag(boolean timeoutFlag) {
        this.timeoutFlag = timeoutFlag;
    }

    public void setUvSterilizationStatus(boolean uvSterilizationStatus) {
        this.uvSterilizationStatus = uvSterilizationStatus;
    }

    public void setWasteWaterValveErrFlag(boolean wasteWaterValveErrFlag) {
        this.wasteWaterValveErrFlag = wasteWaterValveErrFlag;
    }

    /**
     * Like every setter here, it only assigns the field and returns nothing, so callers cannot
     * tell whether the value changed.
     */
    public void setWaterLeakageFlag(boolean waterLeakageFlag) {
        this.waterLeakageFlag = waterLeakageFlag;
    }
}
