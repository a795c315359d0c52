/*
 * Holds a day's reply: a total as text and an unpaged list of GetPointsBean. getData and getList
 * return their fields as stored, so either may be null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 当日积分明细
 */
public class ViewDayPointsDetailsBean {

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

        public String sumScore;
        public List<GetPointsBean> list;

        public String getSumScore() {
            return sumScore == null ? "" : sumScore;
        }

        public List<GetPointsBean> getList() {
            return list;
        }
    }
}
