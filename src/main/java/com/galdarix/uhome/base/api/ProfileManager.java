/*
 * One shared holder of the profile service url, the config JSON and the app id. setServiceUrl and
 * init fill it, and getProfile packs the url together with a product key into JSON.
 */
package com.galdarix.uhome.base.api;

import android.content.Context;

import com.galdarix.library.json.JsonBuilder;

/** Where the device profiles live and where they are fetched from. */
public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();
    private String serviceUrl = "";
    private String config = "";
    private String appId = "";

    public static ProfileManager getInstance() {
        return instance;
    }

    public ErrorConst setServiceUrl(String url) {
        // Null or empty input is refused and the earlier url stays.
        if (url == null || url.isEmpty()) return ErrorConst.ERR_USDK_INVALID_PARAM;
        serviceUrl = url;
        return ErrorConst.RET_USDK_OK;
    }

    public String getProfileUrl() {
        return serviceUrl;
    }

    /**
     * Stores the text as given without parsing it; the result is always 0.
     */
    public int init(Context context, String json) {
        config = json;
        return 0;
    }

    public String getConfig() {
        return config;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Where the profile of a product is fetched from. */
    public String getProfile(String productKey) {
        // Only builds the JSON text with the two keys; nothing is fetched here.
        return new JsonBuilder().put("profile_url", serviceUrl).put("product_key", productKey).build();
    }
}
