/*
 * Holds one page of complaint entries: a top-level code and message, then data with a total count
 * and the list. Each entry is all text, including its id and time, and every entry getter maps
 * null to an empty string. getData and getList return their fields unchanged, so a missing block
 * surfaces as null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 我的投诉列表
 */
public class MyComplainListBean {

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
         * total is separate from list.size() and is not derived from it.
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

            /**
             * The issue id is a string here, so any lookup that expects a number must parse it.
             */
            public String waterIssueId;
            public String createTime;
            public String detail;
            public String issueAddress;
            public String stateName;
            public String themeStr;

            public String getWaterIssueId() {
                return waterIssueId == null ? "" : waterIssueId;
            }

            public String getCreateTime() {
                return createTime == null ? "" : createTime;
            }

            public String getDetail() {
                return detail == null ? "" : detail;
            }

            public String getIssueAddress() {
                return issueAddress == null ? "" : issueAddress;
            }

            public String getStateName() {
                return stateName == null ? "" : stateName;
            }

            public String getThemeStr() {
                return themeStr == null ? "" : themeStr;
            }
        }
    }
}
