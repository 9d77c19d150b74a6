/*
 * Describes one device data segment: its identifiers, unit, current value, sort position,
 * operation and value types, and a list of items. The find methods scan items linearly and return
 * the first match or null, so items must be set before any lookup. clone gives the copy its own
 * list of cloned items, and compareTo orders segments by sort.
 */
package com.galdarix.healthywater.device.bean;

import android.text.TextUtils;

import com.galdarix.healthywater.data.device.SegmentId;
import com.galdarix.healthywater.data.device.SegmentOperateType;
import com.galdarix.healthywater.data.device.SegmentValueType;
import com.galdarix.healthywater.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class Segment implements Cloneable, Comparable<Segment> {

    private static final String TAG = Segment.class.getSimpleName();

    private String alias;
    private String code;
    private String unit;
    private String value;
    /**
     * Ordering key read by compareTo; a larger value sorts later.
     */
    private int sort;
    private SegmentId id;
    private String name;

    private SegmentOperateType operate;
    /**
     * Candidate items searched by every find method and rebuilt by clone; when it is null, those
     * calls throw.
     */
    private List<SegmentItem> items;

    public SegmentValueType getType() {
        return type;
    }

    public void setType(SegmentValueType type) {
        this.type = type;
    }

    private SegmentValueType type;


    /**
     * 取得对应code的SegmentItem
     */
    public SegmentItem findSegmentItemByCode(String itemId) {
        for (SegmentItem segmentItem : items) {
            if (TextUtils.equals(segmentItem.getCode(), itemId)) {
                return segmentItem;
            } else if (TextUtils.isEmpty(itemId)) {
                if (TextUtils.isEmpty(segmentItem.getCode()) || "null".equalsIgnoreCase(segmentItem.getCode())) {
                    return segmentItem;
                }
            }
        }
        return null;
    }

    public SegmentItem findSegmentItemByName(String itemCode) {
        for (SegmentItem segmentItem : items) {
            if (TextUtils.equals(segmentItem.getName(), itemCode)) {
                return segmentItem;
            }
        }
        return null;
    }

    /**
     * Returns null with a warning unless type is NUMBER; otherwise it matches on item name exactly
     * as findSegmentItemByName does.
     */
    public SegmentItem findSegmentItemByValueType(String itemCode) {
        if (getType() != SegmentValueType.NUMBER) {
            MessageUtils.logWarning(TAG, "segment: " + name + "不是连续值类型，无法查询最大最小值！！");
            return null;
        }
        for (SegmentItem segmentItem : items) {
            if (TextUtils.equals(segmentItem.getName(), itemCode)) {
                return segmentItem;
            }
        }
        return null;
    }

    /**
     * Matches on the item's value string; if several items share a value, the first one in list
     * order wins.
     */
    public SegmentItem findSegmentItemByValue(String value) {
        for (SegmentItem segmentItem : items) {
            if (TextUtils.equals(segmentItem.getValue(), value)) {
                return segmentItem;
            }
        }
        return null;
    }

    /**
     * super.clone copies fields shallowly, then the list is rebuilt from cloned items, so the copy
     * and the original hold separate lists; all other fields are copied as is.
     */
    @Override
    public Segment clone() {
        Segment segment = null;
        try {
            segment = (Segment) super.clone();
            List<SegmentItem> list = new ArrayList<>();
            for (SegmentItem segmentItem : items) {
                list.add(segmentItem.clone());
            }
            segment.setItems(list);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return segment;
    }

    public String getAlias() {
        return alias;
    }

    public String getCode() {
        return code;
    }

    public SegmentId getId() {
        return id;
    }

    public List<SegmentItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public SegmentOperateType getOperate() {
        return operate;
    }

    public int getSort() {
        return sort;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(SegmentId id) {
        this.id = id;
    }

    public void setItems(List<SegmentItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperate(SegmentOperateType operate) {
        this.operate = operate;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Segment{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", alias='" + alias + '\'' +
                ", value='" + value + '\'' +
                ", operate='" + operate + '\'' +
                ", sort=" + sort +
                ", unit='" + unit + '\'' +
                ", type=" + type +
                ", items=" + items +
                '}';
    }

    /**
     * Never returns 0: sort 3 against 3 gives 1 and 2 against 5 gives -1, so two segments with
     * equal sort each compare as greater than the other.
     */
    @Override
    public int compareTo(Segment o) {
        if (this.sort >= o.sort) {
            return 1;
        }
        return -1;
    }


}
