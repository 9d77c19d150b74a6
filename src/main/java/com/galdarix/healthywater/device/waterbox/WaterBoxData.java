/*
 * Maps the water box's device data to and from JSON through Gson, each field bound by
 * @SerializedName to a code key rather than its Java name. Command fields are strings, the 622
 * readings are ints for TDS, total flow and five filters, and each filter also has a shown value
 * and a status string. The accessors below only copy fields in and out, so the wire format is set
 * by the annotations and initializers.
 */
package com.galdarix.healthywater.device.waterbox;

import com.google.gson.annotations.SerializedName;

/**
 * 水盒子设备数据
 */
public class WaterBoxData {

    private String passData = "2000ZT";         // 透传数据
    /**
     * Keys equal WaterBoxConst.CmdValue.CANCEL_STANDBY and EXECUTE_STANDBY. With default Gson
     * settings, String fields left null are dropped from the output, so a command field appears
     * only once it is set.
     */
    @SerializedName("222002")
    private String cancelStandby;               // 取消待机
    @SerializedName("222001")
    private String executeStandby;              // 执行待机
    @SerializedName("222003")
    private String modifyInTds;                 // 修改进水TDS

    /**
     * Int readings must come as numbers or numeric strings; other text makes Gson throw
     * JsonSyntaxException, and an absent key leaves 0.
     */
    @SerializedName("622001")
    private int inTds;                          // 进水TDS
    @SerializedName("622002")
    private int outTds;                         // 出水TDS
    @SerializedName("622003")
    private int totalFlow;                      // 总流量

    /**
     * Each filter uses three keys in step: raw value 622004 to 622008, shown value 622009 to
     * 62200d, and status 62200g to 62200k. For example, the adsorb filter is 622005, 62200a and
     * 62200h.
     */
    @SerializedName("622004")
    private int firstFilter;                    // 第一级滤芯
    @SerializedName("622005")
    private int adsorb;                         // 吸附滤芯
    @SerializedName("622006")
    private int exactFilter;                    // 精滤
    @SerializedName("622007")
    private int reverseOsmosis;                 // 反渗透
    @SerializedName("622008")
    private int taste;                          // 除味
    @SerializedName("622009")
    private int firstFilterShow;                // 第一级滤芯显示值
    @SerializedName("62200a")
    private int adsorbShow;                     // 吸附滤芯   显示值
    @SerializedName("62200b")
    private int exactFilterShow;                // 精滤       显示值
    @SerializedName("62200c")
    private int reverseOsmosisShow;             // 反渗透     显示值
    @SerializedName("62200d")
    private int tasteShow;                      // 除味       显示值

    /**
     * Water quality keys are read as strings, not ints, unlike the TDS readings.
     */
    @SerializedName("62200e")
    private String rawWaterQuality;             // 原水水质
    @SerializedName("62200f")
    private String pureWaterQuality;            // 出水水质

    /**
     * When Gson builds this class it uses the implicit no-argument constructor, so initializers
     * run and a status key missing from the JSON stays 322000, WaterBoxConst.CmdValue.DATA_VALUE0.
     */
    @SerializedName("62200g")
    private String firstFilterStatus = "322000";// 第一级滤芯状态
    @SerializedName("62200h")
    private String adsorbStatus = "322000";     // 吸附滤芯       状态
    @SerializedName("62200i")
    private String exactFilterStatus = "322000";// 精滤           状态
    @SerializedName("62200j")
    private String reverseOsmosisStatus = "322000";// 反渗透     状态
    @SerializedName("62200k")
    private String tasteStatus = "322000";      // 除味           状态

    /**
     * Every serialized name must stay unique across the class; Gson rejects a class that declares
     * two fields with the same JSON name.
     */
    @SerializedName("2000ZX")
    private String cancelAlarm;                 // 取消报警
    @SerializedName("2000ZY")
    private String getAlarm;                    // 获取报警
    @SerializedName("2000ZZ")
    private String getStatus;                   // 获取状态
    @SerializedName("6220ZV")
    private String forceDelete;                 // 强制删除
    @SerializedName("2000ZU")
    private String endPlaceholder;              // 结束标识

    public int getAdsorb() {
        return adsorb;
    }

    public int getAdsorbShow() {
        return adsorbShow;
    }

    public String getAdsorbStatus() {
        return adsorbStatus;
    }

    /**
     * Getters return the field as stored; a String command field whose key was absent from the
     * JSON is null.
     */
    public String getCancelAlarm() {
        return cancelAlarm;
    }

    public String getCancelStandby() {
        return cancelStandby;
    }

    public String getEndPlaceholder() {
        return endPlaceholder;
    }

    public int getExactFilter() {
        return exactFilter;
    }

    public int getExactFilterShow() {
        return exactFilterShow;
    }

    public String getExactFilterStatus() {
        return exactFilterStatus;
    }

    public String getExecuteStandby() {
        return executeStandby;
    }

    public int getFirstFilter() {
        return firstFilter;
    }

    public int getFirstFilterShow() {
        return firstFilterShow;
    }

    public String getFirstFilterStatus() {
        return firstFilterStatus;
    }

    public String getForceDelete() {
        return forceDelete;
    }

    public String getGetAlarm() {
        return getAlarm;
    }

    public String getGetStatus() {
        return getStatus;
    }

    public int getInTds() {
        return inTds;
    }

    public String getModifyInTds() {
        return modifyInTds;
    }

    public int getOutTds() {
        return outTds;
    }

    /**
     * Returns 2000ZT unless JSON or setPassData replaced it.
     */
    public String getPassData() {
        return passData;
    }

    public String getPureWaterQuality() {
        return pureWaterQuality;
    }

    public String getRawWaterQuality() {
        return rawWaterQuality;
    }

    public int getReverseOsmosis() {
        return reverseOsmosis;
    }

    public int getReverseOsmosisShow() {
        return reverseOsmosisShow;
    }

    public String getReverseOsmosisStatus() {
        return reverseOsmosisStatus;
    }

    public int getTaste() {
        return taste;
    }

    public int getTasteShow() {
        return tasteShow;
    }

    public String getTasteStatus() {
        return tasteStatus;
    }

    public int getTotalFlow() {
        return totalFlow;
    }

    /**
     * Setters store any value as given, with no range check; an int may be negative and a String
     * may be null.
     */
    public void setAdsorb(int adsorb) {
        this.adsorb = adsorb;
    }

    public void setAdsorbShow(int adsorbShow) {
        this.adsorbShow = adsorbShow;
    }

    public void setAdsorbStatus(String adsorbStatus) {
        this.adsorbStatus = adsorbStatus;
    }

    public void setCancelAlarm(String cancelAlarm) {
        this.cancelAlarm = cancelAlarm;
    }

    public void setCancelStandby(String cancelStandby) {
        this.cancelStandby = cancelStandby;
    }

    public void setEndPlaceholder(String endPlaceholder) {
        this.endPlaceholder = endPlaceholder;
    }

    public void setExactFilter(int exactFilter) {
        this.exactFilter = exactFilter;
    }

    public void setExactFilterShow(int exactFilterShow) {
        this.exactFilterShow = exactFilterShow;
    }

    public void setExactFilterStatus(String exactFilterStatus) {
        this.exactFilterStatus = exactFilterStatus;
    }

    public void setExecuteStandby(String executeStandby) {
        this.executeStandby = executeStandby;
    }

    public void setFirstFilter(int firstFilter) {
        this.firstFilter = firstFilter;
    }

    public void setFirstFilterShow(int firstFilterShow) {
        this.firstFilterShow = firstFilterShow;
    }

    /**
     * Setting null replaces the 322000 default, and with default Gson settings the status key is
     * then left out of the output.
     */
    public void setFirstFilterStatus(String firstFilterStatus) {
        this.firstFilterStatus = firstFilterStatus;
    }

    public void setForceDelete(String forceDelete) {
        this.forceDelete = forceDelete;
    }

    public void setGetAlarm(String getAlarm) {
        this.getAlarm = getAlarm;
    }

    public void setGetStatus(String getStatus) {
        this.getStatus = getStatus;
    }

    public void setInTds(int inTds) {
        this.inTds = inTds;
    }

    public void setModifyInTds(String modifyInTds) {
        this.modifyInTds = modifyInTds;
    }

    public void setOutTds(int outTds) {
        this.outTds = outTds;
    }

    public void setPassData(String passData) {
        this.passData = passData;
    }

    public void setPureWaterQuality(String pureWaterQuality) {
        this.pureWaterQuality = pureWaterQuality;
    }

    public void setRawWaterQuality(String rawWaterQuality) {
        this.rawWaterQuality = rawWaterQuality;
    }

    public void setReverseOsmosis(int reverseOsmosis) {
        this.reverseOsmosis = reverseOsmosis;
    }

    public void setReverseOsmosisShow(int reverseOsmosisShow) {
        this.reverseOsmosisShow = reverseOsmosisShow;
    }

    public void setReverseOsmosisStatus(String reverseOsmosisStatus) {
        this.reverseOsmosisStatus = reverseOsmosisStatus;
    }

    public void setTaste(int taste) {
        this.taste = taste;
    }

    public void setTasteShow(int tasteShow) {
        this.tasteShow = tasteShow;
    }

    public void setTasteStatus(String tasteStatus) {
        this.tasteStatus = tasteStatus;
    }

    public void setTotalFlow(int totalFlow) {
        this.totalFlow = totalFlow;
    }
}
