/*
 * Carries query parameters for patrol record requests, built either with only a record id or with
 * validity, a start-time window, paging and a source type. Every field is a String and each getter
 * turns null into "", so a parameter left unset reads as an empty string.
 */
package com.jw.waterprotection.bean;

import android.support.annotation.Nullable;

public class PatrolRecordParamBean {
    public String validity;
    public String patrolStartTimeBegin;
    public String patrolStartTimeEnd;
    public String pageNum;
    public String pageSize;
    public String externalSourceType;
    public String status;
    public String recordId;

    /**
     * Single-id form; every other field stays null, and a null recordId is allowed by the
     * annotation and reads back as "" through getRecordId.
     */
    public PatrolRecordParamBean(@Nullable String recordId) {
        this.recordId = recordId;
    }

    /**
     * Filter form; recordId and status stay null here, and status can only be filled through
     * setStatus. Paging values are text, for example pageNum "1" and pageSize "10".
     */
    public PatrolRecordParamBean(String validity, String patrolStartTimeBegin, String patrolStartTimeEnd, String pageNum, String pageSize, String externalSourceType) {
        this.validity = validity;
        this.patrolStartTimeBegin = patrolStartTimeBegin;
        this.patrolStartTimeEnd = patrolStartTimeEnd;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.externalSourceType = externalSourceType;
    }

    public String getExternalSourceType() {
        if (externalSourceType == null) {
            return "";
        }
        return externalSourceType;
    }

    public String getPageNum() {
        if (pageNum == null) {
            return "";
        }
        return pageNum;
    }

    public String getPageSize() {
        if (pageSize == null) {
            return "";
        }
        return pageSize;
    }

    /**
     * Begin and end of the window are separate optional strings; each reads as "" when unset.
     */
    public String getPatrolStartTimeBegin() {
        if (patrolStartTimeBegin == null) {
            return "";
        }
        return patrolStartTimeBegin;
    }

    public String getPatrolStartTimeEnd() {
        if (patrolStartTimeEnd == null) {
            return "";
        }
        return patrolStartTimeEnd;
    }

    public String getRecordId() {
        if (recordId == null) {
            return "";
        }
        return recordId;
    }

    public String getStatus() {
        if (status == null) {
            return "";
        }
        return status;
    }

    public String getValidity() {
        if (validity == null) {
            return "";
        }
        return validity;
    }

    public void setExternalSourceType(String externalSourceType) {
        this.externalSourceType = externalSourceType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPatrolStartTimeBegin(String patrolStartTimeBegin) {
        this.patrolStartTimeBegin = patrolStartTimeBegin;
    }

    public void setPatrolStartTimeEnd(String patrolStartTimeEnd) {
        this.patrolStartTimeEnd = patrolStartTimeEnd;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
