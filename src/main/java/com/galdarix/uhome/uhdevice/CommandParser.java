package com.galdarix.uhome.uhdevice;

import java.util.Map;

/**
 * 设备命令解析器
 */
public interface CommandParser<T extends UHDevice> {
    /**
     * 获取命令
     */
    Map<String, String> parseCommand(T device, Object value);
}
