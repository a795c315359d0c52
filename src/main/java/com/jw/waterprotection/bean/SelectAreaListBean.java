/*
 * Holds the area list response: code, message and a list of areas. Each area has an id, a level, a
 * level path, a name, a parent id and a post code. getData never returns null, because a missing
 * list is replaced by a new empty one on each call, and that list is not stored. The int fields
 * read 0 when absent, and the string getters return "" for null.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaListBean {

    /**
     * code : 200
     * data : [{"areaId":86,"areaLevel":0,"areaLevelPath":"0.86","areaName":"中国","areaParentId":0,"postCode":"231499"},{"areaId":88,"areaLevel":0,"areaLevelPath":"0.88","areaName":"台湾","areaParentId":0,"postCode":"250499"},{"areaId":328,"areaLevel":0,"areaLevelPath":"0.328","areaName":"香港","areaParentId":0,"postCode":"262999"},{"areaId":329,"areaLevel":0,"areaLevelPath":"0.329","areaName":"澳门","areaParentId":0,"postCode":"262999"}]
     * message : 成功
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    /**
     * The empty list is created on each call and not kept, so adding to it does not change data.
     */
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
         * areaId : 86
         * areaLevel : 0
         * areaLevelPath : 0.86
         * areaName : 中国
         * areaParentId : 0
         * postCode : 231499
         */

        public int areaId;
        /**
         * In the sample every top-level area has areaLevel 0 and areaParentId 0. Being ints, both
         * also read 0 when the field is missing, so a 0 alone does not tell the two cases apart.
         */
        public int areaLevel;
        /**
         * Kept as a string; in the sample, "0.86" pairs areaParentId 0 with areaId 86, joined by a
         * dot.
         */
        public String areaLevelPath;
        public String areaName;
        public int areaParentId;
        public String postCode;

        public int getAreaId() {
            return areaId;
        }

        public int getAreaLevel() {
            return areaLevel;
        }

        public String getAreaLevelPath() {
            return areaLevelPath == null ? "" : areaLevelPath;
        }

        public String getAreaName() {
            return areaName == null ? "" : areaName;
        }

        public int getAreaParentId() {
            return areaParentId;
        }

        public String getPostCode() {
            return postCode == null ? "" : postCode;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setAreaLevel(int areaLevel) {
            this.areaLevel = areaLevel;
        }

        public void setAreaLevelPath(String areaLevelPath) {
            this.areaLevelPath = areaLevelPath;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAreaParentId(int areaParentId) {
            this.areaParentId = areaParentId;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }
    }
}
