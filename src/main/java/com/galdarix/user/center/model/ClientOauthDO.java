/*
 * Carries the parameters of an OAuth-style token request: client credentials and grant type, an
 * authorization code and redirect address, the uhome_* and refresh token fields, username and
 * password with a captcha token and answer, and third-party social login fields. It is a plain
 * bean with no validation; every field starts null, and callers set only the ones their grant
 * needs. The single derived value is getType_uhome, which falls back to a fixed type whenever
 * uhome_app_id is non-empty. Field names are snake_case, so mapping by field name, as Gson does by
 * default, yields keys such as client_id exactly.
 */
package com.galdarix.user.center.model;

import com.google.common.base.Strings;

/**
 * 通用产品授权Model
 */
public class ClientOauthDO {

    // 客户端ID
    private String client_id;
    // 授权类型
    private String grant_type;
    // 客户端密钥
    private String client_secret;
    // 授权code
    private String code;
    // 跳转url
    private String redirect_uri;


    //====================uhome相关参数=============================
    // uhome授权类型
    private String type_uhome;
    // uhome客户端ID
    private String uhome_client_id;
    // uhome_app_id
    private String uhome_app_id;
    // uhome_app_version
    private String uhome_app_version;
    // uhome授权令牌sign
    private String uhome_sign;
    // refresh_token 刷新
    private String refresh_token;
    // uhome授权令牌
    private String uhome_token;



    // 登录方式
    private String connection;
    // 用户名
    private String username;
    // 用户密码
    private String password;
    // 验证码token
    private String captcha_token;
    // 验证码answer
    private String captcha_answer;

    // 第三方登录类型
    private String social_type;
    // 第三方登录唯一标识
    private String social_open_id;
    // 第三方登录token
    private String social_access_token;
    // 第三方登录扩展
    private String social_extra;


    /**
     * Accessor names keep the field underscores, so bean-style mapping by getter also yields the
     * key client_id rather than a camel-case form.
     */
    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    /**
     * Returns type_uhome when it was set to a non-empty value. Otherwise it returns null when
     * uhome_app_id is null or empty, and the fixed string type_uhome_common_token in every
     * remaining case. Example: type_uhome unset and uhome_app_id non-empty gives
     * type_uhome_common_token; both unset gives null; type_uhome set to x gives x whatever the app
     * id.
     */
    public String getType_uhome() {

        if(!Strings.isNullOrEmpty(type_uhome)){
            return type_uhome;
        }

        if(getUhome_app_id() == null || "".equals(getUhome_app_id())){
            return null;
        }

        if(getUhome_app_id() == null || "".equals(getUhome_app_id())){
            return null;
        }

        if(getUhome_app_id() == null || "".equals(getUhome_app_id())){
            return null;
        }
        return "type_uhome_common_token";

    }

    /**
     * A non-empty value here overrides the fallback in getType_uhome, and null or empty restores
     * it. Anything that reads the field directly instead of the getter sees only this stored
     * value, never the fallback.
     */
    public void setType_uhome(String type_uhome) {
        this.type_uhome = type_uhome;
    }

    public String getUhome_client_id() {
        return uhome_client_id;
    }

    public void setUhome_client_id(String uhome_client_id) {
        this.uhome_client_id = uhome_client_id;
    }

    public String getUhome_app_id() {
        return uhome_app_id;
    }

    /**
     * Only whether this is empty decides the getType_uhome fallback; uhome_client_id, uhome_sign
     * and uhome_token play no part in it.
     */
    public void setUhome_app_id(String uhome_app_id) {
        this.uhome_app_id = uhome_app_id;
    }

    public String getUhome_sign() {
        return uhome_sign;
    }

    public void setUhome_sign(String uhome_sign) {
        this.uhome_sign = uhome_sign;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUhome_token() {
        return uhome_token;
    }

    public void setUhome_token(String uhome_token) {
        this.uhome_token = uhome_token;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Shares its name with the captcha_token fields of BaseError and SmsDo.
     */
    public String getCaptcha_token() {
        return captcha_token;
    }

    public void setCaptcha_token(String captcha_token) {
        this.captcha_token = captcha_token;
    }

    public String getCaptcha_answer() {
        return captcha_answer;
    }

    public void setCaptcha_answer(String captcha_answer) {
        this.captcha_answer = captcha_answer;
    }

    public String getSocial_type() {
        return social_type;
    }

    public void setSocial_type(String social_type) {
        this.social_type = social_type;
    }

    public String getSocial_open_id() {
        return social_open_id;
    }

    public void setSocial_open_id(String social_open_id) {
        this.social_open_id = social_open_id;
    }

    public String getSocial_access_token() {
        return social_access_token;
    }

    public void setSocial_access_token(String social_access_token) {
        this.social_access_token = social_access_token;
    }

    public String getSocial_extra() {
        return social_extra;
    }

    public void setSocial_extra(String social_extra) {
        this.social_extra = social_extra;
    }

    public String getUhome_app_version() {
        return uhome_app_version;
    }

    public void setUhome_app_version(String uhome_app_version) {
        this.uhome_app_version = uhome_app_version;
    }
}
