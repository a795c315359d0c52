/*
 * Holds one page of the user's exchange records as nested plain data holders. The outer object
 * carries a status code, a message and a DataBean. DataBean carries paging counters plus a list of
 * ListBean rows, and each row may carry one OrderReceiveAddressBean. Every field is public and
 * also has a setter, so values can be filled either way; nothing is validated or derived. String
 * getters turn null into an empty string, while int getters return the stored value (0 when never
 * set). The list and nested-object getters can return null, so callers must check data, list and
 * orderReceiveAddress before reading through them.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 个人中心-我的兑换列表
 */
public class ExchangeListBean {

    /**
     * Being a primitive int, code reads 0 on a fresh instance until setCode or a direct write
     * changes it; nothing here tells that default apart from a real code of 0.
     */
    public int code;
    public String message;
    /**
     * data stays null until assigned, and getData passes that null through unchanged. A chain such
     * as getData().getList() therefore throws NullPointerException when the payload is absent.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * A null message comes back as an empty string, so callers can show or compare it without a
     * null check. The cost is that null and "" look identical through this getter.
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
     * Carries the paging counters and the rows of one page. Every field is stored exactly as set;
     * no field is computed from another.
     */
    public static class DataBean {

        /**
         * None of the counters is kept consistent with the others or with list. Setting total to
         * 25 and pageSize to 10 leaves pages at 0 until it is set too, and size does not follow
         * the list when rows are added or removed.
         */
        public int total;
        /**
         * list may be null or empty. getList returns this same reference, so changes made through
         * it alter this object's rows.
         */
        public List<ListBean> list;
        public int pageNum;
        public int pageSize;
        public int size;
        public int startRow;
        public int endRow;
        public int pages;
        public int prePage;
        public int nextPage;
        /**
         * The four boolean flags default to false, so a DataBean whose flags were never set
         * reports neither a first nor a last page, and no previous or next page.
         */
        public boolean isFirstPage;
        public boolean isLastPage;
        public boolean hasPreviousPage;
        public boolean hasNextPage;
        public int navigatePages;
        public int navigateFirstPage;
        public int navigateLastPage;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getSize() {
            return size;
        }

        public int getStartRow() {
            return startRow;
        }

        public int getEndRow() {
            return endRow;
        }

        public int getPages() {
            return pages;
        }

        public int getPrePage() {
            return prePage;
        }

        public int getNextPage() {
            return nextPage;
        }

        /**
         * The getter and setter add an Is prefix to a field already named isFirstPage. Under
         * JavaBeans naming, isIsFirstPage and setIsFirstPage therefore map back to a property
         * called isFirstPage, matching the field. Renaming either side breaks that match for
         * anything that binds by accessor name.
         */
        public boolean isIsFirstPage() {
            return isFirstPage;
        }

        /**
         * Paired with setIsLastPage under the same doubled-prefix naming as isIsFirstPage, so the
         * property name stays isLastPage.
         */
        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * Unlike the two flags above, these fields have no is prefix, so the ordinary
         * isHasPreviousPage and isHasNextPage names already line up with their properties.
         */
        public boolean isHasPreviousPage() {
            return hasPreviousPage;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public int getNavigatePages() {
            return navigatePages;
        }

        public int getNavigateFirstPage() {
            return navigateFirstPage;
        }

        public int getNavigateLastPage() {
            return navigateLastPage;
        }

        /**
         * Paging setters store values as given, with no range check. A negative total, or a
         * pageNum larger than pages, is accepted and later returned unchanged.
         */
        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later edits to that list show
         * through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public void setEndRow(int endRow) {
            this.endRow = endRow;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setIsFirstPage(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public void setHasPreviousPage(boolean hasPreviousPage) {
            this.hasPreviousPage = hasPreviousPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setNavigatePages(int navigatePages) {
            this.navigatePages = navigatePages;
        }

        public void setNavigateFirstPage(int navigateFirstPage) {
            this.navigateFirstPage = navigateFirstPage;
        }

        public void setNavigateLastPage(int navigateLastPage) {
            this.navigateLastPage = navigateLastPage;
        }

        /**
         * One exchange record. Every String field has a getter that replaces null with an empty
         * string. The five int fields (merchantId, orderId, orderItemId, itemId, createUid)
         * default to 0, and orderReceiveAddress can stay null.
         */
        public static class ListBean {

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
             * payScore and itemNum are held as text, not numbers, and their getters return "" when
             * unset. Code that parses them, for example with Integer.parseInt, must handle the
             * empty string, which would throw NumberFormatException.
             */
            public String payScore;
            public int createUid;
            public String exchange;
            public String itemName;
            /**
             * checkTime, createTime, deadlineTimeStart and deadlineTime are plain strings with no
             * format enforced. Sorting or comparing them works only as far as the stored text
             * allows.
             */
            public String checkTime;
            /**
             * orderStatus and orderStatusDesc are stored independently, so nothing keeps the
             * description in step with the status value.
             */
            public String orderStatus;
            public String itemHeader;
            public String itemImg;
            public String itemType;
            public String createTime;
            public String deadlineTimeStart;
            public String voucherCode;
            public String deadlineTime;
            /**
             * orderReceiveAddress is the only object-typed field in the row. A row without one
             * yields null from its getter rather than an empty address.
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
             * getCrCode, getConversionTypeName and getDeadlineTime sit ahead of the other
             * accessors but follow the same null-to-empty rule.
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
             * Returns the stored instance itself, so edits made through it change this row's
             * address.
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
             * Row setters keep nulls as given; only the getters hide them. Reading a public field
             * directly can therefore give null where its getter gives "".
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
             * Placed after the other setters, getNoMsg and getItemAddress still use the same
             * null-to-empty rule.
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
             * Delivery details attached to a row. All eight fields are strings and every getter
             * maps null to "", so a missing part of the address shows as blank text.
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
                 * consigneePhone is kept as text, so leading zeros or a plus sign survive storage.
                 * No format check is made.
                 */
                public String consigneePhone;

                /**
                 * Because blank and missing look the same through these getters, test the result
                 * with isEmpty() rather than comparing it with null, which can never match here.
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
                 * Like the other setters, this one accepts null, which the matching getter then
                 * reports as an empty string.
                 */
                public void setConsigneePhone(String consigneePhone) {
                    this.consigneePhone = consigneePhone;
                }
            }
        }
    }
}
