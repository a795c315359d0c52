/*
 * Carries the request for searching water bodies to claim, with paging, a type array, a coordinate
 * string and a name. One constructor sets the types, name and paging for a name search. The other
 * sets only the coordinate string and the types, leaving paging and name null. String getters turn
 * null into "", while getWaterType returns the array itself, which may be null.
 */
package com.jw.waterprotection.bean;

/**
 * 水体认领：说明：水体认领
 */

public class SearchWaterListParamBean {
    /**
     * pageNum : 1
     * pageSize : 10
     * waterType : ["0202","0203","0204"] ：可根据多水域类型搜索水域，之间以逗号拼接成字符串。
     * lonLatStr : 120.150734,30.281431 ：按经纬度搜索水域：主要传输经纬度计算离搜索点最近的且满足其他参数条件的水域。
     */

    public String pageNum;
    public String pageSize;
    public String[] waterType;
    public String lonLatStr;
    public String waterName;

    public SearchWaterListParamBean(String[] waterType, String waterName, String pageNum, String pageSize) {
        this.waterType = waterType;
        this.waterName = waterName;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Paging and name stay null here, so getPageNum, getPageSize and getWaterName read "" for
     * requests built this way.
     */
    public SearchWaterListParamBean(String lonLatStr, String[] waterType) {
        this.lonLatStr = lonLatStr;
        this.waterType = waterType;
    }

    public String getLonLatStr() {
        return lonLatStr == null ? "" : lonLatStr;
    }

    public String getPageNum() {
        return pageNum == null ? "" : pageNum;
    }

    public String getPageSize() {
        return pageSize == null ? "" : pageSize;
    }

    public String getWaterName() {
        return waterName == null ? "" : waterName;
    }

    /**
     * Returns the same array the caller passed in, with no copy and no null fallback.
     */
    public String[] getWaterType() {
        return waterType;
    }

    public void setLonLatStr(String lonLatStr) {
        this.lonLatStr = lonLatStr;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setWaterName(String waterName) {
        this.waterName = waterName;
    }

    public void setWaterType(String[] waterType) {
        this.waterType = waterType;
    }
}
