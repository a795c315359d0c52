/*
 * Holds paging values as strings. The constructor sets both, and ruleId stays null until setRuleId
 * is called.
 */
package com.jw.waterprotection.bean;

/**
 * 分页参数，ruleId 可选
 */
public class ParamBean {

    public String pageNum;
    public String pageSize;
    public String ruleId;

    public ParamBean(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
