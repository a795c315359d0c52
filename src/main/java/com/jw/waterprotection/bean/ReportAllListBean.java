/*
 * Models a paged list of reported issues: a code and a message wrap a DataBean, which carries a
 * total and a list of ListBean records. Each ListBean holds one report's text, coordinates, media
 * references, ids and state as strings, plus a list of image strings. When data, list or imageList
 * is null, its getter returns a new empty object or list and does not store it back. The string
 * getters pass every field through AppUtils2.nullToEmpty.
 */
package com.jw.waterprotection.bean;

import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * code is a primitive int, so a response that never set it reads as 0, the same as an explicit 0.
 */
public class ReportAllListBean {

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * A null data yields a fresh DataBean on every call, and the field stays null. Setters called
     * on that returned object are therefore lost unless it is passed back through setData. In
     * return, callers can chain getData().getList() without a null check.
     */
    public DataBean getData() {
        return data == null ? new DataBean() : data;
    }

    public String getMessage() {
        return AppUtils2.nullToEmpty(message);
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
     * Page payload for the report list; total and list are filled independently of each other.
     */
    public static class DataBean {

        public List<ListBean> list;
        /**
         * Nothing here ties total to list.size(); for example, a total of 25 with a list of 10
         * entries is kept exactly as given.
         */
        public int total;

        /**
         * When list is null, a new empty ArrayList is created on each call and not kept, so adding
         * to it does not change this bean; attach a list with setList instead. A non-null list is
         * returned itself, so changes made to it show up here.
         */
        public List<ListBean> getList() {
            return list == null ? new ArrayList<ListBean>() : list;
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

        /**
         * One reported issue. Every field except imageList is a String, including the coordinates
         * and ids, so any numeric parsing is left to callers.
         */
        public static class ListBean {

            public String anonymous;
            public String createTime;
            public String createUid;
            public String detail;
            /**
             * Latitude and longitude arrive as text and are not parsed or range-checked here, so a
             * caller converting them must handle values that are not numbers.
             */
            public String gaodeLat;
            public String gaodeLon;
            public List<String> imageList;
            public String informerImg;
            public String institutionId;
            public String issueAddress;
            public String poi;
            public String problemSource;
            public String state;
            public String stateName;
            public String theme;
            public String themeStr;
            public String updateTime;
            public String updateUid;
            public String video;
            public String videoImg;
            public String waterId;
            public String waterIssueId;
            public String waterType;

            /**
             * Each string getter in this class hands its field to AppUtils2.nullToEmpty instead of
             * returning it directly, so all of them share whatever that helper gives for null.
             */
            public String getAnonymous() {
                return AppUtils2.nullToEmpty(anonymous);
            }

            public String getCreateTime() {
                return AppUtils2.nullToEmpty(createTime);
            }

            public String getCreateUid() {
                return AppUtils2.nullToEmpty(createUid);
            }

            public String getDetail() {
                return AppUtils2.nullToEmpty(detail);
            }

            public String getGaodeLat() {
                return AppUtils2.nullToEmpty(gaodeLat);
            }

            public String getGaodeLon() {
                return AppUtils2.nullToEmpty(gaodeLon);
            }

            /**
             * Follows the same null rule as getList: an empty list is created per call and
             * discarded, while a non-null imageList is handed out directly.
             */
            public List<String> getImageList() {
                return imageList == null ? new ArrayList<String>() : imageList;
            }

            public String getInformerImg() {
                return AppUtils2.nullToEmpty(informerImg);
            }

            public String getInstitutionId() {
                return AppUtils2.nullToEmpty(institutionId);
            }

            public String getIssueAddress() {
                return AppUtils2.nullToEmpty(issueAddress);
            }

            public String getPoi() {
                return AppUtils2.nullToEmpty(poi);
            }

            public String getProblemSource() {
                return AppUtils2.nullToEmpty(problemSource);
            }

            public String getState() {
                return AppUtils2.nullToEmpty(state);
            }

            public String getStateName() {
                return AppUtils2.nullToEmpty(stateName);
            }

            public String getTheme() {
                return AppUtils2.nullToEmpty(theme);
            }

            public String getThemeStr() {
                return AppUtils2.nullToEmpty(themeStr);
            }

            public String getUpdateTime() {
                return AppUtils2.nullToEmpty(updateTime);
            }

            public String getUpdateUid() {
                return AppUtils2.nullToEmpty(updateUid);
            }

            public String getVideo() {
                return AppUtils2.nullToEmpty(video);
            }

            public String getVideoImg() {
                return AppUtils2.nullToEmpty(videoImg);
            }

            public String getWaterId() {
                return AppUtils2.nullToEmpty(waterId);
            }

            public String getWaterIssueId() {
                return AppUtils2.nullToEmpty(waterIssueId);
            }

            public String getWaterType() {
                return AppUtils2.nullToEmpty(waterType);
            }

            public void setAnonymous(String anonymous) {
                this.anonymous = anonymous;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUid(String createUid) {
                this.createUid = createUid;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setGaodeLat(String gaodeLat) {
                this.gaodeLat = gaodeLat;
            }

            public void setGaodeLon(String gaodeLon) {
                this.gaodeLon = gaodeLon;
            }

            /**
             * Stores the reference it is given, so later changes to that list are visible through
             * getImageList.
             */
            public void setImageList(List<String> imageList) {
                this.imageList = imageList;
            }

            public void setInformerImg(String informerImg) {
                this.informerImg = informerImg;
            }

            public void setInstitutionId(String institutionId) {
                this.institutionId = institutionId;
            }

            public void setIssueAddress(String issueAddress) {
                this.issueAddress = issueAddress;
            }

            public void setPoi(String poi) {
                this.poi = poi;
            }

            public void setProblemSource(String problemSource) {
                this.problemSource = problemSource;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setStateName(String stateName) {
                this.stateName = stateName;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public void setThemeStr(String themeStr) {
                this.themeStr = themeStr;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdateUid(String updateUid) {
                this.updateUid = updateUid;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setVideoImg(String videoImg) {
                this.videoImg = videoImg;
            }

            public void setWaterId(String waterId) {
                this.waterId = waterId;
            }

            public void setWaterIssueId(String waterIssueId) {
                this.waterIssueId = waterIssueId;
            }

            public void setWaterType(String waterType) {
                this.waterType = waterType;
            }
        }
    }
}
