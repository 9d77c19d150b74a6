/*
 * Shows a short toast asking the user to enable location permissions after denial.
 */
package com.norroro.archs.location;

import com.blankj.utilcode.util.ToastUtils;
import com.norroro.archs.permissions.IGrantedFailure;

final class PermissionDeniedCallback implements IGrantedFailure {

    @Override
    public void onGrantedFailure() {
        ToastUtils.showShort("请开启定位相关权限");
    }
}
