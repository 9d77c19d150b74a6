/*
 * Static entry point for the user center that forwards each call to UserRequests, TokenManager,
 * UserCenterConfig, OAuthLogin or UserCenterLoginService. It adds no logic beyond a few argument
 * choices and one length check. Results arrive asynchronously through ResultCallback or a typed
 * handler subclass; isLogin, getWxApi, getLoginToken and scanLogin return directly instead. Every
 * initUserCenter overload fills the UserCenterConfig singleton and then initialises TokenManager
 * with a context, and the token and login-state methods later read TokenManager's state.
 */
package com.galdarix.user.center.openapi;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.galdarix.user.center.OAuth.IHAPIEventHanlder;
import com.galdarix.user.center.OAuth.OAuthLogin;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.api.TokenManager;
import com.galdarix.user.center.api.UserRequests;
import com.galdarix.user.center.code.UserCenterLoginResult;
import com.galdarix.user.center.code.UserCenterLoginService;
import com.galdarix.user.center.model.AccessTokenResultDO;
import com.galdarix.user.center.model.HaierStandardUserInfo;
import com.galdarix.user.center.model.OpenAddressDto;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.galdarix.user.center.openapi.handler.ResultCallback;
import com.galdarix.user.center.openapi.handler.StandardUserInfoCallHandler;
import com.galdarix.user.center.openapi.handler.UserInfoCallHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Usercenter API
 */
public class UserCenterApi {
	/**
	 * Exact length that initSocialSwitch demands of the switch string; any other length is
	 * rejected.
	 */
	public static final int SOCIAL_NUMBER = 5;
	/**
	 * 授权并登录
	 * @param context
	 */
	public static void authorize(Context context) {
		UserRequests.openAuthPage(context);
	}

	/**
	 * Same as authorize(Context), but the caller's Intent is passed along to the page opener.
	 */
	public static void authorize(Context context, Intent intent) {
		UserRequests.openAuthPageWithIntent(context, intent);
	}

	/**
	 * 检测是否登录
	 * @return
	 */
	public static boolean isLogin() {
		// Logged in means TokenManager holds a non-null, non-empty user authorization; both null
		// and an empty string count as logged out.
		return !Strings.isNullOrEmpty(TokenManager.getInstance().getUserAuthorization());
	}

	/**
	 * 登出
	 * @param context
	 * @param rc
	 */
	public static void logout(Context context, ResultCallback rc) {
		UserRequests.logout(context, rc);
	}

	/**
	 * 获取用户信息
	 * @param uich
	 */
	public static void getUserInfo(UserInfoCallHandler uich) {
		UserRequests.getUserInfo(uich);
	}

	/**
	 * 初始化参数 
	 * @param appKey 新的appKey
	 * @param appSecret 新的appSecret
	 */
	public static void initUserCenter(Context context, String appKey, String appSecret) {
		// Config is filled first, then TokenManager gets the context; every initUserCenter
		// overload keeps this two-step order.
		UserCenterConfig.getInstance().init(appKey, appSecret);

		TokenManager.getInstance().init(context);
	}

	public static void initSocialSwitch(Context context, String social_switch) {
		// Null, empty or wrong-length input only shows a toast and leaves the stored switch
		// unchanged; for example "10110" (length 5) is stored, while "101" is rejected.
		if (Strings.isNullOrEmpty(social_switch) || social_switch.length() != SOCIAL_NUMBER) {
			Toast.makeText(context, "三方登录开关设置有误!", Toast.LENGTH_SHORT).show();
		} else {
			UserCenterConfig.getInstance().setSocial_switch(social_switch);
		}
	}

	/**
	 * 初始化参数
	 *
	 * @param appKey         新的appKey
	 * @param secret         新的appSecret
	 * @param partner        客户端标识
	 * @param scope          支持的权限
	 */
	public static void initUserCenter(Context context, String appKey, String secret,
			String partner, String scope, String appLogo) {
		// This overload also puts partner, scope and the app logo into config before TokenManager
		// is initialised.
		UserCenterConfig.getInstance().init(appKey, secret, partner, scope, appLogo);

		TokenManager.getInstance().init(context);
	}

	/**
	 * 初始化参数
	 *
	 * @param upsAppKey
	 * @param upsAppSecret
	 * @param uUserAppKey
	 * @param uUserAppToken
	 * @param wechatAppId
	 * @param wechatSecret
	 */
	public static void initUserCenter(Context context, String upsAppKey, String upsAppSecret,
			String uUserAppKey, String uUserAppToken, String wechatAppId, String wechatSecret) {
		// Passes the upsAppKey/upsAppSecret pair, the uUserAppKey/uUserAppToken pair and the
		// wechatAppId/wechatSecret pair to config in that order.
		UserCenterConfig.getInstance().init(upsAppKey, upsAppSecret, uUserAppKey, uUserAppToken, wechatAppId, wechatSecret);
		TokenManager.getInstance().init(context);
	}

	/**
	 * Initialize with third account switch
	 * @param context the context
	 * @param switcher the third account switch
	 * @param appLogo the app logo
	 */
	public static void initSocial(Context context, String switcher, String appLogo) {
		// Only updates config with the switch and logo; no length check like initSocialSwitch's is
		// made here.
		UserCenterConfig.getInstance().initSocial(context, switcher, appLogo);
	}

	/**
	 * 获取wxApi
	 * @return
	 */
	public static IWXAPI getWxApi() {
		return UserCenterConfig.getInstance().getWxApi();
	}


	/**
	 * 获取client_credentials类型的token
	 * @param handle
	 */
	public static void clientAccessToken(ClientTokenCallHandler handle) {
		// The handler receives an AccessToken on success or a BaseError on failure, through
		// ClientTokenCallHandler's dispatch.
		TokenManager.getInstance().requestClientToken(handle);
	}

	/**
	 * 获取用户AccessToken
	 * @param bindMobile
	 * @param handle
	 */
	public static void getAccessToken(String bindMobile, ClientTokenCallHandler handle) {
		// bindMobile goes unchanged to TokenManager, which produces the user token.
		TokenManager.getInstance().requestUserToken(bindMobile, handle);
	}

	/**
	 * 处理授权回调
	 * @param intent
	 * @param ih
	 */
	public static void handlerIntent(Intent intent, IHAPIEventHanlder ih) {
		// Hands an incoming authorization result Intent to OAuthLogin, which reports through the
		// given event handler.
		OAuthLogin.handleAuthResult(intent, ih);
	}

	/**
	 * 扫码登录
	 * @param context
	 * @param scanId
	 * @param result
	 */
	public static Boolean scanLogin(Context context, String scanId, UserCenterLoginResult result) {
		// Supplies the stored user authorization itself, so callers pass only the scan id; the
		// service's Boolean is returned as is.
		return UserCenterLoginService.getInstance().scanLogin(context, scanId, TokenManager.getInstance().getUserAuthorization(), result);
	}

	/**
	 * 刷新token
	 * @param bindMobile
	 * @param handle
	 */
	public static void refreshAccessToken(String bindMobile, ClientTokenCallHandler handle) {
		// Calls requestExplicitUserToken, whereas getAccessToken calls requestUserToken with the
		// same arguments.
		TokenManager.getInstance().requestExplicitUserToken(bindMobile, handle);
	}

	/**
	 * Check account availability
	 *
	 * @param phone
	 * @param callback
	 */
	public static void identifierAvailable(String phone, ResultCallback callback) {
		UserRequests.checkAccountAvailable(phone, callback);
	}

	/**
	 * Get captcha
	 *
	 * @param callback
	 */
	public static void captch(ResultCallback callback) {
		UserRequests.getCaptcha(callback);
	}

	/**
	 * 获取短信验证码
	 *
	 * @param phoneNumber   账号
	 * @param localeCountry
	 * @param appKey        appKey
	 * @param captchaAnswer
	 * @param callback      回调异步响应消息
	 */
	public static void smsCode(String phoneNumber, String localeCountry,
	                           String appKey, String captchaAnswer,
	                           ResultCallback callback) {
		// appKey is taken from the caller here rather than from config; all inputs go through in
		// the same order.
		UserRequests.sendSmsCode(phoneNumber, localeCountry, appKey, captchaAnswer, callback);
	}


	/**
	 * Sign up the usercenter account
	 *
	 * @param username username
	 * @param password password
	 * @param smsCode  sms code
	 * @param callback callback
	 */
	public static void signup(String username, String password,
	                          String smsCode, ResultCallback callback) {
		// Arguments are reordered because UserRequests.signUp takes smsCode before password; keep
		// this mapping if either signature changes.
		UserRequests.signUp(username, smsCode, password, callback);
	}

	/**
	 * @param username username
	 * @param password password
	 * @param callback callback
	 */
	public static void fastLogin(String username, String password, ResultCallback callback) {
		// Unlike login, this goes through loginWithUsername with only the two credentials.
		UserRequests.loginWithUsername(username, password, callback);
	}

	/**
	 * usercenter account login
	 *
	 * @param username username
	 * @param password password
	 * @param callback callback
	 */
	public static void login(String username, String password, ResultCallback callback) {
		// Same call as the five-argument login, with ssoToken and smsCode both null.
		UserRequests.loginWithCaptcha(username, password, null, null, callback);
	}

	/**
	 * usercenter account login
	 *
	 * @param username username
	 * @param password password
	 * @param ssoToken
	 * @param smsCode
	 * @param callback  返回给请求方法的异步响应码
	 */
	public static void login(String username, String password, String ssoToken, String smsCode,
	                         ResultCallback callback) {
		UserRequests.loginWithCaptcha(username, password, ssoToken, smsCode, callback);
	}

	/**
	 * Change user password
	 *
	 * @param oldPassword old user password
	 * @param newPassword new user password
	 * @param callback    callback
	 */
	public static void changePassword(String oldPassword, String newPassword, ResultCallback callback) {
		UserRequests.changePassword(oldPassword, newPassword, callback);
	}


	/**
	 * Find user password
	 *
	 * @param phoneNum    phone number
	 * @param newPassword password
	 * @param smscode     sms code
	 * @param callback    callback
	 */

	public static void findPassword(String phoneNum, String newPassword,
	                                String smscode, ResultCallback callback) {
		// Arguments are reordered to getBackPassword's order: smscode, newPassword, phoneNum.
		UserRequests.getBackPassword(smscode, newPassword, phoneNum, callback);
	}

	/**
	 * Get the user access_token
	 *
	 * @return token info
	 */
	public static AccessTokenResultDO getLoginToken() {
		// Synchronous: returns the user token loaded by TokenManager instead of going through a
		// callback.
		return TokenManager.getInstance().loadUserToken();
	}

	/**
	 * Third login with bind mobile number
	 *
	 */
	public static void bindMobile(String countryCode, String phoneNumber, String captcha, String secretKey, String code,
	                              String silenceLogin, ResultCallback callback) {
		// Despite the name, this forwards every argument in the same order to loginWithSocial.
		UserRequests.loginWithSocial(countryCode, phoneNumber, captcha, secretKey, code, silenceLogin, callback);
	}

	/**
	 * Refresh third access token
	 *
	 * @param refreshToken
	 * @param smsCode
	 * @param mockMobile
	 * @param countryCode
	 */
	public static void refreshSocialAccessToken(String refreshToken, String smsCode,
	                                            String mockMobile, String countryCode, String appKey, ResultCallback callback) {
		UserRequests.refreshSocialToken(refreshToken, smsCode, mockMobile, countryCode, appKey, callback);
	}

	/**
	 * Get standard user information
	 *
	 * @param standardUserInfoCallHandler
	 */
	public static void getUUserInfo(StandardUserInfoCallHandler standardUserInfoCallHandler) {
		// Pair it with StandardUserInfoCallHandler, which parses the returned JSON string into the
		// user info type.
		UserRequests.getUhomeUserInfo(standardUserInfoCallHandler);
	}

	/**
	 * Modify standard user information
	 *
	 * @param uUserInfo
	 * @param resultCallback
	 */
	public static void modifyUUserInfo(HaierStandardUserInfo uUserInfo, ResultCallback resultCallback) {
		UserRequests.updateUserInfo(uUserInfo, resultCallback);
	}

	/**
	 * Bind user mobile number and email address
	 *
	 * @param mobileNumber
	 * @param mobileCaptcha
	 * @param emailAddress
	 */
	public static void bindPhoneByMail(String mobileNumber, String mobileCaptcha,
	                                   String emailAddress, ResultCallback result) {
		UserRequests.bindPhoneAndEmail(mobileNumber, mobileCaptcha, emailAddress, result);
	}

	/**
	 * 生成二维码
	 *
	 * @param width  二维码图片的宽度
	 * @param height 二维码图片的高度
	 */
	public static void getQrcode(int width, int height, ResultCallback result) {
		// Width and height are forwarded unchanged to createQrCode.
		UserRequests.createQrCode(width, height, result);
	}

	/**
	 * 轮询当前扫码状态
	 *
	 * @param scanUUID 扫码uuid
	 */
	public static void qrLoginPoll(String scanUUID, ResultCallback result) {
		// Each call makes a single status query; polling means calling it repeatedly with the same
		// scanUUID.
		UserRequests.pollQrCodeStatus(scanUUID, result);
	}

	public static void uhomeCaptch(ResultCallback resultCallback) {
		// Captcha request for the uhome flow, separate from captch above.
		UserRequests.getUhomeCaptcha(resultCallback);
	}

	public static void queryPwdLimit(ResultCallback resultCallback) {
		UserRequests.getPasswordLimit(resultCallback);
	}

	public static void uhomeSendSmsCode(String mobile, String captcha, String captcha_answer,
	                                    ResultCallback resultCallback) {
		UserRequests.sendResetPasswordSms(mobile, captcha, captcha_answer, resultCallback);
	}

	public static void uhomeModifyPwd(String password, String confirmPwd, String code,
	                                  String mobile, ResultCallback resultCallback) {
		// Both password and confirmPwd are forwarded; they are not compared here.
		UserRequests.resetPassword(password, confirmPwd, code, mobile, resultCallback);
	}


	/**
	 * address
	 */
	public static void createUserAddress(OpenAddressDto openAddressDto, ResultCallback resultCallback) {
		// Each address method forwards one OpenAddressDto or addressId to the matching
		// UserRequests call.
		UserRequests.addAddress(openAddressDto, resultCallback);
	}

	public static void editUserAddress(OpenAddressDto openAddressDto, ResultCallback resultCallback) {
		UserRequests.updateAddress(openAddressDto, resultCallback);
	}

	public static void userAddress(ResultCallback resultCallback) {
		UserRequests.getAddresses(resultCallback);
	}

	/**
	 * This overload fetches one address by id, while the no-id form above fetches the whole list.
	 */
	public static void userAddress(long addressId, ResultCallback resultCallback) {
		UserRequests.getAddress(addressId, resultCallback);

	}

	public static void deleteUserAddress(long addressId, ResultCallback resultCallback) {
		UserRequests.deleteAddress(addressId, resultCallback);

	}


	/**
	 * Exchange access token
	 *
	 * @param authorizationCode
	 * @param handler
	 */
	public static void exchangeToken(String authorizationCode, ClientTokenCallHandler handler) {
		// Exchanges an authorization code for a token; the handler gets an AccessToken on success.
		UserRequests.exchangeToken(authorizationCode, handler);
	}

	public static void getWxAccessToken(String appId, ResultCallback resultCallback) {
		UserRequests.getWechatAccessToken(appId, resultCallback);
	}

	/**
	 * 获取最近一次登录的日志信息
	 *
	 * @param uuid user id
	 */
	public static void lastUserLogs(String uuid, ResultCallback resultCallback) {
		UserRequests.getLastUserLogs(uuid, resultCallback);
	}

}
