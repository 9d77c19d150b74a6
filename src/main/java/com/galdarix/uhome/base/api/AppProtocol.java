/*
 * Two app protocol kinds; by enum order APP_PROT_STD has ordinal 0 and APP_PROT_EPP ordinal 1.
 */
package com.galdarix.uhome.base.api;

public enum AppProtocol {
    APP_PROT_STD, APP_PROT_EPP
}
