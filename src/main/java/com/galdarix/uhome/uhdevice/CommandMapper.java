/*
 * Turns a device's current data into the Result that sendCommand sends as a command.
 */
package com.galdarix.uhome.uhdevice;

/**
 * 将设备数据转换为控制命令
 */
public interface CommandMapper<T> {
    Result toCommand(T data);
}
