/*
 * Holds a paged list reply: a numeric code and a message at the top, then data with a total count
 * and a list of order entries. String getters return an empty string for null. getData and getList
 * return their field as stored, so either may be null and callers must check before reading
 * entries.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 核销 / 兑换状态列表
 */
public class ExchangeStatusBean {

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
         * total is a separate field, and nothing here ties it to list.size().
         */
        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public int orderItemId;
            public String buyerPhone;
            public String conversionType;
            public String createTime;
            public String itemHeader;
            public String itemName;
            public String orderStatus;
            /**
             * payScore is kept as text, so any arithmetic on it needs parsing by the caller.
             */
            public String payScore;

            /**
             * A primitive int, so an absent value reads as 0 rather than null.
             */
            public int getOrderItemId() {
                return orderItemId;
            }

            public String getBuyerPhone() {
                return buyerPhone == null ? "" : buyerPhone;
            }

            public String getConversionType() {
                return conversionType == null ? "" : conversionType;
            }

            public String getCreateTime() {
                return createTime == null ? "" : createTime;
            }

            public String getItemHeader() {
                return itemHeader == null ? "" : itemHeader;
            }

            public String getItemName() {
                return itemName == null ? "" : itemName;
            }

            public String getOrderStatus() {
                return orderStatus == null ? "" : orderStatus;
            }

            public String getPayScore() {
                return payScore == null ? "" : payScore;
            }
        }
    }
}
