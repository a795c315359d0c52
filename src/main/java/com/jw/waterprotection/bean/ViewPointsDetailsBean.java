/*
 * Holds a reply whose data pairs a total score with a paged block of GetPointsBean entries.
 * Reaching the entries takes getData, then getPageBaseVo, then getList, and each step can return
 * null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 按规则的积分明细（分页）
 */
public class ViewPointsDetailsBean {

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
         * sumScore is text and is kept beside the page, not computed from it.
         */
        public String sumScore;
        public PageBaseVoBean pageBaseVo;

        public String getSumScore() {
            return sumScore == null ? "" : sumScore;
        }

        public PageBaseVoBean getPageBaseVo() {
            return pageBaseVo;
        }

        public static class PageBaseVoBean {

            public int total;
            public List<GetPointsBean> list;

            public int getTotal() {
                return total;
            }

            public List<GetPointsBean> getList() {
                return list;
            }
        }
    }
}
