/*
 * Gathers the parameters of a problem report: how it is processed and reported, location, media
 * references, description, anonymity flag, region, category ids, theme values and an optional
 * associateId. Every value is a String and is set either through one of two positional
 * constructors or through setters. Each getter returns an empty string in place of null, so code
 * that builds a request from these getters never reads null.
 */
package com.jw.waterprotection.bean;

public class ReportProblemParamBean {

    public String processMethod;//问题处理方式
    public String reportMethod;//问题上报方式
    public String lon;//经度
    public String lat;//纬度
    public String issueAddress;//位置信息
    public String image;//图片地址拼接
    public String audio;//音频地址拼接
    public String audioSecond;//录音秒数
    public String video;//视频地址
    public String videoImg;//视频图片
    public String detail;//问题描述
    public String anonymous;//是否匿名上报
    public String city;//上报市级行政区域
    public String district;//上报区级行政区域
    public String waterId;//问题大类ID
    public String waterInsId;//问题大类ID（机构）
    public String waterType;//问题小类ID
    public String theme;
    public String themeStr;
    /**
     * The nineteen-argument constructor leaves this null. Only the twenty-argument constructor or
     * setAssociateId assign it; until then, getAssociateId returns an empty string.
     */
    public String associateId;

    /**
     * Assigns nineteen strings by position and leaves associateId null. Because every parameter is
     * a String, the compiler does not catch two arguments given in the wrong order, such as lat
     * and lon swapped. Note that lon comes before lat in this order.
     */
    public ReportProblemParamBean(String processMethod, String reportMethod, String lon, String lat, String issueAddress, String image, String audio, String audioSecond, String video, String videoImg, String detail, String anonymous, String city, String district, String waterId, String waterInsId, String waterType, String theme, String themeStr) {
        this.processMethod = processMethod;
        this.reportMethod = reportMethod;
        this.lon = lon;
        this.lat = lat;
        this.issueAddress = issueAddress;
        this.image = image;
        this.audio = audio;
        this.audioSecond = audioSecond;
        this.video = video;
        this.videoImg = videoImg;
        this.detail = detail;
        this.anonymous = anonymous;
        this.city = city;
        this.district = district;
        this.waterId = waterId;
        this.waterInsId = waterInsId;
        this.waterType = waterType;
        this.theme = theme;
        this.themeStr = themeStr;
    }

    /**
     * Because null becomes an empty string, an unset field and one explicitly set to empty read
     * the same through the getters.
     */
    public String getAnonymous() {
        return anonymous == null ? "" : anonymous;
    }

    public String getAssociateId() {
        return associateId == null ? "" : associateId;
    }

    public String getAudio() {
        return audio == null ? "" : audio;
    }

    /**
     * audioSecond is kept as text, not a number. A caller parsing it must handle the empty string
     * returned for null, which Integer.parseInt rejects with a NumberFormatException.
     */
    public String getAudioSecond() {
        return audioSecond == null ? "" : audioSecond;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getIssueAddress() {
        return issueAddress == null ? "" : issueAddress;
    }

    public String getLat() {
        return lat == null ? "" : lat;
    }

    public String getLon() {
        return lon == null ? "" : lon;
    }

    public String getProcessMethod() {
        return processMethod == null ? "" : processMethod;
    }

    public String getReportMethod() {
        return reportMethod == null ? "" : reportMethod;
    }

    public String getTheme() {
        return theme == null ? "" : theme;
    }

    public String getThemeStr() {
        return themeStr == null ? "" : themeStr;
    }

    public String getVideo() {
        return video == null ? "" : video;
    }

    public String getVideoImg() {
        return videoImg == null ? "" : videoImg;
    }

    public String getWaterId() {
        return waterId == null ? "" : waterId;
    }

    public String getWaterInsId() {
        return waterInsId == null ? "" : waterInsId;
    }

    public String getWaterType() {
        return waterType == null ? "" : waterType;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setAssociateId(String associateId) {
        this.associateId = associateId;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIssueAddress(String issueAddress) {
        this.issueAddress = issueAddress;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setProcessMethod(String processMethod) {
        this.processMethod = processMethod;
    }

    public void setReportMethod(String reportMethod) {
        this.reportMethod = reportMethod;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThemeStr(String themeStr) {
        this.themeStr = themeStr;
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

    public void setWaterInsId(String waterInsId) {
        this.waterInsId = waterInsId;
    }

    public void setWaterType(String waterType) {
        this.waterType = waterType;
    }

    /**
     * Uses the same positional order as the shorter constructor, with associateId appended last.
     * The body repeats that constructor's assignments instead of calling it, so a field added
     * later must be assigned in both constructors.
     */
    public ReportProblemParamBean(String processMethod, String reportMethod, String lon, String lat, String issueAddress, String image, String audio, String audioSecond, String video, String videoImg, String detail, String anonymous, String city, String district, String waterId, String waterInsId, String waterType, String theme, String themeStr, String associateId) {
        this.processMethod = processMethod;
        this.reportMethod = reportMethod;
        this.lon = lon;
        this.lat = lat;
        this.issueAddress = issueAddress;
        this.image = image;
        this.audio = audio;
        this.audioSecond = audioSecond;
        this.video = video;
        this.videoImg = videoImg;
        this.detail = detail;
        this.anonymous = anonymous;
        this.city = city;
        this.district = district;
        this.waterId = waterId;
        this.waterInsId = waterInsId;
        this.waterType = waterType;
        this.theme = theme;
        this.themeStr = themeStr;
        this.associateId = associateId;
    }
}
