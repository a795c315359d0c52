/*
 * Holds an upload reply listing stored files, each with a file name and a cover string. getData
 * returns the list as stored, possibly null, and the entry getters map null to an empty string.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 文件上传结果：data 为上传后的文件列表
 */
public class UploadFileResultBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String serviceFileName;
        public String videoCover;

        public String getServiceFileName() {
            return serviceFileName == null ? "" : serviceFileName;
        }

        public String getVideoCover() {
            return videoCover == null ? "" : videoCover;
        }
    }
}
