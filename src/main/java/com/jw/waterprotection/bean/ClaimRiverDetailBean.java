/*
 * Models the detail response for one water body: an int code, a message and a nested DataBean of
 * strings describing it. For some absent fields (begin and end names, organisation name, code,
 * length and width), the nested getters return "--"; for the rest they return "". The dash is
 * therefore text for display rather than an empty value. getData does not supply a default, so
 * data is null when the response has none.
 */
package com.jw.waterprotection.bean;

/**
 * 河道认领 河道详情
 */
public class ClaimRiverDetailBean
{


    /**
     * code : 0
     * message :
     * data : {"beginName":"起点",
     *  "endName":"终点",
     * "insLevel":"组织层级",
     *  "insName":"组织信息",
     *  "isClaim":"是否被认领",
     *  "waterCode":"河道编码",
     *  "waterId":"水域ID",
     *  "waterImage":"水域图片",
     *  "waterLength":"水域面积",
     *  "waterName":"水域名称",
     *  "waterQuality":"水质信息",
     *  "waterType":"水域字典code,参考dicCommonComboCommand",
     *  "waterWidth":"水域宽度"}
     */

    public int code;
    public String message;
    public DataBean data;

    public int getCode()
    {
        // Primitive int, so a missing code reads as 0.
        return code;
    }

    public DataBean getData()
    {
        // Returns null when no data was set; check for it before calling the nested getters.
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
         * beginName : 起点
         * endName : 终点
         * insLevel : 组织层级
         * insName : 组织信息
         * isClaim : 是否被认领
         * waterCode : 河道编码
         * waterId : 水域ID
         * waterImage : 水域图片
         * waterLength : 水域面积
         * waterName : 水域名称
         * waterQuality : 水质信息
         * waterType : 水域字典code,参考dicCommonComboCommand
         * waterWidth : 水域宽度
         */

        public String beginName;
        public String endName;
        public String insLevel;
        public String insName;
        public String isClaim;
        public String waterCode;
        public String waterId;
        public String waterImage;
        public String waterLength;
        public String waterName;
        public String waterQuality;
        public String waterType;
        public String waterWidth;

        public String getBeginName()
        {
            // A null beginName comes back as the two-character "--", so a test such as isEmpty()
            // on this result is false even when the field is missing.
            return beginName == null ? "--" : beginName;
        }

        public String getEndName()
        {
            return endName == null ? "--" : endName;
        }

        public String getInsLevel()
        {
            // insLevel falls back to "", unlike insName below, which falls back to "--".
            return insLevel == null ? "" : insLevel;
        }

        public String getInsName()
        {
            return insName == null ? "--" : insName;
        }

        public String getIsClaim()
        {
            // isClaim is text; comparisons must match the server's string exactly, and an absent
            // value gives "".
            return isClaim == null ? "" : isClaim;
        }

        public String getWaterCode()
        {
            return waterCode == null ? "--" : waterCode;
        }

        public String getWaterId()
        {
            return waterId == null ? "" : waterId;
        }

        public String getWaterImage()
        {
            // Returns an empty string rather than "--" for an absent image, so callers can test it
            // with isEmpty().
            return waterImage == null ? "" : waterImage;
        }

        /**
         * Length and width are kept as text; nothing here parses them, and an absent value reads
         * as "--".
         */
        public String getWaterLength()
        {
            return waterLength == null ? "--" : waterLength;
        }

        public String getWaterName()
        {
            return waterName == null ? "" : waterName;
        }

        public String getWaterQuality()
        {
            return waterQuality == null ? "" : waterQuality;
        }

        public String getWaterType()
        {
            // waterType holds a dictionary code, returned as stored or as "" when absent.
            return waterType == null ? "" : waterType;
        }

        public String getWaterWidth()
        {
            return waterWidth == null ? "--" : waterWidth;
        }

        /**
         * Setters store values unchanged, null included; the getters above apply the fallbacks on
         * read.
         */
        public void setBeginName(String beginName)
        {
            this.beginName = beginName;
        }

        public void setEndName(String endName)
        {
            this.endName = endName;
        }

        public void setInsLevel(String insLevel)
        {
            this.insLevel = insLevel;
        }

        public void setInsName(String insName)
        {
            this.insName = insName;
        }

        public void setIsClaim(String isClaim)
        {
            this.isClaim = isClaim;
        }

        public void setWaterCode(String waterCode)
        {
            this.waterCode = waterCode;
        }

        public void setWaterId(String waterId)
        {
            this.waterId = waterId;
        }

        public void setWaterImage(String waterImage)
        {
            this.waterImage = waterImage;
        }

        public void setWaterLength(String waterLength)
        {
            this.waterLength = waterLength;
        }

        public void setWaterName(String waterName)
        {
            this.waterName = waterName;
        }

        public void setWaterQuality(String waterQuality)
        {
            this.waterQuality = waterQuality;
        }

        public void setWaterType(String waterType)
        {
            this.waterType = waterType;
        }

        public void setWaterWidth(String waterWidth)
        {
            this.waterWidth = waterWidth;
        }
    }
}
