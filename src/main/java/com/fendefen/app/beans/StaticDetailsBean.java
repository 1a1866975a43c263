/*
 * Extends BaseResponse with five fields: setime, price, sstp, estp and a list of strings named
 * stps. It implements Serializable but declares no serialVersionUID, so Java derives the
 * serialization id from the class shape and that id changes whenever fields are added or removed.
 */
package com.fendefen.app.beans;

import com.fendefen.app.Base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class StaticDetailsBean extends BaseResponse implements Serializable{

    private String setime;
    private String price;
    private String sstp;
    private String estp;
    private List<String> stps;

    public String getSetime() {
        return setime;
    }

    public void setSetime(String setime) {
        this.setime = setime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSstp() {
        return sstp;
    }

    public void setSstp(String sstp) {
        this.sstp = sstp;
    }

    public String getEstp() {
        return estp;
    }

    public void setEstp(String estp) {
        this.estp = estp;
    }

    public List<String> getStps() {
        return stps;
    }

    public void setStps(List<String> stps) {
        this.stps = stps;
    }

    @Override
    public String toString() {
        // Prints the four string fields in the order setime, price, sstp, estp, each under the
        // label lat; the stps list is left out.
        return "StaticDetailsBean{" +
                ", lat='" + setime + '\'' +
                ", lat='" + price + '\'' +
                ", lat='" + sstp + '\'' +
                ", lat='" + estp + '\'' +
                '}';
    }
}
