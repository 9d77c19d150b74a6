/** The SDK's platform and version; the phone-as-device features are off in this build. */
package com.galdarix.uhome.base.api;

/**
 * One shared instance whose platform, version and release date are empty text until setInfo runs.
 */
public class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();
    private int type;
    private String platform = "";
    private String version = "";
    private String releaseDate = "";

    public static SdkInfo getInstance() {
        return instance;
    }

    /**
     * Replaces all four values together; SystemListenerRegistry.getVersion reads the version from
     * here.
     */
    public void setInfo(int type, String platform, String version, String releaseDate) {
        this.type = type;
        this.platform = platform;
        this.version = version;
        this.releaseDate = releaseDate;
    }

    public String getPlatform() { return platform; }
    public String getVersion() { return version; }
    public String getReleaseDate() { return releaseDate; }

    /**
     * Constant false; nothing in this class can silence logging.
     */
    public boolean isLogSilent() {
        return false;
    }

    /**
     * Constant false, as isSmartDeviceEnabled is; no setter changes either of them.
     */
    public boolean isSmartEnabled() {
        return false;
    }

    public boolean isSmartDeviceEnabled() {
        return false;
    }
}
