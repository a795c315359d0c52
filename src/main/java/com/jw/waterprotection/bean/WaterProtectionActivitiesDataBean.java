/*
 * Describes one activity as it appears in the activity groups. It holds a status code and status
 * name, title, area, image, start and end times, distance, a now value, coordinates, participant
 * counts, a cancel flag and an approval state. Every field except id is a String, counts included,
 * and every String getter turns null into an empty string.
 */
package com.jw.waterprotection.bean;

public class WaterProtectionActivitiesDataBean {

    /**
     * activityStatus : 活动状态
     * activityStatusName : 活动状态名称
     * areaName : 区域名称
     * distance : 距离
     * endTime : 结束时间
     * id : 0
     * image : 图片
     * now : 现在距离活动开始还有多长时间的时间戳
     * startTime : 开始时间
     * title : 活动标题
     */

    public String activityStatus;
    public String activityStatusName;
    public String areaName;
    /**
     * isCancel, latitude, longitude, totalNum, joinNum, applyNum and approvedState do not appear
     * in the sample above, but they are held the same way as the listed keys.
     */
    public String isCancel;
    public String distance;
    public String endTime;
    /**
     * The only numeric field. An unset id reads 0, which cannot be told apart from a real id of 0.
     */
    public int id;
    public String image;
    /**
     * Per the sample, now holds how long remains until the activity starts. It is text, so parse
     * it before comparing it with times.
     */
    public String now;
    public String startTime;
    public String title;
    public String latitude;
    public String longitude;
    /**
     * The counts are Strings, and their getters return "" when a count is absent.
     * Integer.parseInt("") throws, so check for "" before parsing.
     */
    public String totalNum;
    public String joinNum;
    public String applyNum;
    public String approvedState;

    public String getActivityStatus() {
        return activityStatus == null ? "" : activityStatus;
    }

    public String getActivityStatusName() {
        return activityStatusName == null ? "" : activityStatusName;
    }

    public String getApplyNum() {
        return applyNum == null ? "" : applyNum;
    }

    public String getApprovedState() {
        return approvedState == null ? "" : approvedState;
    }

    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getIsCancel() {
        // Returns the cancel flag as text, or "" when unset. There is no boolean form of it in
        // this class.
        return isCancel == null ? "" : isCancel;
    }

    public String getJoinNum() {
        return joinNum == null ? "" : joinNum;
    }

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public String getNow() {
        return now == null ? "" : now;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTotalNum() {
        return totalNum == null ? "" : totalNum;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityStatusName(String activityStatusName) {
        this.activityStatusName = activityStatusName;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public void setApprovedState(String approvedState) {
        this.approvedState = approvedState;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
