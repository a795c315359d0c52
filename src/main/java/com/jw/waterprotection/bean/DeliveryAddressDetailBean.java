/*
 * Holds one saved delivery address as a reply with a numeric code, a DataBean payload and a
 * message. The payload carries the recipient, the address parts, a default flag in two forms and
 * the address id. String getters return "" instead of null. Integer fields are primitives and read
 * 0 when never set.
 */
package com.jw.waterprotection.bean;

public class DeliveryAddressDetailBean {

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns the payload unguarded. A null data must be checked by the caller before its getters
     * are used.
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
         * The default flag is an int here, with a separate text form in isDefaultName. The shown
         * code does not check the values or keep the two in step.
         */
        public int isDefault;
        public String isDefaultName;
        public String locationName;
        public String postCode;
        /**
         * The id is a primitive int, so an unset id reads as 0 and looks the same as a real id of
         * 0.
         */
        public int recevingAddressId;

        /**
         * All String getters in this payload map null to "", so they can be used directly for
         * display or string operations without a null check.
         */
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

        public int getIsDefault() {
            return isDefault;
        }

        public String getIsDefaultName() {
            return null == isDefaultName ? "" : isDefaultName;
        }

        public String getLocationName() {
            return null == locationName ? "" : locationName;
        }

        public String getPostCode() {
            return null == postCode ? "" : postCode;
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

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setIsDefaultName(String isDefaultName) {
            this.isDefaultName = isDefaultName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public void setRecevingAddressId(int recevingAddressId) {
            this.recevingAddressId = recevingAddressId;
        }
    }
}
