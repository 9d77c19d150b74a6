/*
 * Sends account requests over HTTP through the shared HttpClient library and turns each outcome
 * into IAccountListener callbacks. POST, DELETE and GET wrap the call in a StringResponseHandler,
 * while sendRequestPic wraps a JSON POST in a ByteArrayResponseHandler and hands back raw bytes.
 * Every method reads the URL, headers, body and timeout from the ReqModel and picks a client by
 * that timeout. Transport failures go to onHttpError, and received bodies are sorted by their
 * retCode into onResponseSuccess or onResponseFailed. Only the POST path copies the accessToken
 * response header into the TokenManager singleton.
 */
package com.galdarix.uhome.account.http;

import com.galdarix.library.common.log.Logger;
import okhttp3.Response;
import com.galdarix.library.response.ByteArrayResponseHandler;
import com.galdarix.library.response.HttpClient;
import com.galdarix.library.response.StringResponseHandler;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.api.interfaces.IRequest;
import com.galdarix.uhome.account.token.TokenManager;
import com.galdarix.uhome.account.util.TextUtil;
import com.galdarix.uhome.account.model.ReqModel;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.galdarix.uhome.account.model.RespModel;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHttpRequest implements IRequest {
	/**
	 * Client built once with a 60-second timeout; used when the request asks for timeout 0.
	 */
	private HttpClient defaultClient;

	/**
	 * Shared 15-second client, reused whenever the request timeout is exactly 15.
	 */
	private HttpClient shortClient;

	public AccountHttpRequest() {
		this.defaultClient = HttpClient.create(60, TimeUnit.SECONDS);
		this.shortClient = HttpClient.create(15, TimeUnit.SECONDS);

	}

	@Override
	public void httpsPost(ReqModel req, final IAccountListener listener) {

		// The handler is created per call and captures this call's listener, so each response
		// reaches the listener that asked for it.
		StringResponseHandler handler = new StringResponseHandler() {

			@Override
			public void onFailure(Response response, Exception error) {
				Logger.debug("http onError:" + error.getMessage());
				RespCommonModel m = new RespCommonModel();

				// Only a SocketTimeoutException found as the cause counts as a timeout (-10004); a
				// bare SocketTimeoutException with no cause, or any other error, falls to -10000
				// carrying the error's own message.
				if (error != null && null != error.getCause() && error.getCause() instanceof SocketTimeoutException) {
					m.setRetCode("-10004");
					m.setRetInfo("无网络连接或网络连接超时");
					listener.onHttpError(m);
				}
				else {
					m.setRetCode("-10000");
					m.setRetInfo(error == null ? "网络错误" : error.getMessage());
					listener.onHttpError(m);
				}
			}

			@Override
			public void onSuccess(Response response, String s) {

				// A null or empty body skips parsing and is reported as -10002 by the else branch
				// below.
				if (null != s && !s.equals("")) {
					Logger.debug("response:" + s);
					RespModel model = JsonUtil.fromJson(s, RespModel.class);
					// The local code keeps the value read here; the remap just below changes only
					// the model object, so the 00000 check further on still sees the original
					// retCode.
					String code = model.getRetCode();
					if (("B00002-22100").equals(code)) {
						model.setRetCode("B00002-00002");
					}

					// A 403 reports failure here and returns, so the retCode check below does not
					// call the listener a second time.
					if (null != response && 403 == response.code()) {

						RespCommonModel respCommonModel = new RespCommonModel();
						// getString throws when a key is missing, so a body with retCode but no
						// retInfo yields a model carrying only the code; the empty catch still
						// lets the failure be reported.
						try {
							JSONObject obj = new JSONObject(s);
							respCommonModel.setRetCode(obj.getString("retCode"));
							respCommonModel.setRetInfo(obj.getString("retInfo"));
						}
						catch (JSONException e) {

						}
						listener.onResponseFailed(respCommonModel);
						return;
					}

					if (null != response) {
						// The token comes from a response header, not the body; an empty or absent
						// header leaves the TokenManager value unchanged.
						String token = response.headers().get("accessToken");
						model.setAccessToken(token);
						if (!TextUtil.isEmpty((Object) token)) {
							Logger.debug("set token");
							TokenManager.getInstance().setToken(token);
						}
					}

					if ("00000".equals(code)) {
						// Success hands the listener the raw JSON string, leaving parsing to the
						// caller.
						listener.onResponseSuccess(s);
					}
					else {
						RespCommonModel respCommonModel = new RespCommonModel();
						try {
							JSONObject obj = new JSONObject(s);
							respCommonModel.setRetCode(obj.getString("retCode"));
							respCommonModel.setRetInfo(obj.getString("retInfo"));
						}
						catch (JSONException e) {

						}
						listener.onResponseFailed(respCommonModel);
					}
				}
				else {
					// -10002 marks a response that arrived but carried no body.
					RespCommonModel model = new RespCommonModel();
					model.setRetCode("-10002");
					model.setRetInfo("云平台应答数据异常");
					listener.onResponseFailed(model);
				}

			}
		};

		String url = req.getUrl();
		String body = req.getBodys();
		Map<String, String> headers = req.getHeaders();
		Logger.debug("bodys:" + body);
		Logger.debug("headers:" + headers);
		long timeout = req.getTimeout();

		// Timeout is in seconds: 0 uses the 60-second client, 15 the shared short client, and any
		// other value such as 30 builds a new client for this call only.
		if (timeout == 0) {
			this.defaultClient.postJson(url, headers, body, handler);
		}
		else if (timeout == 15) {
			shortClient.postJson(url, headers, body, handler);
		}
		else {
			HttpClient.create(timeout, TimeUnit.SECONDS).postJson(url, headers, body, handler);
		}
	}

	@Override
	public void httpsDelete(ReqModel req, final IAccountListener listener) {
		// Same failure and body mapping as httpsPost, except that the accessToken header is not
		// written to the TokenManager.
		StringResponseHandler handler = new StringResponseHandler() {
			@Override
			public void onFailure(Response response, Exception error) {
				Logger.debug("http onError:" + error.getMessage());
				RespCommonModel m = new RespCommonModel();
				// This check omits the separate null-cause test; instanceof is false for a null
				// cause, so the outcome matches the POST handler.
				if (error != null && error.getCause() instanceof SocketTimeoutException) {
					m.setRetCode("-10004");
					m.setRetInfo("无网络连接或网络连接超时");
					listener.onHttpError(m);
				}
				else {
					m.setRetCode("-10000");
					m.setRetInfo(error == null ? "网络错误" : error.getMessage());
					listener.onHttpError(m);
				}
			}

			@Override
			public void onSuccess(Response response, String s) {
				if (null != s && !s.equals("")) {
					Logger.debug("response:" + s);
					RespModel model = JsonUtil.fromJson(s, RespModel.class);
					String code = model.getRetCode();
					if (("B00002-22100").equals(code)) {
						model.setRetCode("B00002-00002");
					}

					if (null != response && 403 == response.code()) {
						RespCommonModel respCommonModel = new RespCommonModel();
						try {
							JSONObject obj = new JSONObject(s);
							respCommonModel.setRetCode(obj.getString("retCode"));
							respCommonModel.setRetInfo(obj.getString("retInfo"));
						}
						catch (JSONException e) {

						}
						listener.onResponseFailed(respCommonModel);
					}

					if (null != response) {
						// The header is stored on the parsed model only; this path does not update
						// the TokenManager.
						model.setAccessToken(response.headers().get("accessToken"));
					}
					if ("00000".equals(code)) {
						listener.onResponseSuccess(s);
					}
					else {
						RespCommonModel respCommonModel = new RespCommonModel();
						try {
							JSONObject obj = new JSONObject(s);
							respCommonModel.setRetCode(obj.getString("retCode"));
							respCommonModel.setRetInfo(obj.getString("retInfo"));
						}
						catch (JSONException e) {

						}
						listener.onResponseFailed(respCommonModel);
					}
				}
				else {
					RespCommonModel model = new RespCommonModel();
					model.setRetCode("-10002");
					model.setRetInfo("云平台应答数据异常");
					listener.onResponseFailed(model);
				}
			}
		};

		String url = req.getUrl();
		String body = req.getBodys();
		Map<String, String> headers = req.getHeaders();
		long timeout = req.getTimeout();
		if (timeout == 0) {
			this.defaultClient.deleteJson(url, headers, body, handler);
		}
		else if (timeout == 15) {
			shortClient.deleteJson(url, headers, body, handler);
		}
		else {
			HttpClient.create(timeout, TimeUnit.SECONDS).deleteJson(url, headers, body, handler);
		}
	}

	@Override
	public void httpsGet(ReqModel req, final IAccountListener listener) {
		// Same response mapping as httpsDelete; the request itself is a GET that sends headers and
		// no body.
		StringResponseHandler handler = new StringResponseHandler() {
			@Override
			public void onFailure(Response response, Exception error) {
				Logger.debug("http onError:" + error.getMessage());
				RespCommonModel m = new RespCommonModel();

				if (error != null && null != error.getCause() && error.getCause() instanceof SocketTimeoutException) {
					m.setRetCode("-10004");
					m.setRetInfo("无网络连接或网络连接超时");
					listener.onHttpError(m);
				}
				else {
					m.setRetCode("-10000");
					m.setRetInfo(error == null ? "网络错误" : error.getMessage());
					listener.onHttpError(m);
				}
			}

			@Override
			public void onSuccess(Response response, String s) {

				if (null != s && !s.equals("")) {
					Logger.debug("response:" + s);
					RespModel model = JsonUtil.fromJson(s, RespModel.class);
					String code = model.getRetCode();
					if (("B00002-22100").equals(code)) {
						model.setRetCode("B00002-00002");
					}

					if (null != response && 403 == response.code()) {

						RespCommonModel respCommonModel = new RespCommonModel();
						try {
							JSONObject obj = new JSONObject(s);
							respCommonModel.setRetCode(obj.getString("retCode"));
							respCommonModel.setRetInfo(obj.getString("retInfo"));
						}
						catch (JSONException e) {

						}
						listener.onResponseFailed(respCommonModel);
					}
					if (null != response) {
						// As in httpsDelete, the token is kept on the local model and not passed
						// to the TokenManager.
						model.setAccessToken(response.headers().get("accessToken"));
					}
					if ("00000".equals(code)) {
						listener.onResponseSuccess(s);
					}
					else {
						RespCommonModel respCommonModel = new RespCommonModel();
						try {
							JSONObject obj = new JSONObject(s);
							respCommonModel.setRetCode(obj.getString("retCode"));
							respCommonModel.setRetInfo(obj.getString("retInfo"));
						}
						catch (JSONException e) {

						}
						listener.onResponseFailed(respCommonModel);
					}
				}
				else {
					RespCommonModel model = new RespCommonModel();
					model.setRetCode("-10002");
					model.setRetInfo("云平台应答数据异常");
					listener.onResponseFailed(model);
				}
			}
		};

		String url = req.getUrl();
		Map<String, String> headers = req.getHeaders();
		Logger.debug("url:" + url);
		long timeout = req.getTimeout();
		if (timeout == 0) {
			this.defaultClient.get(url, headers, handler);
		}
		else if (timeout == 15) {
			shortClient.get(url, headers, handler);
		}
		else {
			HttpClient.create(req.getTimeout(), TimeUnit.SECONDS).get(url, headers, handler);
		}
	}

	@Override
	public void sendRequestPic(ReqModel req, final IAccountListener listener) {
		// Failures map to the same -10004 and -10000 codes as the string requests, but success
		// passes the byte array straight through with no retCode or empty-body check.
		ByteArrayResponseHandler handler = new ByteArrayResponseHandler() {
			@Override
			public void onFailure(Response response, Exception error) {
				RespCommonModel m = new RespCommonModel();
				if (error != null && null != error.getCause() && error.getCause() instanceof SocketTimeoutException) {
					m.setRetCode("-10004");
					m.setRetInfo("无网络连接或网络连接超时");
					listener.onHttpError(m);
				}
				else {
					m.setRetCode("-10000");
					m.setRetInfo(error == null ? "网络错误" : error.getMessage());
					listener.onHttpError(m);
				}
			}

			@Override
			public void onSuccess(Response response, byte[] bytes) {
				Logger.debug("byte length:" + bytes.length);
				listener.onResponseSuccess(bytes);
			}
		};
		String url = req.getUrl();

		String body = req.getBodys();
		Map<String, String> headers = req.getHeaders();

		long timeout = req.getTimeout();
		// Same timeout-to-client selection as httpsPost; the image is fetched with a JSON POST.
		if (timeout == 0) {
			this.defaultClient.postJson(url, headers, body, handler);

		}
		else if (timeout == 15) {
			shortClient.postJson(url, headers, body, handler);
		}
		else {
			HttpClient.create(req.getTimeout(), TimeUnit.SECONDS).postJson(url, headers, body, handler);
		}
	}
}
