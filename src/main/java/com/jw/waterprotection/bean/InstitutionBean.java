/*
 * Holds a reply of institutions that is keyed by result text rather than a numeric code. getRows
 * returns the list unchanged and can be null, while the string getters map null to an empty
 * string.
 */
package com.jw.waterprotection.bean;

import java.util.List;

/**
 * 下级机构列表：result 为 "success" 时 rows 有效
 */
public class InstitutionBean {

    public String result;
    public String message;
    public List<RowsBean> rows;

    public String getResult() {
        return result == null ? "" : result;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        /**
         * An absent id reads as 0, not null.
         */
        public int institutionId;
        public String name;
        public String status;

        public int getInstitutionId() {
            return institutionId;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }
    }
}
