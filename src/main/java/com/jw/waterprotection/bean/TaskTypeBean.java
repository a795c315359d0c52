/*
 * Holds a reply listing id-name pairs, both as strings, so an absent id reads as an empty string
 * rather than 0. getData returns the list as stored, possibly null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 问题状态列表
 */
public class TaskTypeBean {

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

        public String id;
        public String name;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }
    }
}
