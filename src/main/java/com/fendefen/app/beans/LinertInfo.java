/*
 * Holds a retype string and a list of CarsBean entries, one per vehicle, shaped like the sample
 * JSON in the comments. Each CarsBean pairs two stops' identifiers and names, lstid with lstname
 * and rstid with rstname, with numeric readings such as position, speed and distance. Its toString
 * renders every field on one line. Accessors read and write fields directly with no checks, and
 * getCars returns the stored list itself, null until set.
 */
package com.fendefen.app.beans;

import java.util.List;

/*
* 获取车辆拥堵状况
* */
public class LinertInfo {
    /**
     * retype : 0
     * cars : [{"carid":"001406","stcnt":1,"predictime":2.08,"speed":9,"lng":118.325455,"lat":29.0003,"lstid":"SH00003","distance":0.19,"rstid":"SH00002","lstname":"体育馆","rstname":"平阴桥","posratio":5.91}]
     */

    private String retype;
    private List<CarsBean> cars;

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }

    public List<CarsBean> getCars() {
        return cars;
    }

    public void setCars(List<CarsBean> cars) {
        this.cars = cars;
    }

    public static class CarsBean {
        /**
         * carid : 001406
         * stcnt : 1
         * predictime : 2.08
         * speed : 9
         * lng : 118.325455
         * lat : 29.0003
         * lstid : SH00003
         * distance : 0.19
         * rstid : SH00002
         * lstname : 体育馆
         * rstname : 平阴桥
         * posratio : 5.91
         */

        private String carid;
        /**
         * carid, above, is a String, so the sample's 001406 keeps its leading zeros, where an int
         * would give 1406. stcnt and speed are ints and hold only whole values such as the
         * sample's 1 and 9. Fractional readings like 2.08 need the double fields that follow.
         */
        private int stcnt;
        private double predictime;
        private int speed;
        /**
         * lng and lat are doubles here, unlike the String coordinates of FrequentStop.StopsBean.
         * Values such as 118.325455 and 29.0003 can therefore go straight into arithmetic with no
         * parsing.
         */
        private double lng;
        private double lat;
        private String lstid;
        private double distance;
        private String rstid;
        private String lstname;
        private String rstname;
        private double posratio;

        /**
         * String fields are wrapped in single quotes, and distance is printed right after stcnt
         * instead of in declaration order. With the sample values the output begins
         * CarsBean{carid='001406', stcnt=1, distance=0.19, predictime=2.08. A null carid prints as
         * carid='null'.
         */
        @Override
        public String toString() {
            return "CarsBean{" +
                    "carid='" + carid + '\'' +
                    ", stcnt=" + stcnt +
                    ", distance=" + distance +
                    ", predictime=" + predictime +
                    ", speed=" + speed +
                    ", lng=" + lng +
                    ", lat=" + lat +
                    ", lstid='" + lstid + '\'' +
                    ", rstid='" + rstid + '\'' +
                    ", lstname='" + lstname + '\'' +
                    ", rstname='" + rstname + '\'' +
                    ", posratio=" + posratio +
                    '}';
        }

        public String getCarid() {
            return carid;
        }

        public void setCarid(String carid) {
            this.carid = carid;
        }

        public int getStcnt() {
            return stcnt;
        }

        public void setStcnt(int stcnt) {
            this.stcnt = stcnt;
        }

        public double getPredictime() {
            return predictime;
        }

        public void setPredictime(double predictime) {
            this.predictime = predictime;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getLstid() {
            return lstid;
        }

        public void setLstid(String lstid) {
            this.lstid = lstid;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getRstid() {
            return rstid;
        }

        public void setRstid(String rstid) {
            this.rstid = rstid;
        }

        public String getLstname() {
            return lstname;
        }

        public void setLstname(String lstname) {
            this.lstname = lstname;
        }

        public String getRstname() {
            return rstname;
        }

        public void setRstname(String rstname) {
            this.rstname = rstname;
        }

        public double getPosratio() {
            return posratio;
        }

        public void setPosratio(double posratio) {
            this.posratio = posratio;
        }


    }
}
