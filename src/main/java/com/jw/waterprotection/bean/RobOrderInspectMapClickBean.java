/*
 * Holds the detail response for one clicked grab-order point on the map: code, message and a
 * single DataBean. The DataBean carries the order's demand, distance, start and end times, state,
 * type, people limit, race count and race state, record id, score, and water body fields. Every
 * value except robOrderId is a string. Most string getters replace null with "", while
 * getAccomplish uses "0". waterId, waterInsId and waterType have getters that return the raw field
 * and no setters, so they are filled only through their public fields.
 */
package com.jw.waterprotection.bean;

/**
 * 巡河抢单-地图上点位点击-获取当前抢单详情
 */
public class RobOrderInspectMapClickBean {

    /**
     * code : 200
     * data : {"accomplish":0,"demand":"SGS","distance":8328,"orderEndTime":"","orderStartTime":"","orderState":5,"orderType":7,"peopleLimit":3,"raceNum":23,"raceState":"未知","recordId":"1575151","robOrderId":116,"score":3.5,"waterName":"豆村河1"}
     * message : 成功!
     */

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns the nested object as is; it is null when the response carried no data, so guard it
     * before calling its getters.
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

    public static class DataBean {
        /**
         * accomplish : 0
         * demand : SGS
         * distance : 8328
         * orderEndTime :
         * orderStartTime :
         * orderState : 5
         * orderType : 7
         * peopleLimit : 3
         * raceNum : 23
         * raceState : 未知
         * recordId : 1575151
         * robOrderId : 116
         * score : 3.5
         * waterName : 豆村河1
         */

        public String accomplish;
        public String demand;
        public String distance;
        public String orderEndTime;
        public String orderStartTime;
        public String orderState;
        public String orderType;
        public String peopleLimit;
        public String raceNum;
        public String raceState;
        public String recordId;
        /**
         * The only numeric field in this type; it stays 0 when absent.
         */
        public int robOrderId;
        public String score;
        public String waterName;
        public String waterId;
        public String waterInsId;
        public String waterType;

        /**
         * Defaults to "0" instead of "", so a missing value reads like a zero count.
         */
        public String getAccomplish() {
            return accomplish == null ? "0" : accomplish;
        }

        public String getDemand() {
            return demand == null ? "" : demand;
        }

        /**
         * Kept as a string, and a missing distance becomes "", so convert it to a number only
         * after checking for empty.
         */
        public String getDistance() {
            return distance == null ? "" : distance;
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

        public String getPeopleLimit() {
            return peopleLimit == null ? "" : peopleLimit;
        }

        public String getRaceNum() {
            return raceNum == null ? "" : raceNum;
        }

        public String getRaceState() {
            return raceState == null ? "" : raceState;
        }

        public String getRecordId() {
            return recordId == null ? "" : recordId;
        }

        public int getRobOrderId() {
            return robOrderId;
        }

        public String getScore() {
            // Unlike the map-point bean, a missing score here reads as "" and not "0".
            return score == null ? "" : score;
        }

        public String getWaterName() {
            return waterName == null ? "" : waterName;
        }

        /**
         * Unlike the getters above, this one and the next two return the raw field, so each may be
         * null.
         */
        public String getWaterId() {
            return waterId;
        }

        public String getWaterInsId() {
            return waterInsId;
        }

        public String getWaterType() {
            return waterType;
        }

        public void setAccomplish(String accomplish) {
            this.accomplish = accomplish;
        }

        public void setDemand(String demand) {
            this.demand = demand;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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

        public void setPeopleLimit(String peopleLimit) {
            this.peopleLimit = peopleLimit;
        }

        public void setRaceNum(String raceNum) {
            this.raceNum = raceNum;
        }

        public void setRaceState(String raceState) {
            this.raceState = raceState;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setRobOrderId(int robOrderId) {
            this.robOrderId = robOrderId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setWaterName(String waterName) {
            this.waterName = waterName;
        }
    }
}
