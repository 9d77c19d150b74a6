/*
 * Eagerly created singleton whose fields start null and are filled by the init overloads and
 * setters without checks. Every endpoint getter appends a fixed path to getOauthDomain or
 * getDomain. Both of those pass the stored host through serverUrl on each call, so the system
 * property is read afresh every time. An endpoint getter called before its domain is set returns a
 * string starting with "null", such as "null/v2/captcha".
 */
package com.galdarix.user.center;

import android.content.Context;

import com.galdarix.user.center.OAuth.OAuthJsHook;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The user centre's settings: the app's keys, the two hosts (sign-in pages and API) and the paths
 * of its endpoints under them. With the setting {@code healthywater.server} set, both hosts are
 * replaced by it (scheme, host and port; the path stays).
 */
public class UserCenterConfig {
    private static final UserCenterConfig INSTANCE = new UserCenterConfig();

    private String oauthDomain;
    private String domain;
    private String masterScheme;
    private String rediredct_url;
    private String clientId;
    private String clientSecret;
    private String cloud_app_id;
    private String cloud_client_id;
    private String cloud_client_secret;
    private String uhome_app_version;
    private String wx_app_id;
    private String wx_app_secret;
    private String social_switch;
    private String appLogo;
    /**
     * Null until initSocial runs; getWxApi returns it as it is.
     */
    private IWXAPI wxApi;
    private OAuthJsHook oauthJSHook;

    public static UserCenterConfig getInstance() {
        return INSTANCE;
    }

    /** The url with its scheme, host and port replaced by the setting, when it is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty("healthywater.server");
        // A null url, or one without "://", comes back unchanged whatever the property holds.
        int host = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || host < 0) {
            return url;
        }
        // The search starts past "://" so the scheme's slashes are skipped; with no later slash
        // the url has no path to keep.
        int path = url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    public void init(String appKey, String appSecret) {
        // The other init overloads call this first, so each call replaces the client id and
        // secret.
        this.clientId = appKey;
        this.clientSecret = appSecret;
    }

    public void init(String appKey, String secret, String partner, String scope, String appLogo) {
        init(appKey, secret);
        // Arguments land as assigned: partner goes into cloud_client_id, scope into cloud_app_id
        // and appLogo into cloud_client_secret, while the appLogo field is left untouched.
        this.cloud_client_id = partner;
        this.cloud_app_id = scope;
        this.cloud_client_secret = appLogo;
    }

    public void init(String upsAppKey, String upsAppSecret, String uUserAppKey, String uUserAppToken,
                     String wechatAppId, String wechatSecret) {
        // Unlike the five-argument overload, this one leaves cloud_client_id unchanged, and it is
        // the only place that sets wx_app_id and wx_app_secret.
        init(upsAppKey, upsAppSecret);
        this.cloud_app_id = uUserAppKey;
        this.cloud_client_secret = uUserAppToken;
        this.wx_app_id = wechatAppId;
        this.wx_app_secret = wechatSecret;
    }

    public void initSocial(Context context, String switcher, String appLogo) {
        this.social_switch = switcher;
        this.appLogo = appLogo;
        // Reads wx_app_id at call time, so the six-argument init must run first, or the API is
        // created and registered with whatever wx_app_id holds, null if never set.
        this.wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), wx_app_id, true);
        this.wxApi.registerApp(wx_app_id);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void setSocial_switch(String social_switch) {
        this.social_switch = social_switch;
    }

    public void setOauthJSHook(OAuthJsHook oauthJSHook) {
        this.oauthJSHook = oauthJSHook;
    }

    public String getOauthDomain() {
        return serverUrl(oauthDomain);
    }

    public void setOauthDomain(String oauthDomain) {
        this.oauthDomain = oauthDomain;
    }

    public String getDomain() {
        return serverUrl(domain);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMasterScheme() {
        return masterScheme;
    }

    public void setMasterScheme(String masterScheme) {
        this.masterScheme = masterScheme;
    }

    public String getRediredct_url() {
        return rediredct_url;
    }

    public void setRediredct_url(String rediredct_url) {
        this.rediredct_url = rediredct_url;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getCloud_app_id() {
        return cloud_app_id;
    }

    public String getCloud_client_id() {
        return cloud_client_id;
    }

    public String getCloud_client_secret() {
        return cloud_client_secret;
    }

    public String getUhome_app_version() {
        return uhome_app_version;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public String getWx_app_secret() {
        return wx_app_secret;
    }

    /** Seconds the sign-in page has to load before the dialog reports a timeout. */
    public int getTimeout() {
        return 30;
    }

    /** The page progress (0-100) that counts as loaded for the timeout. */
    public int getLimitProgress() {
        return 30;
    }

    public String getScanLoginKeyword() {
        // A bare path fragment with no host, unlike the url getters below.
        return "/v2/qrcode";
    }

    public String getLoginConnectionPwd() {
        // Fixed connection names, returned as literals whatever the configured hosts.
        return "basic_password";
    }

    public String getLoginConnectionSms() {
        return "sms";
    }

    public String getOauthorizeUrl() {
        // These two use the sign-in host, while oauthTokenPath uses the API host for the same
        // /oauth/token path, so getGenericUrl and oauthTokenPath differ whenever the two hosts do.
        return getOauthDomain() + "/oauth/authorize";
    }

    public String getGenericUrl() {
        return getOauthDomain() + "/oauth/token";
    }

    public String oauthTokenPath() {
        return getDomain() + "/oauth/token";
    }

    public String userInfoPath() {
        return getDomain() + "/v2/user/info";
    }

    public String getUUserInfo() {
        return getDomain() + "/v2/uhome/user/info";
    }

    public String getUModifyUserInfo() {
        return getDomain() + "/v2/uhome/user/info/modify";
    }

    public String getUMailBind() {
        return getDomain() + "/v2/uhome/user/mail/bind";
    }

    public String getLoginOutUrl() {
        return getDomain() + "/v2/uhome/logout";
    }

    public String getToken_exchange() {
        return getDomain() + "/v2/token/exchange";
    }

    public String getCaptcha() {
        return getDomain() + "/v2/captcha";
    }

    public String getQrCode() {
        // Returned with a literal $ after w= and after h=; nothing in this class fills them in.
        return getDomain() + "/v2/qrcode?w=$&h=$";
    }

    public String qrCodePoll() {
        return getDomain() + "/v2/qrcode/poll";
    }

    public String getAccountAvailable() {
        return getDomain() + "/v2/user/available";
    }

    public String getUhome_captcha() {
        return getDomain() + "/v2/uhome/captcha";
    }

    public String getUhome_password_limit() {
        return getDomain() + "/v2/uhome/password/limit";
    }

    public String getUhome_sms_send() {
        return getDomain() + "/v2/uhome/sms/send";
    }

    public String getUhome_reset_password() {
        return getDomain() + "/v2/uhome/password/reset";
    }

    public String getSmsCode() {
        return getDomain() + "/v2/sms-verification-code/send";
    }

    public String getSignup() {
        return getDomain() + "/v2/user/signup";
    }

    public String getChangePwd() {
        return getDomain() + "/v2/user/password";
    }

    public String getGetback() {
        return getDomain() + "/v2/user/password/getback";
    }

    public String getUser_address() {
        return getDomain() + "/v2/user/address";
    }

    public String getUser_addresses() {
        // The only path here that ends in a slash, so a segment the caller appends needs none of
        // its own.
        return getDomain() + "/v2/user/addresses/";
    }

    public String getLast_user_logs() {
        return getDomain() + "/v2/user/last-logs";
    }
}
