/*
 * Holds a reply with a text sum and a list of per-rule entries, each with a numeric rule id, a
 * name and a text score. getData and getList can return null, and string getters map null to an
 * empty string.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 积分汇总：sumScore 为总积分，list 为按规则的积分
 */
public class ViewTotalPointsBean {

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
        public List<ListBean> list;

        public String getSumScore() {
            return sumScore == null ? "" : sumScore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * An absent ruleId reads as 0.
             */
            public int ruleId;
            public String ruleName;
            /**
             * score is text like sumScore, so adding scores needs parsing first.
             */
            public String score;

            public int getRuleId() {
                return ruleId;
            }

            public String getRuleName() {
                return ruleName == null ? "" : ruleName;
            }

            public String getScore() {
                return score == null ? "" : score;
            }
        }
    }
}
