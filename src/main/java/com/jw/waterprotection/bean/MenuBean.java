/*
 * Holds a reply whose data is a list of menu entries, each with a name and an icon string. getData
 * may return null, while the entry getters return an empty string instead of null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 个人中心菜单
 */
public class MenuBean {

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

        public String name;
        public String icon;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }
    }
}
