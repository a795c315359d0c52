/*
 * Holds the institution chosen in the picker: its id as a string, a grade and a name.
 */
package com.jw.waterprotection.bean;

/**
 * 选择组织机构选中的位置对象
 */

public class SelectedInstitutionBean {

    public String institutionId;
    /**
     * No constructor sets this field, so it stays 0 until setInstitutionGrade is called.
     */
    public int institutionGrade;
    public String name;

    public SelectedInstitutionBean() {
    }

    public int getInstitutionGrade() {
        return institutionGrade;
    }

    public String getInstitutionId() {
        return institutionId == null ? "" : institutionId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setInstitutionGrade(int institutionGrade) {
        this.institutionGrade = institutionGrade;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SelectedInstitutionBean(String institutionId, String name) {
        this.institutionId = institutionId;
        this.name = name;
    }

    /**
     * Converts a numeric id with String.valueOf, so 2000 is stored as "2000", then delegates to
     * the string constructor.
     */
    public SelectedInstitutionBean(int institutionId, String name) {
        this(String.valueOf(institutionId), name);
    }
}
