/*
 * Carries the request parameters for the patrol grab-order list: paging, order state, level path,
 * water and institution ids, current coordinates, a jump state, a grab-order id and a distance.
 * Callers either fill only the paging through the two-argument constructor, or start empty and set
 * fields one by one. Every getter returns "" for a field that was never set, so code reading
 * through the getters never sees null. The public fields themselves may still hold null.
 */
package com.jw.waterprotection.bean;

/**
 * 抢单-巡河-列表参数
 */
public class RobOrderListParamBean {

    public String pageNum;
    public String pageSize;
    public String orderState;
    public String levelPath;
    public String waterId;
    public String insId;
    public String longitude;
    public String latitude;
    public String state;//小车跳转H5新闻勾选的类型（1：巡河抢单 2：协助抢单）
    public String robOrderId;//小车跳转H5新闻传递的抢单id
    public String distance;

    public RobOrderListParamBean() {
    }

    /**
     * Sets only the paging values, passed as strings; every other field stays null until it is
     * set.
     */
    public RobOrderListParamBean(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Like each getter here, this turns null into "" without changing the stored field.
     */
    public String getDistance() {
        return distance == null ? "" : distance;
    }

    public String getInsId() {
        return insId == null ? "" : insId;
    }

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public String getLevelPath() {
        return levelPath == null ? "" : levelPath;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public String getOrderState() {
        return orderState == null ? "" : orderState;
    }

    public String getPageNum() {
        return pageNum == null ? "" : pageNum;
    }

    public String getPageSize() {
        return pageSize == null ? "" : pageSize;
    }

    public String getRobOrderId() {
        return robOrderId == null ? "" : robOrderId;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public String getWaterId() {
        return waterId == null ? "" : waterId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLevelPath(String levelPath) {
        this.levelPath = levelPath;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRobOrderId(String robOrderId) {
        this.robOrderId = robOrderId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWaterId(String waterId) {
        this.waterId = waterId;
    }
}
