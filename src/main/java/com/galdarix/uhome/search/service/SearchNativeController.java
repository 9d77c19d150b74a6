/*
 * Singleton wrapper over SearchNative. At construction it attaches the shared UserPackageReceiver,
 * then forwards start, stop and JSON requests, returning the native int codes; SearchService
 * treats 0 as success.
 */
package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.galdarix.uhome.base.transport.NativeSender;
import com.galdarix.uhome.base.json.BasicReq;

public class SearchNativeController implements NativeSender {

    private static class InstanceHolder {
        private static SearchNativeController instance = new SearchNativeController();
    }

    private SearchNative searchNative;

    public static SearchNativeController getInstance() {
        return InstanceHolder.instance;
    }

    private SearchNativeController() {
        searchNative = new SearchNative();
        searchNative.setUserPackageReceive(UserPackageReceiver.getInstance());
    }

    public int startSearch() {
        return searchNative.searchStart();
    }

    public int stopSearch() {
        return searchNative.searchStop();
    }

    /**
     * The request is serialized to JSON and passed to the native network-change entry point.
     */
    @Override
    public int sendRequest(BasicReq req) {
        String json = req.buildJson();
        return searchNative.searchNetworkChange(json);
    }
}
