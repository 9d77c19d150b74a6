/*
 * Gates every log call on one static threshold. Each verbose/debug/info/warn/error pair forwards
 * to android.util.Log only when the current level is at or below that method's level constant, so
 * raising the level silences the lower ones. The level starts at LEVEL_OFF, so nothing is printed
 * until setLevel lowers it. It is a single shared static value, so a change affects all callers at
 * once.
 */
package com.galdarix.uhome.uhdevice;

import android.util.Log;

/**
 * 日志(&控制台)打印工具.
 */
public class Logger {

    /**
     * Integer.MAX_VALUE is above every level constant, so no `level <= X` check passes.
     */
    public static final int LEVEL_OFF   = Integer.MAX_VALUE;            // 关闭日志
    /**
     * At 1, below LEVEL_VERBOSE, so every check passes.
     */
    public static final int LEVEL_ALL   = 1;                            // 开启全部日志
    public static final int LEVEL_VERBOSE   = 0x00000002;               // 打开Verbose(含)以上日志
    public static final int LEVEL_DEBUG     = LEVEL_VERBOSE + 1;        // 仅打开Debug(含)以上日志
    public static final int LEVEL_INFO      = LEVEL_DEBUG + 1;          // 仅打开Info(含)以上日志
    public static final int LEVEL_WARN      = LEVEL_INFO + 1;           // 仅打开Warn(含)以上日志
    public static final int LEVEL_ERROR     = LEVEL_WARN + 1;           // 仅打开Error(含)以上日志

    private static int level = LEVEL_OFF;

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static int getLevel() {
        return level;
    }

    public static String getLevelName() {

        // Indexes 0 and 1 both read "ALL", so the array index equals the level value for 1 through
        // 6; for example level 4 (LEVEL_INFO) returns "INFO".
        String[] levels = {"ALL", "ALL", "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR"};

        if (level < LEVEL_ALL) {
            return levels[LEVEL_ALL];
        }

        // Values from 7 up, including LEVEL_OFF, have no name and return "NONE"; values below 1
        // were already reported as "ALL".
        if (level < levels.length) {
            return levels[level];
        } else {
            return "NONE";
        }
    }

    /**
     * 打印Verbose日志.
     */
    public static void verbose(String tag, String msg) {
        if (level <= LEVEL_VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void verbose(String tag, String msg, Throwable err) {
        if (level <= LEVEL_VERBOSE) {
            Log.v(tag, msg, err);
        }
    }

    /**
     * 打印Debug日志.
     */
    public static void debug(String tag, String msg) {
        if (level <= LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable err) {
        if (level <= LEVEL_DEBUG) {
            Log.d(tag, msg, err);
        }
    }

    /**
     * 打印Info日志.
     */
    public static void info(String tag, String msg) {
        if (level <= LEVEL_INFO) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable err) {
        if (level <= LEVEL_INFO) {
            Log.i(tag, msg, err);
        }
    }

    /**
     * 打印Warn日志.
     */
    public static void warn(String tag, String msg) {
        if (level <= LEVEL_WARN) {
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable err) {
        if (level <= LEVEL_WARN) {
            Log.w(tag, msg, err);
        }
    }

    /**
     * 打印Error日志.
     */
    public static void error(String tag, String msg) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable err) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, msg, err);
        }
    }

}
