/*
 * Holds a reply whose data is a list of addresses, and getData may return null. Each address has a
 * numeric id and a numeric default flag, and its text fields map null to an empty string.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 收货地址列表：isDefault 为 1 表示默认地址
 */
public class MyDeliveryAddressBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An absent id reads as 0, which a caller cannot tell apart from a real id of 0.
         */
        public int recevingAddressId;
        public String consigneeName;
        public String consigneePhone;
        public String locationName;
        public String detailAddress;
        /**
         * The flag is an int, not a boolean, and an absent flag reads as 0.
         */
        public int isDefault;

        public int getRecevingAddressId() {
            return recevingAddressId;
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

        public int getIsDefault() {
            return isDefault;
        }
    }
}
