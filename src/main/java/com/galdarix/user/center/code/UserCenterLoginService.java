/*
 * Starts a scan-to-login flow and relays its outcome. scanLogin checks the token and scanned URL,
 * stores the caller's UserCenterLoginResult in the shared single instance and opens
 * WebViewContainerActivity with the URL and token as extras. setScanResult, called later on that
 * same instance, forwards a retry or the final result to the stored callback, so both calls must
 * go through getInstance.
 */
package com.galdarix.user.center.code;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Strings;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.exception.UserCenterException;
import com.galdarix.user.center.webview.WebViewContainerActivity;

public class UserCenterLoginService {

    private UserCenterLoginResult loginResult;

    private static com.galdarix.user.center.code.UserCenterLoginService instance;
    public static com.galdarix.user.center.code.UserCenterLoginService getInstance(){

        if(instance ==null){
            instance = new com.galdarix.user.center.code.UserCenterLoginService();
        }
        return instance;
    }

    /**
     * Throws UserCenterException for a null or empty accessToken; returns false, leaving the
     * stored callback untouched, when url is empty or lacks the configured scan-login keyword.
     */
    public Boolean scanLogin(Context context,String url,String accessToken, UserCenterLoginResult loginResult){

        if(Strings.isNullOrEmpty(accessToken)){
            throw new UserCenterException("Access Token is empty, user may not login");
        }

        if(Strings.isNullOrEmpty(url) || !url.contains(UserCenterConfig.getInstance().getScanLoginKeyword())){
            return false;
        }

        // Replaces any earlier callback, so only the latest caller hears setScanResult.
        this.loginResult = loginResult;

        Intent intent = new Intent(context, WebViewContainerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("accessToken", accessToken);
        context.startActivity(intent);


        return true;

    }

    /**
     * Does nothing before any scan has started; isRefreshAccessToken takes priority over
     * isSuccess.
     */
    public void setScanResult(Boolean isSuccess,String resultMessage ,Boolean isRefreshAccessToken){

        if(this.loginResult != null){
            if(isRefreshAccessToken){
                this.loginResult.retryScanCode();
            }else{
                this.loginResult.onResult(isSuccess,resultMessage);
            }
        }

    }

}
