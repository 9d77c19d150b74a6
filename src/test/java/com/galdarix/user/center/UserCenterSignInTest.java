/*
 * Exercises the user-centre SDK against SignInStandIn: account and phone logins, the bind-mobile
 * and password screens, and the OAuth code flow. The OAuth flow is run both through a direct HTTP
 * post and through the SDK's own web sign-in page. The @Before method configures UserCenterConfig
 * and calls initUserCenter before each test. call wraps the callback-style SDK calls and records
 * their single completion in an AtomicReference. await and idleUntil then idle the main looper in
 * 10 ms steps until an answer or condition appears, and fail after a thousand rounds. Results that
 * arrive as JSON strings are read back with Gson into AccessToken or CaptchaDo.
 */
package com.galdarix.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.galdarix.healthywater.global.UserConstant;
import com.galdarix.healthywater.ui.AuthEntryActivity;
import com.galdarix.user.center.activity.BindMobileActivity;
import com.galdarix.user.center.activity.ModifyPwdActivity;
import com.galdarix.user.center.api.TokenManager;
import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.model.CaptchaDo;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import standin.SignInStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserCenterSignInTest {
    private SignInStandIn signIn;

    /** One answer of the SDK: success, result, error. */
    private static final class Answer {
        final Boolean success;
        final Object result;
        final BaseError error;

        Answer(Boolean success, Object result, BaseError error) {
            this.success = success;
            this.result = result;
            this.error = error;
        }
    }

    @Before
    public void startAsTheApplicationDoes() throws Exception {
        // Started before each test and kept in signIn, through which tests add accounts and read
        // captcha answers and sent SMS codes.
        signIn = SignInStandIn.start();
        UserCenterConfig.getInstance().setOauthDomain("https://account.vendor.example");
        UserCenterConfig.getInstance().setDomain("https://account-api.vendor.example");
        UserCenterConfig.getInstance().setRediredct_url("examplewater://oauth");
        UserCenterConfig.getInstance().setMasterScheme("examplewater://oauth");
        UserCenterApi.initUserCenter(RuntimeEnvironment.getApplication(), "shuiju", "YOUR_CLIENT_SECRET",
                "3f0c8a52-client", "app-id", "sign");
    }

    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 10 ms sleep, so roughly ten seconds pass before the
        // null check fails.
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the sign-in service", answer.get());
        return answer.get();
    }

    private static Answer call(java.util.function.Consumer<com.galdarix.user.center.openapi.handler.ResultCallback> request)
            throws InterruptedException {
        AtomicReference<Answer> answer = new AtomicReference<>();
        // The lambda becomes the SDK's ResultCallback, and its completion fills the reference that
        // await polls.
        request.accept((success, result, error) -> answer.set(new Answer(success, result, error)));
        return await(answer);
    }

    @Test
    public void accountAndPasswordLogInReturnsTheUsersToken() throws Exception {
        signIn.addAccount("13800000001", "water123");

        Answer login = call(cb -> UserCenterApi.login("13800000001", "water123", cb));

        assertTrue(login.success);
        // The login result is a JSON string, not an AccessToken object, so it is parsed before its
        // fields are checked.
        AccessToken token = new Gson().fromJson((String) login.result, AccessToken.class);
        assertNotNull(token.getUhome_access_token());
        assertNotNull(token.getUhome_user_id());
    }

    @Test
    public void phoneLogInWithCaptchaAndSmsCodeRefusesAWrongCode() throws Exception {
        // A client token is fetched first through ClientTokenCallHandler and passed on to call's
        // callback, so it can be awaited like the other answers.
        assertTrue(call(cb -> UserCenterApi.clientAccessToken(new ClientTokenCallHandler() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                cb.complete(true, accessToken, null);
            }

            @Override
            public void onFailed(BaseError baseError) {
                cb.complete(false, null, baseError);
            }
        })).success);
        Answer captchaAnswer = call(UserCenterApi::uhomeCaptch);
        CaptchaDo captcha = new Gson().fromJson((String) captchaAnswer.result, CaptchaDo.class);
        // SignInStandIn returns the expected captcha text for this token, which is the text a user
        // would read off the image.
        String typed = signIn.captchaAnswer(captcha.getCaptcha_token());
        assertTrue(captcha.getCaptcha_image().startsWith("data:image/png;base64,"));

        // The phone, the captcha token and the typed captcha together request an SMS, after which
        // SignInStandIn holds the code it sent.
        assertTrue(call(cb -> UserCenterApi.smsCode("13800000002", captcha.getCaptcha_token(), typed, "1", cb)).success);
        String code = signIn.lastSms("13800000002");
        // Picks a six-digit value that always differs from the real code: a code of 483920 gives
        // 000000, and only a real 000000 gives 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";

        Answer refused = call(cb -> UserCenterApi.fastLogin("13800000002", wrong, cb));
        assertEquals(false, refused.success);
        // The refusal carries the server's error text, which is compared here exactly.
        assertEquals("短信验证码不正确", refused.error.getError());

        // The correct code then signs the phone in, and its token must name a user.
        Answer login = call(cb -> UserCenterApi.fastLogin("13800000002", code, cb));
        assertTrue(login.success);
        assertNotNull(new Gson().fromJson((String) login.result, AccessToken.class).getUhome_user_id());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a fixed message if the condition is still false after the last round.
        assertTrue("the screen never got there", done.getAsBoolean());
    }

    @Test
    public void theSdksBindMobileScreenRefusesATakenPhoneAndSendsItsSms_andItsPasswordScreenShowsARefusal() throws Exception {
        // With no client token saved, the screen must fetch one, and the wait below lets that
        // finish before the first click.
        TokenManager.getInstance().saveClientToken(null); // a fresh install holds no client token
        Intent social = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class)
                .putExtra("social_type", "wechat").putExtra("social_access_token", "wx-token")
                .putExtra("social_open_id", "wx-open").putExtra("socila_extra", "{}");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, social).setup().get();
        signIn.addAccount("13800000007", "water123");
        ((EditText) bind.findViewById(R.id.reg_et_name)).setText("13800000007");
        idleUntil(() -> TokenManager.getInstance().hasClientToken());
        bind.findViewById(R.id.code_bt).performClick();
        // The first phone already has an account, so the expected toast is the taken-phone
        // message; showedToast looks for that text among the toasts shown.
        idleUntil(() -> ShadowToast.showedToast("手机号被占用"));
        ((EditText) bind.findViewById(R.id.reg_et_name)).setText("13800000005");
        bind.findViewById(R.id.code_bt).performClick();
        // A phone with no account is expected to be sent an SMS, which SignInStandIn records.
        idleUntil(() -> signIn.lastSms("13800000005") != null);

        signIn.addAccount("13800000006", "water123");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.reg_et_pwd)).setText("13800000006");
        ((EditText) modify.findViewById(R.id.reg_code_img)).setText("0000");
        ((EditText) modify.findViewById(R.id.reg_code_det)).setText("000000");
        ((EditText) modify.findViewById(R.id.reg_et_name)).setText("river456");
        ((EditText) modify.findViewById(R.id.reg_et_confirm_pwd)).setText("river456");
        // No SMS code was ever requested for this account in the test, so the screen is expected
        // to show the server's refusal as a toast.
        modify.findViewById(R.id.reg_btn_regist).performClick();
        idleUntil(() -> ShadowToast.showedToast("sms code not match"));
    }

    @Test
    public void oauthCodeTurnsIntoTheUsersTokenAndUserInfo() throws Exception {
        signIn.addAccount("13800000003", "water123");
        // the sign-in page posts the account and is redirected to examplewater://oauth?code=...
        HttpURLConnection page = (HttpURLConnection) new URL(UserCenterConfig.getInstance().getOauthorizeUrl()
                + "?client_id=shuiju&response_type=code&redirect_uri=examplewater://oauth").openConnection();
        // Redirects are not followed, so the 302 and its Location header, which carries the code,
        // can be read directly.
        page.setInstanceFollowRedirects(false);
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write("username=13800000003&password=water123".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, page.getResponseCode());
        // The Location becomes a VIEW intent, just as a browser would hand it to the app.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")));

        // the redirect opens the app's AuthEntryActivity, which turns the code into the login
        android.content.pm.ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(redirect, 0);
        // resolveActivity checks that the application's manifest routes this redirect URI to
        // AuthEntryActivity.
        assertEquals(AuthEntryActivity.class.getName(), handler.activityInfo.name);
        AuthEntryActivity entry = org.robolectric.Robolectric.buildActivity(AuthEntryActivity.class, redirect).setup().get();
        // Waits until the entry screen has finished and the signed-in user's phone is stored in
        // UserConstant.
        for (int i = 0; i < 1000 && !(entry.isFinishing() && "13800000003".equals(UserConstant.Companion.getUserInfo().getPhone())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("13800000003", UserConstant.Companion.getUserInfo().getPhone());
        String userId = UserCenterApi.getLoginToken().getUhome_user_id();
        // The user id the app saved must match the one in the SDK's login token.
        assertEquals(userId, UserConstant.Companion.getUserId());

        // a client token fetched later must not take the login's place
        assertTrue(UserCenterApi.isLogin());
        AtomicReference<AccessToken> client = new AtomicReference<>();
        UserCenterApi.clientAccessToken(new ClientTokenCallHandler() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                client.set(accessToken);
            }

            @Override
            public void onFailed(BaseError baseError) {
                throw new AssertionError(baseError.getError());
            }
        });
        await(client);
        assertEquals(userId, UserCenterApi.getLoginToken().getUhome_user_id());
    }

    @Test
    public void authorizeOpensTheSignInPageAndHandsItsCodeToTheRedirect() throws Exception {
        signIn.addAccount("13800000004", "water123");
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // authorize starts an activity from host, and the intent it started is then used to build
        // AuthActivity.
        UserCenterApi.authorize(host, new Intent());
        Intent open = shadowOf(host).getNextStartedActivity();
        com.galdarix.user.center.OAuth.AuthActivity auth = org.robolectric.Robolectric
                .buildActivity(com.galdarix.user.center.OAuth.AuthActivity.class, open).setup().get();
        AtomicReference<android.webkit.WebView> web = new AtomicReference<>();
        // Polls for up to 500 rounds until the oauth_dialog fragment has a view, then takes its
        // WebView by the id android.R.id.primary.
        for (int i = 0; i < 500 && web.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            android.support.v4.app.Fragment dialog = auth.getSupportFragmentManager().findFragmentByTag("oauth_dialog");
            if (dialog != null && dialog.getView() != null) {
                web.set(dialog.getView().findViewById(android.R.id.primary));
            }
            Thread.sleep(10);
        }
        String page = shadowOf(await(web)).getLastLoadedUrl();
        // The loaded page must be the authorize URL with a query string attached.
        assertTrue(page, page.startsWith(UserCenterConfig.getInstance().getOauthorizeUrl() + "?"));

        HttpURLConnection post = (HttpURLConnection) new URL(page).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("username=13800000004&password=water123".getBytes(StandardCharsets.UTF_8));
        }
        String location = post.getHeaderField("Location");
        // A return of true means the page's WebViewClient handles the redirect itself instead of
        // letting the WebView load it.
        assertTrue(shadowOf(web.get()).getWebViewClient().shouldOverrideUrlLoading(web.get(), location));

        AtomicReference<Intent> delivered = new AtomicReference<>();
        // Polls for the activity that AuthActivity starts once it holds the code.
        for (int i = 0; i < 500 && delivered.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            delivered.set(shadowOf(auth).getNextStartedActivity());
            Thread.sleep(10);
        }
        // The delivered intent's data must be exactly the redirect location, code included.
        assertEquals(location, await(delivered).getData().toString());
    }
}
