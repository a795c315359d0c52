/*
 * Holds the response for one patrol record: an int code, a message and a DataBean payload. The
 * payload's fields are all strings except the nested region list and the two trace lists. Its
 * getters turn null strings into "" and null lists into fresh empty ArrayLists, so display code
 * can skip null checks on fields, though not on the payload itself. PatrolRegionBean points can be
 * written to and read from an Android Parcel, longitude before latitude.
 */
package com.jw.waterprotection.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PatrolRecordDetailBean {

    /**
     * Primitive, so it reads 0 rather than null when never set; a response missing this value
     * looks the same as one carrying 0.
     */
    public int code;
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    /**
     * Unlike the string and list getters, returns data exactly as stored, so a response without
     * payload yields null and callers must check it before calling any DataBean getter.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Maps a null message to "" so it can be shown or compared without a null check; a real empty
     * string passes through unchanged and cannot be told apart from a missing one.
     */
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
     * Payload of one record. All fields are public and can be assigned directly, bypassing the
     * setters, and the null-to-empty rule still applies on read because it lives only in the
     * getters.
     */
    public static class DataBean{

        /**
         * A String here, separate from the envelope's int code, so the two are never compared or
         * converted by this class.
         */
        public String code;
        public String effectiveRange;
        public String endRealTime;
        public String externalSourceId;
        public String externalSourceType;
        public String length;
        public String outWorker;
        public String patrolEndImage;
        public String patrolRegionType;
        public String patrolScore;
        public String patrolStartImage;
        public String patrolTel;
        public String patrolTime;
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
         * Nested list: the outer list holds groups and each inner list holds the PatrolRegionBean
         * points of one group, so two groups of three points each give an outer size of 2 and
         * inner sizes of 3.
         */
        public List<List<PatrolRegionBean>> patrolRegion;
        /**
         * This trace and patrolTraceGcj are kept side by side and each getter falls back
         * independently, so one can be empty while the other has points.
         */
        public List<InspectLocationBean> patrolTrace;
        public List<InspectLocationBean> patrolTraceGcj;

        /**
         * The only constructor, so every DataBean is created with a region list in hand; null is
         * accepted because getPatrolRegion substitutes an empty list on read.
         */
        public DataBean(List<List<PatrolRegionBean>> patrolRegion) {
            this.patrolRegion = patrolRegion;
        }

        /**
         * Like every string getter in this class, returns "" for null, so a missing value and an
         * empty value read the same afterwards.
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

        public String getPatrolEndImage() {
            if (patrolEndImage == null) {
                return "";
            }
            return patrolEndImage;
        }

        /**
         * When the field is null, returns a new empty ArrayList without storing it, so items added
         * to that list are lost and the next call returns another empty one; when the field is
         * set, the stored list itself comes back and changes to it affect this bean.
         */
        public List<List<PatrolRegionBean>> getPatrolRegion() {
            if (patrolRegion == null) {
                return new ArrayList<>();
            }
            return patrolRegion;
        }

        public String getPatrolRegionType() {
            if (patrolRegionType == null) {
                return "";
            }
            return patrolRegionType;
        }

        public String getPatrolScore() {
            if (patrolScore == null) {
                return "";
            }
            return patrolScore;
        }

        public String getPatrolStartImage() {
            if (patrolStartImage == null) {
                return "";
            }
            return patrolStartImage;
        }

        public String getPatrolTel() {
            if (patrolTel == null) {
                return "";
            }
            return patrolTel;
        }

        public String getPatrolTime() {
            if (patrolTime == null) {
                return "";
            }
            return patrolTime;
        }

        /**
         * Same fallback as getPatrolRegion: a null trace yields a fresh, unstored empty list, so a
         * record without a trace loops zero times instead of throwing.
         */
        public List<InspectLocationBean> getPatrolTrace() {
            if (patrolTrace == null) {
                return new ArrayList<>();
            }
            return patrolTrace;
        }

        public List<InspectLocationBean> getPatrolTraceGcj() {
            if (patrolTraceGcj == null) {
                return new ArrayList<>();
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
         * Coordinates are kept as text; a null value comes back as "", and Double.parseDouble("")
         * throws NumberFormatException, so callers parsing it must handle the empty case first.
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
         * status and statusStr are independent fields; neither getter derives one from the other.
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

        public void setPatrolEndImage(String patrolEndImage) {
            this.patrolEndImage = patrolEndImage;
        }

        /**
         * Stores the caller's reference as given, so later changes to that list show through this
         * bean.
         */
        public void setPatrolRegion(List<List<PatrolRegionBean>> patrolRegion) {
            this.patrolRegion = patrolRegion;
        }

        public void setPatrolRegionType(String patrolRegionType) {
            this.patrolRegionType = patrolRegionType;
        }

        public void setPatrolScore(String patrolScore) {
            this.patrolScore = patrolScore;
        }

        public void setPatrolStartImage(String patrolStartImage) {
            this.patrolStartImage = patrolStartImage;
        }

        public void setPatrolTel(String patrolTel) {
            this.patrolTel = patrolTel;
        }

        public void setPatrolTime(String patrolTime) {
            this.patrolTime = patrolTime;
        }

        public void setPatrolTrace(List<InspectLocationBean> patrolTrace) {
            this.patrolTrace = patrolTrace;
        }

        public void setPatrolTraceGcj(List<InspectLocationBean> patrolTraceGcj) {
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

        /**
         * One point with longitude and latitude as strings; it implements Parcelable so it can be
         * flattened into and rebuilt from an Android Parcel.
         */
        public static class PatrolRegionBean implements Parcelable {

            public String longitude;
            public String latitude;

            /**
             * Reads longitude, then latitude, matching writeToParcel; changing the order on one
             * side only would silently swap the two coordinates. This is the only constructor, and
             * CREATOR uses it.
             */
            public PatrolRegionBean(Parcel source) {
                longitude = source.readString();
                latitude = source.readString();
            }

            public String getLatitude() {
                if (latitude == null) {
                    return "";
                }
                return latitude;
            }

            public String getLongitude() {
                if (longitude == null) {
                    return "";
                }
                return longitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            @Override
            public int describeContents() {
                // 0 means the flattened form carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(longitude);
                dest.writeString(latitude);
            }

            /**
             * Required by the Parcelable contract: createFromParcel rebuilds one point through the
             * Parcel constructor, and newArray sizes arrays, so newArray(3) gives three null slots
             * to fill.
             */
            public static final Creator<PatrolRegionBean> CREATOR = new Creator<PatrolRegionBean>() {
                @Override
                public PatrolRegionBean createFromParcel(Parcel source) {
                    return new PatrolRegionBean(source);
                }

                @Override
                public PatrolRegionBean[] newArray(int size) {
                    return new PatrolRegionBean[size];
                }
            };
        }
    }
}
