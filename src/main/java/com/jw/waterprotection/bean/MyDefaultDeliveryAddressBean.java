/*
 * Holds a reply carrying one address object rather than a list. getData returns it as stored, so
 * null means no object came back. The address fields, the id included, are text with null mapped
 * to an empty string.
 */
package com.jw.waterprotection.bean;

/**
 * 默认收货地址
 */
public class MyDefaultDeliveryAddressBean {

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

        /**
         * The id is a String here, while MyDeliveryAddressBean holds the same-named field as an
         * int, so values passed between them need conversion.
         */
        public String recevingAddressId;
        public String consigneeName;
        public String consigneePhone;
        public String locationName;
        public String detailAddress;

        public String getRecevingAddressId() {
            return recevingAddressId == null ? "" : recevingAddressId;
        }

        public String getConsigneeName() {
            return consigneeName == null ? "" : consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone == null ? "" : consigneePhone;
        }

        public String getLocationName() {
            return locationName == null ? "" : locationName;
        }

        public String getDetailAddress() {
            return detailAddress == null ? "" : detailAddress;
        }
    }
}
