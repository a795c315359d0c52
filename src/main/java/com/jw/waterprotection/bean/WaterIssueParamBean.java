/*
 * Holds request values for several calls in one type. Each constructor fills its own subset of
 * fields and leaves the rest null. This class never changes a field after construction.
 */
package com.jw.waterprotection.bean;

/**
 * 问题列表查询 / 问题处理 / 处理评价的参数（均为字符串）
 */
public class WaterIssueParamBean {

    public String state;
    public String theme;
    public String pageNum;
    public String pageSize;
    public String month;
    public String issueId;
    public String image;
    public String audio;
    public String audioSecond;
    public String video;
    public String videoImg;
    public String detail;
    public String issueProcessId;
    public String evalResult;
    public String evalInfo;

    /**
     * Sets the listing fields only, and month and every process or evaluation field stay null.
     */
    public WaterIssueParamBean(String state, String theme, String pageNum, String pageSize) {
        this.state = state;
        this.theme = theme;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Same as the four-argument form, plus month.
     */
    public WaterIssueParamBean(String state, String theme, String pageNum, String pageSize, String month) {
        this.state = state;
        this.theme = theme;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.month = month;
    }

    /**
     * Fills the media and text for one issue, and every paging and evaluation field stays null.
     */
    public WaterIssueParamBean(String issueId, String image, String audio, String audioSecond, String video, String videoImg, String detail) {
        this.issueId = issueId;
        this.image = image;
        this.audio = audio;
        this.audioSecond = audioSecond;
        this.video = video;
        this.videoImg = videoImg;
        this.detail = detail;
    }

    /**
     * Overloads are chosen by argument count alone, so three strings always land here and never in
     * a listing form.
     */
    public WaterIssueParamBean(String issueProcessId, String evalResult, String evalInfo) {
        this.issueProcessId = issueProcessId;
        this.evalResult = evalResult;
        this.evalInfo = evalInfo;
    }
}
