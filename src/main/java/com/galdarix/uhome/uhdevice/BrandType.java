/*
 * Brand constants, each with a code string; Java serializes an enum by its name only, so the code,
 * even after a change, is not carried through serialization.
 */
package com.galdarix.uhome.uhdevice;

import java.io.Serializable;

public enum BrandType implements Serializable {
    /**
     * 海尔产品
     */
    HAIER("haier"),

    /**
     * mabe产品
     */
    MABE("mabe"),;

    private String code;

    BrandType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Changes the code of a shared enum constant for the whole process.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
