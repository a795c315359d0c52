/*
 * Holds a paged response for water bodies matched by name: a status code and a message, plus a
 * data object with a count named totle and a list of entries. Each entry carries address,
 * coordinates, grade and grade name, type, id, name, inspector id and a relation id. Unlike the
 * other list responses here, getData never returns null: it builds an empty DataBean when none was
 * set. So a chain like getData().getList() yields an empty list instead of failing.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class WaterListByWaterNameBean {

    /**
     * code : 200
     * data : {"list":[{"address":"地址","insId":"巡查人员id","latitude":"纬度","longitude":"经度","relationId":"关系id","waterGrade":"水域等级","waterGradeStr":"水域等级名称","waterId":"水域id","waterName":"水域名称","waterType":"水域类型"}],"totle":0}
     * message : 成功
     */

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        // The DataBean built here is not assigned back to data. Each call with a null field
        // therefore returns a different empty object, and changes made to it are lost.
        return data==null?new DataBean():data;
    }

    public String getMessage() {
        return message==null?"":message;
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
         * list : [{"address":"地址","insId":"巡查人员id","latitude":"纬度","longitude":"经度","relationId":"关系id","waterGrade":"水域等级","waterGradeStr":"水域等级名称","waterId":"水域id","waterName":"水域名称","waterType":"水域类型"}]
         * totle : 0
         */

        public int totle;
        /**
         * The count in totle is held apart from this list and is not derived from
         * getList().size(). An unset count reads 0.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            // A null list gives a new empty ArrayList on every call, and items added to it are not
            // stored. Use setList instead.
            return list==null?new ArrayList<>():list;
        }

        public int getTotle() {
            return totle;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTotle(int totle) {
            this.totle = totle;
        }

        public static class ListBean {
            /**
             * address : 地址
             * insId : 巡查人员id
             * latitude : 纬度
             * longitude : 经度
             * relationId : 关系id
             * waterGrade : 水域等级
             * waterGradeStr : 水域等级名称
             * waterId : 水域id
             * waterName : 水域名称
             * waterType : 水域类型
             */

            public String address;
            public String insId;
            public String latitude;
            public String longitude;
            /**
             * Among the list responses shown here, only this entry type has relationId. It also
             * has waterGradeStr, which per the sample is the grade name paired with waterGrade.
             */
            public String relationId;
            public String waterGrade;
            public String waterGradeStr;
            public String waterId;
            public String waterName;
            public String waterType;

            public String getAddress() {
                // As with every String getter in ListBean, null becomes "", so callers cannot tell
                // an absent value from an empty one.
                return address==null?"":address;
            }

            public String getInsId() {
                return insId==null?"":insId;
            }

            public String getLatitude() {
                // Latitude and longitude are text, as in the sample, so parse them before using
                // them as numbers.
                return latitude==null?"":latitude;
            }

            public String getLongitude() {
                return longitude==null?"":longitude;
            }

            public String getRelationId() {
                return relationId==null?"":relationId;
            }

            public String getWaterGrade() {
                return waterGrade==null?"":waterGrade;
            }

            public String getWaterGradeStr() {
                return waterGradeStr==null?"":waterGradeStr;
            }

            public String getWaterId() {
                return waterId==null?"":waterId;
            }

            public String getWaterName() {
                return waterName==null?"":waterName;
            }

            public String getWaterType() {
                return waterType==null?"":waterType;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setInsId(String insId) {
                this.insId = insId;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }

            public void setWaterGrade(String waterGrade) {
                this.waterGrade = waterGrade;
            }

            public void setWaterGradeStr(String waterGradeStr) {
                this.waterGradeStr = waterGradeStr;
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
