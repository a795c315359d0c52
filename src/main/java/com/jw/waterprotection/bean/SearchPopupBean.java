/*
 * Holds an id and name pair for one entry in the search page popup; both getters return "" in
 * place of null.
 */
package com.jw.waterprotection.bean;

/**
 * 搜索页面弹窗
 */

public class SearchPopupBean {

    public String id;
    public String name;

    public SearchPopupBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
