/*
 * Holds a record of text and integer fields plus a list of nested StlistBean entries, and flattens
 * it into an Android Parcel and rebuilds it from one. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. StlistBean repeats this pattern for its own fields. Parcel values carry no field
 * names, so both sequences must be changed together; a mismatch shifts every later read onto the
 * wrong field.
 */
package com.fendefen.app.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LinestInfo implements Parcelable {

    private String retype;
    private String linename;
    private int lineort;
    private String startstid;
    private String startstname;
    private String endstid;
    private String endstname;
    private int stcnt;
    private String bushour;
    private String price;
    /**
     * Entries of this list are themselves parceled through StlistBean's own writeToParcel and
     * CREATOR, so that class must keep its own write and read order in step too.
     */
    private List<StlistBean> stlist;

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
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

    public String getStartstid() {
        return startstid;
    }

    public void setStartstid(String startstid) {
        this.startstid = startstid;
    }

    public String getStartstname() {
        return startstname;
    }

    public void setStartstname(String startstname) {
        this.startstname = startstname;
    }

    public String getEndstid() {
        return endstid;
    }

    public void setEndstid(String endstid) {
        this.endstid = endstid;
    }

    public String getEndstname() {
        return endstname;
    }

    public void setEndstname(String endstname) {
        this.endstname = endstname;
    }

    public int getStcnt() {
        return stcnt;
    }

    public void setStcnt(int stcnt) {
        this.stcnt = stcnt;
    }

    public String getBushour() {
        return bushour;
    }

    public void setBushour(String bushour) {
        this.bushour = bushour;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<StlistBean> getStlist() {
        return stlist;
    }

    public void setStlist(List<StlistBean> stlist) {
        this.stlist = stlist;
    }


    public LinestInfo() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: string, string, int, four
     * strings, int, two strings, then the list.
     */
    protected LinestInfo(Parcel in) {
        retype = in.readString();
        linename = in.readString();
        lineort = in.readInt();
        startstid = in.readString();
        startstname = in.readString();
        endstid = in.readString();
        endstname = in.readString();
        stcnt = in.readInt();
        bushour = in.readString();
        price = in.readString();
        // readList fills a list it is given rather than creating one, so the list must exist
        // first; this also means stlist is never null after unparceling.
        stlist = new ArrayList<LinestInfo.StlistBean>();
        // The class loader of StlistBean is passed so the Parcelable entries written by writeList
        // can be resolved back to StlistBean objects.
        in.readList(stlist, StlistBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances; newArray lets
     * the framework make typed arrays of a given size.
     */
    public static final Creator<LinestInfo> CREATOR = new Creator<LinestInfo>() {
        @Override
        public LinestInfo createFromParcel(Parcel source) {
            return new LinestInfo(source);
        }

        @Override
        public LinestInfo[] newArray(int size) {
            return new LinestInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.retype);
        dest.writeString(this.linename);
        dest.writeInt(this.lineort);
        dest.writeString(this.startstid);
        dest.writeString(this.startstname);
        dest.writeString(this.endstid);
        dest.writeString(this.endstname);
        dest.writeInt(this.stcnt);
        dest.writeString(this.bushour);
        dest.writeString(this.price);
        // writeList stores each element with a type marker and, for StlistBean entries, calls
        // their writeToParcel; it must stay last to match the constructor.
        dest.writeList(this.stlist);
    }

    /**
     * One entry of stlist, carrying stno, stid, stname and two pairs of double coordinates, with
     * its own Parcelable support.
     */
    public static class StlistBean implements Parcelable {

        private int stno;
        private String stid;
        private String stname;
        /**
         * lng/lat and gpslng/gpslat are two separate coordinate pairs; both pairs are written and
         * read in the order lng, lat, gpslng, gpslat.
         */
        private double lng;
        private double lat;
        private double gpslng;
        private double gpslat;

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

        public double getGpslng() {
            return gpslng;
        }

        public void setGpslng(double gpslng) {
            this.gpslng = gpslng;
        }

        public double getGpslat() {
            return gpslat;
        }

        public void setGpslat(double gpslat) {
            this.gpslat = gpslat;
        }

        public StlistBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here (int, two strings, four doubles) must match the StlistBean Parcel
            // constructor read for read.
            dest.writeInt(this.stno);
            dest.writeString(this.stid);
            dest.writeString(this.stname);
            dest.writeDouble(this.lng);
            dest.writeDouble(this.lat);
            dest.writeDouble(this.gpslng);
            dest.writeDouble(this.gpslat);
        }

        /**
         * Mirrors writeToParcel above; reordering either side alone would put coordinate values
         * into the wrong fields.
         */
        protected StlistBean(Parcel in) {
            this.stno = in.readInt();
            this.stid = in.readString();
            this.stname = in.readString();
            this.lng = in.readDouble();
            this.lat = in.readDouble();
            this.gpslng = in.readDouble();
            this.gpslat = in.readDouble();
        }

        /**
         * Used when entries are rebuilt from a Parcel, including through the outer class's
         * readList.
         */
        public static final Creator<StlistBean> CREATOR = new Creator<StlistBean>() {
            @Override
            public StlistBean createFromParcel(Parcel source) {
                return new StlistBean(source);
            }

            @Override
            public StlistBean[] newArray(int size) {
                return new StlistBean[size];
            }
        };
    }
}
