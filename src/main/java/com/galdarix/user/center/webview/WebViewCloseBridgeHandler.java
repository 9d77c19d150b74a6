/*
 * Bridge handler the web page calls to close itself and report a scan result. It registers under
 * the name closeHandler with id 1101. It parses the page's JSON into a success flag and message,
 * closes the page by back press, then passes the outcome to the UserCenterLoginService singleton.
 */
package com.galdarix.user.center.webview;

import android.support.v4.app.Fragment;

import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.galdarix.user.center.code.UserCenterLoginService;
import com.galdarix.user.center.webview.bridge.AbstractBridgeHandler;

public class WebViewCloseBridgeHandler extends AbstractBridgeHandler {
    private static final String HANDLER_NAME = "closeHandler";
    private static final int HANDLER_REQUEST_ID_TEST = 1101;
    private static final String HANDLER_PARAM_RETRY_SCAN = "scan_again";

    public WebViewCloseBridgeHandler() {
        setId(HANDLER_REQUEST_ID_TEST);
        setName(HANDLER_NAME);
    }

    @Override
    public void directExecute(String dataJson, Fragment fragment, CallBackFunction callBackFunction) {
        CloseBridgeModel cbm = new Gson().fromJson(dataJson, CloseBridgeModel.class);
        // The back press runs before the result is reported, so the page closes even when the JSON
        // is missing.
        fragment.getActivity().onBackPressed();
        // Gson returns null for empty input; that case is reported as a failure with no message.
        if (null == cbm) {
            cbm = new CloseBridgeModel();
            cbm.setSuccess(false);
        }
        UserCenterLoginService loginService = UserCenterLoginService.getInstance();
        // The third argument flags a retry: {"success":false,"message":"scan_again"} gives (false,
        // "scan_again", true); Objects.equal also copes with a null message.
        loginService.setScanResult(cbm.getSuccess(), cbm.getMessage(), Objects.equal(cbm.getMessage(), HANDLER_PARAM_RETRY_SCAN));
    }

    private static final class CloseBridgeModel {
        private Boolean success;
        private String message;

        public Boolean getSuccess() {
            return success;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
