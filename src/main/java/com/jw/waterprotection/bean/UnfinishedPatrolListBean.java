/*
 * Holds a reply listing patrol entries, each with text identifiers and two numeric fields. getData
 * returns the list as stored, possibly null. String getters map null to an empty string, and the
 * numeric getters return 0 when a value is absent.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 未完成的巡河记录。patrolTime 为毫秒数，length 为已巡长度，二者按 long / double 传入 Intent。
 */
public class UnfinishedPatrolListBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String waterId;
        public String waterName;
        public String waterInsId;
        public String waterType;
        public String recordId;
        /**
         * A primitive long, so a missing value reads as 0 rather than null.
         */
        public long patrolTime;
        /**
         * A double keeps a fractional length, and an absent value reads as 0.0.
         */
        public double length;

        public String getWaterId() {
            return waterId == null ? "" : waterId;
        }

        public String getWaterName() {
            return waterName == null ? "" : waterName;
        }

        public String getWaterInsId() {
            return waterInsId == null ? "" : waterInsId;
        }

        public String getWaterType() {
            return waterType == null ? "" : waterType;
        }

        public String getRecordId() {
            return recordId == null ? "" : recordId;
        }

        public long getPatrolTime() {
            return patrolTime;
        }

        public double getLength() {
            return length;
        }
    }
}
