/*
 * Log levels by id; USDK_LOG_NONE uses Integer.MAX_VALUE so it sits above any real level.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKLogLevelConst {
    USDK_LOG_DEBUG(1), USDK_LOG_NONE(Integer.MAX_VALUE);

    private final int levelId;

    uSDKLogLevelConst(int levelId) {
        this.levelId = levelId;
    }

    public int getLevelId() {
        return levelId;
    }
}
