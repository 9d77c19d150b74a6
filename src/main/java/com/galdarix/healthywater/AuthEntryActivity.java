/*
 * Completes a sign-in handed to this activity by the user-center SDK: onCreate passes the launch
 * intent to UserCenterApi, and the response arrives in onResp. A success code is exchanged for an
 * access token, which is saved to preferences and given to the ApiService. Then the user-center
 * profile is fetched, the phone number saved, a user field updated, and the app's own user info
 * loaded and stored as JSON. Both final requests broadcast a local success action and finish on
 * success. Most failures show a toast and call clearAuthState, which wipes the SDK session,
 * cookies and four stored preferences and finishes the activity.
 */
package com.galdarix.healthywater;

import a.a.j;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import b.c.b.k;

import com.google.gson.Gson;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.data.ApiService;
import com.galdarix.healthywater.data.DataManager;
import com.galdarix.healthywater.data.bean.UserInfo;
import com.galdarix.healthywater.data.error.ErrorHandler;
import com.galdarix.healthywater.data.source.local.prefs.PreferenceProperty;
import com.galdarix.healthywater.util.AppLogger;
import com.galdarix.user.center.OAuth.AuthActivity;
import com.galdarix.user.center.OAuth.IHAPIEventHanlder;
import com.galdarix.user.center.manager.UserCenterManager;
import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.model.HaierStandardUserInfo;
import com.galdarix.user.center.model.modelbase.SendAuth;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;
import com.galdarix.user.center.openapi.handler.UserInfoCallHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AuthEntryActivity extends BaseActivity implements IHAPIEventHanlder {
    // Property references handed to the preference delegates.
    static final KProperty[] propertyDelegates = new KProperty[]{
            (KProperty) Reflection.a(new k(Reflection.a(AuthEntryActivity.class), "access_token", "<v#0>")),
            (KProperty) Reflection.a(new k(Reflection.a(AuthEntryActivity.class), "userid", "<v#1>")),
            (KProperty) Reflection.a(new k(Reflection.a(AuthEntryActivity.class), "userInfo", "<v#2>")),
            (KProperty) Reflection.a(new k(Reflection.a(AuthEntryActivity.class), "phone", "<v#3>"))};

    /**
     * Collects the subscription created in updateUserField.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created on first use by findCachedViewById; maps a view id to the View found for it.
     */
    private HashMap viewCache;
    private final String tag = "AuthEntryActivity";

    public final String getTag() {
        return this.tag;
    }

    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A miss falls through to findViewById and stores the result. A stored null counts as a
        // miss, so an id absent from the layout is looked up again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity passes itself as the event handler, and the outcome of the request is
        // delivered to onResp.
        UserCenterApi.handlerIntent(this.getIntent(), (IHAPIEventHanlder) this);
    }

    @Override
    public void onResp(final SendAuth.Resp p0) {
        String.valueOf(p0);
        AppLogger.log(this.tag, "onResp.p0.toString()," + p0);
        // errCode stays null when p0 is null. That fails both the 0 and the -1 tests and lands in
        // the last else branch; 0 is the only value that starts the token exchange.
        Integer errCode = null;
        if (p0 != null) {
            errCode = p0.getErrorCode();
        }

        if (errCode != null && errCode == 0) {
            UserCenterApi.getAccessToken(p0.getCode(), (ClientTokenCallHandler) (new ClientTokenCallHandler() {
                // This array belongs to the anonymous handler, not the activity; index 0 pairs
                // with the "token" preference and index 1 with "user_id" below.
                final KProperty[] propertyDelegates = new KProperty[]{
                        (KProperty) Reflection.a(new k(Reflection.a(getClass()), "access_token", "<v#0>")),
                        (KProperty) Reflection.a(new k(Reflection.a(getClass()), "userid", "<v#1>"))};

                @Override
                public void onFailed(BaseError error) {
                    String logTag = AuthEntryActivity.this.getTag();
                    String message = "UserCenterApi.getAccessToken failed,";
                    String detail = null;
                    if (error != null) {
                        detail = error.getError();
                    }
                    // detail is reused, first for the error and then for its description, so the
                    // log reads "failed,<error>, <description>". With a null error both parts
                    // print as "null".
                    message = message + detail + ", ";
                    if (error != null) {
                        detail = error.getError_description();
                    }
                    AppLogger.log(logTag, message + detail);
                    AuthEntryActivity.this.runOnUiThread((Runnable) (new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(AuthEntryActivity.this.getApplicationContext(), (CharSequence) AuthEntryActivity.this.getString(R.string.str_auth_fail6), Toast.LENGTH_LONG).show();
                        }
                    }));
                    // A failed token exchange ends here, because clearAuthState also finishes the
                    // activity.
                    AuthEntryActivity.this.clearAuthState();
                }

                @Override
                public void onSuccess(AccessToken token) {
                    // String.valueOf turns a missing token or id into the text "null", and that
                    // text is what gets stored and later sent to the ApiService.
                    String accessToken = String.valueOf(token != null ? token.getUhome_access_token() : null);
                    String userId = String.valueOf(token != null ? token.getUhome_user_id() : null);
                    Object companion = PreferenceProperty.Companion;
                    Context context = AuthEntryActivity.this.getApplicationContext();
                    PreferenceProperty tokenProperty = new PreferenceProperty<>(context, "token", "", null, 8, null);
                    KProperty tokenDelegate = propertyDelegates[0];
                    Context userIdContext = AuthEntryActivity.this.getApplicationContext();
                    PreferenceProperty userIdProperty = new PreferenceProperty<>(userIdContext, "user_id", "", null, 8, null);
                    KProperty userIdDelegate = propertyDelegates[1];
                    // Preferences are written first, and the ApiService is then fed the values
                    // read back through the same property objects, so it receives exactly what was
                    // stored.
                    tokenProperty.setValue(null, tokenDelegate, accessToken);
                    userIdProperty.setValue(null, userIdDelegate, userId);
                    // Each DataManager lookup is null-checked. If the instance or its ApiService
                    // is absent, that update is skipped without a message and the flow still goes
                    // on to getUUserInfo.
                    DataManager dataManager = DataManager.Companion.getInstance();
                    ApiService apiService = null;
                    if (dataManager != null) {
                        apiService = dataManager.getApiService();
                    }
                    if (apiService != null) {
                        apiService.updateUserId((String) userIdProperty.getValue(null, userIdDelegate));
                    }
                    DataManager tokenDataManager = DataManager.Companion.getInstance();
                    apiService = null;
                    if (tokenDataManager != null) {
                        apiService = tokenDataManager.getApiService();
                    }
                    if (apiService != null) {
                        apiService.updateToken((String) tokenProperty.getValue(null, tokenDelegate));
                    }

                    // The profile request starts only after the token and user id have been saved
                    // and passed on, so it runs with the new credentials in place.
                    UserCenterApi.getUUserInfo((UserInfoCallHandler) (new UserInfoCallHandler() {
                        // A single-entry array of the handler's own; index 0 is paired with the
                        // "user_phone" preference.
                        final KProperty[] propertyDelegates = new KProperty[]{
                                (KProperty) Reflection.a(new k(Reflection.a(getClass()), "phone", "<v#0>"))};

                        @Override
                        public void onSuccess(HaierStandardUserInfo info) {
                            String phone = String.valueOf(info != null ? info.getMobile() : null);
                            Object companion = PreferenceProperty.Companion;
                            Context context = AuthEntryActivity.this.getApplicationContext();
                            new PreferenceProperty<>(context, "user_phone", "", null, 8, null).setValue(null, propertyDelegates[0], phone);
                            // These calls start two independent requests. Each one broadcasts the
                            // success action and calls finish() when it succeeds, so the broadcast
                            // can be sent once per completed request.
                            AuthEntryActivity.this.updateUserField("registerId", "000000");
                            AuthEntryActivity.this.updateLocalUserInfo();
                        }

                        @Override
                        public void onFailed(BaseError error) {
                            String logTag = AuthEntryActivity.this.getTag();
                            String message = "UserCenterApi.getUUserInfo failed,";
                            String detail = null;
                            if (error != null) {
                                detail = error.getError();
                            }

                            message = message + detail + ", ";
                            if (error != null) {
                                detail = error.getError_description();
                            }

                            AppLogger.log(logTag, message + detail);
                            AuthEntryActivity.this.runOnUiThread((Runnable) (new Runnable() {
                                @Override
                                public final void run() {
                                    Toast.makeText(AuthEntryActivity.this.getApplicationContext(), (CharSequence) AuthEntryActivity.this.getString(R.string.str_auth_fail6), Toast.LENGTH_LONG).show();
                                }
                            }));
                            // Unlike the token-failure path, this one calls finish() again after
                            // clearAuthState, which has already finished the activity.
                            AuthEntryActivity.this.clearAuthState();
                            AuthEntryActivity.this.finish();
                        }
                    }));
                }
            }));
        } else {
            // A -1 response is either a cancellation, which returns early, or another failure,
            // which shows a toast and then reaches the clearAuthState call after this branch.
            if (errCode != null && errCode == -1) {
                Integer errorCode = p0 != null ? p0.getErrorCode() : null;
                AppLogger.log(this.tag, "onResp failed, errorCode:" + errorCode.intValue() + ", errorMsg:" + (p0 != null ? p0.getErrorMsg() : null));
                String errorMsg = p0.getErrorMsg();
                Runnable action;
                // A cancelled login only clears the state, without a toast.
                if (b.h.f.c((CharSequence) errorMsg, (CharSequence) "user_cancelled", false, 2, (Object) null)) {
                    this.clearAuthState();
                    return;
                }
                action = (Runnable) (new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(AuthEntryActivity.this.getApplicationContext(), (CharSequence) AuthEntryActivity.this.getString(R.string.str_auth_fail6), Toast.LENGTH_LONG).show();
                    }
                });
                this.runOnUiThread(action);
            } else {
                // Covers every other error code, including a null response or a null code.
                Integer errorCode = p0 != null ? p0.getErrorCode() : null;
                AppLogger.log(this.tag, "onResp failed, errorCode;" + errorCode + ", errorMsg:" + (p0 != null ? p0.getErrorMsg() : null));
                // The toast is posted through runOnUiThread, so it appears on the UI thread
                // whichever thread delivered the response.
                this.runOnUiThread((Runnable) (new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(AuthEntryActivity.this.getApplicationContext(), (CharSequence) AuthEntryActivity.this.getString(R.string.str_auth_fail6), Toast.LENGTH_LONG).show();
                    }
                }));
            }

            // Both the -1 branch for anything other than a cancellation and the catch-all branch
            // reach this line, so the toast is queued before the state is cleared and the activity
            // finishes.
            this.clearAuthState();
        }

    }

    /**
     * Every link of the request chain is null-checked. If any link is null, no request is made and
     * the activity neither finishes nor clears its state.
     */
    public final void updateLocalUserInfo() {
        DataManager dataManager = DataManager.Companion.getInstance();
        ApiService apiService = null;
        if (dataManager != null) {
            apiService = dataManager.getApiService();
        }
        if (apiService != null) {
            j<UserInfo> userInfoRequest = apiService.getUserInfo();
            if (userInfoRequest != null) {
                // The request is chained first with a background scheduler and then with
                // AndroidSchedulers.mainThread() before the two consumers are attached.
                j<UserInfo> subscribedRequest = userInfoRequest.b(Schedulers.b());
                if (subscribedRequest != null) {
                    j<UserInfo> observedRequest = subscribedRequest.a(AndroidSchedulers.mainThread());
                    if (observedRequest != null) {
                        observedRequest.a((Consumer) (new Consumer<UserInfo>() {
                            // The consumer's own array; index 0 is paired with the "user_info"
                            // preference.
                            final KProperty[] propertyDelegates = new KProperty[]{
                                    (KProperty) Reflection.a(new k(Reflection.a(getClass()), "userInfo", "<v#0>"))};

                            @Override
                            public void accept(UserInfo userInfo) {
                                Object companion = PreferenceProperty.Companion;
                                Context context = AuthEntryActivity.this.getApplicationContext();
                                PreferenceProperty userInfoProperty = new PreferenceProperty<>(context, "user_info", "", null, 8, null);
                                KProperty userInfoDelegate = propertyDelegates[0];
                                // The whole UserInfo object is serialized with Gson and stored as
                                // one JSON string under "user_info".
                                String userInfoJson = (new Gson()).toJson(userInfo);
                                userInfoProperty.setValue(null, userInfoDelegate, userInfoJson);
                                Intent sucessIntent = new Intent();
                                sucessIntent.setAction("com.galdarix.healthywater.oauthlogin.suceess");
                                // The success action is sent through LocalBroadcastManager, so
                                // only receivers registered inside this app for the same action
                                // string are notified.
                                LocalBroadcastManager.getInstance(AuthEntryActivity.this.getApplicationContext()).a(sucessIntent);
                                AuthEntryActivity.this.finish();
                            }
                        }), (Consumer) (new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable it) {
                                AppLogger.log(AuthEntryActivity.this.getTag(), "updateLocalUserInfo failed," + it);
                                AuthEntryActivity activity = AuthEntryActivity.this;
                                // ErrorHandler turns the throwable into the message shown. After
                                // the toast, clearAuthState wipes the saved token and user id from
                                // the earlier steps and finishes the activity.
                                String errorMsg = ErrorHandler.handleError(it, (Activity) AuthEntryActivity.this);
                                activity.showToast(errorMsg, 1);
                                AuthEntryActivity.this.clearAuthState();
                            }
                        }));
                    }
                }
            }
        }
    }

    /**
     * Sends one key/value update through the ApiService. Unlike updateLocalUserInfo, nothing here
     * is null-checked, so a missing DataManager or ApiService throws before any request is made.
     */
    public final void updateUserField(String key, String value) {
        DataManager dataManager = DataManager.Companion.getInstance();
        ApiService apiService = dataManager.getApiService();
        Disposable disposable = apiService.updateUserInfo(key, value).a(AndroidSchedulers.mainThread()).b(Schedulers.b()).c((Consumer) (new Consumer<Disposable>() {
            @Override
            public void accept(Disposable it) {
                // The loading indicator is shown when the subscription starts, and both outcome
                // consumers below hide it.
                AuthEntryActivity.this.showLoading();
            }
        })).a((Consumer) (new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                AuthEntryActivity.this.hideLoading();
                Intent sucessIntent = new Intent();
                sucessIntent.setAction("com.galdarix.healthywater.oauthlogin.suceess");
                LocalBroadcastManager.getInstance(AuthEntryActivity.this.getApplicationContext()).a(sucessIntent);
                AuthEntryActivity.this.finish();
            }
        }), (Consumer) (new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                AuthEntryActivity.this.hideLoading();
                // A failure only hides the loading indicator and shows a toast. The activity stays
                // open and the stored credentials are kept.
                Toast.makeText(AuthEntryActivity.this.getApplicationContext(), (CharSequence) ErrorHandler.handleError(it, (Activity) AuthEntryActivity.this), Toast.LENGTH_LONG).show();
            }
        }));

        // The subscription is kept in the shared CompositeDisposable together with any others
        // added later.
        this.disposables.a(disposable);
    }

    /**
     * Resets the SDK's user state, browser cookies and the SDK's saved authorization before
     * overwriting the app's four preferences, so a later sign-in starts with no leftover session.
     */
    public final void clearAuthState() {
        UserCenterManager.getInstance().clear();
        CookieManager.getInstance().removeAllCookie();

        Context context = (Context) this;
        AuthActivity.clearAuth(context);
        Object companion = PreferenceProperty.Companion;
        // The token, user id and phone properties use the activity as their context, while
        // user_info uses the application context.
        PreferenceProperty tokenProperty = new PreferenceProperty<>(context, "token", "", null, 8, null);
        KProperty tokenDelegate = propertyDelegates[0];
        PreferenceProperty userIdProperty = new PreferenceProperty<>(context, "user_id", "", null, 8, null);
        KProperty userIdDelegate = propertyDelegates[1];
        Context applicationContext = this.getApplicationContext();
        PreferenceProperty userInfoProperty = new PreferenceProperty<>(applicationContext, "user_info", "", null, 8, null);
        KProperty userInfoDelegate = propertyDelegates[2];
        PreferenceProperty phoneProperty = new PreferenceProperty<>(context, "user_phone", "", null, 8, null);
        KProperty phoneDelegate = propertyDelegates[3];
        tokenProperty.setValue(null, tokenDelegate, "");
        // The user id is reset to "0" rather than an empty string, whereas the token, info and
        // phone are set to "".
        userIdProperty.setValue(null, userIdDelegate, "0");
        userInfoProperty.setValue(null, userInfoDelegate, "");
        phoneProperty.setValue(null, phoneDelegate, "");
        // Every caller therefore ends with the activity finishing, so callers do not need to call
        // finish() themselves.
        this.finish();
    }
}
