/*
 * Compile-time constants that describe this library's build: a release, non-debug build with no
 * flavor, plus its version name, version code and package name.
 */
package com.galdarix.uhome.uhdevice;

public final class BuildInfo {

    // The build type and flavor.

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "1.0.1";
    public static final int VERSION_CODE = 2018071901;
    public static final String LIBRARY_PACKAGE_NAME = "com.galdarix.uhome.uhdevice";

}
