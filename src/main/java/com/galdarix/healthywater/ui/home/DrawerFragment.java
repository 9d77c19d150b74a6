/*
 * Builds the navigation drawer: a header with the user's name and avatar, and a vertical list of
 * menu entries shown through DrawerAdapter. Tapping the header starts authorization when logged
 * out and opens the user info screen when logged in. loginUserInfo turns UserConstant's user info
 * into JSON, and updateUserInfo parses it back and renders it. This happens on view creation and
 * again on every resume. findViewById keeps its lookups in viewCache, and onDestroyView clears it
 * so no views from a destroyed layout are reused.
 */
package com.galdarix.healthywater.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.google.gson.Gson;
import com.galdarix.healthywater.R;
import com.galdarix.healthywater.base.BaseFragment;
import com.galdarix.healthywater.data.bean.DrawerData;
import com.galdarix.healthywater.data.bean.UserInfo;
import com.galdarix.healthywater.data.source.remote.service.BaseService;
import com.galdarix.healthywater.global.UserConstant;
import com.galdarix.healthywater.ui.WebActivity;
import com.galdarix.healthywater.ui.bind.ScannerActivity;
import com.galdarix.healthywater.ui.user.DeviceManagerActivity;
import com.galdarix.healthywater.ui.help.HelpCenterActivity;
import com.galdarix.healthywater.ui.user.SystemSettingActivity;
import com.galdarix.healthywater.ui.user.UserInfoActivity;
import com.galdarix.healthywater.widget.CircularImage;
import com.galdarix.user.center.openapi.UserCenterApi;

import java.util.ArrayList;
import java.util.HashMap;

public final class DrawerFragment extends BaseFragment {

    /**
     * Filled once in onCreate. onCreateView passes this same list to a new adapter, so recreating
     * the view does not add the entries again.
     */
    private ArrayList<DrawerData> drawerItems = new ArrayList<DrawerData>();

    private DrawerAdapter centerAdapter;
    /**
     * The token (index 0) and user info (index 1) of the older preference reads; the login is now
     * read from UserConstant.
     */
    static final KProperty[] preferenceDelegates = new KProperty[]{Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(DrawerFragment.class), "accessToken", "<v#0>")), Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinClass(DrawerFragment.class), "userInfoStr", "<v#1>"))};

    private UserInfo parseUserInfo(String str) {
        // Null or empty input gives null, which updateUserInfo renders as the logged-out header.
        // Malformed JSON makes Gson throw JsonSyntaxException.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(str, UserInfo.class);
    }

    @Override
    public View findViewById(int i) {
        // The cache is created on first use and keyed by view id.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null cached result is looked up again next time. Before onCreateView returns a root
        // view, this returns null and caches nothing.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void updateUserInfo(String str, View view) {
        // Skipped while the fragment is detached, since getString and getContext need a host.
        if (isAdded()) {
            UserInfo parseUserInfo = parseUserInfo(str);
            RequestCreator with;
            if (parseUserInfo != null) {
                TextView nameText = (TextView) view.findViewById(R.id.name);
                nameText.setText(TextUtils.isEmpty(parseUserInfo.getNickName()) ? getString(R.string.app_name) : parseUserInfo.getNickName());
                // When a user has no head image URL, the method returns before touching the
                // avatar, so the image already shown stays.
                if (TextUtils.isEmpty(parseUserInfo.getHeadImgUrl())) {
                    return;
                } else {
                    with = Picasso.with(getContext()).load(parseUserInfo.getHeadImgUrl());
                }
            } else {
                TextView nameText = (TextView) view.findViewById(R.id.name);
                nameText.setText(getString(R.string.app_name));//默认显示应用名
                // With no user, both the name and the avatar are reset, so a logout after login
                // clears the header.
                with = Picasso.with(getContext()).load(R.drawable.default_shared_avatar);
            }
            with.into((CircularImage) view.findViewById(R.id.avatar));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the market entry carries extras (its web URL and title) for WebActivity. The other
        // entries pass null. The order of the adds is the drawer's order from top to bottom.
        Bundle bundle = new Bundle();
        bundle.putString("key_web_url", BaseService.INSTANCE.getH5_MALL_URL());
        bundle.putString("key_web_title", getString(R.string.user_market));
        drawerItems.add(new DrawerData(R.drawable.icon_market, getString(R.string.user_market), WebActivity.class, bundle));
        drawerItems.add(new DrawerData(R.drawable.icon_scan, getString(R.string.add_device), ScannerActivity.class, null));

        drawerItems.add(new DrawerData(R.drawable.icon_device_manager, getString(R.string.user_device_manager), DeviceManagerActivity.class, null));
        drawerItems.add(new DrawerData(R.drawable.icon_help, getString(R.string.help_center), HelpCenterActivity.class, null));
        drawerItems.add(new DrawerData(R.drawable.icon_setting, getString(R.string.user_setting), SystemSettingActivity.class, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home_drawer_layout, container, false);
        ((RelativeLayout) view.findViewById(R.id.user_part)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The login is UserConstant's: logged out starts authorization, logged in opens
                // the user info screen.
                if (!UserConstant.Companion.isLogin()) {
                    Intent intent = new Intent();
                    // Authorization gets an empty intent. The return stops the user info screen
                    // from opening for a logged-out user.
                    UserCenterApi.authorize(DrawerFragment.this.getActivity(), intent);
                    return;
                }
                startActivity(new Intent(getContext(), UserInfoActivity.class));

            }
        });
        // The adapter gets the entries built in onCreate, which runs before onCreateView.
        centerAdapter = new DrawerAdapter(getContext(), drawerItems);
        Context mContext = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView_center = (RecyclerView) view.findViewById(R.id.center_option);
        recyclerView_center.setLayoutManager(linearLayoutManager);

        recyclerView_center = (RecyclerView) view.findViewById(R.id.center_option);
        recyclerView_center.setAdapter(centerAdapter);

        // Renders the logged-in user now; onResume renders again after a login or logout on
        // another screen.
        updateUserInfo(loginUserInfo(), view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is null when no view exists, for example before onCreateView or after
        // onDestroyView. In that case there is nothing to render.
        if (getView() != null) {
            updateUserInfo(loginUserInfo(), getView());
        }
    }

    /** The login is UserConstant's: its user info as updateUserInfo reads it, "" when logged out. */
    private String loginUserInfo() {
        // The empty string makes parseUserInfo return null, which leads to the default name and
        // avatar.
        return UserConstant.Companion.isLogin() ? new Gson().toJson(UserConstant.Companion.getUserInfo()) : "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
