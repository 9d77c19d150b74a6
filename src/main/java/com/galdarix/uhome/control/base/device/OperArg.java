/** One name/value argument of a device operation. */
package com.galdarix.uhome.control.base.device;

/**
 * Entries of the argument list given to ControlDevice.execOperation.
 */
public interface OperArg {
    String getName();

    String getValue();
}
