/*
 * Groups a retype string with three nested objects, LinertInfo, LinercInfo and LinestInfo, each
 * behind its own getter and setter. No field is initialized, so any nested object stays null until
 * set. This class is not Parcelable, though its LinestInfo is.
 */
package com.fendefen.app.beans;

public class RouteDetailsBean {

    private String retype;
    private LinertInfo linertinfo;
    private LinercInfo linercinfo;
    private LinestInfo linestinfo;

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }

    public LinertInfo getLinertinfo() {
        return linertinfo;
    }

    public void setLinertinfo(LinertInfo linertinfo) {
        this.linertinfo = linertinfo;
    }

    public LinercInfo getLinercinfo() {
        return linercinfo;
    }

    public void setLinercinfo(LinercInfo linercinfo) {
        this.linercinfo = linercinfo;
    }

    public LinestInfo getLinestinfo() {
        return linestinfo;
    }

    public void setLinestinfo(LinestInfo linestinfo) {
        this.linestinfo = linestinfo;
    }


}
