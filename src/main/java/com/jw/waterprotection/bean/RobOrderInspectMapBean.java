/*
 * Holds the response for the map points of river-patrol grab orders: a status code, a message and
 * a list of point entries. Each entry carries an order type and type name, an id, a score, start
 * coordinates, a colour and an image. The outer getters return code and data unchanged, and return
 * message as "" when it is absent. The nested getters turn a missing string into "", except
 * getScore, which falls back to "0". All fields are public, so code that reads them directly
 * bypasses these fallbacks.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 巡河抢单-地图上点位数据
 */
public class RobOrderInspectMapBean {

    /**
     * code : 200
     * data : [{"orderType":3,"orderTypeName":"放养鱼苗","robOrderId":84,"score":3.5,"startLat":39.922792,"startLon":116.704046,"typeColor":"#0000FF"}]
     * message : 成功!
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    /**
     * Returns the list itself, so it is null when no data was set; check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * orderType : 3
         * orderTypeName : 放养鱼苗
         * robOrderId : 84
         * score : 3.5
         * startLat : 39.922792
         * startLon : 116.704046
         * typeColor : #0000FF
         */

        public String orderType;
        public String orderTypeName;
        /**
         * Stored as an int, so it reads 0 when never set, unlike the string fields around it.
         */
        public int robOrderId;
        public String score;
        public String startLat;
        public String startLon;
        public String typeColor;
        public String typeImage;

        public String getOrderType() {
            return orderType == null ? "" : orderType;
        }

        public String getOrderTypeName() {
            return orderTypeName == null ? "" : orderTypeName;
        }

        public int getRobOrderId() {
            return robOrderId;
        }

        /**
         * Falls back to "0" rather than "", so a missing score still reads as a number-like
         * string.
         */
        public String getScore() {
            return score == null ? "0" : score;
        }

        /**
         * Coordinates are stored as strings, and a missing one comes back as "", so parse them
         * only after checking for empty.
         */
        public String getStartLat() {
            return startLat == null ? "" : startLat;
        }

        public String getStartLon() {
            return startLon == null ? "" : startLon;
        }

        public String getTypeColor() {
            return typeColor == null ? "" : typeColor;
        }

        public String getTypeImage() {
            return typeImage == null ? "" : typeImage;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrderTypeName(String orderTypeName) {
            this.orderTypeName = orderTypeName;
        }

        public void setRobOrderId(int robOrderId) {
            this.robOrderId = robOrderId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStartLat(String startLat) {
            this.startLat = startLat;
        }

        public void setStartLon(String startLon) {
            this.startLon = startLon;
        }

        public void setTypeColor(String typeColor) {
            this.typeColor = typeColor;
        }

        public void setTypeImage(String typeImage) {
            this.typeImage = typeImage;
        }
    }
}
