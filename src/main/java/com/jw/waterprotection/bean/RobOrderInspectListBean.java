/*
 * Models a paged response listing rob orders for inspection: a code and a message wrap a DataBean
 * that holds page numbers, sizes, counts and a list of ListBean entries. Each entry carries an
 * order's state, type, location, time fields, score and water identifiers, almost all as strings,
 * with robOrderId as an int. Most string getters return an empty string for null, getAccomplish
 * and getScore return "0", and getWaterId, getWaterInsId and getWaterType return the field
 * unchanged.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class RobOrderInspectListBean {

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns null when no data has been set, so a caller must check it before reading the paging
     * fields or the list.
     */
    public DataBean getData() {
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

    /**
     * The paging values are kept exactly as assigned. Nothing here derives pages from total and
     * pageSize or checks that size matches the list length, so the five numbers are only as
     * consistent as whatever filled them.
     */
    public static class DataBean {

        public int pageNum;
        public int pageSize;
        public int pages;
        public int size;
        public int total;
        public List<ListBean> list;

        /**
         * A null list yields a new empty ArrayList on each call, which is not stored, so a caller
         * can iterate it directly but anything added to it is dropped.
         */
        public List<ListBean> getList() {
            return list == null ? new ArrayList<ListBean>() : list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * peopleLimit is a String here, unlike the int field of the same name in
         * RobOrderDetailBean, so code that moves values between the two must convert them.
         */
        public static class ListBean {

            public String accomplish;
            public String demand;
            /**
             * distance is text, not a number. Sorting or comparing entries by it needs a parse
             * that copes with the empty string returned for null.
             */
            public String distance;
            public String expirationTime;
            public String image;
            public String latitude;
            public String longitude;
            public String orderState;
            public String orderType;
            public String peopleLimit;
            public String raceState;
            public String recordId;
            public String registered;
            public int robOrderId;
            public String score;
            public String time;
            public String waterName;
            public String waterId;
            public String waterInsId;
            public String waterType;

            /**
             * A null accomplish reads as "0", the same fallback score uses, so a missing value
             * compares equal to an explicit zero.
             */
            public String getAccomplish() {
                return accomplish == null ? "0" : accomplish;
            }

            public String getDemand() {
                return demand == null ? "" : demand;
            }

            public String getDistance() {
                return distance == null ? "" : distance;
            }

            public String getExpirationTime() {
                return expirationTime == null ? "" : expirationTime;
            }

            public String getImage() {
                return image == null ? "" : image;
            }

            public String getLatitude() {
                return latitude == null ? "" : latitude;
            }

            public String getLongitude() {
                return longitude == null ? "" : longitude;
            }

            public String getOrderState() {
                return orderState == null ? "" : orderState;
            }

            public String getOrderType() {
                return orderType == null ? "" : orderType;
            }

            public String getPeopleLimit() {
                return peopleLimit == null ? "" : peopleLimit;
            }

            public String getRaceState() {
                return raceState == null ? "" : raceState;
            }

            public String getRecordId() {
                return recordId == null ? "" : recordId;
            }

            public String getRegistered() {
                return registered == null ? "" : registered;
            }

            /**
             * robOrderId is a primitive and reads 0 when it was never assigned.
             */
            public int getRobOrderId() {
                return robOrderId;
            }

            public String getScore() {
                return score == null ? "0" : score;
            }

            public String getTime() {
                return time == null ? "" : time;
            }

            public String getWaterName() {
                return waterName == null ? "" : waterName;
            }

            /**
             * Unlike the getters above, these three return the stored value as is, so the result
             * can be null. Callers must check it before calling methods on it. This class declares
             * no setters for them, so they are assigned through the public fields.
             */
            public String getWaterId() {
                return waterId;
            }

            public String getWaterInsId() {
                return waterInsId;
            }

            public String getWaterType() {
                return waterType;
            }

            public void setAccomplish(String accomplish) {
                this.accomplish = accomplish;
            }

            public void setDemand(String demand) {
                this.demand = demand;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setExpirationTime(String expirationTime) {
                this.expirationTime = expirationTime;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public void setPeopleLimit(String peopleLimit) {
                this.peopleLimit = peopleLimit;
            }

            public void setRaceState(String raceState) {
                this.raceState = raceState;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public void setRegistered(String registered) {
                this.registered = registered;
            }

            public void setRobOrderId(int robOrderId) {
                this.robOrderId = robOrderId;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setWaterName(String waterName) {
                this.waterName = waterName;
            }
        }
    }
}
