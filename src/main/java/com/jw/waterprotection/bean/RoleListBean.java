/*
 * Holds the role list response: code, message and a list of identities. Each identity has a code,
 * a display name, an isDefault flag and a list of institution roles. Both nested types implement
 * Parcelable, so single entries can be written into an Android Parcel and rebuilt from one. Each
 * writeToParcel and its Parcel constructor must write and read the same fields in the same order.
 * An identity carries only identityCode, identityName and isDefault through a parcel, so its
 * insRoleList is null after unparceling.
 */
package com.jw.waterprotection.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 角色列表
 */

public class RoleListBean {

    /**
     * code : 200
     * data : [{"identityCode":"road","identityName":"巡河","insRoleList":[{"id":"1"},{"id":"1"}],"isDefault":1},{"identityCode":"inspectActivity","identityName":"巡查","insRoleList":[],"isDefault":0},{"identityCode":"outdoor","identityName":"外勤","insRoleList":[],"isDefault":0},{"identityCode":"outdoor","identityName":"外勤","insRoleList":[],"isDefault":0}]
     * message : 成功！！
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the list unchanged, which is null when absent, so guard it before iterating.
     */
    public List<DataBean> getData() {
        return data;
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

    public static class DataBean implements Parcelable {
        /**
         * identityCode : road
         * identityName : 巡河
         * insRoleList : [{"id":"1"},{"id":"1"}]
         * isDefault : 1
         */

        public String identityCode;
        public String identityName;
        /**
         * Stored as an int, so it reads 0 when absent; the sample response marks the default
         * identity with 1.
         */
        public int isDefault;
        public List<InsRoleListBean> insRoleList;

        /**
         * No-argument constructor for building an identity field by field.
         */
        public DataBean(){}

        /**
         * Reads in the same order writeToParcel writes: code, name, then isDefault. Reordering
         * either side shifts every following value. insRoleList is not read and stays null.
         */
        public DataBean(Parcel in) {
            identityCode = in.readString();
            identityName = in.readString();
            isDefault = in.readInt();
        }

        /**
         * The factory Android uses to rebuild identities from a parcel and to create typed arrays
         * of a given size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getIdentityCode() {
            return identityCode == null ? "" : identityCode;
        }

        public String getIdentityName() {
            return identityName == null ? "" : identityName;
        }

        /**
         * Returns the raw list, which is null after unparceling or when absent from the response.
         */
        public List<InsRoleListBean> getInsRoleList() {
            return insRoleList;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIdentityCode(String identityCode) {
            this.identityCode = identityCode;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        public void setInsRoleList(List<InsRoleListBean> insRoleList) {
            this.insRoleList = insRoleList;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the read order of the Parcel constructor; insRoleList is not written.
            dest.writeString(identityCode);
            dest.writeString(identityName);
            dest.writeInt(isDefault);
        }

        public static class InsRoleListBean implements Parcelable {
            /**
             * id : 1
             */

            public String id;
            public String insRoleName;
            public int isDefault;

            public InsRoleListBean(){}
            /**
             * Reads id, insRoleName and isDefault in the order writeToParcel writes them.
             */
            public InsRoleListBean(Parcel in) {
                id = in.readString();
                insRoleName = in.readString();
                isDefault = in.readInt();
            }

            public static final Creator<InsRoleListBean> CREATOR = new Creator<InsRoleListBean>() {
                @Override
                public InsRoleListBean createFromParcel(Parcel in) {
                    return new InsRoleListBean(in);
                }

                @Override
                public InsRoleListBean[] newArray(int size) {
                    return new InsRoleListBean[size];
                }
            };

            public String getId() {
                return id == null ? "" : id;
            }

            public String getInsRoleName() {
                return insRoleName == null ? "" : insRoleName;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInsRoleName(String insRoleName) {
                this.insRoleName = insRoleName;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Mirrors the read order of the Parcel constructor above; changing one side
                // without the other corrupts every later value.
                dest.writeString(id);
                dest.writeString(insRoleName);
                dest.writeInt(isDefault);
            }
        }
    }
}
