/*
 * Holds the reply for an edited delivery address as a numeric code, a DataBean payload and a
 * message. The payload has nearly the same fields as the delivery address detail, but has no
 * postCode and stores isDefault as a String. String getters return "" for null, and the id stays a
 * primitive int.
 */
package com.jw.waterprotection.bean;

public class EditDeliveryAddressBean {

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * The payload is returned as stored, so a null data must be handled by the caller.
     */
    public DataBean getData() {
        return data;
    }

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

        public String areaLevelPath;
        public String consigneeName;
        public String consigneePhone;
        public String detailAddress;
        /**
         * Here isDefault is a String, while the delivery address detail payload stores it as an
         * int. Code that copies between the two must convert the value, and a null flag reads as
         * "".
         */
        public String isDefault;
        public String isDefaultName;
        public String locationName;
        /**
         * A primitive id reads 0 when never set, and there is no null case to guard.
         */
        public int recevingAddressId;

        public String getAreaLevelPath() {
            return null == areaLevelPath ? "" : areaLevelPath;
        }

        public String getConsigneeName() {
            return null == consigneeName ? "" : consigneeName;
        }

        public String getConsigneePhone() {
            return null == consigneePhone ? "" : consigneePhone;
        }

        public String getDetailAddress() {
            return null == detailAddress ? "" : detailAddress;
        }

        public String getIsDefault() {
            return null == isDefault ? "" : isDefault;
        }

        public String getIsDefaultName() {
            return null == isDefaultName ? "" : isDefaultName;
        }

        public String getLocationName() {
            return null == locationName ? "" : locationName;
        }

        public int getRecevingAddressId() {
            return recevingAddressId;
        }

        public void setAreaLevelPath(String areaLevelPath) {
            this.areaLevelPath = areaLevelPath;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setIsDefaultName(String isDefaultName) {
            this.isDefaultName = isDefaultName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setRecevingAddressId(int recevingAddressId) {
            this.recevingAddressId = recevingAddressId;
        }
    }
}
