/*
 * Carries request parameters as strings, all optional, for paging, activity, location and keyword
 * queries. Each field is public, so it can be written directly or through its setter. Each getter
 * turns a null field into an empty string, so code that reads through getters never sees null,
 * while direct field reads still can. The two-argument and three-argument constructors fill only
 * the paging fields, plus the activity status in the latter, and leave every other field null
 * until set.
 */
package com.jw.waterprotection.bean;

public class WaterProtectionParamBean {
    /**
     * lat and lon are kept apart from latitude and longitude. Each pair has its own getters and
     * setters, and nothing here copies one pair into the other.
     */
    public String lat;
    public String lon;
    public String activityId;
    public String insId;
    public String type;
    public String progress;
    public String cancelReason;
    public String activityType;
    public String activityStatus;
    /**
     * Page number and size are held as text, not numbers, so nothing here parses them or checks
     * their range; a missing value reads back as an empty string.
     */
    public String pageNum;
    public String pageSize;
    public String start;
    public String end;
    public String latitude;
    public String longitude;
    public String keyWord;
    public String comment;

    public WaterProtectionParamBean() {
    }

    public WaterProtectionParamBean(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * The first argument goes into activityStatus, so new WaterProtectionParamBean("1", "1", "10")
     * sets status "1", page "1" and size "10".
     */
    public WaterProtectionParamBean(String status, String pageNum, String pageSize) {
        this.activityStatus = status;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Like every getter below, this maps null to an empty string and returns any other value
     * unchanged, so an unset field and an empty string read back the same.
     */
    public String getActivityId() {
        if (activityId == null) return "";
        return activityId;
    }

    public String getActivityStatus() {
        if (activityStatus == null) return "";
        return activityStatus;
    }

    public String getActivityType() {
        if (activityType == null) return "";
        return activityType;
    }

    public String getCancelReason() {
        if (cancelReason == null) return "";
        return cancelReason;
    }

    public String getComment() {
        if (comment == null) return "";
        return comment;
    }

    public String getEnd() {
        if (end == null) return "";
        return end;
    }

    public String getInsId() {
        if (insId == null) return "";
        return insId;
    }

    public String getKeyWord() {
        if (keyWord == null) return "";
        return keyWord;
    }

    public String getLat() {
        if (lat == null) return "";
        return lat;
    }

    public String getLatitude() {
        if (latitude == null) return "";
        return latitude;
    }

    public String getLon() {
        if (lon == null) return "";
        return lon;
    }

    public String getLongitude() {
        if (longitude == null) return "";
        return longitude;
    }

    public String getPageNum() {
        if (pageNum == null) return "";
        return pageNum;
    }

    public String getPageSize() {
        if (pageSize == null) return "";
        return pageSize;
    }

    public String getProgress() {
        if (progress == null) return "";
        return progress;
    }

    public String getStart() {
        if (start == null) return "";
        return start;
    }

    public String getType() {
        if (type == null) return "";
        return type;
    }

    /**
     * Setters store the argument unchanged, null included; a null stored here reads back as an
     * empty string through the getter.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }

}
