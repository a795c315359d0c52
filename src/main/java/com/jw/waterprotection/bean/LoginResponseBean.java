/*
 * Holds a login reply. getMessage maps null to an empty string, but getData returns the user
 * object as stored, possibly null.
 */
package com.jw.waterprotection.bean;

/**
 * 登录 / 注册 / 切换职务的返回，data 为用户信息
 */
public class LoginResponseBean {

    public int code;
    public String message;
    public UserBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public UserBean getData() {
        return data;
    }
}
