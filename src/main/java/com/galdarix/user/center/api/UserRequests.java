/*
 * Wraps the user-center HTTP endpoints in static calls. Each network method fills a request object
 * or parameter map from UserCenterConfig settings and its own arguments, picks an Authorization
 * header (the stored client token, the stored user token, a caller-supplied token, or none), and
 * runs it through RequestBuilder. Its ResultCallback hands success, the result object and a
 * BaseError built by parseError to the caller's complete method. TokenManager is the shared state:
 * the client-credentials call fills the client token, and the code, refresh and social-refresh
 * calls fill the user token. Later calls read those tokens, so the matching token call has to
 * succeed first.
 */
package com.galdarix.user.center.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galdarix.user.center.OAuth.AuthActivity;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.AccessTokenResultDO;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.model.BindPhoneDo;
import com.galdarix.user.center.model.ClientOauthDO;
import com.galdarix.user.center.model.HaierStandardUserInfo;
import com.galdarix.user.center.model.OpenAddressDto;
import com.galdarix.user.center.model.PasswordDo;
import com.galdarix.user.center.model.RegistDo;
import com.galdarix.user.center.model.SmsDo;
import com.galdarix.user.center.util.AppUtils;
import com.galdarix.user.center.http.RequestBuilder;
import com.galdarix.user.center.http.ResultCallback;
import com.galdarix.user.center.openapi.GrantType;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.galdarix.user.center.openapi.handler.StandardUserInfoCallHandler;

import java.util.HashMap;
import java.util.Map;

public class UserRequests {

    /**
     * Holds the latest captcha token that the server attached to a captcha_required error. Only
     * parseError writes it, overwriting the previous value each time such an error arrives, so it
     * reflects the most recent failed response of any request in this class.
     */
    private static String captchaToken;

    public static void openAuthPage(Context context) {
        String clientId = UserCenterConfig.getInstance().getClientId();
        String clientSecret = UserCenterConfig.getInstance().getClientSecret();
        String redirect_uri = UserCenterConfig.getInstance().getRediredct_url();
        String urlStr = String.format(UserCenterConfig.getInstance().getMasterScheme()+"?client_id=%s&client_secret=%s&redirect_uri=%s", clientId, clientSecret, redirect_uri);
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setData(Uri.parse(urlStr));
        context.startActivity(intent);
    }

    /**
     * Builds the same authorization Uri as openAuthPage, and also carries the caller's intent to
     * AuthActivity as the extra named "intent". Whatever reads that extra receives intent1
     * unchanged, including when intent1 is null.
     */
    public static void openAuthPageWithIntent(Context context , Intent intent1){
        String clientId = UserCenterConfig.getInstance().getClientId();
        String clientSecret = UserCenterConfig.getInstance().getClientSecret();
        String redirect_uri = UserCenterConfig.getInstance().getRediredct_url();
        String urlStr = String.format(UserCenterConfig.getInstance().getMasterScheme()+"?client_id=%s&client_secret=%s&redirect_uri=%s", clientId, clientSecret, redirect_uri);
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setData(Uri.parse(urlStr));
        intent.putExtra("intent",intent1);
        context.startActivity(intent);
    }

    /**
     * Obtains a client-credentials token from oauthTokenPath using only the configured client id
     * and secret. Many later calls read TokenManager.getClientAuthorization, so this has to
     * succeed before them.
     */
    public static void requestClientToken(final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        ClientOauthDO clientOauth = new ClientOauthDO();
        clientOauth.setClient_id(UserCenterConfig.getInstance().getClientId());
        clientOauth.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        clientOauth.setGrant_type(GrantType.CREDENTALS.value);
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().oauthTokenPath())
                .body(clientOauth)
                .responseType(AccessToken.class)
                .execute(new ResultCallback<AccessToken>() {
                    @Override
                    public void onResult(Boolean success, AccessToken accessToken, String resultJson) {
                        // The token is stored only when both the success flag is true and a typed
                        // AccessToken came back. The caller is called back in either case, so on
                        // failure TokenManager keeps whatever client token it held before.
                        if (success && accessToken != null) {
                            TokenManager.getInstance().saveClientToken(accessToken);
                        }
                        // parseError runs on every response, including successful ones. The
                        // callback therefore gets a BaseError object even when success is true,
                        // and callers should test the success flag, not whether the error is null.
                        BaseError error = parseError(resultJson);
                        callback.complete(success, accessToken, error);
                    }
                });
    }

    /**
     * Trades an authorization code for a user token. It uses the CODE grant, the configured client
     * and uhome fields and the configured redirect uri, and posts to getGenericUrl, not
     * oauthTokenPath. The uhome_sign field is filled from getCloud_client_secret.
     */
    public static void exchangeCodeForToken(String code, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        ClientOauthDO clientOauth = new ClientOauthDO();
        clientOauth.setClient_id(UserCenterConfig.getInstance().getClientId());
        clientOauth.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        clientOauth.setUhome_app_id(UserCenterConfig.getInstance().getCloud_app_id());
        clientOauth.setUhome_app_version(UserCenterConfig.getInstance().getUhome_app_version());
        clientOauth.setUhome_client_id(UserCenterConfig.getInstance().getCloud_client_id());
        clientOauth.setUhome_sign(UserCenterConfig.getInstance().getCloud_client_secret());
        clientOauth.setGrant_type(GrantType.CODE.value);
        clientOauth.setCode(code);
        clientOauth.setRedirect_uri(UserCenterConfig.getInstance().getRediredct_url());
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().getGenericUrl())
                .body(clientOauth)
                .responseType(AccessToken.class)
                .execute(new ResultCallback<AccessToken>() {
                    @Override
                    public void onResult(Boolean success, AccessToken accessToken, String resultJson) {
                        // A successful exchange replaces the stored user token. That token is the
                        // one getUserAuthorization later supplies to the profile, address and
                        // password calls.
                        if (success && accessToken != null) {
                            TokenManager.getInstance().saveUserToken(accessToken);
                        }
                        BaseError error = parseError(resultJson);
                        callback.complete(success, accessToken, error);
                    }
                });
    }

    /**
     * Renews the user token with the REFRESH grant against the same generic URL as
     * exchangeCodeForToken. On success it overwrites the stored user token, so requests issued
     * afterwards use the new value.
     */
    public static void refreshToken(String refreshToken, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        ClientOauthDO clientOauth = new ClientOauthDO();
        clientOauth.setClient_id(UserCenterConfig.getInstance().getClientId());
        clientOauth.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        clientOauth.setUhome_app_id(UserCenterConfig.getInstance().getCloud_app_id());
        clientOauth.setUhome_app_version(UserCenterConfig.getInstance().getUhome_app_version());
        clientOauth.setUhome_client_id(UserCenterConfig.getInstance().getCloud_client_id());
        clientOauth.setUhome_sign(UserCenterConfig.getInstance().getCloud_client_secret());
        clientOauth.setGrant_type(GrantType.REFRESH.value);
        clientOauth.setRefresh_token(refreshToken);
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().getGenericUrl())
                .body(clientOauth)
                .responseType(AccessToken.class)
                .execute(new ResultCallback<AccessToken>() {
                    @Override
                    public void onResult(Boolean success, AccessToken accessToken, String resultJson) {
                        if (success && accessToken != null) {
                            TokenManager.getInstance().saveUserToken(accessToken);
                        }
                        BaseError error = parseError(resultJson);
                        callback.complete(success, accessToken, error);
                    }
                });
    }



    /**
     * Performs the same refresh as refreshToken but marks the body with type_uhome
     * "type_uhome_social_token" and adds the social type, open id, access token and extra fields.
     * On success it also replaces the stored user token.
     */
    public static void refreshSocialToken(String refreshToken, String socialType, String socialOpenId, String socialAccessToken, String socialExtra, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        ClientOauthDO clientOauth = new ClientOauthDO();
        clientOauth.setClient_id(UserCenterConfig.getInstance().getClientId());
        clientOauth.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        clientOauth.setUhome_app_id(UserCenterConfig.getInstance().getCloud_app_id());
        clientOauth.setUhome_app_version(UserCenterConfig.getInstance().getUhome_app_version());
        clientOauth.setUhome_client_id(UserCenterConfig.getInstance().getCloud_client_id());
        clientOauth.setUhome_sign(UserCenterConfig.getInstance().getCloud_client_secret());
        clientOauth.setGrant_type(GrantType.REFRESH.value);
        clientOauth.setType_uhome("type_uhome_social_token");
        clientOauth.setRefresh_token(refreshToken);
        clientOauth.setSocial_type(socialType);
        clientOauth.setSocial_open_id(socialOpenId);
        clientOauth.setSocial_extra(socialExtra);
        clientOauth.setSocial_access_token(socialAccessToken);
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().getGenericUrl())
                .body(clientOauth)
                .responseType(AccessToken.class)
                .execute(new ResultCallback<AccessToken>() {
                    @Override
                    public void onResult(Boolean success, AccessToken accessToken, String resultJson) {
                        if (success && accessToken != null) {
                            TokenManager.getInstance().saveUserToken(accessToken);
                        }
                        BaseError error = parseError(resultJson);
                        callback.complete(success, accessToken, error);
                    }
                });
    }

    /**
     * Posts a logout for the current login token, sending its uhome access token in the
     * uhome_token field together with the stored user Authorization header. The response is read
     * as a Boolean. TokenManager is not cleared by this method.
     */
    public static void logout(Context context, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        try {
            AccessTokenResultDO token = UserCenterApi.getLoginToken();
            // When getLoginToken returns null, the user only sees a short toast and the callback
            // is not invoked, so callers cannot rely on a completion in that case.
            if (token != null) {
                ClientOauthDO clientOauth = new ClientOauthDO();
                clientOauth.setUhome_app_id(UserCenterConfig.getInstance().getCloud_app_id());
                clientOauth.setUhome_app_version(UserCenterConfig.getInstance().getUhome_app_version());
                clientOauth.setUhome_client_id(UserCenterConfig.getInstance().getCloud_client_id());
                clientOauth.setUhome_sign(UserCenterConfig.getInstance().getCloud_client_secret());
                clientOauth.setUhome_token(token.getUhome_access_token());
                RequestBuilder
                        .post()
                        .url(UserCenterConfig.getInstance().getLoginOutUrl())
                        .body(clientOauth)
                        .authorization(TokenManager.getInstance().getUserAuthorization())
                        .responseType(Boolean.class)
                        .execute(new ResultCallback() {
                            @Override
                            public void onResult(Boolean success, Object obj, String resultJson) {
                                BaseError error = parseError(resultJson);
                                callback.complete(success, obj, error);
                            }
                        });
            } else {
                Toast.makeText(context, "当前用户未登录!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user profile from userInfoPath with the stored user token. No responseType is
     * set, so obj is whatever RequestBuilder produces by default.
     */
    public static void getUserInfo(final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        // Without a user token the request is skipped and the callback fires immediately on the
        // calling thread, with an "unauthorized" BaseError and a null result.
        if (!TokenManager.getInstance().hasUserToken()) {
            callback.complete(false, null, new BaseError("unauthorized", "access_token error"));
            return;
        }
        RequestBuilder.get()
                .url(UserCenterConfig.getInstance().userInfoPath())
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Swaps a social-login authorization code for an access token by calling the external OAuth
     * access_token endpoint directly. The configured app id and secret and the code go into the
     * query string without encoding. No Authorization header is sent.
     */
    public static void getWechatAccessToken(String code, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=" + UserCenterConfig.getInstance().getWx_app_id() +
                "&secret=" + UserCenterConfig.getInstance().getWx_app_secret() +
                "&code=" + code +
                "&grant_type=authorization_code";

        RequestBuilder.get().url(url).execute(new ResultCallback() {
            @Override
            public void onResult(Boolean success, Object obj, String resultJson) {
                BaseError error = parseError(resultJson);
                callback.complete(success, obj, error);
            }
        });
    }

    /**
     * Works like getUserInfo but reads getUUserInfo and reports to a StandardUserInfoCallHandler.
     * It applies the same early "unauthorized" short-circuit when no user token is stored.
     */
    public static void getUhomeUserInfo(final StandardUserInfoCallHandler callback) {
        if (!TokenManager.getInstance().hasUserToken()) {
            callback.complete(false, null, new BaseError("unauthorized", "access_token error"));
            return;
        }
        RequestBuilder.get().url(UserCenterConfig.getInstance().getUUserInfo())
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Posts the whole userinfo object as JSON to the modify endpoint with the user token. It fails
     * fast with the "unauthorized" error when no user token exists.
     */
    public static void updateUserInfo(HaierStandardUserInfo userinfo, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        if (!TokenManager.getInstance().hasUserToken()) {
            callback.complete(false, null, new BaseError("unauthorized", "access_token error"));
            return;
        }
        RequestBuilder.post().url(UserCenterConfig.getInstance().getUModifyUserInfo()).contentType("application/json").body(userinfo)
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Binds a mobile number, its SMS code and an email in one JSON body. Any of the three may be
     * null, and the method sends whatever it receives. The user-token guard runs first.
     */
    public static void bindPhoneAndEmail(String phone, String code, String email, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        if (!TokenManager.getInstance().hasUserToken()) {
            callback.complete(false, null, new BaseError("unauthorized", "access_token error"));
            return;
        }
        BindPhoneDo bindPhoneDo = new BindPhoneDo();
        bindPhoneDo.setCode(code);
        bindPhoneDo.setEmail(email);
        bindPhoneDo.setMobile(phone);
        RequestBuilder.post().url(UserCenterConfig.getInstance().getUMailBind()).contentType("application/json").body(bindPhoneDo)
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * The configured QR code URL is a template with two "$" placeholders. replaceFirst runs twice,
     * filling the first with the width and the second with the height: "qr?w=$&h=$" with 200 and
     * 300 becomes "qr?w=200&h=300". The dollar sign is escaped because replaceFirst takes a regex.
     * If the template has fewer placeholders, the extra values are dropped.
     */
    public static void createQrCode(int scanWidth, int scanHeight, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        RequestBuilder.get().url(UserCenterConfig.getInstance().getQrCode()
                .replaceFirst("\\$", String.valueOf(scanWidth)).replaceFirst("\\$", String.valueOf(scanHeight)))
                .authorization(TokenManager.getInstance().getClientAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Polls the state of a QR login. The path argument travels as the "token" parameter, next to
     * the uhome app and client fields, and the request is sent with the client token. Note that
     * the signature key here is spelled "uhome_sig", unlike the uhome_sign field used in the token
     * bodies.
     */
    public static void pollQrCodeStatus(String path, final com.galdarix.user.center.openapi.handler.ResultCallback callback){
        Map<String, String> map = new HashMap<>();
        map.put("token", path);
        map.put("uhome_app_id", UserCenterConfig.getInstance().getCloud_app_id());
        map.put("uhome_app_version", UserCenterConfig.getInstance().getUhome_app_version());
        map.put("uhome_client_id", UserCenterConfig.getInstance().getCloud_client_id());
        map.put("uhome_sig", UserCenterConfig.getInstance().getCloud_client_secret());
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().qrCodePoll())
                .contentType("application/json")
                .params(map)
                .authorization(TokenManager.getInstance().getClientAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Sends the user name as the "identifier" query parameter to the availability endpoint,
     * authorized with the client token, so requestClientToken should have run first.
     */
    public static void checkAccountAvailable(String userName, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("identifier", userName);

        RequestBuilder.get().url(UserCenterConfig.getInstance().getAccountAvailable()).params(map)
                .authorization(TokenManager.getInstance().getClientAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });

    }

    /**
     * Requests a captcha with a POST authorized by the client token. Whatever captcha token the
     * response carries is passed on in obj. Only a captcha_required error response updates the
     * static captchaToken.
     */
    public static void getCaptcha(final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        RequestBuilder.post().url(UserCenterConfig.getInstance().getCaptcha())
                .authorization(TokenManager.getInstance().getClientAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * getUhomeCaptcha and getPasswordLimit send no Authorization header. getCaptcha uses the
     * client token.
     */
    public static void getUhomeCaptcha(final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        RequestBuilder.get().url(UserCenterConfig.getInstance().getUhome_captcha())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Fetches the password rules with a plain GET. The raw result is passed on in obj for the
     * caller to interpret.
     */
    public static void getPasswordLimit(final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        RequestBuilder.get().url(UserCenterConfig.getInstance().getUhome_password_limit())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Sends the reset-password SMS. It fixes the scenario to "reset-password" and posts the
     * caller's captcha token and answer with the phone number as parameters. No Authorization
     * header is attached.
     */
    public static void sendResetPasswordSms(String captcha_token, String captcha_answer, String phone_number, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("captcha_token", captcha_token);
        params.put("captcha_answer", captcha_answer);
        params.put("phone_number", phone_number);
        params.put("scenario", "reset-password");
        RequestBuilder.post()
                .params(params)
                .url(UserCenterConfig.getInstance().getUhome_sms_send())
                .contentType("application/json")
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Submits the new password, its repeat, the phone number and the SMS verification code as
     * parameters, with no Authorization header. Any check that the two passwords match is left to
     * the server.
     */
    public static void resetPassword(String password, String require_password, String phone_number, String verification_code, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("require_password", require_password);
        params.put("phone_number", phone_number);
        params.put("verification_code", verification_code);
        RequestBuilder.post()
                .params(params)
                .url(UserCenterConfig.getInstance().getUhome_reset_password())
                .contentType("application/json")
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }


    /**
     * Sends an SMS code for any caller-chosen scenario. Unlike sendResetPasswordSms it posts a
     * typed SmsDo body and authorizes with the client token.
     */
    public static void sendSmsCode(String phone, String captcha_token, String captcha_answer, String scenario, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {

        SmsDo smsDo = new SmsDo();
        smsDo.setCaptcha_answer(captcha_answer);
        smsDo.setPhone_number(phone);
        smsDo.setCaptcha_token(captcha_token);
        smsDo.setScenario(scenario);

        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().getSmsCode())
                .body(smsDo)
                .authorization(TokenManager.getInstance().getClientAuthorization())
                .contentType("application/json")
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });


    }

    /**
     * Registers an account from a phone number, SMS code and password, authorized with the client
     * token. The response is not stored, so a separate login is needed to obtain a user token.
     */
    public static void signUp(String phone, String verification_code, String password, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        RegistDo registDo = new RegistDo();
        registDo.setVerification_code(verification_code);
        registDo.setPassword(password);
        registDo.setPhone_number(phone);

        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().getSignup())
                .body(registDo)
                .authorization(TokenManager.getInstance().getClientAuthorization())
                .contentType("application/json")
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });

    }

    /**
     * Password-grant login to oauthTokenPath with connection "sms". Unlike the code and refresh
     * calls, it stores nothing in TokenManager and sets no responseType, so the caller receives
     * the raw result and must keep any token itself.
     */
    public static void loginWithUsername(String account, String password, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        ClientOauthDO clientOauthDO = new ClientOauthDO();
        clientOauthDO.setClient_id(UserCenterConfig.getInstance().getClientId());
        clientOauthDO.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        clientOauthDO.setUhome_app_id(UserCenterConfig.getInstance().getCloud_app_id());
        clientOauthDO.setUhome_app_version(UserCenterConfig.getInstance().getUhome_app_version());
        clientOauthDO.setUhome_client_id(UserCenterConfig.getInstance().getCloud_client_id());
        clientOauthDO.setUhome_sign(UserCenterConfig.getInstance().getCloud_client_secret());
        clientOauthDO.setConnection("sms");
        clientOauthDO.setUsername(account);
        clientOauthDO.setPassword(password);
        clientOauthDO.setGrant_type(GrantType.PASSWORD.value);
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().oauthTokenPath())
                .body(clientOauthDO)
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });

    }

    /**
     * Password-grant login with connection "basic_password" plus a captcha token and answer. It is
     * meant for retrying after the server demands a captcha. Like loginWithUsername, it does not
     * store the returned token.
     */
    public static void loginWithCaptcha(String account, String password,String captcha_token, String captcha_answer,final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        ClientOauthDO clientOauthDO = new ClientOauthDO();
        clientOauthDO.setClient_id(UserCenterConfig.getInstance().getClientId());
        clientOauthDO.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        clientOauthDO.setUhome_app_id(UserCenterConfig.getInstance().getCloud_app_id());
        clientOauthDO.setUhome_app_version(UserCenterConfig.getInstance().getUhome_app_version());
        clientOauthDO.setUhome_client_id(UserCenterConfig.getInstance().getCloud_client_id());
        clientOauthDO.setUhome_sign(UserCenterConfig.getInstance().getCloud_client_secret());
        clientOauthDO.setConnection("basic_password");
        clientOauthDO.setUsername(account);
        clientOauthDO.setPassword(password);
        clientOauthDO.setCaptcha_token(captcha_token);
        clientOauthDO.setCaptcha_answer(captcha_answer);
        clientOauthDO.setGrant_type(GrantType.PASSWORD.value);
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().oauthTokenPath())
                .body(clientOauthDO)
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });

    }


    /**
     * Password-grant login that also carries the social type, open id, access token and extra
     * value, marked with type_uhome "type_uhome_social_token" and connection "sms". Note that the
     * first parameter is the password and the second the account, the reverse of the other login
     * methods.
     */
    public static void loginWithSocial(String password, String account, String social_type, String socialId, String social_access_token, String social_extra_token, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        ClientOauthDO clientOauthDO = new ClientOauthDO();
        clientOauthDO.setClient_id(UserCenterConfig.getInstance().getClientId());
        clientOauthDO.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        clientOauthDO.setUhome_app_id(UserCenterConfig.getInstance().getCloud_app_id());
        clientOauthDO.setUhome_app_version(UserCenterConfig.getInstance().getUhome_app_version());
        clientOauthDO.setUhome_client_id(UserCenterConfig.getInstance().getCloud_client_id());
        clientOauthDO.setUhome_sign(UserCenterConfig.getInstance().getCloud_client_secret());
        clientOauthDO.setConnection("sms");
        clientOauthDO.setUsername(account);
        clientOauthDO.setPassword(password);
        clientOauthDO.setSocial_type(social_type);
        clientOauthDO.setType_uhome("type_uhome_social_token");
        clientOauthDO.setSocial_access_token(social_access_token);
        clientOauthDO.setSocial_extra(social_extra_token);
        clientOauthDO.setSocial_open_id(socialId);
        clientOauthDO.setGrant_type(GrantType.PASSWORD.value);
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().oauthTokenPath())
                .body(clientOauthDO)
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }


    /**
     * Changes the password with a PUT of the old and new values, authorized with the stored user
     * token. Unlike the profile calls, there is no early check for a missing user token.
     */
    public static void changePassword(String old_password, String new_password, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {

        PasswordDo passwordDo = new PasswordDo();

        passwordDo.setOld_password(old_password);
        passwordDo.setNew_password(new_password);
        RequestBuilder
                .put()
                .contentType("application/json")
                .body(passwordDo)
                .url(UserCenterConfig.getInstance().getChangePwd())
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });

    }


    /**
     * Recovers a password with a PUT that adds the device's local IP from AppUtils and a fixed
     * user_agent of "android" to the SMS answer, new password and mobile number. It is authorized
     * with the client token, not a user token.
     */
    public static void getBackPassword(String sms_answer, String new_password, String phone,final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        PasswordDo passwordDo = new PasswordDo();
        passwordDo.setClient_ip(AppUtils.getLocalIpAddress());
        passwordDo.setNew_password(new_password);
        passwordDo.setSms_answer(sms_answer);
        passwordDo.setMobile(phone);
        passwordDo.setUser_agent("android");
        RequestBuilder
                .put()
                .contentType("application/json")
                .body(passwordDo)
                .url(UserCenterConfig.getInstance().getGetback())
                .authorization(TokenManager.getInstance().getClientAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }



    /**
     * Turns the raw response text into a BaseError. Empty or null text, and any parse failure,
     * give a "net.error"/"network error" object instead, so callers never receive null from an
     * empty body. A successful JSON body is still parsed into a BaseError, whose fields reflect
     * whatever that JSON contained.
     */
    private static BaseError parseError(String resultJson) {
        BaseError error;
        if (!TextUtils.isEmpty(resultJson)) {
            try {
                error = new Gson().fromJson(resultJson, BaseError.class);
                if (error != null) {
                    // remember the captcha token the server asks for on the next login
                    if (error.getError().equals("captcha_required") && !TextUtils.isEmpty(error.getCaptcha_token())) {
                        // Only a captcha_required error that carries a non-empty captcha token
                        // changes the shared field. Other errors leave the previously saved token
                        // in place.
                        captchaToken = error.getCaptcha_token();
                    }

                }
            } catch (Exception e) {
                error = new BaseError("net.error", "network error");
                e.printStackTrace();
            }
        } else {
            error = new BaseError("net.error", "network error");
        }
        return error;
    }


    /**
     * Adds an address. It first writes the client id into the caller's dto as its source, so the
     * passed object is changed by this call.
     */
    public static void addAddress(OpenAddressDto dto, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        dto.setSource(UserCenterConfig.getInstance().getClientId());
        RequestBuilder.post().body(dto)
                .url(UserCenterConfig.getInstance().getUser_address())
                .contentType("application/json")
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Updates an address by PUT to getUser_address plus "/" plus the dto id. The id must be set,
     * or the path ends in "/null" or "/0", depending on its type.
     */
    public static void updateAddress(OpenAddressDto dto, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        RequestBuilder.put().body(dto)
                .url(UserCenterConfig.getInstance().getUser_address() + "/" + dto.getId())
                .contentType("application/json")
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Lists addresses from getUser_addresses with the user token. Unlike addAddress and
     * updateAddress, it uses the plural URL.
     */
    public static void getAddresses(final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        RequestBuilder.get()
                .url(UserCenterConfig.getInstance().getUser_addresses())
                .contentType("application/json")
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Appends the id straight onto getUser_addresses with no separator, so that URL must already
     * end with one. For example, ".../addresses/" and 42 give ".../addresses/42".
     */
    public static void getAddress(long addressId, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        RequestBuilder.get()
                .url(UserCenterConfig.getInstance().getUser_addresses() + addressId)
                .contentType("application/json")
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }

    /**
     * Deletes an address by putting its id both in the path after getUser_address and in an
     * "addressId" parameter, authorized with the user token.
     */
    public static void deleteAddress(long addressId, final com.galdarix.user.center.openapi.handler.ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("addressId", String.valueOf(addressId));
        RequestBuilder.delete()
                .url(UserCenterConfig.getInstance().getUser_address() + "/" + addressId)
                .params(params)
                .contentType("application/json")
                .authorization(TokenManager.getInstance().getUserAuthorization())
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);
                    }
                });
    }


    /**
     * 用户token 交换clientToken
     * @param userToken user access token, with or without the "Bearer " prefix
     */
    public static void exchangeToken(String userToken, ClientTokenCallHandler callback){
        // The body carries only the client id and secret. The caller's user token, not a stored
        // one, authorizes the request.
        ClientOauthDO clientOauth = new ClientOauthDO();
        clientOauth.setClient_id(UserCenterConfig.getInstance().getClientId());
        clientOauth.setClient_secret(UserCenterConfig.getInstance().getClientSecret());
        // The prefix check looks for "Bearer" anywhere in the string: "abc" becomes "Bearer abc"
        // while "Bearer abc" is kept as is. A null userToken throws before any request is made.
        RequestBuilder.post()
                .url(UserCenterConfig.getInstance().getToken_exchange())
                .authorization(userToken.contains("Bearer")?userToken:"Bearer " + userToken)
                .contentType("application/json")
                .body(clientOauth)
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        // No responseType is set, so obj is cast to String and parsed here into an
                        // AccessToken. A null obj yields a null token. The result is handed to the
                        // caller and not saved in TokenManager.
                        AccessToken response=new Gson().fromJson((String)obj,AccessToken.class);
                        BaseError error = parseError(resultJson);
                        callback.complete(success, response, error);
                    }
                });
    }
    /**
     * Fetches the latest login records with the caller's own token, normalized to a Bearer value
     * the same way as in exchangeToken. The body is an empty ClientOauthDO, since none of its
     * fields are set.
     */
    public static void getLastUserLogs(String userToken,final com.galdarix.user.center.openapi.handler.ResultCallback callback){
        ClientOauthDO clientOauth = new ClientOauthDO();
        RequestBuilder.get()
                .url(UserCenterConfig.getInstance().getLast_user_logs())
                .authorization(userToken.contains("Bearer")?userToken:"Bearer " + userToken)
                .contentType("application/json")
                .body(clientOauth)
                .execute(new ResultCallback() {
                    @Override
                    public void onResult(Boolean success, Object obj, String resultJson) {
                        BaseError error = parseError(resultJson);
                        callback.complete(success, obj, error);

                    }
                });
    }






}
