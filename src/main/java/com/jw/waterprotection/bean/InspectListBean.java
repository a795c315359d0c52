/*
 * Models a patrol-list result: an int code, a message, and a DataBean that pairs an over count and
 * message with a list of OwnWaterInfoResListBean entries. Each entry describes one water body and
 * patrol. It holds identifiers, a patrol time and length, start, mid and end coordinates kept as
 * strings, and descriptive text such as grade, area and quality. Data nests from the outer object
 * to DataBean to the list, and every level is a plain mutable holder with public fields and
 * getter/setter pairs. Most getters substitute "" for null strings and a new empty list for a null
 * list, but getData has no such fallback.
 */
package com.jw.waterprotection.bean;

import java.util.ArrayList;
import java.util.List;

public class InspectListBean {

    /**
     * Primitive int, so a missing code reads as 0 and can never be null.
     */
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

    /**
     * Returns data as stored with no fallback, so it can be null; check it before calling
     * getOwnWaterInfoResList or getOverNum on it.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * overNum is an int that defaults to 0, and overMsg is separate text; nothing here keeps
         * the two consistent.
         */
        public int overNum;
        public String overMsg;
        public List<OwnWaterInfoResListBean> ownWaterInfoResList;

        public int getOverNum() {
            return overNum;
        }

        public void setOverNum(int overNum) {
            this.overNum = overNum;
        }

        public String getOverMsg() {
            if (overMsg == null) {
                return "";
            }
            return overMsg;
        }

        public void setOverMsg(String overMsg) {
            this.overMsg = overMsg;
        }

        /**
         * A null list yields a new, unstored ArrayList on each call, so items added to the
         * returned list are lost and two calls give different objects; setOwnWaterInfoResList is
         * the way to attach entries.
         */
        public List<OwnWaterInfoResListBean> getOwnWaterInfoResList() {
            if (ownWaterInfoResList == null) {
                return new ArrayList<>();
            }
            return ownWaterInfoResList;
        }

        public void setOwnWaterInfoResList(List<OwnWaterInfoResListBean> ownWaterInfoResList) {
            this.ownWaterInfoResList = ownWaterInfoResList;
        }

        /**
         * One entry per element of ownWaterInfoResList, holding identifiers, patrol figures, three
         * coordinate points and descriptive text, all mutable through public fields or setters.
         */
        public static class OwnWaterInfoResListBean {

            public String waterId;
            /**
             * Primitive long, so an absent patrol time reads as 0; the class attaches no unit or
             * time zone to it.
             */
            public long patrolTime;
            /**
             * Primitive double that reads 0.0 when absent, whereas reachLeng is kept as a string.
             */
            public double patrolLength;
            /**
             * Coordinates are strings in three lon/lat pairs for the start, mid and end points.
             * Getters return "" when a value is unset, and Double.parseDouble("") throws
             * NumberFormatException, so check for emptiness before converting.
             */
            public String startLon;
            public String startLat;
            public String midLon;
            public String midLat;
            public String endLon;
            public String endLat;
            /**
             * endName and startName label the end and start points; they are plain strings with no
             * link to the coordinate fields.
             */
            public String endName;
            public String type;
            /**
             * waterType and waterTypeStr are independent fields, so setting one leaves the other
             * unchanged and both need setting if callers read both.
             */
            public String waterType;
            public String waterTypeStr;
            public String waterName;
            public String waterCode;
            /**
             * waterQuality, grade and area are stored as free text, and this class does no
             * validation of their values.
             */
            public String waterQuality;
            public String grade;
            public String area;
            public String startName;
            /**
             * reachLeng and reachWidth are text, not numbers, and read as "" when missing.
             */
            public String reachLeng;
            public String reachWidth;
            /**
             * institution and institutionId are set separately and never checked against each
             * other.
             */
            public String institution;
            public String institutionId;
            /**
             * recordId is a String here, while InspectTraceBean keeps its recordId as an int.
             */
            public String recordId;

            /**
             * Every String getter in this class returns "" for null in this way, but the public
             * fields themselves still expose null to code that reads them directly.
             */
            public String getWaterId() {
                if (waterId == null) {
                    return "";
                }
                return waterId;
            }

            public void setWaterId(String waterId) {
                this.waterId = waterId;
            }

            public long getPatrolTime() {
                return patrolTime;
            }

            public void setPatrolTime(long patrolTime) {
                this.patrolTime = patrolTime;
            }

            public double getPatrolLength() {
                return patrolLength;
            }

            public void setPatrolLength(double patrolLength) {
                this.patrolLength = patrolLength;
            }

            public String getStartLon() {
                if (startLon == null) {

                    return "";
                }
                return startLon;
            }

            public void setStartLon(String startLon) {
                this.startLon = startLon;
            }

            public String getStartLat() {
                if (startLat == null) {

                    return "";
                }
                return startLat;
            }

            public void setStartLat(String startLat) {
                this.startLat = startLat;
            }

            public String getMidLon() {
                if (midLon == null) {
                    return "";
                }
                return midLon;
            }

            public void setMidLon(String midLon) {
                this.midLon = midLon;
            }

            public String getMidLat() {
                if (midLat == null) {
                    return "";
                }
                return midLat;
            }

            public void setMidLat(String midLat) {
                this.midLat = midLat;
            }

            public String getEndLon() {
                if (endLon == null) {
                    return "";
                }
                return endLon;
            }

            public void setEndLon(String endLon) {
                this.endLon = endLon;
            }

            public String getEndLat() {
                if (endLat == null) {
                    return "";
                }
                return endLat;
            }

            public void setEndLat(String endLat) {
                this.endLat = endLat;
            }

            public String getEndName() {
                if (endName == null) {
                    return "";
                }
                return endName;
            }

            public void setEndName(String endName) {
                this.endName = endName;
            }

            public String getType() {
                if (type == null) {
                    return "";
                }
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getWaterType() {
                if (waterType == null) {
                    return "";
                }
                return waterType;
            }

            public void setWaterType(String waterType) {
                this.waterType = waterType;
            }

            public String getWaterTypeStr() {
                if (waterTypeStr == null) {
                    return "";
                }
                return waterTypeStr;
            }

            public void setWaterTypeStr(String waterTypeStr) {
                this.waterTypeStr = waterTypeStr;
            }

            public String getWaterName() {
                if (waterName == null) {
                    return "";
                }
                return waterName;
            }

            public void setWaterName(String waterName) {
                this.waterName = waterName;
            }

            public String getWaterCode() {
                if (waterCode == null) {
                    return "";
                }
                return waterCode;
            }

            public void setWaterCode(String waterCode) {
                this.waterCode = waterCode;
            }

            public String getWaterQuality() {
                if (waterQuality == null) {
                    return "";
                }
                return waterQuality;
            }

            public void setWaterQuality(String waterQuality) {
                this.waterQuality = waterQuality;
            }

            public String getGrade() {
                if (grade == null) {
                    return "";
                }
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getArea() {
                if (area == null) {
                    return "";
                }
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getStartName() {
                if (startName == null) {
                    return "";
                }
                return startName;
            }

            public void setStartName(String startName) {
                this.startName = startName;
            }

            public String getReachLeng() {
                if (reachLeng == null) {
                    return "";
                }
                return reachLeng;
            }

            public void setReachLeng(String reachLeng) {
                this.reachLeng = reachLeng;
            }

            public String getReachWidth() {
                if (reachWidth == null) {
                    return "";

                }
                return reachWidth;
            }

            public void setReachWidth(String reachWidth) {
                this.reachWidth = reachWidth;
            }

            public String getInstitutionId() {
                if (institutionId == null) {
                    return "";

                }
                return institutionId;
            }

            public void setInstitutionId(String institutionId) {
                this.institutionId = institutionId;
            }

            public String getInstitution() {
                if (institution == null) {
                    return "";

                }
                return institution;
            }

            public void setInstitution(String institution) {
                this.institution = institution;
            }

            public String getRecordId() {
                if (recordId == null) {
                    return "";

                }
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }
        }
    }
}
