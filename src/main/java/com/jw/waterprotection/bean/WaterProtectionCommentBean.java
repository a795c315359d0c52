/*
 * Holds a comment reply: a code, a flag and a paged block of comments, each with text, an avatar
 * and a name. Unlike most beans here it has no getter for message, so that field is read directly.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 护水活动评论：isComment 表示当前用户是否已评论
 */
public class WaterProtectionCommentBean {

    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A primitive boolean, so an absent flag reads as false, and its getter is named
         * isIsComment.
         */
        public boolean isComment;
        public ListInfoVoBean listInfoVo;

        public boolean isIsComment() {
            return isComment;
        }

        public ListInfoVoBean getListInfoVo() {
            return listInfoVo;
        }

        public static class ListInfoVoBean {

            /**
             * Entries sit two levels down, reached through getData, getListInfoVo and getList, and
             * each of these can return null.
             */
            public int total;
            public List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                public String comment;
                public String userAvatar;
                public String userName;

                public String getComment() {
                    return comment == null ? "" : comment;
                }

                public String getUserAvatar() {
                    return userAvatar == null ? "" : userAvatar;
                }

                public String getUserName() {
                    return userName == null ? "" : userName;
                }
            }
        }
    }
}
