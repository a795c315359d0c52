/*
 * Holds the detail of a single exchange record, using the same envelope as the list response: a
 * status code, a message and one DataBean, which may hold one OrderReceiveAddressBean. DataBean
 * declares the same fields and accessors as ExchangeListBean.DataBean.ListBean. The two are
 * separate types, though, so moving a record between them means copying fields one by one. All
 * fields are public with matching setters. String getters return an empty string for null, int
 * fields default to 0, and the object getters can return null.
 */
package com.jw.waterprotection.bean;

/**
 * 个人中心-我的兑换详情
 */
public class ExchangedDetailBean {

    /**
     * A fresh instance reads 0 here until a value is stored, with no way to tell that default from
     * a real 0.
     */
    public int code;
    public String message;
    /**
     * data holds a single record rather than a page. It stays null until set, and getData returns
     * it unchanged, so check it before reading its fields.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * A null message comes back as "", so it can be displayed directly, but null cannot be told
     * from empty through this getter.
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One record, with the same null handling as the list row. Each String getter returns "" for
     * null, the five int fields start at 0, and orderReceiveAddress may stay null.
     */
    public static class DataBean {

        public int merchantId;
        public String crCode;
        public String conversionType;
        public String conversionTypeName;
        public int orderId;
        public int orderItemId;
        public String itemDesc;
        public String itemJstId;
        public String itemTypeName;
        public String noLimit;
        public String exchangeRule;
        public String location;
        public int itemId;
        /**
         * payScore and itemNum are text. Since their getters yield "" when unset, numeric parsing
         * must handle the empty string before calling something like Integer.parseInt.
         */
        public String payScore;
        public int createUid;
        public String exchange;
        public String itemName;
        /**
         * checkTime, createTime, deadlineTimeStart and deadlineTime are free text with no enforced
         * format, so any date handling depends on what was stored.
         */
        public String checkTime;
        public String orderStatus;
        public String itemHeader;
        public String itemImg;
        public String itemType;
        public String createTime;
        public String deadlineTimeStart;
        public String voucherCode;
        public String deadlineTime;
        /**
         * The nested address is the one field with no empty default. A record without it returns
         * null from getOrderReceiveAddress.
         */
        public OrderReceiveAddressBean orderReceiveAddress;
        public String itemNum;
        public String deadlineTimeName;
        public String orderStatusDesc;
        public String orderCode;
        public String addressName;
        public String noMsg;
        public String itemAddress;

        /**
         * Declared out of order with the rest, but these three getters use the same null-to-empty
         * rule as every other String getter here.
         */
        public String getCrCode() {
            return crCode == null ? "" : crCode;
        }

        public String getConversionTypeName() {
            return conversionTypeName == null ? "" : conversionTypeName;
        }

        public String getDeadlineTime() {
            return deadlineTime == null ? "" : deadlineTime;
        }

        public void setCrCode(String crCode) {
            this.crCode = crCode;
        }

        public void setConversionTypeName(String conversionTypeName) {
            this.conversionTypeName = conversionTypeName;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getConversionType() {
            return conversionType == null ? "" : conversionType;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getOrderItemId() {
            return orderItemId;
        }

        public String getItemDesc() {
            return itemDesc == null ? "" : itemDesc;
        }

        public String getItemJstId() {
            return itemJstId == null ? "" : itemJstId;
        }

        public String getItemTypeName() {
            return itemTypeName == null ? "" : itemTypeName;
        }

        public String getNoLimit() {
            return noLimit == null ? "" : noLimit;
        }

        public String getExchangeRule() {
            return exchangeRule == null ? "" : exchangeRule;
        }

        public String getLocation() {
            return location == null ? "" : location;
        }

        public int getItemId() {
            return itemId;
        }

        public String getPayScore() {
            return payScore == null ? "" : payScore;
        }

        public int getCreateUid() {
            return createUid;
        }

        public String getExchange() {
            return exchange == null ? "" : exchange;
        }

        public String getItemName() {
            return itemName == null ? "" : itemName;
        }

        public String getCheckTime() {
            return checkTime == null ? "" : checkTime;
        }

        public String getOrderStatus() {
            return orderStatus == null ? "" : orderStatus;
        }

        public String getItemHeader() {
            return itemHeader == null ? "" : itemHeader;
        }

        public String getItemImg() {
            return itemImg == null ? "" : itemImg;
        }

        public String getItemType() {
            return itemType == null ? "" : itemType;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public String getDeadlineTimeStart() {
            return deadlineTimeStart == null ? "" : deadlineTimeStart;
        }

        public String getVoucherCode() {
            return voucherCode == null ? "" : voucherCode;
        }

        /**
         * Returns the stored address instance itself, so changes made through it alter this
         * record.
         */
        public OrderReceiveAddressBean getOrderReceiveAddress() {
            return orderReceiveAddress;
        }

        public String getItemNum() {
            return itemNum == null ? "" : itemNum;
        }

        public String getDeadlineTimeName() {
            return deadlineTimeName == null ? "" : deadlineTimeName;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc == null ? "" : orderStatusDesc;
        }

        public String getOrderCode() {
            return orderCode == null ? "" : orderCode;
        }

        public String getAddressName() {
            return addressName == null ? "" : addressName;
        }

        /**
         * Setters store nulls as given, and only the getters substitute "". Code reading the
         * public fields directly must do its own null check.
         */
        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setConversionType(String conversionType) {
            this.conversionType = conversionType;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderItemId(int orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        public void setItemJstId(String itemJstId) {
            this.itemJstId = itemJstId;
        }

        public void setItemTypeName(String itemTypeName) {
            this.itemTypeName = itemTypeName;
        }

        public void setNoLimit(String noLimit) {
            this.noLimit = noLimit;
        }

        public void setExchangeRule(String exchangeRule) {
            this.exchangeRule = exchangeRule;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setPayScore(String payScore) {
            this.payScore = payScore;
        }

        public void setCreateUid(int createUid) {
            this.createUid = createUid;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setItemHeader(String itemHeader) {
            this.itemHeader = itemHeader;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeadlineTimeStart(String deadlineTimeStart) {
            this.deadlineTimeStart = deadlineTimeStart;
        }

        public void setVoucherCode(String voucherCode) {
            this.voucherCode = voucherCode;
        }

        public void setDeadlineTime(String deadlineTime) {
            this.deadlineTime = deadlineTime;
        }

        public void setOrderReceiveAddress(OrderReceiveAddressBean orderReceiveAddress) {
            this.orderReceiveAddress = orderReceiveAddress;
        }

        public void setItemNum(String itemNum) {
            this.itemNum = itemNum;
        }

        public void setDeadlineTimeName(String deadlineTimeName) {
            this.deadlineTimeName = deadlineTimeName;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        /**
         * noMsg and itemAddress are handled like the other strings: a null field reads back as "".
         */
        public String getNoMsg() {
            return noMsg == null ? "" : noMsg;
        }

        public void setNoMsg(String noMsg) {
            this.noMsg = noMsg;
        }

        public String getItemAddress() {
            return itemAddress == null ? "" : itemAddress;
        }

        public void setItemAddress(String itemAddress) {
            this.itemAddress = itemAddress;
        }

        /**
         * Delivery details for the record, declared separately from the address type in
         * ExchangeListBean. All eight fields are strings, and each getter maps null to "".
         */
        public static class OrderReceiveAddressBean {

            public String deliveryTime;
            public String detailAddress;
            public String consigneeName;
            public String locationName;
            public String receiveTime;
            public String expressCode;
            public String expressName;
            /**
             * consigneePhone is stored as text with no format check, so its exact characters,
             * including leading zeros, are kept.
             */
            public String consigneePhone;

            /**
             * A blank result from these getters may mean the value was never set or was set to "".
             * Use isEmpty() rather than a null test to detect either.
             */
            public String getDeliveryTime() {
                return deliveryTime == null ? "" : deliveryTime;
            }

            public String getDetailAddress() {
                return detailAddress == null ? "" : detailAddress;
            }

            public String getConsigneeName() {
                return consigneeName == null ? "" : consigneeName;
            }

            public String getLocationName() {
                return locationName == null ? "" : locationName;
            }

            public String getReceiveTime() {
                return receiveTime == null ? "" : receiveTime;
            }

            public String getExpressCode() {
                return expressCode == null ? "" : expressCode;
            }

            public String getExpressName() {
                return expressName == null ? "" : expressName;
            }

            public String getConsigneePhone() {
                return consigneePhone == null ? "" : consigneePhone;
            }

            public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public void setConsigneeName(String consigneeName) {
                this.consigneeName = consigneeName;
            }

            public void setLocationName(String locationName) {
                this.locationName = locationName;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public void setExpressCode(String expressCode) {
                this.expressCode = expressCode;
            }

            public void setExpressName(String expressName) {
                this.expressName = expressName;
            }

            /**
             * Accepts null like the other setters; getConsigneePhone then returns an empty string.
             */
            public void setConsigneePhone(String consigneePhone) {
                this.consigneePhone = consigneePhone;
            }
        }
    }
}
