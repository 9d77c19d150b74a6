/*
 * Maps a water softener's data onto the shared BaseDevice fields. On each data change it sets the
 * device status from the operation mode, sets inlet and outlet TDS and water used, and copies SDK
 * attribute values onto the configured segments. It then takes the water-used unit label from the
 * volumeUnit segment's matching item. The m³ label set in the constructors stays when no item
 * matches or the item's name is empty.
 */
package com.galdarix.healthywater.device.centralWaterSoftener;

import android.text.TextUtils;

import com.galdarix.healthywater.device.BaseDevice;
import com.galdarix.healthywater.device.bean.Segment;
import com.galdarix.healthywater.device.bean.SegmentId;
import com.galdarix.healthywater.device.bean.SegmentItem;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.List;
import java.util.Map;

public class CentralWaterSoftener extends BaseDevice<CentralWaterSoftenerData> {

    @Override
    public Class<CentralWaterSoftenerData> getDeviceDataClass() {
        return CentralWaterSoftenerData.class;
    }

    @Override
    protected String getStopAlarmCode() {
        return "stopCurrentAlarm";
    }

    @Override
    public void onDeviceDataChange(CentralWaterSoftenerData deviceData) {
        setDeviceStatus(getDeviceStatus(deviceData.getOperationMode()));
        setInTds(deviceData.getRawTDS());
        setOutTds(deviceData.getPurifiedTDS());
        setWaterUsed(deviceData.getWaterUsed());
        // Refreshes segment values from the current SDK attributes before the unit label is looked
        // up.
        analysisFunctions();

        Segment segment = findSegmentById(SegmentId.volumeUnit.getId());
        if (segment != null) {
            // Segment item codes are strings, so the int unit code is converted first; a unit code
            // of 2 is looked up as "2".
            SegmentItem item = segment.findSegmentItemByCode(String.valueOf(deviceData.getVolumeUnit()));
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                setWaterUsedUnit(item.getName());
            }
        }
    }

    public CentralWaterSoftener(uSDKDevice sdkDevice) {
        super(sdkDevice);
        // Both constructors set the same sort number and m³ label, so a change to either must be
        // made in both.
        setSortNum(101);
        setWaterUsedUnit("m³");
    }

    public CentralWaterSoftener(String name, String mac, String typeId, Map<String, Object> map, uSDKDevice device) {
        super(name, mac, typeId, map, device);
        setSortNum(101);
        setWaterUsedUnit("m³");
    }

    @Override
    public CentralWaterSoftenerData initDeviceData() {
        return new CentralWaterSoftenerData();
    }

    // Copies the current attribute values onto the matching segments
    private void analysisFunctions() {
        List<Segment> segments = getDeviceSourceData() != null ? getDeviceSourceData().getSegmentList() : null;
        if (segments == null || segments.isEmpty()) {
            return;
        }

        Map<String, uSDKDeviceAttribute> attributeMap = getAttributeMap();
        for (Segment segment : segments) {
            // Segments whose code has no key in the attribute map keep their old value, while a
            // key mapped to null sets the value to null.
            if (attributeMap.containsKey(segment.getCode())) {
                uSDKDeviceAttribute attribute = attributeMap.get(segment.getCode());
                segment.setValue(attribute != null ? attribute.getValue() : null);
            }
        }
    }
}
