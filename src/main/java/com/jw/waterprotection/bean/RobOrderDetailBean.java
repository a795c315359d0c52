/*
 * Models the response for one rob order: a code and a message wrap a DataBean of order fields such
 * as the time window, location, limits, counts, score, water ids and user types. peopleLimit,
 * raceNum, robOrderId, shortestDistance, shortestTime and waterId are ints; the rest are strings
 * or a list of strings. String getters give an empty string for null, except getScore, which gives
 * "0". getData returns null when no data is set.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class RobOrderDetailBean {

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns the field unchanged, so the result is null until data is assigned. Callers must
     * check it before reading DataBean fields, unlike ReportAllListBean.getData, which substitutes
     * an empty object.
     */
    public DataBean getData() {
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

    /**
     * Primitive int fields read 0 when never assigned, so an order whose peopleLimit was never set
     * looks the same as one limited to 0.
     */
    public static class DataBean {

        public String accomplish;
        public String customRange;
        public String effectiveRange;
        public String initiator;
        public String isBath;
        public String locationLatitude;
        public String locationLongitude;
        public String orderDescribe;
        public String orderEndTime;
        /**
         * Start and end times are plain strings. Nothing here parses them or checks that the start
         * comes before the end.
         */
        public String orderStartTime;
        public String orderState;
        public String orderType;
        public int peopleLimit;
        public int raceNum;
        public String raceState;
        public String recordId;
        /**
         * residueNum is a String, while the related peopleLimit and raceNum are ints, so comparing
         * them needs a parse. The empty string returned for null makes Integer.parseInt throw.
         */
        public String residueNum;
        public int robOrderId;
        public String score;
        public int shortestDistance;
        public int shortestTime;
        public List<String> userType;
        public int waterId;
        public String waterInsId;
        public String waterName;
        public String waterType;

        public String getAccomplish() {
            return accomplish == null ? "" : accomplish;
        }

        public String getCustomRange() {
            return customRange == null ? "" : customRange;
        }

        public String getEffectiveRange() {
            return effectiveRange == null ? "" : effectiveRange;
        }

        public String getInitiator() {
            return initiator == null ? "" : initiator;
        }

        public String getIsBath() {
            return isBath == null ? "" : isBath;
        }

        public String getLocationLatitude() {
            return locationLatitude == null ? "" : locationLatitude;
        }

        public String getLocationLongitude() {
            return locationLongitude == null ? "" : locationLongitude;
        }

        public String getOrderDescribe() {
            return orderDescribe == null ? "" : orderDescribe;
        }

        public String getOrderEndTime() {
            return orderEndTime == null ? "" : orderEndTime;
        }

        public String getOrderStartTime() {
            return orderStartTime == null ? "" : orderStartTime;
        }

        public String getOrderState() {
            return orderState == null ? "" : orderState;
        }

        public String getOrderType() {
            return orderType == null ? "" : orderType;
        }

        public int getPeopleLimit() {
            return peopleLimit;
        }

        public int getRaceNum() {
            return raceNum;
        }

        public String getRaceState() {
            return raceState == null ? "" : raceState;
        }

        public String getRecordId() {
            return recordId == null ? "" : recordId;
        }

        public String getResidueNum() {
            return residueNum == null ? "" : residueNum;
        }

        public int getRobOrderId() {
            return robOrderId;
        }

        /**
         * Falls back to "0" rather than an empty string, so a missing score displays as zero and
         * parses cleanly: a null score gives "0", which Integer.parseInt turns into 0.
         */
        public String getScore() {
            return score == null ? "0" : score;
        }

        public int getShortestDistance() {
            return shortestDistance;
        }

        public int getShortestTime() {
            return shortestTime;
        }

        /**
         * When userType is null, a new empty list is created on each call and not stored, so
         * additions to it are lost. A non-null list is returned itself.
         */
        public List<String> getUserType() {
            return userType == null ? new ArrayList<String>() : userType;
        }

        public int getWaterId() {
            return waterId;
        }

        public String getWaterInsId() {
            return waterInsId == null ? "" : waterInsId;
        }

        public String getWaterName() {
            return waterName == null ? "" : waterName;
        }

        public String getWaterType() {
            return waterType == null ? "" : waterType;
        }

        public void setAccomplish(String accomplish) {
            this.accomplish = accomplish;
        }

        public void setCustomRange(String customRange) {
            this.customRange = customRange;
        }

        public void setEffectiveRange(String effectiveRange) {
            this.effectiveRange = effectiveRange;
        }

        public void setInitiator(String initiator) {
            this.initiator = initiator;
        }

        public void setIsBath(String isBath) {
            this.isBath = isBath;
        }

        public void setLocationLatitude(String locationLatitude) {
            this.locationLatitude = locationLatitude;
        }

        public void setLocationLongitude(String locationLongitude) {
            this.locationLongitude = locationLongitude;
        }

        public void setOrderDescribe(String orderDescribe) {
            this.orderDescribe = orderDescribe;
        }

        public void setOrderEndTime(String orderEndTime) {
            this.orderEndTime = orderEndTime;
        }

        public void setOrderStartTime(String orderStartTime) {
            this.orderStartTime = orderStartTime;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPeopleLimit(int peopleLimit) {
            this.peopleLimit = peopleLimit;
        }

        public void setRaceNum(int raceNum) {
            this.raceNum = raceNum;
        }

        public void setRaceState(String raceState) {
            this.raceState = raceState;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setResidueNum(String residueNum) {
            this.residueNum = residueNum;
        }

        public void setRobOrderId(int robOrderId) {
            this.robOrderId = robOrderId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShortestDistance(int shortestDistance) {
            this.shortestDistance = shortestDistance;
        }

        public void setShortestTime(int shortestTime) {
            this.shortestTime = shortestTime;
        }

        public void setUserType(List<String> userType) {
            this.userType = userType;
        }

        public void setWaterId(int waterId) {
            this.waterId = waterId;
        }

        public void setWaterInsId(String waterInsId) {
            this.waterInsId = waterInsId;
        }

        public void setWaterName(String waterName) {
            this.waterName = waterName;
        }

        public void setWaterType(String waterType) {
            this.waterType = waterType;
        }
    }
}
