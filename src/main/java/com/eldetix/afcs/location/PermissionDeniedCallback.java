package com.eldetix.afcs.location;

import com.blankj.utilcode.util.ToastUtils;
import com.eldetix.afcs.c.PermissionDeniedListener;

/**
 * Runs when the location permission request is denied; it only shows a short toast and asks again
 * nowhere.
 */
final class PermissionDeniedCallback implements PermissionDeniedListener {

    @Override
    public void onPermissionDenied() {
        ToastUtils.showShort("请开启定位相关权限");
    }
}
