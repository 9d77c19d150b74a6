/*
 * Three-level link-quality rating that NetQualityCallback reports along with an int time.
 */
package com.galdarix.uhome.control.base.device;

public enum NetQuality {
    GOOD, NORMAL, BAD
}
