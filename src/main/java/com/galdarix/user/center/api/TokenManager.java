/*
 * Caches a client token and a user token in memory and mirrors them as JSON in a SharedPreferences
 * file. Each token counts as valid until its expires_in has passed since it was stored. init must
 * run first, because every preference access goes through its Context and failures there are only
 * printed. The request methods call UserRequests and, on a successful result, store the token
 * before passing the same outcome to the handler.
 */
package com.galdarix.user.center.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.galdarix.user.center.model.AccessTokenResultDO;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.galdarix.user.center.openapi.handler.ResultCallback;

/**
 * Token缓存管理
 * 
 */
public class TokenManager {

	/**
	 * Lazily created singleton; getInstance builds it on the first call.
	 */
	private static TokenManager instance;
	/**
	 * Keys under which the client and user token JSON are stored in the "accessToken" preference
	 * file.
	 */
	private String clientTokenKey = "client";
	private String userTokenKey = "user";

	/**
	 * In-memory copies; these, not the preference file, decide hasUserToken, hasClientToken and
	 * the authorization headers.
	 */
	private TokenHolder clientToken = new TokenHolder();
	private TokenHolder userToken = new TokenHolder();

	private Context context;

	private TokenManager(){};

	public static TokenManager getInstance() {
		if (instance == null) {
			synchronized (TokenManager.class) {


					instance = new TokenManager();

			}
		}
		return instance;
	}

	/**
	 * Stores the Context and restores both tokens from disk; it must run before any method that
	 * touches preferences.
	 */
	public void init(Context context){
		this.context = context;

		loadSavedTokens();
	}

	private void loadSavedTokens(){
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("accessToken", 0);
			String userTokenJson = sharedPreferences.getString(userTokenKey, "");
			String clientTokenJson = sharedPreferences.getString(clientTokenKey, "");

			// saveUserToken stamps the current time and writes the same JSON back, so the user
			// token's expires_in window restarts at load. updateClientToken also restamps but
			// writes nothing. A parse failure is printed and skips the rest.
			if(!Strings.isNullOrEmpty(userTokenJson)) {
				AccessTokenResultDO userT = new Gson().fromJson(userTokenJson, AccessTokenResultDO.class);
				saveUserToken(userT);
			}
			if(!Strings.isNullOrEmpty(clientTokenJson)) {
				AccessTokenResultDO clientToken = new Gson().fromJson(clientTokenJson, AccessTokenResultDO.class);
				updateClientToken(clientToken);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * Resets the in-memory user token and erases the whole preference file, both stored tokens
	 * included; the in-memory client token is left as it was.
	 */
	public void clear(){

		saveUserToken(null);
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("accessToken", 0);

			sharedPreferences.edit().clear().commit();
		}catch ( Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The token is cached only when success is true and a result is present, while the handler is
	 * always called with the original outcome.
	 */
	public void requestClientToken(final ClientTokenCallHandler handler){
		UserRequests.requestClientToken(new ResultCallback(){
			@Override
			public void complete(Boolean success, Object obj, BaseError error) {
				if(success && obj != null){
					saveClientToken((AccessTokenResultDO) obj);
				}

				handler.complete(success,obj,error);
			}
		});

	}

	/**
	 * Passes the callback straight through, so nothing returned here is cached.
	 */
	public void requestTokenWithCallback(String code,ResultCallback resultCallback) {
        UserRequests.getWechatAccessToken(code,resultCallback);
	}

	public void requestUserToken(String code,final ClientTokenCallHandler handler){


		UserRequests.exchangeCodeForToken(code, new ResultCallback() {
			@Override
			public void complete(Boolean success, Object obj, BaseError error) {
				if(success && obj != null){
					saveUserToken((AccessTokenResultDO) obj);
				}

				handler.complete(success,obj,error);
			}
		});
	}

	public void requestExplicitUserToken(String refresh_token,final ClientTokenCallHandler handler){


		UserRequests.refreshToken(refresh_token,new ResultCallback() {
			@Override
			public void complete(Boolean success, Object obj, BaseError error) {
				if(success && obj != null){
					saveUserToken((AccessTokenResultDO) obj);
				}

				handler.complete(success,obj,error);
			}
		});
	}

	/**
	 * Updates memory first, then persists; for a null token Gson writes the string "null" and the
	 * holder becomes invalid.
	 */
	public void  saveClientToken(AccessTokenResultDO at){

		clientToken.set(at);

		saveToken(clientTokenKey,at);
	}

	public void saveUserToken(AccessTokenResultDO at){
		userToken.set(at);

		saveToken(userTokenKey,at);
	}

	/**
	 * Unlike saveClientToken, this ignores null and writes nothing to preferences.
	 */
	public void updateClientToken(AccessTokenResultDO at){
		if(at == null){
			return;
		}

		clientToken.set(at);
	}

	public boolean hasUserToken(){
		return userToken.isValid();
	}

	public boolean hasClientToken(){
		return clientToken.isValid();
	}

	public String getUserAuthorization(){

		return userToken.getAuthorizationHeader();

	}

	public String getClientAuthorization(){

		return clientToken.getAuthorizationHeader();
	}


	private void saveToken(String key,AccessTokenResultDO at){

		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("accessToken", 0);

			String json = new Gson().toJson(at);

			sharedPreferences.edit().putString(key, json).commit();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Reads the stored JSON rather than the in-memory holder; a missing key yields null, and any
	 * failure is printed and returns null.
	 */
	public AccessTokenResultDO loadUserToken(){
		try{
			SharedPreferences sharedPreferences = context.getSharedPreferences("accessToken", 0);
			String userTokenJson = sharedPreferences.getString(userTokenKey, null);

			return new Gson().fromJson(userTokenJson, AccessTokenResultDO.class);
		}catch (Exception ex){
			ex.printStackTrace();

			return null;
		}
	}

	/**
	 * Pairs a token with the moment it was stored, because expires_in is relative to that moment.
	 */
	class TokenHolder{

		private long savedAtMillis;
		private AccessTokenResultDO token;

		public void set(AccessTokenResultDO t){
			savedAtMillis = System.currentTimeMillis();
			token = t;
		}

		public boolean isValid(){
			if(token == null){
				return false;
			}

			// Stored at 1,000,000 ms with expires_in 3600, the token stays valid until 4,600,000
			// ms.
			return savedAtMillis + token.getExpires_in() * 1000L > System.currentTimeMillis();
		}

		public String getAuthorizationHeader(){
			if(!isValid()){
				return null;
			}

			// With token_type Bearer and access token abc this returns "Bearer abc"; an expired or
			// missing token returns null.
			return token.getToken_type() + " " + token.getAccess_token();
		}

	}

}
