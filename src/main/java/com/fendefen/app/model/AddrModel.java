/*
 * Holds one address string with its latitude and longitude, serializable so it can be stored or
 * passed as a whole, with value equality over all three fields.
 */
package com.fendefen.app.model;

import java.io.Serializable;

/**
 * A picked address (from input tips) with its point; kept in the search history, which drops
 * equal entries.
 */
public class AddrModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String addr;
    private double lat;
    private double lng;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddrModel)) return false;
        AddrModel m = (AddrModel) o;
        // Double.compare rather than == makes two NaN coordinates equal and keeps 0.0 apart from
        // -0.0; a null addr matches only another null addr.
        return Double.compare(m.lat, lat) == 0 && Double.compare(m.lng, lng) == 0
                && (addr == null ? m.addr == null : addr.equals(m.addr));
    }

    @Override
    public int hashCode() {
        int h = addr == null ? 0 : addr.hashCode();
        // Double's hash is built from the same bit pattern that Double.compare tests, so objects
        // that are equal here always hash alike, as hash-based sets need.
        h = 31 * h + Double.valueOf(lat).hashCode();
        return 31 * h + Double.valueOf(lng).hashCode();
    }
}
