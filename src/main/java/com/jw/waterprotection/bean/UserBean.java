/*
 * Holds the signed-in user's details and, by extending LitePal's DataSupport, can be saved to and
 * loaded from the local database. String getters map null to an empty string. perfectInfo is a
 * primitive boolean and defaults to false.
 */
package com.jw.waterprotection.bean;

import org.litepal.crud.DataSupport;

/**
 * 登录用户（LitePal 表，只存一行）。perfectInfo 为 true 表示资料尚未完善。
 */
public class UserBean extends DataSupport {

    /**
     * Each public field here becomes a column once saved, so renaming one changes the stored
     * schema.
     */
    public String token;
    public String avatar;
    public String cityId;
    public String provinceId;
    public String insId;
    public String insName;
    public String userNick;
    public String userName;
    public String phone;
    public boolean perfectInfo;

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getCityId() {
        return cityId == null ? "" : cityId;
    }

    public String getProvinceId() {
        return provinceId == null ? "" : provinceId;
    }

    public String getInsId() {
        return insId == null ? "" : insId;
    }

    public String getInsName() {
        return insName == null ? "" : insName;
    }

    public String getUserNick() {
        return userNick == null ? "" : userNick;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public boolean isPerfectInfo() {
        return perfectInfo;
    }
}
