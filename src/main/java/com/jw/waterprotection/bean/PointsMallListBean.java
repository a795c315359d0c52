/*
 * Holds one item of a points-mall listing: an int itemId plus image, name, status, score and
 * count, all kept as strings. Each string getter returns an empty string in place of null, so
 * display code can use the value without a null check. The fields are also public, so reading them
 * directly skips that substitution.
 */
package com.jw.waterprotection.bean;

public class PointsMallListBean {

    public int itemId;
    public String itemImg;
    public String itemName;
    public String itemStatus;
    public String realScore;
    public String wantNum;

    /**
     * itemId is a primitive, so an unset id reads as 0 and cannot be told apart from a real id of
     * 0.
     */
    public int getItemId() {
        return itemId;
    }

    public String getItemImg() {
        return itemImg == null ? "" : itemImg;
    }

    public String getItemName() {
        return itemName == null ? "" : itemName;
    }

    public String getItemStatus() {
        return itemStatus == null ? "" : itemStatus;
    }

    public String getRealScore() {
        return realScore == null ? "" : realScore;
    }

    public String getWantNum() {
        return wantNum == null ? "" : wantNum;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setRealScore(String realScore) {
        this.realScore = realScore;
    }

    public void setWantNum(String wantNum) {
        this.wantNum = wantNum;
    }
}
