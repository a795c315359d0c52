/*
 * Carries one picked place between screens as a Serializable value, with text fields for place
 * names and two coordinate pairs. Setters store values as given. Getters for city, district,
 * address and the GCJ pair map null to an empty string.
 */
package com.jw.waterprotection.bean;

import java.io.Serializable;

/**
 * 选定的位置（经 Intent 传递）。geoLatGCJ / geoLonGCJ 为高德坐标，lat / lon 为 WGS84 坐标
 */
public class LocationBean implements Serializable {

    public String city;
    public String district;
    public String address;
    /**
     * poi, lat and lon have setters but no getters, so other code reads them only through the
     * public fields.
     */
    public String poi;
    public String geoLatGCJ;
    public String geoLonGCJ;
    /**
     * Coordinates are stored as strings, and callers parse them before doing any math.
     */
    public String lat;
    public String lon;

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getGeoLatGCJ() {
        return geoLatGCJ == null ? "" : geoLatGCJ;
    }

    public void setGeoLatGCJ(String geoLatGCJ) {
        this.geoLatGCJ = geoLatGCJ;
    }

    public String getGeoLonGCJ() {
        return geoLonGCJ == null ? "" : geoLonGCJ;
    }

    public void setGeoLonGCJ(String geoLonGCJ) {
        this.geoLonGCJ = geoLonGCJ;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
