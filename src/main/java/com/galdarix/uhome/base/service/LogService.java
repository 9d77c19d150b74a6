/*
 * One shared log level, which initLog stores and getLevel reads.
 */
package com.galdarix.uhome.base.service;

/** The SDK's log level for its modules; the native log module is not in the build, so only the level is kept. */
public class LogService {
    private static final LogService instance = new LogService();
    /**
     * volatile, so a level set on one thread is seen when another thread reads it.
     */
    private volatile int level;

    public static LogService getInstance() {
        return instance;
    }

    /** Returns 0 (OK). */
    public int initLog(int level) {
        this.level = level;
        return 0;
    }

    public int getLevel() {
        return level;
    }
}
