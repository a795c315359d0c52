/*
 * Holds a response listing problems tied to a patrol: an int code, a message and a list of
 * DataBean entries whose issue and task fields are all strings. Getters replace a null list with a
 * fresh empty ArrayList and null strings with "", so callers can loop and display without null
 * checks.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class PatrolRecordProblemListBean {

    /**
     * Primitive int, 0 when never set.
     */
    public int code;
    public String message;
    /**
     * The payload is the list itself here, with no wrapper holding a total as in the paged list
     * response.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    /**
     * A null list yields a new empty ArrayList that is not stored, so a loop over it runs zero
     * times and items added to it are not kept; a non-null list is returned itself.
     */
    public List<DataBean> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    public String getMessage() {
        if (message == null) {
            return "";
        }
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One problem entry; every field is optional text read through getters that return "" for
     * null.
     */
    public static class DataBean {

        public String issueAddress;
        public String issueCode;
        public String issueDetail;
        public String issueTime;
        public String processMethodStr;
        public String taskId;
        /**
         * taskStatus and taskType are strings, so comparisons against expected values must use
         * equals rather than ==, and an unset value reads as "".
         */
        public String taskStatus;
        public String taskType;

        public String getIssueAddress() {
            if (issueAddress == null) {
                return "";
            }
            return issueAddress;
        }

        public String getIssueCode() {
            if (issueCode == null) {
                return "";
            }
            return issueCode;
        }

        public String getIssueDetail() {
            if (issueDetail == null) {
                return "";
            }
            return issueDetail;
        }

        public String getIssueTime() {
            if (issueTime == null) {
                return "";
            }
            return issueTime;
        }

        public String getProcessMethodStr() {
            if (processMethodStr == null) {
                return "";
            }
            return processMethodStr;
        }

        public String getTaskId() {
            if (taskId == null) {
                return "";
            }
            return taskId;
        }

        public String getTaskStatus() {
            if (taskStatus == null) {
                return "";
            }
            return taskStatus;
        }

        public String getTaskType() {
            if (taskType == null) {
                return "";
            }
            return taskType;
        }

        public void setIssueAddress(String issueAddress) {
            this.issueAddress = issueAddress;
        }

        public void setIssueCode(String issueCode) {
            this.issueCode = issueCode;
        }

        public void setIssueDetail(String issueDetail) {
            this.issueDetail = issueDetail;
        }

        public void setIssueTime(String issueTime) {
            this.issueTime = issueTime;
        }

        public void setProcessMethodStr(String processMethodStr) {
            this.processMethodStr = processMethodStr;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }
}
