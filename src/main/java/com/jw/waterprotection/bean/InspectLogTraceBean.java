/*
 * Models a patrol log result: an int code, a message and a DataBean holding one patrol record.
 * DataBean keeps record identifiers, user and region types, the water body, a start point, an
 * effective range and times, all as strings. It also holds two traces as lists of
 * InspectLocationBean and a region as a list of PatrolRegionBean point lists. DataBean's string
 * and list getters fall back to "" or a new empty list. getData and the getters of the nested
 * point classes return raw values instead.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class InspectLogTraceBean {

    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        if (message == null) {
            return "";

        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns data as stored with no fallback, so it may be null and callers must check it before
     * reading any DataBean field.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * time and length are strings here, whereas InspectTraceBean stores the same-named values
         * as int and double. Converting them needs parsing, and the getters give "" when a value
         * is missing.
         */
        public String time;
        public String length;
        public String recordId;
        public String patrolUserType;
        public String patrolRegionType;
        public String waterInsId;
        public String waterId;
        public String waterName;
        public String waterType;
        public String startLon;
        public String startLat;
        /**
         * effectiveRange and nowTime are strings too, so any numeric or time comparison needs
         * parsing first, and their getters return "" when unset.
         */
        public String effectiveRange;
        public String nowTime;
        /**
         * patrolTrace and patrolTraceGcj are two separate lists of InspectLocationBean; nothing in
         * this class keeps them the same length or in step.
         */
        public List<InspectLocationBean> patrolTrace;
        public List<InspectLocationBean> patrolTraceGcj;
        /**
         * Each inner list is one group of points. For example, two groups of four points give an
         * outer list of size 2 whose inner lists each have size 4.
         */
        public List<List<PatrolRegionBean>> patrolRegion;

        /**
         * This is the only constructor, so code creating a DataBean must pass a region list.
         * Passing null is accepted, and getPatrolRegion then returns an empty list.
         */
        public DataBean(List<List<PatrolRegionBean>> patrolRegion) {
            this.patrolRegion = patrolRegion;
        }

        public String getTime() {
            if (time == null) {
                return "";
            }
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLength() {
            if (length == null) {
                return "";

            }
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getRecordId() {
            if (recordId == null) {
                return "";

            }
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getPatrolUserType() {
            if (patrolUserType == null) {
                return "";

            }
            return patrolUserType;
        }

        public void setPatrolUserType(String patrolUserType) {
            this.patrolUserType = patrolUserType;
        }

        public String getPatrolRegionType() {
            if (patrolRegionType == null) {
                return "";

            }
            return patrolRegionType;
        }

        public void setPatrolRegionType(String patrolRegionType) {
            this.patrolRegionType = patrolRegionType;
        }

        public String getWaterInsId() {
            if (waterInsId == null) {
                return "";

            }
            return waterInsId;
        }

        public void setWaterInsId(String waterInsId) {
            this.waterInsId = waterInsId;
        }

        public String getWaterId() {
            if (waterId == null) {
                return "";

            }
            return waterId;
        }

        public void setWaterId(String waterId) {
            this.waterId = waterId;
        }

        public String getWaterName() {
            if (waterName == null) {
                return "";

            }
            return waterName;
        }

        public void setWaterName(String waterName) {
            this.waterName = waterName;
        }

        public String getWaterType() {
            if (waterType == null) {
                return "";

            }
            return waterType;
        }

        public void setWaterType(String waterType) {
            this.waterType = waterType;
        }

        public String getStartLon() {
            if (startLon == null) {
                return "";

            }
            return startLon;
        }

        public void setStartLon(String startLon) {
            this.startLon = startLon;
        }

        public String getStartLat() {
            if (startLat == null) {
                return "";

            }
            return startLat;
        }

        public void setStartLat(String startLat) {
            this.startLat = startLat;
        }

        public String getEffectiveRange() {
            if (effectiveRange == null) {
                return "";

            }
            return effectiveRange;
        }

        public void setEffectiveRange(String effectiveRange) {
            this.effectiveRange = effectiveRange;
        }

        public String getNowTime() {
            if (nowTime == null) {
                return "";

            }
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        /**
         * A null trace yields a new ArrayList that is not stored back, so points added to the
         * returned list are dropped; setPatrolTrace attaches a list.
         */
        public List<InspectLocationBean> getPatrolTrace() {
            if (patrolTrace == null) {
                return new ArrayList<>();

            }
            return patrolTrace;
        }


        public void setPatrolTrace(List<InspectLocationBean> patrolTrace) {
            this.patrolTrace = patrolTrace;
        }

        public List<InspectLocationBean> getPatrolTraceGcj() {
            if (patrolTraceGcj == null) {
                return new ArrayList<>();
            }
            return patrolTraceGcj;
        }

        public void setPatrolTraceGcj(List<InspectLocationBean> patrolTraceGcj) {
            this.patrolTraceGcj = patrolTraceGcj;
        }

        /**
         * The fallback is a new, unstored outer list, so adding groups to it leaves patrolRegion
         * null.
         */
        public List<List<PatrolRegionBean>> getPatrolRegion() {
            if (patrolRegion == null) {
                return new ArrayList<>();
            }
            return patrolRegion;
        }

        public void setPatrolRegion(List<List<PatrolRegionBean>> patrolRegion) {
            this.patrolRegion = patrolRegion;
        }

        /**
         * Unlike DataBean's getters, these return the fields as they are, so an unset longitude or
         * latitude comes back as null.
         */
        public static class PatrolTraceBean {

            public String longitude;
            public String latitude;

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }
        }

        public static class PatrolTraceGcjBean {

            public String longitude;
            public String latitude;

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }
        }

        /**
         * No constructor is declared, so instances start with null coordinates and are filled
         * through setters or the public fields; its getters also return null when unset.
         */
        public static class PatrolRegionBean {

            public String latitude;
            public String longitude;

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }
}
