/*
 * Keeps one process-wide list of bridge handlers and binds each of them, by name, to a
 * BridgeWebView so page JavaScript can call into them. registerHandler checks each handler and
 * adds it to the list. initHandler then registers every listed handler on a given web view,
 * together with the Fragment passed in. Each call from the page goes to the handler's
 * directExecute, and whatever the handler hands back through its callback is turned into JSON and
 * returned to the page.
 */
package com.galdarix.user.center.webview.bridge;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.Gson;

import java.util.List;
import java.util.Set;

public class BridgeHandlerRegister {

    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static BridgeHandlerRegister bridgeHandlerRegister;

    private List<AbstractBridgeHandler> handlers = Lists.newArrayList();

    /**
     * Filled only inside _initHandler, so the duplicate check in registerHandler sees a name only
     * after initHandler has run.
     */
    private Set<String> bridgeNames = Sets.newHashSet();

    private BridgeHandlerRegister() {
        init();
    }

    public static BridgeHandlerRegister getInstance() {
        if (bridgeHandlerRegister == null) {
            bridgeHandlerRegister = new BridgeHandlerRegister();
        }
        return bridgeHandlerRegister;
    }

    public void init() {
    }

    public void initHandler(final BridgeWebView bridgeWebView, final Fragment fragment) {
        _initHandler(bridgeWebView, fragment);
    }

    private void _initHandler(final BridgeWebView bridgeWebView, final Fragment fragment) {
        for (final AbstractBridgeHandler abstractBridgeHandler : this.handlers) {
            bridgeNames.add(abstractBridgeHandler.getName());
            bridgeWebView.registerHandler(abstractBridgeHandler.getName(), new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction callBackFunction) {

                    final AbstractBridgeHandler.CallBackFunction callBack = new AbstractBridgeHandler.CallBackFunction() {

                        @Override
                        public void onCallBack(AbstractBridgeHandler.CallBackResponse ret) {
                            callBackFunction.onCallBack(
                                    createReturnData(ret));
                        }
                    };

                    abstractBridgeHandler.directExecute(data, fragment, callBack);

                    // Stored after directExecute returns, so the handler keeps the callback of the
                    // most recent call from the page.
                    abstractBridgeHandler.setCallBackFunction(callBack);
                }
            });
        }
    }

    /**
     * 全局注册js调Android的方法
     *
     * @param bridgeHandler 抽象类对象
     */
    public void registerHandler(AbstractBridgeHandler bridgeHandler) {
        if (bridgeHandler == null) {
            throw new IllegalArgumentException("parameter is null");
        }

        // Both an id and a name are required: id 0, or a null or empty name, throws before
        // anything is stored.
        if (bridgeHandler.getId() == 0 || Strings.isNullOrEmpty(bridgeHandler.getName())) {
            throw new IllegalArgumentException(String.format("bridge handler id='%d' or name='%s' empty", bridgeHandler.getId(), bridgeHandler.getName()));
        }

        if (bridgeNames.contains(bridgeHandler.getName())) {
            Log.w("[jsbridge regist warn]", String.format("bridge handler id='%d' or name='%s' empty", bridgeHandler.getId(), bridgeHandler.getName()));
            return;
        }

        this.handlers.add(bridgeHandler);

    }

    /**
     * Only the result part of the response is serialized; Gson turns a null result into the JSON
     * text null.
     */
    private String createReturnData(AbstractBridgeHandler.CallBackResponse ret) {
        return new Gson().toJson(ret.getResult());
    }


}
