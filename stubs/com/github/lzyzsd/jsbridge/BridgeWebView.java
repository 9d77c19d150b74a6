// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls native handlers by name:
 * {@code WebViewJavascriptBridge.callHandler(name, data, callbackName)}; the handler's answer goes
 * back to the page's global function {@code callbackName}.
 */
public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page reaches native code through this JavaScript interface, whereas the library
        // passes messages through custom-scheme URLs that its WebViewClient catches and its
        // injected script sends.
        addJavascriptInterface(new Bridge(), "WebViewJavascriptBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    private final class Bridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackName) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(name);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackName != null) {
                                evaluateJavascript(callbackName + "(" + JSONObject.quote(answer) + ")", null);
                            }
                        }
                    });
                }
            });
        }
    }
}
