/*
 * Setters only: field-based JSON such as ParamUtils.toEntity reads the fields, while
 * ParamUtils.toMap finds no getters and yields an empty map.
 */
package com.galdarix.user.center.model;

/** Body of the phone and e-mail binding request. */
public class BindPhoneDo {
    private String mobile;
    private String code;
    private String email;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
