// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry): a fix
// from the platform LocationManager, its address from the platform Geocoder.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private Address address;

    public AMapLocation(String provider) { super(provider); }

    AMapLocation(Location fix, Address address, int locationType) {
        super(fix);
        this.address = address;
        this.locationType = locationType;
    }

    static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }

    private String part(String value) { return value == null ? "" : value; }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public int getLocationType() { return locationType; }
    public String getLocationDetail() { return errorInfo; }
    /**
     * Always empty in this stub, unlike AMap, which gives the city code of the fix.
     */
    public String getCityCode() { return ""; }
    /**
     * Gives the Geocoder's postal code, unlike AMap, where the ad code is the administrative area
     * code.
     */
    public String getAdCode() { return address == null ? "" : part(address.getPostalCode()); }
    public String getCountry() { return address == null ? "" : part(address.getCountryName()); }
    public String getProvince() { return address == null ? "" : part(address.getAdminArea()); }
    public String getCity() { return address == null ? "" : part(address.getLocality()); }
    public String getDistrict() { return address == null ? "" : part(address.getSubLocality()); }
    public String getStreet() { return address == null ? "" : part(address.getThoroughfare()); }
    public String getStreetNum() { return address == null ? "" : part(address.getSubThoroughfare()); }
    public String getAoiName() { return address == null ? "" : part(address.getFeatureName()); }
    /**
     * Always empty here, unlike AMap, which gives the indoor floor.
     */
    public String getFloor() { return ""; }
    public String getDescription() { return getAddress(); }
    public String getAddress() {
        return address == null || address.getMaxAddressLineIndex() < 0 ? "" : part(address.getAddressLine(0));
    }
}
