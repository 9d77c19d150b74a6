/*
 * Lets a user who signed in through a third-party account bind a phone number to it. The four
 * social values come from the launching Intent and are checked before any view is set up. The
 * send-code path checks that the number is available, requests an SMS and then starts a 60-second
 * button countdown. The bind path posts the code, the phone and the four social values. The screen
 * reports back with resultBack when the user leaves, or with resultBound plus the server result on
 * success.
 */
package com.galdarix.user.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.galdarix.user.center.R;
import com.galdarix.user.center.api.TokenManager;
import com.galdarix.user.center.util.SmsCountDownTimer;
import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.galdarix.user.center.openapi.handler.ResultCallback;

public class BindMobileActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Result code set when the user leaves through the back image; the caller receives no data
	 * Intent with it.
	 */
	public static int resultBack = 100;
	/**
	 * Result code set after a successful bind, paired with an Intent whose "result" extra holds
	 * the server response cast to String.
	 */
	public static int resultBound = 200;

	private ImageView backButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button sendCodeButton;
	private Button bindButton;
	private SmsCountDownTimer countDownTimer;

	/**
	 * The four social fields stay fixed after onCreate and are passed unchanged to bindMobile.
	 */
	private String socialType;
	private String socialOpenId;
	private String socialAccessToken;
	private String socialExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mobile);

		socialType = getIntent().getStringExtra("social_type");
		socialAccessToken = getIntent().getStringExtra("social_access_token");
		socialOpenId = getIntent().getStringExtra("social_open_id");
		// The extra value is read under the key "socila_extra", exactly as spelled here; a caller
		// using any other key leaves it null and trips the check below.
		socialExtra = getIntent().getStringExtra("socila_extra");

		// All four values must be non-empty. finish() only schedules the close, so onCreate still
		// goes on into initViews after the toast.
		if (Strings.isNullOrEmpty(socialType) || Strings.isNullOrEmpty(socialOpenId)
				|| Strings.isNullOrEmpty(socialAccessToken) || Strings.isNullOrEmpty(socialExtra)) {
			showToast("第三方参数传递有问题，无法绑定手机!");
			finish();
		}

		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.leftbtn);
		phoneEdit = (EditText) findViewById(R.id.reg_et_name);
		codeEdit = (EditText) findViewById(R.id.reg_code_det);
		sendCodeButton = (Button) findViewById(R.id.code_bt);
		bindButton = (Button) findViewById(R.id.reg_btn_regist);

		// A 60000 ms window with 1000 ms ticks keeps the send button unclickable and counting down
		// from about 60 seconds before it re-enables.
		countDownTimer = new SmsCountDownTimer(60000, 1000, sendCodeButton);

		backButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);

		// The availability check and the SMS carry the client token that TokenManager holds:
		// the screen asks for one when none is held.
		if (!TokenManager.getInstance().hasClientToken()) {
			UserCenterApi.clientAccessToken(new ClientTokenCallHandler() {
				@Override
				public void onSuccess(AccessToken accessToken) {
				}

				@Override
				public void onFailed(BaseError error) {
					showToast(error.getError());
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			setResult(resultBack);
			finish();
		} else if (v == sendCodeButton) {
			// 校验手机号的合法性
			final String phone = phoneEdit.getText().toString();
			// Only the length is checked: any 11 characters pass, digits or not.
			if (Strings.isNullOrEmpty(phone) || phone.length() != 11) {
				showToast("请输入正确的手机号");
				return;
			}
			// 先判断手机号是否是可用的
			UserCenterApi.identifierAvailable(phone, new ResultCallback() {
				@Override
				public void complete(Boolean success, Object result,
						BaseError error) {
					if (success) {
						UserCenterApi.smsCode(phone, null, null, "login",
								new ResultCallback() {
									@Override
									public void complete(Boolean success,
											Object result, BaseError error) {
										if (success) {
											// 倒数
											countDownTimer.start();
										} else {
											showToast(error.getError());
										}
									}
								});
					} else {
						showToast(error.getError());
					}
				}
			});
		} else if (v == bindButton) {
			final String phone = phoneEdit.getText().toString();
			String code = codeEdit.getText().toString();
			if (Strings.isNullOrEmpty(phone) || phone.length() != 11) {
				showToast("请输入正确的手机号");
				return;
			}
			// The code is only checked for being non-empty; the server decides whether it matches
			// the number.
			if (Strings.isNullOrEmpty(code)) {
				showToast("请输入验证码号");
				return;
			}

			// 调用绑定的API
			UserCenterApi.bindMobile(code, phone, socialType, socialOpenId,
					socialAccessToken, socialExtra, new ResultCallback() {
						@Override
						public void complete(Boolean success, Object result,
								BaseError error) {
							if (success) {
								Intent data = new Intent();
								data.putExtra("result", (String) result);
								setResult(resultBound, data);
								finish();
							} else {
								showToast(error.getError());
							}
						}
					});
		}
	}

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
}
