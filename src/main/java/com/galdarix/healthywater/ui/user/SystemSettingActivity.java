/*
 * Shows the settings screen: a version label, an about link, an update badge and, for a logged-in
 * user, a logout button. onCreate writes the installed version, hides the badge and starts
 * checkAppVersion. That call fetches the server's version through ApiService; for a greater code
 * it stores the result in appVersion and shows the badge, and a tap on the version label then
 * opens that version's URL and closes this screen. Logout goes through a confirm dialog held in
 * the dialog field. After that, logout clears tokens, cookies, auth state and stored user
 * preferences, pushes the reset token and user id to ApiService, broadcasts the logout and leaves
 * the screen.
 */
package com.galdarix.healthywater.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseActivity;
import com.galdarix.healthywater.data.ApiService;
import com.galdarix.healthywater.data.DataManager;
import com.galdarix.healthywater.data.bean.AppVersion;
import com.galdarix.healthywater.exception.ErrorHandler;
import com.galdarix.healthywater.global.UserConstant;
import com.galdarix.healthywater.ui.settings.AboutUsActivity;
import com.norroro.archs.common.preference.PreferenceProperty;
import com.galdarix.healthywater.widget.ConfirmDialogBuilder;
import com.galdarix.user.center.OAuth.AuthActivity;
import com.galdarix.user.center.api.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SystemSettingActivity extends BaseActivity {
    private HashMap viewCache;
    /**
     * Collects the version-check subscription created in checkAppVersion.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Dialog dialog;
    /**
     * Set only when the server reports a greater version code. While it is null, taps on the
     * version label do nothing.
     */
    private AppVersion appVersion;

    // Property references handed to the preference delegates below
    static final KProperty[] preferenceDelegates = new KProperty[]{Reflection.mutableProperty0(new MutablePropertyReference0Impl(Reflection.getOrCreateKotlinClass(SystemSettingActivity.class), "accessToken", "<v#0>")), Reflection.mutableProperty0(new MutablePropertyReference0Impl(Reflection.getOrCreateKotlinClass(SystemSettingActivity.class), "access_token", "<v#1>")), Reflection.mutableProperty0(new MutablePropertyReference0Impl(Reflection.getOrCreateKotlinClass(SystemSettingActivity.class), "userid", "<v#2>")), Reflection.mutableProperty0(new MutablePropertyReference0Impl(Reflection.getOrCreateKotlinClass(SystemSettingActivity.class), "phone", "<v#3>")), Reflection.mutableProperty0(new MutablePropertyReference0Impl(Reflection.getOrCreateKotlinClass(SystemSettingActivity.class), "userInfo", "<v#4>"))};

    /**
     * Caches view lookups by id in a map created on first use; a null result is stored and looked
     * up again next time.
     */
    @Override
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup group) {
        View view = super.createView(inflater, group);
        TextView title = (TextView)view.findViewById(R.id.action_title);
        title.setText(this.getString(R.string.user_setting));
        ((ImageButton)view.findViewById(R.id.left_icon)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_system_setting);

        // The login is UserConstant's: logged out hides the logout button. Only a login wires the
        // button to the confirm dialog.
        if (!UserConstant.Companion.isLogin()) {
          Button logoutBtn = (Button)this.findCachedView(R.id.btn_logout);
            logoutBtn.setVisibility(View.GONE);
        } else {
            ((Button)this.findCachedView(R.id.btn_logout)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    showLogoutDialog();
                }
            });
        }

        ((TextView)this.findCachedView(R.id.tv_version)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Acts only after checkAppVersion has stored a newer version whose URL starts with
                // "http" (https URLs included). ACTION_VIEW hands the URL to whatever app handles
                // it, and finish then closes this screen.
                if(appVersion !=null && appVersion.getUrl() != null) {
                    if(appVersion.getUrl().startsWith("http") || appVersion.getUrl().startsWith("https")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(appVersion != null ? appVersion.getUrl() : null));
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });

        ((TextView)this.findCachedView(R.id.tv_about_us)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // This AboutUsActivity is the one imported from the ui.settings package, not the
                // class of that name in ui.user.
                Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                startActivity(intent);
            }
        });


        ImageView iv_update = (ImageView)this.findCachedView(R.id.iv_update);
        // The update badge keeps its space but stays hidden until
        // checkAppVersion finds a greater code.
        iv_update.setVisibility(View.INVISIBLE);


        TextView tv_version = (TextView)this.findCachedView(R.id.tv_version);
        String versionName = this.getVersionName();
        String versionCode = this.getVersionCode();
        // The label shows the name followed by the code in parentheses with no space, e.g.
        // "1.2.0(12)"; on failure, either part is empty.
        tv_version.setText(versionName+"("+ versionCode +")");
        // Runs last, so the badge is already hidden before any result can reveal it.
        this.checkAppVersion();
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public final String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        try {
            return packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" on failure. checkAppVersion compares the server code against this string.
     */
    public final String getVersionCode() {
        PackageManager packageManager = this.getPackageManager();
        try {
            return String.valueOf(packageManager.getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a confirm/cancel dialog from logout_title and logout_hint after dismissing any
     * earlier one. Confirm runs logout before dismissing; cancel only dismisses.
     */
    public final void showLogoutDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);

        if(this.dialog != null) {
            if(this.dialog != null) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }

        this.dialog = builder.create(R.string.logout_title, R.string.logout_hint, R.string.string_confirm, R.string.string_cancel, new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // logout ends in onBackPressed while the dialog is still open; the dismiss below
                // runs afterwards.
                logout();
                if(dialog != null) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }

                    dialog = null;
                }

            }}
        , new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if(dialog != null) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }

                    dialog = null;
                }

            }}
        );
        if(dialog !=null) {
            dialog.setCanceledOnTouchOutside(false);

        }

        if(dialog !=null) {
            dialog.show();
        }
    }
    public final void logout() {
        // Clears the token manager, all WebView cookies and the OAuth state before the stored
        // preferences are rewritten.
        TokenManager.getInstance().clear();
        CookieManager.getInstance().removeAllCookie();
        AuthActivity.clearAuth(this);
        Context applicationContext;
        PreferenceProperty token;
        PreferenceProperty userId;
        PreferenceProperty userPhone;
        PreferenceProperty userInfo;
        applicationContext = this.getApplicationContext();
        // Each preference is wrapped with its key and an empty default. Its KProperty comes from
        // preferenceDelegates, indices 1 to 4, in the order access_token, userid, phone, userInfo.
        token = new PreferenceProperty<>(applicationContext, "token", "");
        KProperty tokenProperty = preferenceDelegates[1];
        applicationContext = this.getApplicationContext();
        userId = new PreferenceProperty<>(applicationContext, "user_id", "");
        KProperty userIdProperty = preferenceDelegates[2];
        applicationContext = this.getApplicationContext();
        userPhone = new PreferenceProperty<>(applicationContext, "user_phone", "");
        KProperty userPhoneProperty = preferenceDelegates[3];
        applicationContext = this.getApplicationContext();
        userInfo = new PreferenceProperty<>(applicationContext, "user_info", "");
        KProperty userInfoProperty = preferenceDelegates[4];
        // Resets UserConstant before the stored values are overwritten.
        UserConstant.Companion.reset();
        token.setValue(null, tokenProperty, "");
        // The user id is reset to "0", not to an empty string, and that "0" is what is sent to
        // ApiService below.
        userId.setValue(null, userIdProperty, "0");
        userPhone.setValue(null, userPhoneProperty, "");
        userInfo.setValue(null, userInfoProperty, "");
        DataManager dataManager = DataManager.Companion.getInstance();
        ApiService apiService;
        if(dataManager != null) {
            apiService = dataManager.getApiService();
            if(apiService != null) {
                // Reads back the token just written ("") and passes it to the API client. The
                // update is skipped if either DataManager or its ApiService is null.
                apiService.updateToken((String)token.getValue(null, tokenProperty));
            }
        }

        // DataManager is looked up again for the user-id update, with the same null checks.
        dataManager = DataManager.Companion.getInstance();
        if(dataManager != null) {
            apiService = dataManager.getApiService();
            if(apiService != null) {
                apiService.updateUserId((String)userId.getValue(null, userIdProperty));
            }
        }

        Intent intent = new Intent();
        // Announces the logout through LocalBroadcastManager, so only receivers in this app that
        // are registered for this action string get it.
        intent.setAction("com.galdarix.healthywater.logout.suceess");
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
        String str = this.getString(R.string.str_logout_success);
        this.showToast(str, 1);
        // Leaves the screen after the success toast.
        onBackPressed();
    }

    /**
     * Fetches the latest app version from the server. showLoading runs at subscribe time, and
     * hideLoading runs on both success and error. An error is shown as a long toast with the
     * message ErrorHandler resolves for it.
     */
    public final void checkAppVersion() {
        DataManager dm = DataManager.Companion.getInstance();

        ApiService apiService = dm.getApiService();

        // subscribeOn(io) runs the request off the main thread whatever its position in the chain.
        // observeOn(mainThread) delivers both callbacks on the UI thread, which they need because
        // they touch views.
        Disposable disposable = apiService.appVersion().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable it) {
                 showLoading();
            }
        }).subscribe(new Consumer<AppVersion>() {
            @Override
            public void accept(final AppVersion appVersion) {
                 hideLoading();
                String versionCode = appVersion.getVersionCode();

                // Codes are compared as numbers: a longer code is greater, and codes of equal length
                // compare character by character. If getVersionCode failed it returned "", and any
                // non-empty server code is greater. An equal or lower code leaves appVersion and the
                // badge unchanged.
                if (compareCodes(versionCode, getVersionCode()) > 0) {
                    SystemSettingActivity.this.appVersion = appVersion;
                    ImageView view = (ImageView) SystemSettingActivity.this.findCachedView(R.id.iv_update);
                     // This reveals the update badge hidden in onCreate.
                     view.setVisibility(View.VISIBLE);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable it) {
                hideLoading();
                Context context = getApplicationContext();
                Toast.makeText(context, ErrorHandler.INSTANCE.resolveMessage(it, SystemSettingActivity.this), Toast.LENGTH_LONG).show();
            }
        });
        // Keeps the subscription in disposables so it can be disposed together with any others.
        this.disposables.add(disposable);
    }

    /**
     * Only the sign of the result matters. For example, "10" against "9" differs in length, so it
     * returns 2 - 1 = 1 and "10" counts as newer; "12" against "13" has equal length and falls to
     * compareTo, which gives a negative value.
     */
    private static int compareCodes(String a, String b) {
        if (a.length() != b.length()) {
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }
}
