// Stand-in for the AMap location SDK (a device): one fix, an android.location.Location with the address fields.
package com.amap.api.location;

import android.location.Location;

/**
 * A Location plus an error code, error text and address fields, which only this package can set.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String address = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getCity() { return city; }
    public String getAddress() { return address; }
    public String getPoiName() { return poiName; }

    void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    void setCity(String city) { this.city = city; }
    void setAddress(String address) { this.address = address; }
    void setPoiName(String poiName) { this.poiName = poiName; }
}
