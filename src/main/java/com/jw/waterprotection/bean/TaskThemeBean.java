/*
 * Holds a reply listing code-value pairs as strings. getData returns the list as stored, possibly
 * null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 问题主题列表
 */
public class TaskThemeBean {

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
         * Both fields stay text, so a code that looks numeric is compared as a string, and null
         * comes back as an empty string.
         */
        public String paramCode;
        public String paramValue;

        public String getParamCode() {
            return paramCode == null ? "" : paramCode;
        }

        public String getParamValue() {
            return paramValue == null ? "" : paramValue;
        }
    }
}
