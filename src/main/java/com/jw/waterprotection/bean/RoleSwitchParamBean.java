/*
 * Holds one role id string, set only through the constructor.
 */
package com.jw.waterprotection.bean;

/**
 * 切换职务的参数
 */
public class RoleSwitchParamBean {

    public String insRoleId;

    public RoleSwitchParamBean(String insRoleId) {
        this.insRoleId = insRoleId;
    }
}
