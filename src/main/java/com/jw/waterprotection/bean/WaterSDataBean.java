/*
 * Holds a response with a numeric code, a message and a list of lists of coordinate points, each
 * point a latitude and longitude string pair. Getters replace null text with an empty string and a
 * null list with an empty one.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class WaterSDataBean {

    public int code;
    public String message;
    public List<List<DataBean>> data;

    public int getCode() {
        return code;
    }

    public List<List<DataBean>> getData() {
        // A new empty list is made on each call while data is null, so items added to it are not
        // kept in the bean.
        if (data == null) return new ArrayList<>();
        return data;
    }

    public String getMessage() {
        if (message == null) return "";
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        public String latitude;
        public String longitude;

        public String getLatitude() {
            if (latitude == null) return "";
            return latitude;
        }

        public String getLongitude() {
            if (longitude == null) return "";
            return longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
