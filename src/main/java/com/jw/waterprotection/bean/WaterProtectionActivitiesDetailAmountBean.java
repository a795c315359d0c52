/*
 * Holds the response with an activity's sign-up figures: a status code and a message, plus a data
 * object. The data object has activity, sign-up, sign-in and remaining counts, a rate, and a list
 * of users, each flagged as signed in or not. getData returns the object as stored and may be
 * null. The user-list getter maps null to a new empty list.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class WaterProtectionActivitiesDetailAmountBean {

    /**
     * code : 200
     * data : {"activityNumber":0,"rate":0,"remainingNumber":0,"signInNumber":0,"signUpNumber":0,"userInfoBOList":[{"signIn":true,"userAvatar":"头像","userName":"用户名称"}]}
     * message : 成功
     */

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        // No null guard, so check the result before reading counts or the user list.
        return data;
    }

    public String getMessage() {
        return message == null ? "" : message;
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
         * activityNumber : 0
         * rate : 0
         * remainingNumber : 0
         * signInNumber : 0
         * signUpNumber : 0
         * userInfoBOList : [{"signIn":true,"userAvatar":"头像","userName":"用户名称"}]
         */

        public int activityNumber;
        /**
         * rate is a double stored exactly as given. Nothing here derives it from signInNumber or
         * signUpNumber, and it reads 0.0 when unset.
         */
        public double rate;
        /**
         * Each count is set on its own and reads 0 when unset. No count is checked against another
         * in this class.
         */
        public int remainingNumber;
        public int signInNumber;
        public int signUpNumber;
        public List<UserInfoBOListBean> userInfoBOList;

        public int getActivityNumber() {
            return activityNumber;
        }

        public double getRate() {
            return rate;
        }

        public int getRemainingNumber() {
            return remainingNumber;
        }

        public int getSignInNumber() {
            return signInNumber;
        }

        public int getSignUpNumber() {
            return signUpNumber;
        }

        public List<UserInfoBOListBean> getUserInfoBOList() {
            // When userInfoBOList is null, a new empty list is returned on each call, so users
            // added to it are not kept. Use setUserInfoBOList.
            return userInfoBOList == null ? new ArrayList<>() : userInfoBOList;
        }

        public void setActivityNumber(int activityNumber) {
            this.activityNumber = activityNumber;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setRemainingNumber(int remainingNumber) {
            this.remainingNumber = remainingNumber;
        }

        public void setSignInNumber(int signInNumber) {
            this.signInNumber = signInNumber;
        }

        public void setSignUpNumber(int signUpNumber) {
            this.signUpNumber = signUpNumber;
        }

        public void setUserInfoBOList(List<UserInfoBOListBean> userInfoBOList) {
            this.userInfoBOList = userInfoBOList;
        }

        /**
         * One participant. signIn is a primitive boolean, so a missing value reads false, which
         * looks the same as not signed in.
         */
        public static class UserInfoBOListBean {
            /**
             * signIn : true
             * userAvatar : 头像
             * userName : 用户名称
             */

            public boolean signIn;
            public String userAvatar;
            public String userName;

            public String getUserAvatar() {
                return userAvatar == null ? "" : userAvatar;
            }

            public String getUserName() {
                return userName == null ? "" : userName;
            }

            /**
             * The flag is read through isSignIn. There is no getSignIn.
             */
            public boolean isSignIn() {
                return signIn;
            }

            public void setSignIn(boolean signIn) {
                this.signIn = signIn;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
