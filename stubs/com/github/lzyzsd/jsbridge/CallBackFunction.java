// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

/** Answers a call from the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
