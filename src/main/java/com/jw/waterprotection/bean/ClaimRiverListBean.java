/*
 * Models a paged list response for water bodies: an int code and a message, then a DataBean
 * holding int total and size counts and a list of ListBean entries. Each entry carries ids, names,
 * claim flags, a grade code with its display name, and an image, all as strings. The string and
 * list getters replace null with "" or a new empty list. getData, by contrast, returns null when
 * the response has no data.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class ClaimRiverListBean
{


    /**
     * code : 0
     * message :
     * data : {"total":66,"size":10,"list":[{"insId":"组织ID","insName":"组织信息","isClaim":"是否被认领","isUpper":"是否认领上级","waterGrade":"水域级别 标签","waterGradeStr":"水域级别 显示名称","waterId":"水域ID","waterImage":"水域图片","waterName":"水域名称","waterType":"水域类型 标签"}]}
     */

    public int code;
    public String message;
    public DataBean data;

    public int getCode()
    {
        // A primitive int, so an absent code reads as 0.
        return code;
    }

    public DataBean getData()
    {
        // No default is applied, so this is null when absent; check it before reading total, size
        // or list.
        return data;
    }

    public String getMessage()
    {
        return message == null ? "" : message;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public static class DataBean
    {
        /**
         * total : 66
         * size : 10
         * list : [{"insId":"组织ID","insName":"组织信息","isClaim":"是否被认领","isUpper":"是否认领上级","waterGrade":"水域级别 标签","waterGradeStr":"水域级别 显示名称","waterId":"水域ID","waterImage":"水域图片","waterName":"水域名称","waterType":"水域类型 标签"}]
         */

        public int total;
        /**
         * total and size are primitives that read as 0 when absent, so a 0 cannot tell an empty
         * result from a missing count. In the sample, total is 66 and size is 10.
         */
        public int size;
        public List<ListBean> list;

        public List<ListBean> getList()
        {
            // A null list returns a fresh empty ArrayList on each call, and that list is not
            // stored, so items added to it are lost; use setList to attach a list.
            return list == null ? new ArrayList<>() : list;
        }

        public int getSize()
        {
            return size;
        }

        public int getTotal()
        {
            return total;
        }

        public void setList(List<ListBean> list)
        {
            this.list = list;
        }

        public void setSize(int size)
        {
            this.size = size;
        }

        public void setTotal(int total)
        {
            this.total = total;
        }

        /**
         * One water body in the page; every field is a String, including the flags and the grade
         * code.
         */
        public static class ListBean
        {
            /**
             * insId : 组织ID
             * insName : 组织信息
             * isClaim : 是否被认领
             * isUpper : 是否认领上级
             * waterGrade : 水域级别 标签
             * waterGradeStr : 水域级别 显示名称
             * waterId : 水域ID
             * waterImage : 水域图片
             * waterName : 水域名称
             * waterType : 水域类型 标签
             */

            public String insId;
            public String insName;
            public String isClaim;
            public String isUpper;
            public String waterGrade;
            public String waterGradeStr;
            public String waterId;
            public String waterImage;
            public String waterName;
            public String waterType;

            public String getInsId()
            {
                return insId == null ? "" : insId;
            }

            public String getInsName()
            {
                return insName == null ? "" : insName;
            }

            public String getIsClaim()
            {
                // isClaim and isUpper are string flags; an absent flag reads as "", so it cannot
                // be told apart from one sent as an empty string.
                return isClaim == null ? "" : isClaim;
            }

            public String getIsUpper()
            {
                return isUpper == null ? "" : isUpper;
            }

            public String getWaterGrade()
            {
                // waterGrade is the code and waterGradeStr the text to show. Each falls back to ""
                // on its own, so one may be empty while the other is set.
                return waterGrade == null ? "" : waterGrade;
            }

            public String getWaterGradeStr()
            {
                return waterGradeStr == null ? "" : waterGradeStr;
            }

            public String getWaterId()
            {
                return waterId == null ? "" : waterId;
            }

            public String getWaterImage()
            {
                return waterImage == null ? "" : waterImage;
            }

            public String getWaterName()
            {
                return waterName == null ? "" : waterName;
            }

            public String getWaterType()
            {
                return waterType == null ? "" : waterType;
            }

            /**
             * Setters keep nulls; the getters above turn them into "" on read.
             */
            public void setInsId(String insId)
            {
                this.insId = insId;
            }

            public void setInsName(String insName)
            {
                this.insName = insName;
            }

            public void setIsClaim(String isClaim)
            {
                this.isClaim = isClaim;
            }

            public void setIsUpper(String isUpper)
            {
                this.isUpper = isUpper;
            }

            public void setWaterGrade(String waterGrade)
            {
                this.waterGrade = waterGrade;
            }

            public void setWaterGradeStr(String waterGradeStr)
            {
                this.waterGradeStr = waterGradeStr;
            }

            public void setWaterId(String waterId)
            {
                this.waterId = waterId;
            }

            public void setWaterImage(String waterImage)
            {
                this.waterImage = waterImage;
            }

            public void setWaterName(String waterName)
            {
                this.waterName = waterName;
            }

            public void setWaterType(String waterType)
            {
                this.waterType = waterType;
            }
        }
    }
}
