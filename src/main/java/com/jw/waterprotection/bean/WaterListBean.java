/*
 * Holds a page of water entries under data, with a total count. getData and getList return their
 * fields as stored, possibly null. The entry string getters map null to an empty string.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 可选水体列表
 */
public class WaterListBean {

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

        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * waterId is an int here, unlike the string waterId in LowReachListBean and
             * UnfinishedPatrolListBean, so passing it on may need conversion.
             */
            public int waterId;
            public String waterName;
            public String address;

            public int getWaterId() {
                return waterId;
            }

            public String getWaterName() {
                return waterName == null ? "" : waterName;
            }

            public String getAddress() {
                return address == null ? "" : address;
            }
        }
    }
}
