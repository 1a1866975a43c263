/*
 * Describes one area record, matching the sample JSON in the comments. The nested CityBeanB is a
 * response wrapper that holds a retype string plus a list of such records. Each accessor reads or
 * writes its field directly without checks, and unset fields keep Java defaults: null for Strings
 * and 0 for ints.
 */
package com.fendefen.app.beans;

import java.util.List;

/*
*城市信息
* */
public class CityBean {

    private String adcode;
    /**
     * sortLetters is not in the sample record, so it is either filled through its setter or stays
     * null.
     */
    private String sortLetters;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /**
     * areacode : 0571
     * areaid : 330100
     * areaname : 杭州
     * areanamewithspell : hangzhou
     * areaorderby : 1
     * parentareaid : 0
     */

    private String areacode;
    /**
     * areaid, like areacode above, is kept as a String, as in the sample. This preserves leading
     * zeros: "0571" stored as an int would read back as 571.
     */
    private String areaid;
    private String areaname;
    private String areanamewithspell;
    private int areaorderby;
    /**
     * These ints default to 0 when never set, which matches the sample's parentareaid of 0. A
     * missing value therefore cannot be told apart from a real 0.
     */
    private int parentareaid;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getAreanamewithspell() {
        return areanamewithspell;
    }

    public void setAreanamewithspell(String areanamewithspell) {
        this.areanamewithspell = areanamewithspell;
    }

    public int getAreaorderby() {
        return areaorderby;
    }

    public void setAreaorderby(int areaorderby) {
        this.areaorderby = areaorderby;
    }

    public int getParentareaid() {
        return parentareaid;
    }

    public void setParentareaid(int parentareaid) {
        this.parentareaid = parentareaid;
    }

    public static class CityBeanB  {

        /**
         * retype : 0
         * area : [{"areacode":"0571","areaid":"330100","areaname":"杭州","areanamewithspell":"hangzhou","areaorderby":1,"parentareaid":0}]
         */

        private String retype;
        /**
         * area is null until set; getArea hands out this same list rather than a copy.
         */
        private List<CityBean> area;

        public String getRetype() {
            return retype;
        }

        public void setRetype(String retype) {
            this.retype = retype;
        }

        public List<CityBean> getArea() {
            return area;
        }

        public void setArea(List<CityBean> area) {
            this.area = area;
        }

    }
}
