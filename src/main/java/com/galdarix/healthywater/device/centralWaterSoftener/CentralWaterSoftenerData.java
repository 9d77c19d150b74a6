/*
 * Holds one snapshot of a water softener's readings and states as plain fields, each with a getter
 * and setter that store and return the value unchanged and check nothing. CentralWaterSoftener
 * reads the operation mode, raw and purified TDS, water used and the volume unit code from it
 * whenever device data changes. Every field holds its Java default (0, 0.0, false or null) until
 * set.
 */
package com.galdarix.healthywater.device.centralWaterSoftener;

public final class CentralWaterSoftenerData {
    private int timeFormat;
    /**
     * Passed through getDeviceStatus in CentralWaterSoftener to set the device status.
     */
    private int operationMode;
    private boolean oneKeyFlushStatus;
    private boolean oneKeyRegenerateStatus;
    /**
     * time and regenerateTime are raw strings with no parsing or format check here.
     */
    private String time;
    private double inWaterPressure;
    private double waterflow;
    private boolean noSaltFlag;
    private double remainingWater;
    private int rawHardness;
    private int regenerateDays;
    /**
     * rawTDS becomes the device's inlet TDS and purifiedTDS its outlet TDS in
     * CentralWaterSoftener.
     */
    private int rawTDS;
    private String regenerateTime;
    private int purifiedTDS;
    private double waterUsed;
    /**
     * Numeric code that CentralWaterSoftener turns into a string and matches against the items of
     * the volumeUnit segment; the matched item's name becomes the label for waterUsed.
     */
    private int volumeUnit;
    /**
     * waterVolume and remainingWater are separate doubles, and setting one leaves the other
     * unchanged.
     */
    private double waterVolume;
    /**
     * Whole-number count, unlike the double volume fields above.
     */
    private int backFlushTimes;

    public final double getWaterUsed() {
        return waterUsed;
    }

    public final void setWaterUsed(double waterUsed) {
        this.waterUsed = waterUsed;
    }

    public final int getVolumeUnit() {
        return volumeUnit;
    }

    public final void setVolumeUnit(int volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public final double getWaterVolume() {
        return waterVolume;
    }

    public final void setWaterVolume(double waterVolume) {
        this.waterVolume = waterVolume;
    }

    public final int getBackFlushTimes() {
        return backFlushTimes;
    }

    public final void setBackFlushTimes(int backFlushTimes) {
        this.backFlushTimes = backFlushTimes;
    }

    public final int getPurifiedTDS() {
        return purifiedTDS;
    }

    public final void setPurifiedTDS(int purifiedTDS) {
        this.purifiedTDS = purifiedTDS;
    }

    public final String getRegenerateTime() {
        return regenerateTime;
    }

    public final void setRegenerateTime(String regenerateTime) {
        this.regenerateTime = regenerateTime;
    }

    public final int getRegenerateDays() {
        return regenerateDays;
    }

    public final void setRegenerateDays(int regenerateDays) {
        this.regenerateDays = regenerateDays;
    }

    public final int getRawTDS() {
        return rawTDS;
    }

    public final void setRawTDS(int rawTDS) {
        this.rawTDS = rawTDS;
    }

    public final int getRawHardness() {
        return rawHardness;
    }

    public final void setRawHardness(int rawHardness) {
        this.rawHardness = rawHardness;
    }

    public final double getRemainingWater() {
        return remainingWater;
    }

    public final void setRemainingWater(double remainingWater) {
        this.remainingWater = remainingWater;
    }

    /**
     * The boolean getters in this class use a get prefix (getNoSaltFlag, getOneKeyFlushStatus,
     * getOneKeyRegenerateStatus), unlike the is prefix of the purifier data getters.
     */
    public final boolean getNoSaltFlag() {
        return noSaltFlag;
    }

    public final void setNoSaltFlag(boolean noSaltFlag) {
        this.noSaltFlag = noSaltFlag;
    }

    public final double getWaterflow() {
        return waterflow;
    }

    public final void setWaterflow(double waterflow) {
        this.waterflow = waterflow;
    }

    public final double getInWaterPressure() {
        return inWaterPressure;
    }

    public final void setInWaterPressure(double inWaterPressure) {
        this.inWaterPressure = inWaterPressure;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final boolean getOneKeyRegenerateStatus() {
        return oneKeyRegenerateStatus;
    }

    public final void setOneKeyRegenerateStatus(boolean oneKeyRegenerateStatus) {
        this.oneKeyRegenerateStatus = oneKeyRegenerateStatus;
    }

    public final boolean getOneKeyFlushStatus() {
        return oneKeyFlushStatus;
    }

    public final void setOneKeyFlushStatus(boolean oneKeyFlushStatus) {
        this.oneKeyFlushStatus = oneKeyFlushStatus;
    }

    public final int getOperationMode() {
        return operationMode;
    }

    public final void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public final int getTimeFormat() {
        return timeFormat;
    }

    public final void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }
}
