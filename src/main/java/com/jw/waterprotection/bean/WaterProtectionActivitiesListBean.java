/*
 * Holds a page of WaterProtectionActivitiesDataBean entries with a total count. getData and
 * getList return their fields as stored, so both may be null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 护水活动列表（分页）
 */
public class WaterProtectionActivitiesListBean {

    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total is kept separately from the list size.
         */
        public int total;
        public List<WaterProtectionActivitiesDataBean> list;

        public int getTotal() {
            return total;
        }

        public List<WaterProtectionActivitiesDataBean> getList() {
            return list;
        }
    }
}
