/*
 * Wraps a result made of an int code, a message and a list of DataBean entries, each holding four
 * parameter strings: type, code, value and remark. The outer class only holds fields. DataBean is
 * Parcelable, so single entries can be written into an Android Parcel and rebuilt from one, with
 * CREATOR doing the rebuild through the Parcel constructor. Getters replace null strings with ""
 * and a null list with a new empty list.
 */
package com.jw.waterprotection.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HandleWayBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        if (message == null) {
            return "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The empty list returned for null data is new and is not stored, so adding to it leaves data
     * still null; setData is the way to attach entries.
     */
    public List<DataBean> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        public String paramType;
        public String paramCode;
        public String paramValue;
        public String paramRemark;

        /**
         * Reads the four strings in the same order writeToParcel writes them, so reordering either
         * side alone would shift values into the wrong fields.
         */
        public DataBean(Parcel in) {
            paramType = in.readString();
            paramCode = in.readString();
            paramValue = in.readString();
            paramRemark = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to unmarshal DataBean instances, and newArray
         * only allocates a null-filled array of the given size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getParamType() {
            if (paramType == null) {
                return "";
            }
            return paramType;
        }

        public void setParamType(String paramType) {
            this.paramType = paramType;
        }

        public String getParamCode() {
            if (paramCode == null) {
                return "";
            }
            return paramCode;
        }

        public void setParamCode(String paramCode) {
            this.paramCode = paramCode;
        }

        public String getParamValue() {
            if (paramValue == null) {
                return "";
            }
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public String getParamRemark() {
            if (paramRemark == null) {
                return "";
            }
            return paramRemark;
        }

        public void setParamRemark(String paramRemark) {
            this.paramRemark = paramRemark;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(paramType);
            dest.writeString(paramCode);
            dest.writeString(paramValue);
            dest.writeString(paramRemark);
        }
    }
}
