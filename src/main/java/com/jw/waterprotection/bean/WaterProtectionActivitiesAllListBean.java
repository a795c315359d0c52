/*
 * Holds the response that lists activities in three groups: not started, in progress and over.
 * Each group has its own list of WaterProtectionActivitiesDataBean entries and its own int count,
 * and the two are set separately, so a count need not match the size of its list. The list getters
 * map null to a new empty list. getData returns the data object as stored and may be null.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class WaterProtectionActivitiesAllListBean {

    /**
     * code : 200
     * data : {"notStartedList":[{"activityStatus":"活动状态","activityStatusName":"活动状态名称","areaName":"区域名称","distance":"距离","endTime":"结束时间","id":0,"image":"图片","now":"现在距离活动开始还有多长时间的时间戳","startTime":"开始时间","title":"活动标题"}],"notStartedNum":0,"overList":[{"activityStatus":"活动状态","activityStatusName":"活动状态名称","areaName":"区域名称","distance":"距离","endTime":"结束时间","id":0,"image":"图片","now":"现在距离活动开始还有多长时间的时间戳","startTime":"开始时间","title":"活动标题"}],"overNum":0,"processingList":[{"activityStatus":"活动状态","activityStatusName":"活动状态名称","areaName":"区域名称","distance":"距离","endTime":"结束时间","id":0,"image":"图片","now":"现在距离活动开始还有多长时间的时间戳","startTime":"开始时间","title":"活动标题"}],"processingNum":0}
     * message : 成功
     */

    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        // No null guard here, unlike getMessage, so callers must check for null before reading any
        // of the lists.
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

    public static class DataBean {
        /**
         * notStartedList : [{"activityStatus":"活动状态","activityStatusName":"活动状态名称","areaName":"区域名称","distance":"距离","endTime":"结束时间","id":0,"image":"图片","now":"现在距离活动开始还有多长时间的时间戳","startTime":"开始时间","title":"活动标题"}]
         * notStartedNum : 0
         * overList : [{"activityStatus":"活动状态","activityStatusName":"活动状态名称","areaName":"区域名称","distance":"距离","endTime":"结束时间","id":0,"image":"图片","now":"现在距离活动开始还有多长时间的时间戳","startTime":"开始时间","title":"活动标题"}]
         * overNum : 0
         * processingList : [{"activityStatus":"活动状态","activityStatusName":"活动状态名称","areaName":"区域名称","distance":"距离","endTime":"结束时间","id":0,"image":"图片","now":"现在距离活动开始还有多长时间的时间戳","startTime":"开始时间","title":"活动标题"}]
         * processingNum : 0
         */

        public int notStartedNum;
        /**
         * The three counts are plain ints set apart from the lists. An absent count reads 0 even
         * when its list has items.
         */
        public int overNum;
        public int processingNum;
        /**
         * All three lists share one element type, so code that reads an entry works the same for
         * any of the three groups.
         */
        public List<WaterProtectionActivitiesDataBean> notStartedList;
        public List<WaterProtectionActivitiesDataBean> overList;
        public List<WaterProtectionActivitiesDataBean> processingList;

        public List<WaterProtectionActivitiesDataBean> getNotStartedList() {
            // Each list getter builds a fresh empty list when its field is null, so entries added
            // to that result are not kept. Use the matching setter.
            return notStartedList == null ? new ArrayList<>() : notStartedList;
        }

        public int getNotStartedNum() {
            return notStartedNum;
        }

        public List<WaterProtectionActivitiesDataBean> getOverList() {
            return overList == null ? new ArrayList<>() : overList;
        }

        public int getOverNum() {
            return overNum;
        }

        public List<WaterProtectionActivitiesDataBean> getProcessingList() {
            return processingList == null ? new ArrayList<>() : processingList;
        }

        public int getProcessingNum() {
            return processingNum;
        }

        public void setNotStartedList(List<WaterProtectionActivitiesDataBean> notStartedList) {
            this.notStartedList = notStartedList;
        }

        public void setNotStartedNum(int notStartedNum) {
            this.notStartedNum = notStartedNum;
        }

        public void setOverList(List<WaterProtectionActivitiesDataBean> overList) {
            this.overList = overList;
        }

        public void setOverNum(int overNum) {
            this.overNum = overNum;
        }

        public void setProcessingList(List<WaterProtectionActivitiesDataBean> processingList) {
            this.processingList = processingList;
        }

        public void setProcessingNum(int processingNum) {
            this.processingNum = processingNum;
        }
    }
}
