/*
 * Resets a password by phone number, using a picture captcha and then an SMS code. On creation it
 * fetches the server's password rules to build a hint and loads a captcha. The captcha field it
 * fills is shared with the send-code path, which needs its token. Submitting checks the phone, the
 * typed captcha and the SMS code locally, then sends the new password, its confirmation, the phone
 * and the SMS code. The password fields are checked only by the server. Success returns RESULT_OK
 * and closes the screen.
 */
package com.galdarix.user.center.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.galdarix.user.center.R;
import com.galdarix.user.center.util.SmsCountDownTimer;
import com.galdarix.user.center.util.AppUtils;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.model.CaptchaDo;
import com.galdarix.user.center.model.PwdLimitDo;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.user.center.openapi.handler.ResultCallback;

public class ModifyPwdActivity extends AppCompatActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private EditText phoneEdit;
	private EditText captchaEdit;
	private ImageButton captchaImage;
	private EditText smsCodeEdit;
	private Button sendCodeButton;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button submitButton;
	private TextView warnText;

	/**
	 * Last captcha loaded successfully; null until the first load succeeds, and kept as-is when a
	 * later load fails.
	 */
	private CaptchaDo captcha;
	private SmsCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);

		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.leftbtn);
		phoneEdit = (EditText) findViewById(R.id.reg_et_pwd);
		captchaEdit = (EditText) findViewById(R.id.reg_code_img);
		captchaImage = (ImageButton) findViewById(R.id.code_img);
		smsCodeEdit = (EditText) findViewById(R.id.reg_code_det);
		sendCodeButton = (Button) findViewById(R.id.code_bt);
		newPwdEdit = (EditText) findViewById(R.id.reg_et_name);
		confirmPwdEdit = (EditText) findViewById(R.id.reg_et_confirm_pwd);
		submitButton = (Button) findViewById(R.id.reg_btn_regist);
		warnText = (TextView) findViewById(R.id.warn_text);

		countDownTimer = new SmsCountDownTimer(60000, 1000, sendCodeButton);

		// Runs asynchronously. On failure the hint and warning simply keep their layout defaults.
		UserCenterApi.queryPwdLimit(new ResultCallback() {
			@Override
			public void complete(Boolean success, Object result,
					BaseError error) {
				if (success) {
					PwdLimitDo pld = new Gson().fromJson((String) result,
							PwdLimitDo.class);
					// With min 6, max 16 and upper case plus number set, the text becomes
					// "提示：6-16位，至少包含大写字母数字". The flagged categories are appended in a fixed order
					// with no separator.
					String text = "提示：" + pld.getLengthMin() + "-"
							+ pld.getLengthMax() + "位，至少包含";
					if (pld.isHasUpperCase()) {
						text += "大写字母";
					}
					if (pld.isHasLowerCase()) {
						text += "小写字母";
					}
					if (pld.isHasNumber()) {
						text += "数字";
					}
					if (pld.isHasSpecialChar()) {
						text += "符号";
					}
					warnText.setText(text);
					newPwdEdit.setHint(text);
				}
			}
		});

		loadCaptcha();

		submitButton.setOnClickListener(this);
		captchaImage.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Set title bar color
		int color = getIntent().getIntExtra("title_color", 0);
		if (color != 0) {
			ViewGroup titlebar = (ViewGroup) backButton.getParent();
			titlebar.setBackgroundColor(color);
		}
	}

	private void loadCaptcha() {
		UserCenterApi.uhomeCaptch(new ResultCallback() {
			@Override
			public void complete(Boolean success, Object result,
					BaseError error) {
				if (success) {
					captcha = new Gson().fromJson((String) result, CaptchaDo.class);
					String tempStr = captcha.getCaptcha_image();
					// The image string is split on commas and element 1, the part after the first
					// comma, is handed to the Base64 bitmap decoder. A string with no comma fails
					// here.
					String base64 = tempStr.split(",")[1];
					Bitmap bitmap = AppUtils.decodeBase64Bitmap(base64);
					captchaImage.setImageBitmap(bitmap);
				} else {
					showToast(error.getMessage());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			String mobile = phoneEdit.getText().toString();
			// This local shadows the captcha field; it holds the text the user typed, not the
			// loaded captcha.
			String captcha = captchaEdit.getText().toString();
			String smsCaptcha = smsCodeEdit.getText().toString();
			String newPwd = newPwdEdit.getText().toString();
			String cfmPwd = confirmPwdEdit.getText().toString();

			if (Strings.isNullOrEmpty(mobile) || mobile.length() != 11) {
				showToast("请输入正确的手机号");
				return;
			}
			// The typed picture code is only required to be non-empty here. It is not part of the
			// modify request below.
			if (Strings.isNullOrEmpty(captcha)) {
				showToast("请输入正确的图形验证码");
				return;
			}
			if (Strings.isNullOrEmpty(smsCaptcha)) {
				showToast("请输入正确的短信验证码");
				return;
			}

			// 修改密码
			UserCenterApi.uhomeModifyPwd(newPwd, cfmPwd, mobile, smsCaptcha,
					new ResultCallback() {
						@Override
						public void complete(Boolean success, Object result,
								BaseError error) {
							if (success) {
								showToast("修改成功!");
								// 返回并且退出
								setResult(RESULT_OK);
								finish();
							} else {
								showToast(error.getMessage());
							}
						}
					});
		} else if (v == captchaImage) {
			// Tapping the image fetches a fresh captcha and replaces the field and the picture.
			loadCaptcha();
		} else if (v == sendCodeButton) {
			// 发送短信验证码
			String mobile = phoneEdit.getText().toString();
			String capt = captchaEdit.getText().toString();
			if (Strings.isNullOrEmpty(mobile) || mobile.length() != 11) {
				showToast("请输入正确的手机号");
				return;
			}
			if (Strings.isNullOrEmpty(capt)) {
				showToast("请输入正确的图形验证码");
				return;
			}
			// The text can be present while no captcha has loaded yet. Without a token the SMS
			// request cannot be made, so a reload is started instead.
			if (captcha == null) {
				showToast("请输入正确的图形验证码");
				loadCaptcha();
				return;
			}
			// The server receives the token of the captcha currently shown together with the
			// user's answer.
			UserCenterApi.uhomeSendSmsCode(captcha.getCaptcha_token(), capt,
					mobile, new ResultCallback() {
						@Override
						public void complete(Boolean success, Object result,
								BaseError error) {
							if (success) {
								countDownTimer.start();
							} else {
								showToast(error.getMessage());
							}
						}
					});
		} else if (v == backButton) {
			// No result is set, so the caller sees the default canceled result.
			finish();
		}
	}

	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
}
