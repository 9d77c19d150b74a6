/*
 * Holds the display data of one filter: a name resource id, a numeric value, a percentage and a
 * status code string, each read and set through plain accessors.
 */
package com.galdarix.healthywater.device.waterbox;

/**
 * 滤芯model
 */
public class BoxFilterData {
    private int percentage = 0;               // 百分比
    private int nameResId;                    // 名称
    /**
     * Default equals WaterBoxConst.CmdValue.DATA_VALUE0, the same default WaterBoxData gives each
     * filter status.
     */
    private String status = "322000";         // 滤芯状态
    private int value = 0;                    // 数值

    public BoxFilterData() {}

    /**
     * Takes value before percentage; both are int, so a call with the two swapped still compiles.
     */
    public BoxFilterData(int nameResId, int value, int percentage, String status) {
        this.nameResId = nameResId;
        this.value = value;
        this.percentage = percentage;
        this.status = status;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getStatus() {
        return status;
    }

    public int getValue() {
        return value;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
