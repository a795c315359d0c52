/*
 * Holds a reply listing merchants, each with a numeric id and a name. getData returns the list as
 * stored, possibly null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 积分商城商家列表
 */
public class MerchantListBean {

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

        /**
         * An absent id reads as 0.
         */
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name == null ? "" : name;
        }
    }
}
