/*
 * Holds one longitude/latitude pair as strings and implements Parcelable so points can travel
 * through Android Parcels, with CREATOR rebuilding them through the Parcel constructor.
 * InspectLogTraceBean and InspectTraceBean hold lists of these points.
 */
package com.jw.waterprotection.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InspectLocationBean implements Parcelable {
    public String longitude;
    public String latitude;

    public InspectLocationBean() {
    }

    /**
     * Argument order is longitude, then latitude, so passing them the other way round silently
     * stores swapped coordinates.
     */
    public InspectLocationBean(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Reads longitude and then latitude, matching the order writeToParcel writes them; both sides
     * must keep the same order.
     */
    public InspectLocationBean(Parcel in) {
        longitude = in.readString();
        latitude = in.readString();
    }

    public static final Creator<InspectLocationBean> CREATOR = new Creator<InspectLocationBean>() {
        @Override
        public InspectLocationBean createFromParcel(Parcel in) {
            return new InspectLocationBean(in);
        }

        @Override
        public InspectLocationBean[] newArray(int size) {
            return new InspectLocationBean[size];
        }
    };

    public String getLongitude() {
        if (longitude == null) {
            return "";
        }
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        if (latitude == null) {
            return "";
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as they are, and the Parcel constructor reads them back in the
        // same slots.
        dest.writeString(longitude);
        dest.writeString(latitude);
    }
}
