/*
 * Holds one phone string, set only through the constructor.
 */
package com.jw.waterprotection.bean;

/**
 * 发送短信验证码的参数
 */
public class VerificationCodeParamBean {

    public String phone;

    public VerificationCodeParamBean(String phone) {
        this.phone = phone;
    }
}
