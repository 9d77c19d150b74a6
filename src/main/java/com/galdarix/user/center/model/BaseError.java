/*
 * Holds an error reply from the server, plus optional captcha data, and turns known error codes
 * into user-facing Chinese messages. Its error and error_description fields match the keys that
 * RequestBuilder and ResultCallback put in locally built error JSON. getError rewrites the error
 * field in place. captchaImg2Bitmap turns the base64 captcha_image into a Bitmap for display.
 */
package com.galdarix.user.center.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.common.base.Strings;

public class BaseError {

    protected String error;
    protected String error_description;
    protected String captcha_token;
    protected String captcha_image;
    protected String message;

    /**
     * Maps a known code to its message by overwriting this.error, so after the first call the
     * field holds the message. A later call then finds no matching case and returns that message
     * unchanged. Codes not listed here pass through as they are.
     */
    public String getError() {

        if (this.error == null) {
            return null;
        }

        switch (this.error){
            case "invalid_request":
                this.error = "参数非法或缺失必填参数";
                break;
            case "invalid_client":
                this.error = "无权调用, 或所传 client_id / client_secret 非法";
                break;
            case "invalid_grant":
                this.error = "授权异常或失败 (如密码或短信验证码错误)";
                break;
            case "unauthorized_client":
                this.error = "应用未被授权此 grant_type";
                break;
            case "unsupported_grant_type":
                this.error = "系统不支持此 grant_type";
                break;
            case "invalid_scope":
                this.error = "scope 非法";
                break;
            case "unauthorized":
                this.error = "未授权接口 (未传 access_token)";
                break;
            case "invalid_token":
                this.error = "access_token 非法或失效";
                break;
            case "insufficient_scope":
                this.error = "权限不足, 未获得接口所需的 scope";
                break;
            case "username_not_found":
                this.error = "用户名/手机/邮箱 不存在";
                break;
            case "not_verified":
                this.error = "手机/邮箱 未激活";
                break;
            case "account_locked":
                this.error = "密码错误次数过多，账户被锁定，12小时后会自动解锁";
                break;
            case "account_disabled":
                this.error = "账户不可用";
                break;
            // The only case that also reads error_description: sms_code_not_match selects the
            // SMS-code message, and anything else, including null, selects the
            // username-or-password message.
            case "bad_credentials":
                if("sms_code_not_match".equals(error_description)){
                    this.error = "短信验证码不正确";
                }else{
                    this.error = "用户名或密码不正确";
                }

                break;
            case "captcha_required":
                this.error = "失败次数过多, 须输入验证码; 或者验证码不正确";
                break;
            case "invalid_phone_number":
                this.error = "手机号格式非法";
                break;
            case "phone_number_occupied":
                this.error = "手机号被占用";
                break;
            case "invalid_password":
                this.error = "密码格式非法";
                break;
            case "verification_code_not_match":
                this.error = "验证码错误，请重新输入";
                break;
            case "verification_code_expired":
                this.error = "短信验证码已过期";
                break;
            case "too_often":
                this.error = "发送过于频繁, 同时会增加 delay 字段指示需要等待的剩余秒";
                break;
            // This is the code RequestBuilder and ResultCallback write into their locally built
            // error JSON, so request and network failures also get a readable message.
            case "request.error":
                this.error = "请求失败，请检查您的网络";
                break;
            default:break;
        }
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public String getCaptcha_token() {
        return captcha_token;
    }

    public void setCaptcha_token(String captcha_token) {
        this.captcha_token = captcha_token;
    }

    public String getCaptcha_image() {
        return captcha_image;
    }

    public void setCaptcha_image(String captcha_image) {
        this.captcha_image = captcha_image;
    }

    /**
     * The only constructor, so every instance starts with an error and description given, and the
     * captcha fields and message start null.
     */
    public BaseError(String error, String error_description) {

        this.error = error;
        this.error_description = error_description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message){
        this.message = message;
    }

    /**
     * Returns null for a null or empty captcha_image and for any decoding failure.
     */
    public Bitmap captchaImg2Bitmap(){

        if(Strings.isNullOrEmpty(captcha_image)){
            return null;
        }

        Bitmap bitmap = null;
        try {
            // When the value contains a comma, everything before the first comma is dropped, and
            // captcha_image itself is overwritten with the shortened string.
            if(captcha_image.indexOf(",") != -1){
                captcha_image = captcha_image.substring(captcha_image.indexOf(","));
            }

            // Base64.decode throws on malformed input, which the catch turns into null;
            // BitmapFactory.decodeByteArray returns null for bytes that are not an image, and that
            // null is returned as is.
            byte[] decode = Base64.decode(captcha_image, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        } catch (Exception e) {
            return  null;
        }
        return bitmap;
    }
}
