/*
 * Holds a paged response that lists water bodies by grade. At the top are a status code and a
 * message. Below them is a data object with a total and a list of entries, and each entry names a
 * water body with its grade, grade name, type, image and an inspector. Every String getter turns
 * null into an empty string, and getList turns a null list into a new empty one. getData does not
 * do this and can return null.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class WaterListByGradeBean {

    /**
     * code : 200
     * data : {"list":[{"grade":"水域等级","gradeStr":"水域等级名称","image":"图片","insId":"巡查人员id","insName":"巡查人员名称","waterId":"水域id","waterName":"水域名称","waterType":"水域类型"}],"total":0}
     * message : 成功
     */

    public int code;
    /**
     * Stays null when no data object was set, and getData hands that null back unchanged, so check
     * it before calling getList.
     */
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        // Unlike getData, this maps a missing message to "", so reading it needs no null check.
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
         * list : [{"grade":"水域等级","gradeStr":"水域等级名称","image":"图片","insId":"巡查人员id","insName":"巡查人员名称","waterId":"水域id","waterName":"水域名称","waterType":"水域类型"}]
         * total : 0
         */

        public List<ListBean> list;
        /**
         * The total is stored apart from the list and is not computed from it, so it can differ
         * from getList().size(). An unset total reads 0.
         */
        public int total;

        public List<ListBean> getList() {
            // When list is null, a fresh ArrayList is built on every call, so anything added to
            // that returned list is not kept. Use setList to store entries.
            return list == null ? new ArrayList<>() : list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListBean {
            /**
             * grade : 水域等级
             * gradeStr : 水域等级名称
             * image : 图片
             * insId : 巡查人员id
             * insName : 巡查人员名称
             * waterId : 水域id
             * waterName : 水域名称
             * waterType : 水域类型
             */

            public String grade;
            /**
             * Per the sample, gradeStr holds the grade name that goes with the grade code in
             * grade, and both are plain Strings.
             */
            public String gradeStr;
            public String image;
            public String insId;
            public String insName;
            public String waterId;
            public String waterName;
            public String waterType;

            public String getGrade() {
                // Every String getter in ListBean follows this rule: null comes back as "", so an
                // entry with no grade and one with an empty grade look the same to callers.
                return grade == null ? "" : grade;
            }

            public String getGradeStr() {
                return gradeStr == null ? "" : gradeStr;
            }

            public String getImage() {
                return image == null ? "" : image;
            }

            public String getInsId() {
                return insId == null ? "" : insId;
            }

            public String getInsName() {
                return insName == null ? "" : insName;
            }

            public String getWaterId() {
                return waterId == null ? "" : waterId;
            }

            public String getWaterName() {
                return waterName == null ? "" : waterName;
            }

            public String getWaterType() {
                return waterType == null ? "" : waterType;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setGradeStr(String gradeStr) {
                this.gradeStr = gradeStr;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setInsId(String insId) {
                this.insId = insId;
            }

            public void setInsName(String insName) {
                this.insName = insName;
            }

            public void setWaterId(String waterId) {
                this.waterId = waterId;
            }

            public void setWaterName(String waterName) {
                this.waterName = waterName;
            }

            public void setWaterType(String waterType) {
                this.waterType = waterType;
            }
        }
    }
}
