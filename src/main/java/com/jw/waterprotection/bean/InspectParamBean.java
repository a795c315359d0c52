/*
 * Collects values for a patrol request: a current latitude and longitude, start and end image
 * strings, a record id, a pause type, and two traces of PatrolTraceBean points. Unlike the result
 * beans, trace points here hold double coordinates and can be built directly through a
 * two-argument constructor. String getters return "" for null, and list getters return a new empty
 * list for null.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class InspectParamBean {

    public String latitude;
    public String longitude;
    public String patrolEndImage;
    public String patrolStartImage;
    public String recordId;
    public String pauseType;
    /**
     * These are two separate lists, so filling patrolTrace does not fill patrolTraceGcj. The
     * getters return a new, unstored list when a field is null, so appending through a getter is
     * lost.
     */
    public List<PatrolTraceBean> patrolTrace;
    public List<PatrolTraceBean> patrolTraceGcj;

    public String getLatitude() {
        if (latitude == null) {
            return "";
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        if (longitude == null) {
            return "";
        }
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPatrolEndImage() {
        if (patrolEndImage == null) {
            return "";
        }
        return patrolEndImage;
    }

    public void setPatrolEndImage(String patrolEndImage) {
        this.patrolEndImage = patrolEndImage;
    }

    public String getPatrolStartImage() {
        if (patrolStartImage == null) {
            return "";
        }
        return patrolStartImage;
    }

    public void setPatrolStartImage(String patrolStartImage) {
        this.patrolStartImage = patrolStartImage;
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

    public String getPauseType() {
        if (pauseType == null) {
            return "";
        }
        return pauseType;
    }

    public void setPauseType(String pauseType) {
        this.pauseType = pauseType;
    }

    public List<PatrolTraceBean> getPatrolTrace() {
        if (patrolTrace == null) {
            return new ArrayList<>();
        }
        return patrolTrace;
    }

    public void setPatrolTrace(List<PatrolTraceBean> patrolTrace) {
        this.patrolTrace = patrolTrace;
    }

    public List<PatrolTraceBean> getPatrolTraceGcj() {
        if (patrolTraceGcj == null) {
            return new ArrayList<>();

        }
        return patrolTraceGcj;
    }

    public void setPatrolTraceGcj(List<PatrolTraceBean> patrolTraceGcj) {
        this.patrolTraceGcj = patrolTraceGcj;
    }

    /**
     * Point with primitive double coordinates, so an unset value reads 0.0 and can never be null.
     */
    public static class PatrolTraceBean {
        public double longitude;
        public double latitude;

        public PatrolTraceBean() {
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }


        /**
         * Longitude comes first: new PatrolTraceBean(120.15, 30.28) sets longitude 120.15 and
         * latitude 30.28. The getters and setters above list latitude first, which makes a swap
         * easy to miss.
         */
        public PatrolTraceBean(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }
}
