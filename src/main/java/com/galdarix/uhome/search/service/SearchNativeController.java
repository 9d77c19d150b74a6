package com.galdarix.uhome.search.service;

import com.galdarix.uhome.base.bridge.UserPackageManager;
import com.galdarix.uhome.base.bridge.WisdomHouseStatus;
import com.galdarix.uhome.base.json.BasicReq;

public class SearchNativeController implements WisdomHouseStatus {

    private static class InstanceHolder {
        private static SearchNativeController instance = new SearchNativeController();
    }

    private SearchNative searchNative;

    public static SearchNativeController getInstance() {
        return InstanceHolder.instance;
    }

    private SearchNativeController() {
        searchNative = new SearchNative();
        searchNative.setUserPackageReceive(UserPackageManager.getInstance());
    }

    public int startSearch() {
        return searchNative.searchStart();
    }

    public int stopSearch() {
        return searchNative.searchStop();
    }

    @Override
    public int sendNetworkChange(BasicReq req) {
        String json = req.buildJson();
        return searchNative.searchNetworkChange(json);
    }
}
