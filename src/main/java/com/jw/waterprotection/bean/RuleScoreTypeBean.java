/*
 * Holds a reply listing rules, each with a numeric id and a name. getData returns the list as
 * stored, possibly null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 积分规则类型
 */
public class RuleScoreTypeBean {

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
         * An absent ruleId reads as 0, not null.
         */
        public int ruleId;
        public String ruleName;

        public int getRuleId() {
            return ruleId;
        }

        public String getRuleName() {
            return ruleName == null ? "" : ruleName;
        }
    }
}
