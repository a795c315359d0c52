/*
 * Holds a reply whose data carries two paged blocks of the same shape, each with a total and a
 * list of PointsMallListBean. getData, getItemList, getAllItemList and getList all return their
 * fields as stored, so any level can be null.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 积分商城：itemList 为所选机构的商品，allItemList 为全部商品
 */
public class PointsMallBean {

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

        public ItemListBean itemList;
        public AllItemListBean allItemList;

        public ItemListBean getItemList() {
            return itemList;
        }

        public AllItemListBean getAllItemList() {
            return allItemList;
        }

        /**
         * ItemListBean and AllItemListBean have identical fields but are separate types, so one
         * cannot be assigned to the other.
         */
        public static class ItemListBean {

            public int total;
            public List<PointsMallListBean> list;

            public int getTotal() {
                return total;
            }

            public List<PointsMallListBean> getList() {
                return list;
            }
        }

        public static class AllItemListBean {

            public int total;
            public List<PointsMallListBean> list;

            public int getTotal() {
                return total;
            }

            public List<PointsMallListBean> getList() {
                return list;
            }
        }
    }
}
