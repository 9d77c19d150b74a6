// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

/** Handles one named call from the page. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
