/*
 * Models a response made of an int code, a message and a list of parameter entries. Each entry
 * holds a code, value, type and remark string, as in the sample JSON above. Getters replace null
 * strings with "" and a null list with an empty one.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请
 */
public class ApplyRiverFolkSelectTypeBean
{


    /**
     * code : 0
     * message :
     * data : [{"paramCode":"02","paramValue":"护河员","paramType":"riverman","paramRemark":"护河员"},{"paramCode":"02","paramValue":"护河员","paramType":"role_type","paramRemark":"9"}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode()
    {
        // code is a primitive, so a response without it reads as 0.
        return code;
    }

    public List<DataBean> getData()
    {
        // The empty list is created on each call and not stored, so adding to it leaves data null;
        // use setData to attach a list.
        return data == null ? new ArrayList<>() : data;
    }

    public String getMessage()
    {
        return message == null ? "" : message;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(List<DataBean> data)
    {
        this.data = data;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * One parameter entry. The sample shows the same paramCode under two paramType values, so
     * paramCode alone need not be unique.
     */
    public static class DataBean
    {
        /**
         * paramCode : 02
         * paramValue : 护河员
         * paramType : riverman
         * paramRemark : 护河员
         */

        public String paramCode;
        public String paramValue;
        public String paramType;
        public String paramRemark;

        public String getParamCode()
        {
            return paramCode == null ? "" : paramCode;
        }

        public String getParamRemark()
        {
            return paramRemark == null ? "" : paramRemark;
        }

        public String getParamType()
        {
            return paramType == null ? "" : paramType;
        }

        public String getParamValue()
        {
            return paramValue == null ? "" : paramValue;
        }

        public void setParamCode(String paramCode)
        {
            this.paramCode = paramCode;
        }

        public void setParamRemark(String paramRemark)
        {
            this.paramRemark = paramRemark;
        }

        public void setParamType(String paramType)
        {
            this.paramType = paramType;
        }

        public void setParamValue(String paramValue)
        {
            this.paramValue = paramValue;
        }
    }
}
