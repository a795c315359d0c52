/*
 * Holds a reply whose data is a flat list of water entries, each with an id, a name and a grade
 * label as text. getData returns the list as stored and can be null, and every string getter maps
 * null to an empty string.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 下级河段列表
 */
public class LowReachListBean {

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
        public String waterGradeStr;

        public String getWaterId() {
            return waterId == null ? "" : waterId;
        }

        public String getWaterName() {
            return waterName == null ? "" : waterName;
        }

        public String getWaterGradeStr() {
            return waterGradeStr == null ? "" : waterGradeStr;
        }
    }
}
