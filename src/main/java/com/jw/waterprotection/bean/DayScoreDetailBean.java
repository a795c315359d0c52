/*
 * Holds one day's score breakdown as a reply with a numeric code, a DataBean payload and a
 * message. The payload pairs a total, kept as text, with a list of ListBean entries that each
 * carry a rule id, rule name, score and time. The list getter and the String getters replace null
 * with an empty value when read.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class DayScoreDetailBean {

    public int code;
    public DataBean data;

    public String message;

    public int getCode() {
        return code;
    }

    /**
     * No fallback here, unlike the nested getters, so a null payload reaches the caller.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return null == message ? "" : message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * The total is a String, not a number. Summing or comparing it against the entries' scores
         * needs parsing first.
         */
        public String sumScore;
        public List<ListBean> list;

        /**
         * When list is null, a new empty list is returned and not stored. Adding to it leaves the
         * bean unchanged.
         */
        public List<ListBean> getList() {
            return null == list ? new ArrayList<>() : list;
        }

        public String getSumScore() {
            return null == sumScore ? "" : sumScore;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setSumScore(String sumScore) {
            this.sumScore = sumScore;
        }

        public static class ListBean {

            /**
             * ruleId is the only numeric field in an entry. The score and the time are Strings
             * that read as "" when null.
             */
            public int ruleId;
            public String score;
            public String businessTime;
            public String ruleName;

            public String getBusinessTime() {
                return null == businessTime ? "" : businessTime;
            }

            public int getRuleId() {
                return ruleId;
            }

            public String getRuleName() {
                return null == ruleName ? "" : ruleName;
            }

            public String getScore() {
                return null == score ? "" : score;
            }

            public void setBusinessTime(String businessTime) {
                this.businessTime = businessTime;
            }

            public void setRuleId(int ruleId) {
                this.ruleId = ruleId;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
