/*
 * Holds a paged list response for patrol records: an int code and message around a DataBean
 * carrying a total and a list of ListBean rows. Each row repeats most of the detail record's
 * fields, but region and traces arrive here as plain strings rather than point lists, so turning
 * them into coordinates is left to callers. Getters replace null strings with "" and a null row
 * list with a fresh empty list, while getData returns whatever was set, possibly null.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class PatrolRecordListBean {

    /**
     * Primitive int, 0 when never set, so an unset code cannot be told apart from a code of 0.
     */
    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns data unchanged with no fallback; callers must null-check it before calling getList
     * or getTotal.
     */
    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Pairs a count with one batch of rows; neither field is computed from the other.
     */
    public static class DataBean {

        /**
         * Stored apart from list, so it can differ from the list's size, for example a total of 45
         * alongside a page of 10 rows; 0 when never set.
         */
        public int total;
        public List<ListBean> list;

        /**
         * A null list yields a fresh empty ArrayList that is not stored, so a consumer sees zero
         * rows and anything added to that list is not kept; a non-null list is returned itself.
         */
        public List<ListBean> getList() {
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One row of the list. It mirrors the detail DataBean's field names, yet patrolRegion,
         * patrolTrace and patrolTraceGcj are String here, so code moving values between a row and
         * a detail record cannot assign these fields directly.
         */
        public static class ListBean {

            public String code;
            public String effectiveRange;
            public String endRealTime;
            public String externalSourceId;
            public String externalSourceType;
            public String length;
            public String outWorker;
            /**
             * Region as a single string; this class never parses it into points.
             */
            public String patrolRegion;
            public String patrolRegionType;
            public String patrolTel;
            public String patrolTrace;
            public String patrolTraceGcj;
            public String recordId;
            public String startLat;
            public String startLon;
            public String startRealTime;
            public String status;
            public String statusStr;
            public String time;
            public String userId;
            public String validity;
            public String validityStr;
            public String waterCode;
            public String waterId;
            public String waterInsId;
            public String waterName;
            public String waterType;

            /**
             * Returns "" for null, the rule every string getter in this row follows, so list cells
             * can bind text without null checks.
             */
            public String getCode() {
                if (code == null) {
                    return "";
                }
                return code;
            }

            public String getEffectiveRange() {
                if (effectiveRange == null) {
                    return "";
                }
                return effectiveRange;
            }

            public String getEndRealTime() {
                if (endRealTime == null) {
                    return "";
                }
                return endRealTime;
            }

            public String getExternalSourceId() {
                if (externalSourceId == null) {
                    return "";
                }
                return externalSourceId;
            }

            public String getExternalSourceType() {
                if (externalSourceType == null) {
                    return "";
                }
                return externalSourceType;
            }

            public String getLength() {
                if (length == null) {
                    return "";
                }
                return length;
            }

            public String getOutWorker() {
                if (outWorker == null) {
                    return "";
                }
                return outWorker;
            }

            /**
             * Returns the raw string or ""; any code that splits it into coordinates must handle
             * the empty result, where no points exist.
             */
            public String getPatrolRegion() {
                if (patrolRegion == null) {
                    return "";
                }
                return patrolRegion;
            }

            public String getPatrolRegionType() {
                if (patrolRegionType == null) {
                    return "";
                }
                return patrolRegionType;
            }

            public String getPatrolTel() {
                if (patrolTel == null) {
                    return "";
                }
                return patrolTel;
            }

            /**
             * Same raw-string handling as getPatrolRegion; getPatrolTraceGcj below behaves the
             * same way for the other trace.
             */
            public String getPatrolTrace() {
                if (patrolTrace == null) {
                    return "";
                }
                return patrolTrace;
            }

            public String getPatrolTraceGcj() {
                if (patrolTraceGcj == null) {
                    return "";
                }
                return patrolTraceGcj;
            }

            public String getRecordId() {
                if (recordId == null) {
                    return "";
                }
                return recordId;
            }

            /**
             * Latitude as text; "" when null, so numeric parsing must guard against the empty
             * result, and getStartLon follows the same rule.
             */
            public String getStartLat() {
                if (startLat == null) {
                    return "";
                }
                return startLat;
            }

            public String getStartLon() {
                if (startLon == null) {
                    return "";
                }
                return startLon;
            }

            public String getStartRealTime() {
                if (startRealTime == null) {
                    return "";
                }
                return startRealTime;
            }

            /**
             * status and statusStr are independent fields; neither getter derives one from the
             * other, so both must be set for both to show.
             */
            public String getStatus() {
                if (status == null) {
                    return "";
                }
                return status;
            }

            public String getStatusStr() {
                if (statusStr == null) {
                    return "";
                }
                return statusStr;
            }

            public String getTime() {
                if (time == null) {
                    return "";
                }
                return time;
            }

            public String getUserId() {
                if (userId == null) {
                    return "";
                }
                return userId;
            }

            /**
             * validity and validityStr are likewise separate, and each falls back to "" on its
             * own.
             */
            public String getValidity() {
                if (validity == null) {
                    return "";
                }
                return validity;
            }

            public String getValidityStr() {
                if (validityStr == null) {
                    return "";
                }
                return validityStr;
            }

            public String getWaterCode() {
                if (waterCode == null) {
                    return "";
                }
                return waterCode;
            }

            public String getWaterId() {
                if (waterId == null) {
                    return "";
                }
                return waterId;
            }

            public String getWaterInsId() {
                if (waterInsId == null) {
                    return "";
                }
                return waterInsId;
            }

            public String getWaterName() {
                if (waterName == null) {
                    return "";
                }
                return waterName;
            }

            public String getWaterType() {
                if (waterType == null) {
                    return "";
                }
                return waterType;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setEffectiveRange(String effectiveRange) {
                this.effectiveRange = effectiveRange;
            }

            public void setEndRealTime(String endRealTime) {
                this.endRealTime = endRealTime;
            }

            public void setExternalSourceId(String externalSourceId) {
                this.externalSourceId = externalSourceId;
            }

            public void setExternalSourceType(String externalSourceType) {
                this.externalSourceType = externalSourceType;
            }

            public void setLength(String length) {
                this.length = length;
            }

            public void setOutWorker(String outWorker) {
                this.outWorker = outWorker;
            }

            /**
             * Stores the string as given with no check of its format; the same holds for every
             * setter in this row.
             */
            public void setPatrolRegion(String patrolRegion) {
                this.patrolRegion = patrolRegion;
            }

            public void setPatrolRegionType(String patrolRegionType) {
                this.patrolRegionType = patrolRegionType;
            }

            public void setPatrolTel(String patrolTel) {
                this.patrolTel = patrolTel;
            }

            public void setPatrolTrace(String patrolTrace) {
                this.patrolTrace = patrolTrace;
            }

            public void setPatrolTraceGcj(String patrolTraceGcj) {
                this.patrolTraceGcj = patrolTraceGcj;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public void setStartLat(String startLat) {
                this.startLat = startLat;
            }

            public void setStartLon(String startLon) {
                this.startLon = startLon;
            }

            public void setStartRealTime(String startRealTime) {
                this.startRealTime = startRealTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setValidity(String validity) {
                this.validity = validity;
            }

            public void setValidityStr(String validityStr) {
                this.validityStr = validityStr;
            }

            public void setWaterCode(String waterCode) {
                this.waterCode = waterCode;
            }

            public void setWaterId(String waterId) {
                this.waterId = waterId;
            }

            public void setWaterInsId(String waterInsId) {
                this.waterInsId = waterInsId;
            }

            public void setWaterName(String waterName) {
                this.waterName = waterName;
            }

            public void setWaterType(String waterType) {
                this.waterType = waterType;
            }
        }
    }
}
