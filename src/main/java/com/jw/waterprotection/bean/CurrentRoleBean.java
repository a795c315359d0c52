/*
 * Carries the caller's current role as a reply with a numeric code, a DataBean payload and a
 * message. The payload holds the role id, name, type and two boolean flags.
 */
package com.jw.waterprotection.bean;

public class CurrentRoleBean {

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns the field as stored with no fallback, so callers must handle null.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * A null message comes back as "", so a caller can call String methods on it without a null
     * check.
     */
    public String getMessage() {
        return null == message ? "" : message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * Both flags are primitive booleans, so a value that was never set reads as false.
         */
        public boolean canPatrolRiver;
        public int nowRoleId;
        public String nowRoleName;
        public int nowRoleType;
        public boolean tourist;

        public boolean isCanPatrolRiver() {
            return canPatrolRiver;
        }

        public int getNowRoleId() {
            return nowRoleId;
        }

        /**
         * nowRoleName is the only payload field with a null guard. The other fields are primitives
         * and cannot be null.
         */
        public String getNowRoleName() {
            return null == nowRoleName ? "" : nowRoleName;
        }

        public int getNowRoleType() {
            return nowRoleType;
        }

        public boolean isTourist() {
            return tourist;
        }

        public void setCanPatrolRiver(boolean canPatrolRiver) {
            this.canPatrolRiver = canPatrolRiver;
        }

        public void setNowRoleId(int nowRoleId) {
            this.nowRoleId = nowRoleId;
        }

        public void setNowRoleName(String nowRoleName) {
            this.nowRoleName = nowRoleName;
        }

        public void setNowRoleType(int nowRoleType) {
            this.nowRoleType = nowRoleType;
        }

        public void setTourist(boolean tourist) {
            this.tourist = tourist;
        }
    }
}
