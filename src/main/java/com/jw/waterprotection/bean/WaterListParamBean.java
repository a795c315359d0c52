/*
 * Carries the query for a paged water-body list: a page number and page size, plus optional grade,
 * name and type filters, all held as Strings.
 */
package com.jw.waterprotection.bean;

public class WaterListParamBean {
    public String pageNum;
    public String pageSize;
    public String waterGrade;
    public String waterName;
    public String waterType;

    /**
     * Leaves every field null, so each getter returns "" until a setter runs.
     */
    public WaterListParamBean() {
    }

    /**
     * Sets only paging, and the three filters stay null. For example, new WaterListParamBean("1",
     * "10") gives getWaterName() equal to "" and getPageSize() equal to "10".
     */
    public WaterListParamBean(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum == null ? "" : pageNum;
    }

    public String getPageSize() {
        return pageSize == null ? "" : pageSize;
    }

    public String getWaterGrade() {
        return waterGrade == null ? "" : waterGrade;
    }

    public String getWaterName() {
        return waterName == null ? "" : waterName;
    }

    public String getWaterType() {
        return waterType == null ? "" : waterType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setWaterGrade(String waterGrade) {
        this.waterGrade = waterGrade;
    }

    public void setWaterName(String waterName) {
        this.waterName = waterName;
    }

    public void setWaterType(String waterType) {
        this.waterType = waterType;
    }
}
