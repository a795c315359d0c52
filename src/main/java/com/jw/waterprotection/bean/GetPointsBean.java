/*
 * Holds one points record with a business time, a rule id and name, and a score, and its string
 * getters turn null into an empty string.
 */
package com.jw.waterprotection.bean;

public class GetPointsBean {
    public String businessTime;
    /**
     * Primitive int, so an unset rule id reads as 0 rather than null.
     */
    public int ruleId;
    public String ruleName;
    /**
     * The score is kept as text, and getScore returns "" when it is unset, so numeric parsing
     * needs an emptiness check first.
     */
    public String score;

    public String getBusinessTime() {
        if (businessTime == null) {
            return "";

        }
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        if (ruleName == null) {
            return "";

        }
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getScore() {
        if (score == null) {
            return "";

        }
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
