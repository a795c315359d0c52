/*
 * Holds a reply with three text fields, and each getter turns a null field into an empty string.
 */
package com.jw.waterprotection.bean;

/**
 * 获取验证码的返回：result 为 "success" 时 num 为验证码
 */
public class ConfirmBean {

    public String result;
    public String num;
    public String message;

    public String getResult() {
        return result == null ? "" : result;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }
}
