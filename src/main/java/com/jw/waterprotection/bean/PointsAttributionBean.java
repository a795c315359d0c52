/*
 * Holds a response carrying a list of DataBean entries, each with an int id, an insId, an insName
 * and a remainScore string. The entries implement Parcelable, writing id, remainScore, insId and
 * insName in that order and reading them back in the same order. Unlike the other list responses,
 * getData returns data as stored, so it may be null.
 */
package com.jw.waterprotection.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PointsAttributionBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    /**
     * No empty-list fallback: a response without data returns null, so callers must check before
     * looping.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        if (message == null) {
        return "";
    }
        return message;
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

    /**
     * Parcelable so entries can be flattened into and rebuilt from an Android Parcel; the no-arg
     * and Parcel constructors are the two ways to create one.
     */
    public static class DataBean implements Parcelable {

        public int id;
        public String insId;
        public String insName;
        public String remainScore;

        public int getId() {
            return id;
        }

        public String getInsId() {
            if (insId == null) {
                return "";
            }
            return insId;
        }

        public String getInsName() {
            if (insName == null) {
                return "";
            }
            return insName;
        }

        public String getRemainScore() {
            if (remainScore == null) {
                return "";
            }
            return remainScore;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsId(String insId) {
            this.insId = insId;
        }

        public void setInsName(String insName) {
            this.insName = insName;
        }

        public void setRemainScore(String remainScore) {
            this.remainScore = remainScore;
        }

        @Override
        public int describeContents() {
            // 0 means the flattened form carries no file descriptors.
            return 0;
        }

        /**
         * The write order is id, remainScore, insId, insName, which differs from the declaration
         * order; the Parcel constructor reads in this exact sequence, so a new field must be added
         * at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.remainScore);
            dest.writeString(this.insId);
            dest.writeString(this.insName);
        }

        /**
         * No-arg form for building an entry field by field through the setters; id stays 0 until
         * set.
         */
        public DataBean() {
        }

        /**
         * Reads in writeToParcel order; reading insId before remainScore would swap their values
         * without any error because both are strings.
         */
        public DataBean(Parcel in) {
            this.id = in.readInt();
            this.remainScore = in.readString();
            this.insId = in.readString();
            this.insName = in.readString();
        }

        /**
         * createFromParcel rebuilds one entry through the Parcel constructor; newArray(2) returns
         * an array with two null slots.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
