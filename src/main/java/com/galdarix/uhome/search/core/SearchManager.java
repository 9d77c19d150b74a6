/*
 * Each search method forwards straight to SearchService.getInstance(), so all search state lives
 * in that service; the scan methods reach no service at all.
 */
package com.galdarix.uhome.search.core;

import android.content.Context;

import com.galdarix.uhome.base.api.DeviceInfo;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.search.service.SearchService;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's one face of the LAN search (SearchService). The Wi-Fi scan for devices in configuration mode
 * (DeviceScanner) stays out of the build: starting or stopping a scan answers ERR_USDK_NOT_SUPPORT, and
 * nothing is scanned.
 */
public class SearchManager {
    private static final SearchManager instance = new SearchManager();
    private ScanListener scanListener;

    public static SearchManager getInstance() {
        return instance;
    }

    public void init() {
        SearchService.getInstance().init();
    }

    public void startSearchService(ResultCallback callback) {
        SearchService.getInstance().startService(callback);
    }

    public void stopSearchService(ResultCallback callback) {
        SearchService.getInstance().stopService(callback);
    }

    /**
     * The listener is handed to the service and kept there; this class keeps no reference to it.
     */
    public void setDeviceListener(SearchListener listener) {
        SearchService.getInstance().setDeviceCallback(listener);
    }

    public List<DeviceInfo> getSearchedDevices() {
        return SearchService.getInstance().getDevices(null);
    }

    public DeviceInfo getDeviceInfo(String deviceId) {
        return SearchService.getInstance().getDeviceById(deviceId);
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public void startScan(Context context, ResultCallback callback) {
        // Answered at once on the caller's thread, unlike CommandSender, which posts to the
        // callback pool; a null callback is ignored.
        if (callback != null) callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    public void stopScan(ResultCallback callback) {
        if (callback != null) callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    public List<ScanDevice> getScannedDevices() {
        // Returns a fresh empty list on each call, so a caller may change it without affecting
        // anyone else.
        return new ArrayList<ScanDevice>();
    }
}
