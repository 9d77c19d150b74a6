package com.galdarix.uhome.usdk.api;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.galdarix.uhome.usdk.api";
    public static final String BUILD_FLAVOR = "buildPhone";
    public static final String BUILD_SUFFIX = "";
    public static final int PLATFORM_CODE = 4;
    public static final String RELEASE_VERSION = "5.0.01";
    public static final String BUILD_TIME = "20180702100320";
    public static final int VERSION_CODE = 1;
    public static final String PLATFORM_NAME = "Phone";

	public static final String SDK_VERSION = "5.0.1";
}
