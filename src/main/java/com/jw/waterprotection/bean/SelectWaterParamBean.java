/*
 * Carries the request for choosing a water body to claim: paging, name, institution id, an upper
 * water id, a type array and a claim type. The two constructors share name, institution, types and
 * paging. One constructor sets upWaterId and leaves claimType null; the other sets claimType and
 * leaves upWaterId null. String getters return "" for null, and getWaterType returns the array as
 * passed.
 */
package com.jw.waterprotection.bean;

/**
 * 水体认领：说明：选择水域
 */

public class SelectWaterParamBean {
    /**
     * pageNum : 1
     * pageSize : 10
     * insId : 将水域分配给此机构（未开放）
     * upWaterId : 上级水域的id
     * waterType : ["0202","0203","0204"] ：可根据多水域类型搜索水域，之间以逗号拼接成字符串。
     */

    public String pageNum;
    public String pageSize;
    public String waterName;
    public String insId;
    public String upWaterId;
    public String[] waterType;
    public String claimType;

    public SelectWaterParamBean(String waterName, String insId, String upWaterId, String[] waterType, String pageNum, String pageSize) {
        this.waterName = waterName;
        this.insId = insId;
        this.upWaterId = upWaterId;
        this.waterType = waterType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * The argument order differs from the constructor above: waterType comes third and claimType
     * last. All other parameters are strings, so a call with swapped values still compiles.
     */
    public SelectWaterParamBean(String waterName, String insId, String[] waterType, String pageNum, String pageSize, String claimType) {
        this.waterName = waterName;
        this.insId = insId;
        this.waterType = waterType;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.claimType = claimType;
    }

    public String getClaimType() {
        return claimType == null ? "" : claimType;
    }

    public String getInsId() {
        return insId == null ? "" : insId;
    }

    public String getPageNum() {
        return pageNum == null ? "" : pageNum;
    }

    public String getPageSize() {
        return pageSize == null ? "" : pageSize;
    }

    public String getUpWaterId() {
        return upWaterId == null ? "" : upWaterId;
    }

    public String getWaterName() {
        return waterName == null ? "" : waterName;
    }

    /**
     * Returns the same array the caller passed, so changes made through either reference are
     * shared; it may be null.
     */
    public String[] getWaterType() {
        return waterType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setUpWaterId(String upWaterId) {
        this.upWaterId = upWaterId;
    }

    public void setWaterName(String waterName) {
        this.waterName = waterName;
    }

    public void setWaterType(String[] waterType) {
        this.waterType = waterType;
    }
}
