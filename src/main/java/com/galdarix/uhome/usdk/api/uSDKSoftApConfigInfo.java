/*
 * Holds the parameters of a soft-AP configuration run, filled through the nested Builder: setters
 * set Builder fields, builder() copies them into this class's final fields, and Builder(info)
 * starts a new builder from an existing object so a changed copy can be made. The device ID list
 * is passed by reference, so builder, product and caller all share the same list.
 */
package com.galdarix.uhome.usdk.api;

import java.util.List;

/**
 * SoftApConfig的参数信息
 */
public class uSDKSoftApConfigInfo {

    private final String ssid;
    private final String password;
    private final int timeout;
    private final boolean security;
    private final List<String> uplusIDList;
    private final boolean timerValidInBackground;
    private final String mainGatewayDomain;
    private final int mainGatewayPort;
    private final String country;

    private uSDKSoftApConfigInfo(Builder builder) {
        ssid = builder.ssid;
        // A null password from routerInfo becomes "", so getPassword never returns null; ssid gets
        // no such treatment and stays null unless set.
        password = (null == builder.password)?"":builder.password;
        timeout = builder.timeout;
        security = builder.security;
        uplusIDList = builder.uplusIDList;
        timerValidInBackground = builder.timerValidInBackground;
        mainGatewayDomain = builder.mainGatewayDomain;
        mainGatewayPort = builder.mainGatewayPort;
        country = builder.country;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isSecurity() {
        return security;
    }

    /**
     * Returns the list the builder was given, so later changes made to it by the caller show up
     * here as well.
     */
    public List<String> getUplusIDList() {
        return uplusIDList;
    }

    public boolean isTimerValidInBackground() {
        return timerValidInBackground;
    }

    public String getMainGatewayDomain() {
        return mainGatewayDomain;
    }

    public int getMainGatewayPort() {
        return mainGatewayPort;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Defaults: no SSID, empty password, timeout 60, unsecured, no device list, timer not kept in
     * background, no gateway (null domain, port 0) and no country; every setter returns this for
     * chaining.
     */
    public static final class Builder {
        private String ssid = null;
        private String password = "";
        private int timeout = 60;
        private boolean security = false;
        private List<String> uplusIDList = null;
        private boolean timerValidInBackground = false;
        private String mainGatewayDomain = null;
        private int mainGatewayPort = 0;
        private String country = null;

        public Builder() {
        }

        /**
         * Copies every field of an existing object so a caller can change a few values and build
         * again; the list reference is carried over as it is.
         */
        public Builder(uSDKSoftApConfigInfo info) {
            this.ssid = info.ssid;
            this.password = info.password;
            this.timeout = info.timeout;
            this.security = info.security;
            this.uplusIDList = info.uplusIDList;
            this.timerValidInBackground = info.timerValidInBackground;
            this.mainGatewayDomain = info.mainGatewayDomain;
            this.mainGatewayPort = info.mainGatewayPort;
            this.country = info.country;
        }

        /**
         * SSID：广播热点名称，默认为null
         * password：广播热点密码，默认为""
         *
         * @param ssid SSID
         * @param password 密码
         */
        public Builder routerInfo(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
            return this;
        }

        /**
         * 主网关的域名和端口号
         *
         * @param domain 主网关域名
         * @param port 主网关域名的端口号
         */
        public Builder mainGateway(String domain, int port) {
            // Domain and port are stored as given, with no range or null checks.
            this.mainGatewayDomain = domain;
            this.mainGatewayPort = port;
            return this;
        }

        /**
         * 超时时间
         * 默认：60
         *
         * @param timeout 超时时间
         */
        public Builder configTimeout(int timeout) {
            // Any int, zero or negative included, is stored unchanged.
            this.timeout = timeout;
            return this;
        }

        /**
         * 热点配网定时器在后台是否继续有效
         * 默认：false
         *
         * @param timerValidInBackground 定时器在后台是否继续有效
         */
        public Builder timerValidInBackground(boolean timerValidInBackground) {
            this.timerValidInBackground = timerValidInBackground;
            return this;
        }

        /**
         * 热点是否加密
         * 默认：false
         *
         * @param security 热点是否加密，默认为false：不加密的方式
         */
        public Builder security(boolean security) {
            this.security = security;
            return this;
        }

        /**
         * 待配网的设备的UPlusID列表
         * 默认为null表示无
         *
         * @param uplusIDList 待配网的设备的UPlusID列表
         */
        public Builder uplusIDList(List<String> uplusIDList) {
            this.uplusIDList = uplusIDList;
            return this;
        }

        /**
         * 用户将要绑定设备的国家
         * 例如：CN、US、CA
         * 默认为null表示无
         *
         * @param country 指定国家
         */
        public Builder country(String country) {
            this.country = country;
            return this;
        }

        /**
         * 构建uSDKSoftApConfigInfo
         *
         * @return uSDKSoftApConfigInfo
         */
        public uSDKSoftApConfigInfo builder() {
            // Each call creates a new object from the current builder values, so later setter
            // calls leave objects already built unchanged, apart from the shared list.
            return new uSDKSoftApConfigInfo(this);
        }
    }
}
