/*
 * Holds the three login request values as strings, including the numeric-looking loginType, all
 * set once through the constructor.
 */
package com.jw.waterprotection.bean;

/**
 * 登录参数。loginType：1 密码登录，2 验证码登录，3 使用保存的登录码静默登录
 */
public class LoginParamBean {

    public String loginName;
    public String loginCode;
    public String loginType;

    public LoginParamBean(String loginName, String loginCode, String loginType) {
        this.loginName = loginName;
        this.loginCode = loginCode;
        this.loginType = loginType;
    }
}
