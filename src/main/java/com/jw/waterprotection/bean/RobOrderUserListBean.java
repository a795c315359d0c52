/*
 * Holds a response listing users for a grab order, each with an image, an isAccomplish value and a
 * name, together with a code and a message.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class RobOrderUserListBean {

    /**
     * code : 200
     * data : [{"image":"","isAccomplish":"3","name":""}]
     * message : 成功
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns a new empty list when data is null, without storing it. Each such call gives a fresh
     * list, so items added to it are lost; use setData to keep a list.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMessage() {
        return message == null ? "" : message;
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

    public static class DataBean {
        /**
         * isAccomplish : 3
         */

        public String image;
        public String isAccomplish;
        public String name;

        public String getImage() {
            return image == null ? "" : image;
        }

        /**
         * Kept as a string, and null reads as "" rather than as any state value.
         */
        public String getIsAccomplish() {
            return isAccomplish == null ? "" : isAccomplish;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsAccomplish(String isAccomplish) {
            this.isAccomplish = isAccomplish;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
