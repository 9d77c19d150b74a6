package com.galdarix.healthywater.data;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.galdarix.healthywater.data.source.remote.AbsRemoteDataSource;
import com.galdarix.healthywater.data.source.remote.BusinessRemoteDataSource;
import com.galdarix.healthywater.data.source.remote.CommonRemoteDataSource;
import com.galdarix.healthywater.data.source.remote.HeaderInterceptor;
import com.galdarix.healthywater.global.UserConstant;
import com.galdarix.healthywater.utils.HealthHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The older stack's entry: its business, device and user data sources on one client signed by the
 * stack's own HeaderInterceptor, on the product hosts (the setting healthywater.server redirects them).
 */
public final class DataManager {
    public static final Companion Companion = new Companion();
    private static volatile DataManager instance;

    private final BusinessRemoteDataSource business;
    private final CommonRemoteDataSource common;

    private DataManager(OkHttpClient httpClient) {
        business = BusinessRemoteDataSource.Companion.getInstance(AbsRemoteDataSource.PRODUCT, httpClient);
        common = CommonRemoteDataSource.Companion.getInstance(AbsRemoteDataSource.PRODUCT, httpClient);
    }

    public static DataManager getInstance() {
        return Companion.getInstance();
    }

    public ApiService getApiService() {
        return business;
    }

    public ApiService getApi() {
        return business;
    }

    public ApiService userApi() {
        return business;
    }

    public AliasApi getAliasApi() {
        return common;
    }

    public CommonRemoteDataSource deviceApi() {
        return common;
    }

    public static final class Companion {
        private Companion() {
        }

        public DataManager getInstance() {
            if (instance == null) {
                synchronized (DataManager.class) {
                    if (instance == null) {
                        Context context = Utils.getApp();
                        Map<String, String> headers = new HashMap<>();
                        headers.put("appId", HealthHttpUtils.metaData(context, "APP_ID"));
                        headers.put("appKey", HealthHttpUtils.metaData(context, "APP_KEY"));
                        headers.put("clientId", "");
                        headers.put("accessToken", "");
                        headers.put("userId", "");
                        final HeaderInterceptor signer = new HeaderInterceptor(headers, context);
                        instance = new DataManager(new OkHttpClient.Builder().addInterceptor(chain -> {
                            // The login is UserConstant's: while there is one, each request carries it.
                            if (UserConstant.Companion.isLogin()) {
                                signer.updateToken(UserConstant.Companion.getAccessToken());
                                signer.updateUserid(UserConstant.Companion.getUserId());
                            }
                            return chain.proceed(chain.request());
                        }).addInterceptor(signer).build());
                    }
                }
            }
            return instance;
        }
    }
}
