/*
 * Carries a single insId value, set through the constructor or the setter, and getInsId returns ""
 * when it is null.
 */
package com.jw.waterprotection.bean;

public class ImprovePersonalInformationParamBean {
    public String insId;

    public ImprovePersonalInformationParamBean(String insId) {
        this.insId = insId;
    }

    public String getInsId() {
        if (insId == null) {
            return "";

        }
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }
}
