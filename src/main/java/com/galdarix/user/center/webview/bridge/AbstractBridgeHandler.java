/*
 * Base for handlers that a page calls by name through a JS bridge. Each handler carries an id and
 * a name. directExecute gets the call's JSON data, the hosting Fragment and the callback for the
 * answer. A CallBackResponse wraps whatever result object goes back to the page.
 */
package com.galdarix.user.center.webview.bridge;

import android.support.v4.app.Fragment;

/** A handler the web page calls by name through the JS bridge. */
public abstract class AbstractBridgeHandler {
    private int id;
    private String name;
    private CallBackFunction callBackFunction;

    /**
     * The callback arrives with each call, so one handler instance can answer many calls; an
     * implementation answers by calling onCallBack.
     */
    public abstract void directExecute(String dataJson, Fragment fragment, CallBackFunction callBackFunction);

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCallBackFunction(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    /** Answers the page. */
    public interface CallBackFunction {
        void onCallBack(CallBackResponse ret);
    }

    /** What goes back to the page, as JSON. */
    public static class CallBackResponse {
        /**
         * Any object, null included; set once in the constructor, with no setter.
         */
        private Object result;

        public CallBackResponse(Object result) {
            this.result = result;
        }

        public Object getResult() {
            return result;
        }
    }
}
