/*
 * Holds a response that lists water bodies tied to a location: a status code, a message and a flat
 * list of entries. Each entry has coordinates, a range, a grade, a type, an id, a name, an address
 * and an inspector id. Every value inside an entry is a String, numbers included. Each getter maps
 * null to an empty string, or for the list, to a new empty list.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class WaterListByLonLatBean {

    /**
     * code : 200
     * data : [{"latitude":"100000.00000000","longitude":"100000.00000000","range":"0.00","waterGrade":"V","waterId":"39692","waterType":"池塘"}]
     * message : 成功
     */

    public int code;
    public String message;
    /**
     * Unlike the grade and name responses, data here is a plain list with no total or paging
     * wrapper around it.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        // A null list yields a new empty ArrayList on each call, so adding to it stores nothing.
        // Use setData to keep entries.
        return data == null ? new ArrayList<>() : data;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One entry per water body. address, insId and waterName are not in the sample above, but they
     * are held and read the same way as the listed keys.
     */
    public static class DataBean {
        /**
         * latitude : 100000.00000000
         * longitude : 100000.00000000
         * range : 0.00
         * waterGrade : V
         * waterId : 39692
         * waterType : 池塘
         */

        public String address;
        public String insId;
        /**
         * Coordinates and range are kept as text, so parse them before doing any arithmetic, and
         * expect "" rather than null when a value is absent.
         */
        public String latitude;
        public String longitude;
        public String range;
        public String waterGrade;
        public String waterId;
        public String waterName;
        public String waterType;

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getInsId() {
            return insId == null ? "" : insId;
        }

        public String getLatitude() {
            return latitude == null ? "" : latitude;
        }

        public String getLongitude() {
            return longitude == null ? "" : longitude;
        }

        public String getRange() {
            return range == null ? "" : range;
        }

        public String getWaterGrade() {
            return waterGrade == null ? "" : waterGrade;
        }

        public String getWaterId() {
            return waterId == null ? "" : waterId;
        }

        public String getWaterName() {
            return waterName == null ? "" : waterName;
        }

        public String getWaterType() {
            return waterType == null ? "" : waterType;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setInsId(String insId) {
            this.insId = insId;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setWaterGrade(String waterGrade) {
            this.waterGrade = waterGrade;
        }

        public void setWaterId(String waterId) {
            this.waterId = waterId;
        }

        public void setWaterName(String waterName) {
            this.waterName = waterName;
        }

        public void setWaterType(String waterType) {
            this.waterType = waterType;
        }
    }
}
