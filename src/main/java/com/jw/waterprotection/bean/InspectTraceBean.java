/*
 * Models a trace result: an int code, a message and a DataBean with a numeric time, record id and
 * length, plus two traces of InspectLocationBean points. Numeric fields are primitives and read 0
 * when unset. List getters return a new empty list when the field is null, while getData returns
 * data as stored, which may be null.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class InspectTraceBean {

    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        if (message == null) {
            return "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * time and recordId are int and length is double here, while the log-trace DataBean keeps
         * the same-named values as strings.
         */
        public int time;
        public int recordId;
        public double length;
        public List<InspectLocationBean> patrolTrace;
        public List<InspectLocationBean> patrolTraceGcj;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public double getLength() {
            return length;
        }

        public void setLength(double length) {
            this.length = length;
        }

        /**
         * The empty list returned for a null trace is not stored back, so points added to it are
         * dropped; setPatrolTrace attaches a list.
         */
        public List<InspectLocationBean> getPatrolTrace() {
            if (patrolTrace == null) {
                return new ArrayList<>();

            }
            return patrolTrace;
        }

        public void setPatrolTrace(List<InspectLocationBean> patrolTrace) {
            this.patrolTrace = patrolTrace;
        }

        public List<InspectLocationBean> getPatrolTraceGcj() {
            if (patrolTraceGcj == null) {
                return new ArrayList<>();
            }
            return patrolTraceGcj;
        }

        public void setPatrolTraceGcj(List<InspectLocationBean> patrolTraceGcj) {
            this.patrolTraceGcj = patrolTraceGcj;
        }

    }
}
