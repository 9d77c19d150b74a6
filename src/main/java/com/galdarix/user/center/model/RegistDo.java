/*
 * Write-only sign-up body; field-based JSON such as ParamUtils.toEntity emits phone_number,
 * verification_code and password as keys, skipping any left null.
 */
package com.galdarix.user.center.model;

/** Body of the sign-up request. */
public class RegistDo {
    private String phone_number;
    private String verification_code;
    private String password;

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
