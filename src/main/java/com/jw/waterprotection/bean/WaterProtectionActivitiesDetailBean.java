/*
 * Holds the response with one activity's details: a status code and a message, plus a data object.
 * The data object has title, type, address and coordinates, times, introduction, sponsor and
 * contacts, approval and cancel reasons, progress as text and as a code, a like count and flag,
 * and a list of image strings. String getters map null to an empty string, except getThumbsNumber,
 * which maps it to "0". getActivityImages maps null to a new empty list, while getData returns the
 * object as stored and may be null.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class WaterProtectionActivitiesDetailBean {

    /**
     * code : 200
     * data : {"activityAddress":"活动地点","activityId":0,"activityImages":["活动相关图片"],"activityType":"活动分类","approvedReason":"审批不通过原因","cancelReason":"活动取消原因","contactNumber":"联系人电话","contacts":"联系人","endTime":"结束时间","introduce":"活动介绍","isThumbs":true,"locationLatitude":"地点纬度","locationLongitude":"地点经度","progress":"活动进度","progressCode":0,"sponsor":"活动发起人","startTime":"开始时间","thumbsNumber":"0","title":"活动标题"}
     * message : 成功
     */

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        // No null guard here, unlike getMessage, so check for null before reading any detail
        // field.
        return data;
    }

    public String getMessage() {
        return message == null ? "" : message;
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
         * activityAddress : 活动地点
         * activityId : 0
         * activityImages : ["活动相关图片"]
         * activityType : 活动分类
         * approvedReason : 审批不通过原因
         * cancelReason : 活动取消原因
         * contactNumber : 联系人电话
         * contacts : 联系人
         * endTime : 结束时间
         * introduce : 活动介绍
         * isThumbs : true
         * locationLatitude : 地点纬度
         * locationLongitude : 地点经度
         * progress : 活动进度
         * progressCode : 0
         * sponsor : 活动发起人
         * startTime : 开始时间
         * thumbsNumber : 0
         * title : 活动标题
         */

        public String activityAddress;
        /**
         * activityId is an int and reads 0 when unset, with no separate absent state.
         */
        public int activityId;
        public String activityType;
        /**
         * Per the sample, approvedReason holds why approval failed and cancelReason why the
         * activity was cancelled. Their getters return "" when either is absent.
         */
        public String approvedReason;
        public String cancelReason;
        public String contactNumber;
        public String contacts;
        public String endTime;
        public String introduce;
        /**
         * isThumbs is a primitive boolean, read through isThumbs() and written through setThumbs.
         * A missing value reads false.
         */
        public boolean isThumbs;
        /**
         * The location coordinates are text, so parse them before using them as numbers, and
         * expect "" when they are unset.
         */
        public String locationLatitude;
        public String locationLongitude;
        /**
         * progress is text and progressCode is a separate int. They are set independently, nothing
         * here keeps them in step, and an unset code reads 0.
         */
        public String progress;
        public int progressCode;
        public String sponsor;
        public String startTime;
        /**
         * The like count is text. Its getter falls back to "0" rather than "", so the count can be
         * shown or parsed even when unset.
         */
        public String thumbsNumber;
        public String title;
        /**
         * Each element is one image string as received, and per the sample the list may hold
         * several.
         */
        public List<String> activityImages;

        public String getActivityAddress() {
            return activityAddress == null ? "" : activityAddress;
        }

        public int getActivityId() {
            return activityId;
        }

        public List<String> getActivityImages() {
            // A null list yields a new empty ArrayList on each call, so images added to it are not
            // stored. Use setActivityImages.
            return activityImages == null ? new ArrayList<>() : activityImages;
        }

        public String getActivityType() {
            return activityType == null ? "" : activityType;
        }

        public String getApprovedReason() {
            return approvedReason == null ? "" : approvedReason;
        }

        public String getCancelReason() {
            return cancelReason == null ? "" : cancelReason;
        }

        public String getContactNumber() {
            return contactNumber == null ? "" : contactNumber;
        }

        public String getContacts() {
            return contacts == null ? "" : contacts;
        }

        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public String getIntroduce() {
            return introduce == null ? "" : introduce;
        }

        public String getLocationLatitude() {
            return locationLatitude == null ? "" : locationLatitude;
        }

        public String getLocationLongitude() {
            return locationLongitude == null ? "" : locationLongitude;
        }

        public String getProgress() {
            return progress == null ? "" : progress;
        }

        public int getProgressCode() {
            return progressCode;
        }

        public String getSponsor() {
            return sponsor == null ? "" : sponsor;
        }

        public String getStartTime() {
            return startTime == null ? "" : startTime;
        }

        public String getThumbsNumber() {
            // This is the one getter here with a non-empty fallback. For example, with
            // thumbsNumber unset, Integer.parseInt(getThumbsNumber()) gives 0 instead of throwing.
            return thumbsNumber == null ? "0" : thumbsNumber;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        /**
         * Returns the raw flag with no fallback, because a primitive boolean cannot be null.
         */
        public boolean isThumbs() {
            return isThumbs;
        }

        public void setActivityAddress(String activityAddress) {
            this.activityAddress = activityAddress;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setActivityImages(List<String> activityImages) {
            this.activityImages = activityImages;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setApprovedReason(String approvedReason) {
            this.approvedReason = approvedReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setLocationLatitude(String locationLatitude) {
            this.locationLatitude = locationLatitude;
        }

        public void setLocationLongitude(String locationLongitude) {
            this.locationLongitude = locationLongitude;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setProgressCode(int progressCode) {
            this.progressCode = progressCode;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Writes the isThumbs field, and together with isThumbs() it forms the accessor pair for
         * that flag. There is no setIsThumbs.
         */
        public void setThumbs(boolean isThumbs) {
            this.isThumbs = isThumbs;
        }

        public void setThumbsNumber(String thumbsNumber) {
            this.thumbsNumber = thumbsNumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
