/*
 * Holds the detail of one reported issue as a reply with a numeric code, a data payload and a
 * message. The outer class wraps a nested DataBean that carries the issue's text, location, media
 * and timestamps, plus a list of image entries. Every reference-typed getter guards against null
 * on read. String getters pass their field through AppUtils2.nullToEmpty, and the data and
 * image-list getters build a fresh empty object when the field is null. Setters store values
 * exactly as given, so the fallback happens only when a value is read.
 */
package com.jw.waterprotection.bean;

import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情
 */
public class ComplainIssueDetailBean {

    /**
     * As a primitive, code reads 0 when it was never assigned. Callers cannot tell a missing code
     * from a real 0.
     */
    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * When data is null, each call returns a new, unattached DataBean, so anything set on that
     * object is lost and this.data stays null. Assign a real payload with setData to keep changes.
     */
    public DataBean getData() {
        return null == data ? new DataBean() : data;
    }

    /**
     * The raw field is passed through AppUtils2.nullToEmpty rather than returned directly, so
     * callers see whatever that helper yields for null.
     */
    public String getMessage() {
        return AppUtils2.nullToEmpty( message );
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

    /**
     * Payload of one issue. Every scalar field is a String, including the coordinates, the audio
     * length and the id, so any numeric use needs parsing by the caller.
     */
    public static class DataBean {

        public String audio;
        public String audioSecond;
        public String createTime;
        public String detail;
        /**
         * Latitude and longitude are kept as text in separate fields. Each one has to be parsed on
         * its own before use.
         */
        public String gaoDeLat;
        public String gaoDeLon;
        public String informerName;
        public String informerPhone;
        public String issueAddress;
        public String poi;
        public String state;
        public String themeStr;
        public String updateTime;
        public String video;
        public String videoImg;
        public String waterIssueId;
        public String waterName;
        /**
         * The only collection in the payload. It may stay null until assigned, and its getter
         * hides that.
         */
        public List<String> imageList;

        /**
         * Each String getter below follows the same pattern of passing its field through
         * AppUtils2.nullToEmpty.
         */
        public String getAudio() {
            return AppUtils2.nullToEmpty( audio );
        }

        public String getAudioSecond() {
            return AppUtils2.nullToEmpty( audioSecond );
        }

        public String getCreateTime() {
            return AppUtils2.nullToEmpty( createTime );
        }

        public String getDetail() {
            return AppUtils2.nullToEmpty( detail );
        }

        public String getGaoDeLat() {
            return AppUtils2.nullToEmpty( gaoDeLat );
        }

        public String getGaoDeLon() {
            return AppUtils2.nullToEmpty( gaoDeLon );
        }

        public String getInformerName() {
            return AppUtils2.nullToEmpty( informerName );
        }

        public String getInformerPhone() {
            return AppUtils2.nullToEmpty( informerPhone );
        }

        public String getIssueAddress() {
            return AppUtils2.nullToEmpty( issueAddress );
        }

        public String getPoi() {
            return AppUtils2.nullToEmpty( poi );
        }

        public String getState() {
            return AppUtils2.nullToEmpty( state );
        }

        public String getThemeStr() {
            return AppUtils2.nullToEmpty( themeStr );
        }

        public String getUpdateTime() {
            return AppUtils2.nullToEmpty( updateTime );
        }

        public String getVideo() {
            return AppUtils2.nullToEmpty( video );
        }

        public String getVideoImg() {
            return AppUtils2.nullToEmpty( videoImg );
        }

        public String getWaterIssueId() {
            return AppUtils2.nullToEmpty( waterIssueId );
        }

        public String getWaterName() {
            return AppUtils2.nullToEmpty( waterName );
        }

        /**
         * Setters do no checks and may store null. The null guard only applies later, in the
         * matching getter.
         */
        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setAudioSecond(String audioSecond) {
            this.audioSecond = audioSecond;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setGaoDeLat(String gaoDeLat) {
            this.gaoDeLat = gaoDeLat;
        }

        public void setGaoDeLon(String gaoDeLon) {
            this.gaoDeLon = gaoDeLon;
        }

        public void setInformerName(String informerName) {
            this.informerName = informerName;
        }

        public void setInformerPhone(String informerPhone) {
            this.informerPhone = informerPhone;
        }

        public void setIssueAddress(String issueAddress) {
            this.issueAddress = issueAddress;
        }

        public void setPoi(String poi) {
            this.poi = poi;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setThemeStr(String themeStr) {
            this.themeStr = themeStr;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideoImg(String videoImg) {
            this.videoImg = videoImg;
        }

        public void setWaterIssueId(String waterIssueId) {
            this.waterIssueId = waterIssueId;
        }

        public void setWaterName(String waterName) {
            this.waterName = waterName;
        }

        /**
         * A null imageList yields a new ArrayList on every call, and it is never stored. Items
         * added to it do not reach the bean, but a non-null list is returned live and can be
         * changed in place.
         */
        public List<String> getImageList() {
            return null == imageList ? new ArrayList<>() : imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }
    }
}
