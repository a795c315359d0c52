package com.jw.waterprotection.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Holds the reply for an item exchange as a numeric code, a DataBean payload and a message. The
 * payload and its nested ScoreDetailListBean both implement Android's Parcelable, so they can be
 * flattened into a Parcel and rebuilt from one. Each class writes its fields in a fixed order in
 * writeToParcel and reads them back in the same order in its Parcel constructor, and its CREATOR
 * calls that constructor. The outer wrapper itself is not Parcelable, so only the payload can be
 * passed this way.
 */
public class ExchangeItemsBean {

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns the payload unguarded, so a null data reaches the caller as null.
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

    /**
     * Exchange details for one item: the item, its score cost, the institution and its remaining
     * score, the flags and a list of per-institution score records. This is the Parcelable part of
     * the reply.
     */
    public static class DataBean implements Parcelable {

        public int itemId;
        public String itemName;
        public int realScore;
        public int insId;
        public String insName;
        public int insRemainScore;
        public int combinePay;
        public int exchange;
        public String noMsg;
        public ArrayList<ScoreDetailListBean> scoreDetailList;

        /**
         * A no-arg constructor sits beside the Parcel constructor, so a DataBean can also be built
         * empty and filled through its setters.
         */
        public DataBean() {
        }

        /**
         * Reads must follow the exact order and types of writeToParcel. A Parcel has no field
         * names, so a swapped pair or a missing read shifts every value after it.
         */
        public DataBean(Parcel in) {
            itemId = in.readInt();
            itemName = in.readString();
            realScore = in.readInt();
            insId = in.readInt();
            insName = in.readString();
            insRemainScore = in.readInt();
            // exchange and noMsg are read before combinePay, even though combinePay is declared
            // first. The parcel order is set by writeToParcel, not by the declaration order.
            exchange = in.readInt();
            noMsg = in.readString();
            combinePay = in.readInt();
            // The typed list is read last, matching its last place in writeToParcel. Each element
            // is rebuilt through ScoreDetailListBean.CREATOR.
            scoreDetailList = in.createTypedArrayList(ScoreDetailListBean.CREATOR);
        }

        /**
         * Android uses CREATOR to rebuild DataBean instances and typed arrays from a Parcel. Both
         * methods hand off to the Parcel constructor or a plain array allocation.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getCombinePay() {
            return combinePay;
        }

        public int getExchange() {
            return exchange;
        }

        public int getInsId() {
            return insId;
        }

        public String getInsName() {
            return null == insName ? "" : insName;
        }

        public int getInsRemainScore() {
            return insRemainScore;
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return null == itemName ? "" : itemName;
        }

        public String getNoMsg() {
            return null == noMsg ? "" : noMsg;
        }

        public int getRealScore() {
            return realScore;
        }

        /**
         * When the list is null, for example when a null list went through the parcel, a new empty
         * ArrayList is returned and not stored. Additions to it are lost.
         */
        public ArrayList<ScoreDetailListBean> getScoreDetailList() {
            return null == scoreDetailList ? new ArrayList<>() : scoreDetailList;
        }

        public void setCombinePay(int combinePay) {
            this.combinePay = combinePay;
        }

        public void setExchange(int exchange) {
            this.exchange = exchange;
        }

        public void setInsId(int insId) {
            this.insId = insId;
        }

        public void setInsName(String insName) {
            this.insName = insName;
        }

        public void setInsRemainScore(int insRemainScore) {
            this.insRemainScore = insRemainScore;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setNoMsg(String noMsg) {
            this.noMsg = noMsg;
        }

        public void setRealScore(int realScore) {
            this.realScore = realScore;
        }

        public void setScoreDetailList(ArrayList<ScoreDetailListBean> scoreDetailList) {
            this.scoreDetailList = scoreDetailList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(itemId);
            dest.writeString(itemName);
            dest.writeInt(realScore);
            dest.writeInt(insId);
            dest.writeString(insName);
            dest.writeInt(insRemainScore);
            dest.writeInt(exchange);
            dest.writeString(noMsg);
            dest.writeInt(combinePay);
            // A null scoreDetailList is written as a null marker, and createTypedArrayList then
            // reads it back as null rather than as an empty list.
            dest.writeTypedList(scoreDetailList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One per-institution score record, with total, remaining score and year. It is Parcelable
         * so that it can travel inside DataBean's typed list.
         */
        public static class ScoreDetailListBean implements Parcelable {

            public int id;
            public int institutionId;
            public String institutionName;
            public int remainScore;
            public int totalScore;
            public String year;

            public ScoreDetailListBean() {
            }

            /**
             * The read order id, totalScore, remainScore, institutionId, institutionName, year
             * must match writeToParcel below. It does not follow the declaration order, in which
             * institutionId comes before the scores.
             */
            public ScoreDetailListBean(Parcel in) {
                id = in.readInt();
                totalScore = in.readInt();
                remainScore = in.readInt();
                institutionId = in.readInt();
                institutionName = in.readString();
                year = in.readString();
            }

            /**
             * Used by createTypedArrayList in DataBean's Parcel constructor to rebuild each list
             * element.
             */
            public static final Creator<ScoreDetailListBean> CREATOR = new Creator<ScoreDetailListBean>() {
                @Override
                public ScoreDetailListBean createFromParcel(Parcel in) {
                    return new ScoreDetailListBean(in);
                }

                @Override
                public ScoreDetailListBean[] newArray(int size) {
                    return new ScoreDetailListBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public int getInstitutionId() {
                return institutionId;
            }

            public String getInstitutionName() {
                return null == institutionName ? "" : institutionName;
            }

            public int getRemainScore() {
                return remainScore;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public String getYear() {
                return null == year ? "" : year;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInstitutionId(int institutionId) {
                this.institutionId = institutionId;
            }

            public void setInstitutionName(String institutionName) {
                this.institutionName = institutionName;
            }

            public void setRemainScore(int remainScore) {
                this.remainScore = remainScore;
            }

            public void setTotalScore(int totalScore) {
                this.totalScore = totalScore;
            }

            public void setYear(String year) {
                this.year = year;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(totalScore);
                dest.writeInt(remainScore);
                dest.writeInt(institutionId);
                dest.writeString(institutionName);
                dest.writeString(year);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
