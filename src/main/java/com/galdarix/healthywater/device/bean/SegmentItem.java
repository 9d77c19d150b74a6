/*
 * Holds one segment choice as three strings.
 */
package com.galdarix.healthywater.device.bean;

/**
 * One selectable item of a {@link Segment}: its code, display name and value.
 */
public class SegmentItem implements Cloneable {
    private String code;
    private String name;
    private String value;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * A field-by-field copy; all fields are immutable Strings, so the copy shares nothing that can
     * change. The catch cannot run, because the class implements Cloneable.
     */
    @Override
    public SegmentItem clone() {
        try {
            return (SegmentItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
