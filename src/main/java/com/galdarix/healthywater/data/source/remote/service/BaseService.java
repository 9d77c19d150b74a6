/*
 * Holds fixed host names for each environment (production, production UWS, pre-production, debug
 * and debug verify) together with H5 page links. It exposes them as read-only getters on one
 * shared instance. The values are compile-time constants, so every call returns the same strings
 * and nothing can change them.
 */
package com.galdarix.healthywater.data.source.remote.service;

public final class BaseService {
    public static final BaseService INSTANCE;

    private final static String PRODUCT_HOST= "prod-user.example";

    private final static String PRODUCT_UWS_HOST= "prod-service.example";

    private final static String PRE_PRODUCT_HOST ="203.0.113.14";

    private final static String DEBUG_HOST="203.0.113.10";

    private final static String DEBUG_VERIFY_HOST="203.0.113.13";

    private final static String H5_HELP_BIND = "http://mp.weixin.qq.com/s/2vKfFyaF6SEkc4EStLWbQg";

    private final static String H5_HELP_URL = "http://url.cn/5tlea01";

    private final static String H5_MALL_URL = "http://mall.example";

    private BaseService()
    {
    }

    public final String getPRODUCT_HOST() {
        return PRODUCT_HOST;
    }

    public final String getPRODUCT_UWS_HOST() {
        return PRODUCT_UWS_HOST;
    }

    public final String getPRE_PRODUCT_HOST() {
        return PRE_PRODUCT_HOST;
    }

    public final String getDEBUG_HOST() {
        return DEBUG_HOST;
    }

    public final String getDEBUG_VERIFY_HOST() {
        return DEBUG_VERIFY_HOST;
    }

    public final String getH5_HELP_BIND() {
        return H5_HELP_BIND;
    }

    public final String getH5_HELP_URL() {
        return H5_HELP_URL;
    }

    public final String getH5_MALL_URL() {
        return H5_MALL_URL;
    }

    static {
        // The single instance is created during class initialization, and the private constructor
        // prevents any other.
        INSTANCE = new BaseService();
    }
}
