/*
 * Holds a carid, the ids and names of two stations (lstid/rstid and lstname/rstname), a posratio
 * double, a pass flag and a list of TimetableBean rows. TimeTableBeanWrap pairs a retype string
 * with a list of these objects. Only TimetableBean implements Serializable; the outer class and
 * the wrapper do not.
 */
package com.fendefen.app.beans;

import java.io.Serializable;
import java.util.List;

public class TimeTableBean {

    private String carid;
    private String lstid;
    private String rstid;
    private String lstname;
    private String rstname;
    /**
     * No range is enforced on posratio here; any double, including negative values or values above
     * one, is stored as given.
     */
    private double posratio;
    private boolean pass;
    private List<TimetableBean> timetable;

    /**
     * Named isPass rather than getPass, the JavaBeans form for a boolean property, so bean-based
     * tools map it to a property called pass.
     */
    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getLstid() {
        return lstid;
    }

    public void setLstid(String lstid) {
        this.lstid = lstid;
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

    public List<TimetableBean> getTimetable() {
        return timetable;
    }

    public void setTimetable(List<TimetableBean> timetable) {
        this.timetable = timetable;
    }


    /**
     * One row of the timetable list. It can be serialized on its own, but serializing an enclosing
     * TimeTableBean with Java serialization would fail, because the outer class is not
     * Serializable.
     */
    public static class TimetableBean implements Serializable {
        /**
         * A fixed id keeps previously serialized rows readable after compatible changes; altering
         * this value makes older streams fail with InvalidClassException.
         */
        private static final long serialVersionUID = 8683452L;
        private int stno;
        private String stid;
        private String stname;
        /**
         * An int here, unlike the boolean pass on the outer class; this class does no conversion
         * between the two.
         */
        private int ispass;
        private String passtime;
        private double distance;
        private double predictime;

        public int getStno() {
            return stno;
        }

        public void setStno(int stno) {
            this.stno = stno;
        }

        public String getStid() {
            return stid;
        }

        public void setStid(String stid) {
            this.stid = stid;
        }

        public String getStname() {
            return stname;
        }

        public void setStname(String stname) {
            this.stname = stname;
        }

        public int getIspass() {
            return ispass;
        }

        public void setIspass(int ispass) {
            this.ispass = ispass;
        }

        public String getPasstime() {
            return passtime;
        }

        public void setPasstime(String passtime) {
            this.passtime = passtime;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public double getPredictime() {
            return predictime;
        }

        public void setPredictime(double predictime) {
            this.predictime = predictime;
        }
    }


    /**
     * Static, so it can be created without an outer TimeTableBean instance; retype and cars stay
     * null until set.
     */
    public static class TimeTableBeanWrap {
        private String retype;
        private List<TimeTableBean> cars;

        public String getRetype() {
            return retype;
        }

        public void setRetype(String retype) {
            this.retype = retype;
        }

        public List<TimeTableBean> getCars() {
            return cars;
        }

        public void setCars(List<TimeTableBean> cars) {
            this.cars = cars;
        }
    }
}
