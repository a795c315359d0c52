/*
 * Models the detail response for one item that can be exchanged for points. It holds an int code
 * and a message plus a DataBean describing the item: its exchange window and address, stock, limit
 * flag, points and status. All item fields are strings except itemId, which is an int. String
 * getters turn null into "", and getData returns the field unchanged, so it is null when the
 * response has none.
 */
package com.jw.waterprotection.bean;

/**
 * 积分兑换商品详情
 */
public class CommodityDetailBean
{


    /**
     * code : 0
     * message :
     * data : {"addressName":"地址简称","conversionAddress":"兑换地址","conversionDeadline":"兑换截止日期","conversionType":"兑换类型","exchangeEnd":"兑换结束时间","exchangeStart":"兑换开始时间","itemDesc":"商品描述","itemId":"商品ID","itemImg":"商品图片","itemInsName":"提供商户","itemName":"商品名称","itemNum":"商品全量","itemStatus":"商品状态( 0 未发布 1 已发布","location":"经纬度","noLimit":"是否不限量","realScore":"实际积分","specialType":"特殊兑换方式 显示名称","want":"当前意愿值"}
     */

    public int code;
    public String message;
    public DataBean data;

    public int getCode()
    {
        // Primitive, so an absent code reads as 0.
        return code;
    }

    public DataBean getData()
    {
        // No default is applied; check for null before calling the item getters.
        return data;
    }

    public String getMessage()
    {
        return message == null ? "" : message;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Dates, times, counts, points and flags all stay as text here. Nothing in this class parses
     * or validates them, so callers do the conversion and must handle "" for an absent value.
     */
    public static class DataBean
    {
        /**
         * addressName : 地址简称
         * conversionAddress : 兑换地址
         * conversionDeadline : 兑换截止日期
         * conversionType : 兑换类型
         * exchangeEnd : 兑换结束时间
         * exchangeStart : 兑换开始时间
         * itemDesc : 商品描述
         * itemId : 商品ID
         * itemImg : 商品图片
         * itemInsName : 提供商户
         * itemName : 商品名称
         * itemNum : 商品全量
         * itemStatus : 商品状态( 0 未发布 1 已发布
         * location : 经纬度
         * noLimit : 是否不限量
         * realScore : 实际积分
         * specialType : 特殊兑换方式 显示名称
         * want : 当前意愿值
         */

        public String addressName;
        public String conversionAddress;
        public String conversionDeadline;
        public String conversionType;
        public String exchangeEnd;
        public String exchangeStart;
        public String itemDesc;
        /**
         * itemId is the only numeric field; an absent id reads as 0, and getItemId returns it with
         * no fallback of its own.
         */
        public int itemId;
        public String itemImg;
        public String itemInsName;
        public String itemName;
        public String itemNum;
        public String itemStatus;
        public String location;
        public String noLimit;
        public String realScore;
        public String specialType;
        public String want;

        public String getAddressName()
        {
            return addressName == null ? "" : addressName;
        }

        public String getConversionAddress()
        {
            return conversionAddress == null ? "" : conversionAddress;
        }

        public String getConversionDeadline()
        {
            // The deadline and the start and end times are separate strings; this class does not
            // compare them or check their order.
            return conversionDeadline == null ? "" : conversionDeadline;
        }

        public String getConversionType()
        {
            return conversionType == null ? "" : conversionType;
        }

        public String getExchangeEnd()
        {
            return exchangeEnd == null ? "" : exchangeEnd;
        }

        public String getExchangeStart()
        {
            return exchangeStart == null ? "" : exchangeStart;
        }

        public String getItemDesc()
        {
            return itemDesc == null ? "" : itemDesc;
        }

        public int getItemId()
        {
            return itemId;
        }

        public String getItemImg()
        {
            return itemImg == null ? "" : itemImg;
        }

        public String getItemInsName()
        {
            return itemInsName == null ? "" : itemInsName;
        }

        public String getItemName()
        {
            return itemName == null ? "" : itemName;
        }

        public String getItemNum()
        {
            // itemNum is text, so converting it with Integer.parseInt throws NumberFormatException
            // on the "" returned when it is absent.
            return itemNum == null ? "" : itemNum;
        }

        public String getItemStatus()
        {
            // itemStatus stays a string, so the documented 0 and 1 states must be compared as "0"
            // and "1"; an absent status gives "", which matches neither.
            return itemStatus == null ? "" : itemStatus;
        }

        public String getLocation()
        {
            // location holds both coordinates in one string; splitting it is left to the caller.
            return location == null ? "" : location;
        }

        public String getNoLimit()
        {
            // noLimit is a flag kept as text, "" when absent, so it must be compared against the
            // server's exact value.
            return noLimit == null ? "" : noLimit;
        }

        public String getRealScore()
        {
            // realScore is the point cost as text; parse it before doing any arithmetic with it.
            return realScore == null ? "" : realScore;
        }

        public String getSpecialType()
        {
            return specialType == null ? "" : specialType;
        }

        public String getWant()
        {
            // want, the current interest value, is text and reads as "" when absent.
            return want == null ? "" : want;
        }

        public void setAddressName(String addressName)
        {
            this.addressName = addressName;
        }

        public void setConversionAddress(String conversionAddress)
        {
            this.conversionAddress = conversionAddress;
        }

        public void setConversionDeadline(String conversionDeadline)
        {
            this.conversionDeadline = conversionDeadline;
        }

        public void setConversionType(String conversionType)
        {
            this.conversionType = conversionType;
        }

        public void setExchangeEnd(String exchangeEnd)
        {
            this.exchangeEnd = exchangeEnd;
        }

        public void setExchangeStart(String exchangeStart)
        {
            this.exchangeStart = exchangeStart;
        }

        public void setItemDesc(String itemDesc)
        {
            this.itemDesc = itemDesc;
        }

        /**
         * Takes an int like its field, unlike every other setter here.
         */
        public void setItemId(int itemId)
        {
            this.itemId = itemId;
        }

        public void setItemImg(String itemImg)
        {
            this.itemImg = itemImg;
        }

        public void setItemInsName(String itemInsName)
        {
            this.itemInsName = itemInsName;
        }

        public void setItemName(String itemName)
        {
            this.itemName = itemName;
        }

        public void setItemNum(String itemNum)
        {
            this.itemNum = itemNum;
        }

        public void setItemStatus(String itemStatus)
        {
            this.itemStatus = itemStatus;
        }

        public void setLocation(String location)
        {
            this.location = location;
        }

        public void setNoLimit(String noLimit)
        {
            this.noLimit = noLimit;
        }

        public void setRealScore(String realScore)
        {
            this.realScore = realScore;
        }

        public void setSpecialType(String specialType)
        {
            this.specialType = specialType;
        }

        public void setWant(String want)
        {
            this.want = want;
        }
    }
}
