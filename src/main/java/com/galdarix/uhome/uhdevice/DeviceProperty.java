/*
 * An immutable description of one device property or command item, built through the nested
 * Builder. The property has no setters, so its values are fixed once build returns. Anything not
 * set keeps the default of "" for strings and -1 for numbers.
 */
package com.galdarix.uhome.uhdevice;

/**
 * 设备属性/命令项
 */
public class DeviceProperty {
    /**
     * 属性/命令名称
     */
    private String name = "";

    /**
     * 索引
     */
    private int index = -1;

    /**
     * 属性值/命令值
     */
    private String value = "";

    /**
     * 顺序
     */
    private int sequence = -1;

    /**
     * 显示名称
     */
    private String label = "";

    /**
     * 权重
     */
    private int weight = -1;

    /**
     * 分组
     */
    private String group = "";

    /**
     * 标签
     */
    private String tag = "";

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public int getSequence() {
        return sequence;
    }

    public String getLabel() {
        return label;
    }

    public int getWeight() {
        return weight;
    }

    public String getGroup() {
        return group;
    }

    public String getTag() {
        return tag;
    }


    /**
     * Copies every Builder field, so later changes to the Builder do not touch a property that was
     * already built.
     */
    private DeviceProperty(Builder builder) {
        name = builder.name;
        index = builder.index;
        value = builder.value;
        sequence = builder.sequence;
        label = builder.label;
        weight = builder.weight;
        group = builder.group;
        tag = builder.tag;
    }

    /**
     * Each setter returns the Builder, so calls chain. Example: new
     * Builder().setName("mode").setValue("1").build() leaves index, sequence and weight at -1.
     */
    public static class Builder {
        private String name = "";
        private int index = -1;
        private String value = "";
        private int sequence = -1;
        private String label = "";
        private int weight = -1;
        private String group = "";
        private String tag = "";

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        volatile static DeviceProperty instance;

        /**
         * Each call returns a new property from the current settings, so one Builder can produce
         * several properties.
         */
        public DeviceProperty build() {
            return new DeviceProperty(this);
        }
    }
}
