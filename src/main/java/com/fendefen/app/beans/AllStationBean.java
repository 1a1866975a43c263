/*
 * Plain data holder for one record of line and vehicle values, on top of whatever BaseResponse
 * adds. Every accessor reads or writes its field directly, with no checks or conversion. Being
 * Serializable lets an instance go into an Intent extra or an object stream. Fields left unset
 * keep Java defaults: null for the Strings and 0 for the ints.
 */
package com.fendefen.app.beans;

import com.fendefen.app.Base.BaseResponse;

import java.io.Serializable;

/*
*车辆所在线路及站点信息
* */
public class AllStationBean extends BaseResponse implements Serializable {
    private String lineid;

    private String linename;
    private int lineort;
    private int stno;
    private String nextstname;
    private String nextstid;
    private int carstatus;
    /**
     * predictime is the only double, so fractional values keep their decimals: 2.08 stays 2.08,
     * where an int would truncate it to 2.
     */
    private double predictime;

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public int getLineort() {
        return lineort;
    }

    public void setLineort(int lineort) {
        this.lineort = lineort;
    }

    public int getStno() {
        return stno;
    }

    public void setStno(int stno) {
        this.stno = stno;
    }

    public String getNextstname() {
        return nextstname;
    }

    public void setNextstname(String nextstname) {
        this.nextstname = nextstname;
    }

    public String getNextstid() {
        return nextstid;
    }

    public void setNextstid(String nextstid) {
        this.nextstid = nextstid;
    }

    public int getCarstatus() {
        return carstatus;
    }

    public void setCarstatus(int carstatus) {
        this.carstatus = carstatus;
    }

    public double getPredictime() {
        return predictime;
    }

    public void setPredictime(double predictime) {
        this.predictime = predictime;
    }
}
