/*
 * Holds a reply with a code, a message and data carrying a score and a list of invitee entries.
 * The score and each entry's fields are text, with null mapped to an empty string. data and list
 * are returned as stored and may be null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 邀请好友列表：score 为邀请所得总积分
 */
public class InviteFriendsListBean {

    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String score;
        public List<ListBean> list;

        public String getScore() {
            return score == null ? "" : score;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String inviteesName;
            public String inviteTime;
            /**
             * Entry scores are text, and nothing here sums them or checks them against score.
             */
            public String inviteScore;

            public String getInviteesName() {
                return inviteesName == null ? "" : inviteesName;
            }

            public String getInviteTime() {
                return inviteTime == null ? "" : inviteTime;
            }

            public String getInviteScore() {
                return inviteScore == null ? "" : inviteScore;
            }
        }
    }
}
