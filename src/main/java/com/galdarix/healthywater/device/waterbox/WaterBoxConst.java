/*
 * Holds the box's command code strings: an empty value, cancel and execute standby codes, and six
 * data values numbered 0 to 5.
 */
package com.galdarix.healthywater.device.waterbox;

public class WaterBoxConst {

    public interface CmdValue {
        String NULL = "";
        String CANCEL_STANDBY = "222002";
        String EXECUTE_STANDBY = "222001";
        String DATA_VALUE0 = "322000";
        String DATA_VALUE1 = "322001";
        String DATA_VALUE2 = "322002";
        String DATA_VALUE3 = "322003";
        String DATA_VALUE4 = "322004";
        String DATA_VALUE5 = "322005";
    }

    public interface CmdName {

    }
}
