/*
 * fromName maps any name valueOf rejects, null or a wrong case included, to APP_PROT_STD instead
 * of throwing.
 */
package com.galdarix.uhome.usdk.api;

public enum AppProtocolType {
    APP_PROT_STD, APP_PROT_EPP;

    public static AppProtocolType fromName(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return APP_PROT_STD;
        }
    }
}
