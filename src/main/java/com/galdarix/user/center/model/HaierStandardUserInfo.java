/*
 * Keeps only a mobile number, with a getter and setter; nothing else is stored.
 */
package com.galdarix.user.center.model;

/** The user centre's standard user information. */
public class HaierStandardUserInfo {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
