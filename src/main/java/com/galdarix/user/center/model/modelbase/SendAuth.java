/*
 * Request and response holders for login calls. Login carries a username and password, and
 * SmsLogin puts a phone number and SMS code into the same username and password slots. Resp
 * carries a returned code. Both request constructors fill grant_type and connection from the
 * UserCenterConfig singleton, so that config must hold its connection values before a request is
 * built.
 */
package com.galdarix.user.center.model.modelbase;

import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.openapi.GrantType;

/**
 * 登录相关呢请求和响应数据定义
 */
public class SendAuth {
	private SendAuth() {
	}
	public static class Login extends BaseReq {

		public Login() {
			grant_type = GrantType.PASSWORD.value;
			UserCenterConfig config = UserCenterConfig.getInstance();
			connection = config.getLoginConnectionPwd();
		}

		public String username;

		public String getUsername() {
			return username;
		}

		public String password;

		public String getPassword() {
			return password;
		}
	}


	public static class SmsLogin extends BaseReq {

		/**
		 * SMS login also sends the password grant; only the connection value read from config
		 * differs from Login.
		 */
		public SmsLogin() {
			grant_type = GrantType.PASSWORD.value;
			UserCenterConfig config = UserCenterConfig.getInstance();
			connection = config.getLoginConnectionSms();
		}

		private String username;

		public String getUsername() {
			return username;
		}

		private String password;

		public String getPassword() {
			return password;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.username = phoneNumber;
		}

		public void setSmsCode(String smsCode) {
			this.password = smsCode;
		}

		public void setCaptcha_answer(String captcha_answer) {
			this.captcha_answer = captcha_answer;
		}
	}

	public static class Resp extends BaseResp {
		private String code = null;

		public Resp() {

		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
