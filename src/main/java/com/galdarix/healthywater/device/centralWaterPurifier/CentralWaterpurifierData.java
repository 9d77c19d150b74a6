/*
 * Holds one snapshot of a water purifier's readings and states: inlet and outlet pressure and
 * chlorine, raw and purified TDS, regeneration timing and volumes, filter-life figures and flags,
 * flow, water used with its unit code, and the quality code. Each field has a plain getter and
 * setter that store and return the value unchanged, with no checks, conversions or links between
 * fields, so setting one reading never alters another.
 */
package com.galdarix.healthywater.device.centralWaterPurifier;

/**
 * Final, with no constructor declared, so instances come only from the implicit no-argument
 * constructor and start with every field at its Java default: 0, 0.0, false or null.
 */
public final class CentralWaterpurifierData {
    /**
     * date, time and regenerateTime are kept as raw strings; nothing here parses or checks their
     * format.
     */
    private String date;
    private int operationMode;
    private String time;
    private double inWaterPressure;
    private double inWaterCl;
    private double outWaterCl;
    private double outWaterPressure;
    /**
     * TDS values are whole numbers here, while the pressure and chlorine readings beside them are
     * doubles.
     */
    private int rawTDS;
    private String regenerateTime;
    private int purifiedTDS;
    private int remainingRegenVolume;
    private int regenerateDays;
    private int remainingFilterLife;
    /**
     * Each of the four status flags keeps an is prefix in its field name; its getter reuses that
     * prefix and its setter drops it, as in isFilterLifeAlarm and setFilterLifeAlarm.
     */
    private boolean isFilterLifeAlarm;
    private boolean isFilterLifeWarning;
    private boolean isBackFlushStatus;
    private boolean isOneKeyRegenerateStatus;
    private boolean isFilterResetStatus;
    private int dataBackup1;
    private double waterflow;
    private int regenVolume;
    private double waterUsed;
    /**
     * Stored as a numeric code, not a unit label; this class holds no mapping from code to label.
     */
    private int volumeUnit;
    /** The purified water's quality code (1 fine, 2 good, 3 poor), as the large purifier screen shows it. */
    private int purifiedWaterQuality;

    /**
     * Returns the stored code as is; before any set it is 0, which lies outside the codes the
     * field comment lists.
     */
    public final int getPurifiedWaterQuality() {
        return purifiedWaterQuality;
    }

    public final void setPurifiedWaterQuality(int purifiedWaterQuality) {
        this.purifiedWaterQuality = purifiedWaterQuality;
    }

    public final boolean isOneKeyRegenerateStatus() {
        return isOneKeyRegenerateStatus;
    }

    /**
     * Assigns without this. because the parameter name lacks the is prefix and so does not shadow
     * the field; the same holds for the other flag setters.
     */
    public final void setOneKeyRegenerateStatus(boolean oneKeyRegenerateStatus) {
        isOneKeyRegenerateStatus = oneKeyRegenerateStatus;
    }

    public final boolean isFilterResetStatus() {
        return isFilterResetStatus;
    }

    public final void setFilterResetStatus(boolean filterResetStatus) {
        isFilterResetStatus = filterResetStatus;
    }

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

    public final int getDataBackup1() {
        return dataBackup1;
    }

    public final void setDataBackup1(int dataBackup1) {
        this.dataBackup1 = dataBackup1;
    }

    public final int getRemainingFilterLife() {
        return remainingFilterLife;
    }

    public final void setRemainingFilterLife(int remainingFilterLife) {
        this.remainingFilterLife = remainingFilterLife;
    }

    public final boolean isBackFlushStatus() {
        return isBackFlushStatus;
    }

    public final void setBackFlushStatus(boolean backFlushStatus) {
        isBackFlushStatus = backFlushStatus;
    }

    public final boolean isFilterLifeWarning() {
        return isFilterLifeWarning;
    }

    public final void setFilterLifeWarning(boolean filterLifeWarning) {
        isFilterLifeWarning = filterLifeWarning;
    }

    public final boolean isFilterLifeAlarm() {
        return isFilterLifeAlarm;
    }

    public final void setFilterLifeAlarm(boolean filterLifeAlarm) {
        isFilterLifeAlarm = filterLifeAlarm;
    }

    public final int getRegenerateDays() {
        return regenerateDays;
    }

    public final void setRegenerateDays(int regenerateDays) {
        this.regenerateDays = regenerateDays;
    }

    /**
     * remainingRegenVolume and regenVolume are separate ints, and neither setter updates the
     * other.
     */
    public final int getRemainingRegenVolume() {
        return remainingRegenVolume;
    }

    public final void setRemainingRegenVolume(int remainingRegenVolume) {
        this.remainingRegenVolume = remainingRegenVolume;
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

    public final int getRawTDS() {
        return rawTDS;
    }

    public final void setRawTDS(int rawTDS) {
        this.rawTDS = rawTDS;
    }

    public final double getOutWaterPressure() {
        return outWaterPressure;
    }

    public final void setOutWaterPressure(double outWaterPressure) {
        this.outWaterPressure = outWaterPressure;
    }

    public final double getOutWaterCl() {
        return outWaterCl;
    }

    public final void setOutWaterCl(double outWaterCl) {
        this.outWaterCl = outWaterCl;
    }

    public final double getInWaterCl() {
        return inWaterCl;
    }

    public final void setInWaterCl(double inWaterCl) {
        this.inWaterCl = inWaterCl;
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

    public final double getWaterflow() {
        return waterflow;
    }

    public final void setWaterflow(double waterflow) {
        this.waterflow = waterflow;
    }

    public final int getRegenVolume() {
        return regenVolume;
    }

    public final void setRegenVolume(int regenVolume) {
        this.regenVolume = regenVolume;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the raw mode number; this class gives its values no meaning.
     */
    public final int getOperationMode() {
        return operationMode;
    }

    public final void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

}
