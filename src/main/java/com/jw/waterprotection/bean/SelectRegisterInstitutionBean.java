/*
 * Holds the response for picking an institution: code, message and a list of institutions. Each
 * institution has a subordinate flag, an id, a level, a level path, a name and a parent id, all
 * stored as strings. getData returns a fresh empty list when none was set, so callers can iterate
 * without a null check but cannot add items through it. Every string getter returns "" for null,
 * so a missing haveSubordinate reads as "" rather than as a flag value.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择组织机构
 */
public class SelectRegisterInstitutionBean {

    /**
     * code : 200
     * data : [{"haveSubordinate":"1","insId":"2000","insLevel":"2","insLevelPath":"0.2000","insName":"河南省","insParentId":"0"}]
     * message : 成功
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        /**
         * haveSubordinate : 1
         * insId : 2000
         * insLevel : 2
         * insLevelPath : 0.2000
         * insName : 河南省
         * insParentId : 0
         */

        public String haveSubordinate;
        public String insId;
        /**
         * Level is a string, such as "2" in the sample, so parse it before comparing numerically;
         * a missing level reads as "".
         */
        public String insLevel;
        /**
         * In the sample, insLevelPath "0.2000" pairs insParentId "0" with insId "2000".
         */
        public String insLevelPath;
        public String insName;
        public String insParentId;

        public String getHaveSubordinate() {
            return haveSubordinate == null ? "" : haveSubordinate;
        }

        public String getInsId() {
            return insId == null ? "" : insId;
        }

        public String getInsLevel() {
            return insLevel == null ? "" : insLevel;
        }

        public String getInsLevelPath() {
            return insLevelPath == null ? "" : insLevelPath;
        }

        public String getInsName() {
            return insName == null ? "" : insName;
        }

        public String getInsParentId() {
            return insParentId == null ? "" : insParentId;
        }

        public void setHaveSubordinate(String haveSubordinate) {
            this.haveSubordinate = haveSubordinate;
        }

        public void setInsId(String insId) {
            this.insId = insId;
        }

        public void setInsLevel(String insLevel) {
            this.insLevel = insLevel;
        }

        public void setInsLevelPath(String insLevelPath) {
            this.insLevelPath = insLevelPath;
        }

        public void setInsName(String insName) {
            this.insName = insName;
        }

        public void setInsParentId(String insParentId) {
            this.insParentId = insParentId;
        }
    }
}
