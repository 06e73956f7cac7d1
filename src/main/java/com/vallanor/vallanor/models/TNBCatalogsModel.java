/*
 * A mutable holder, filled through its setters, for one catalog read from the catalogs data.
 */
package com.vallanor.vallanor.models;

/**
 * One catalog of the "catalogs" asset: its name, the path of its icon and its "catalogs" value, a
 * JSONObject of subcatalogs or a JSONArray of colours.
 */
public class TNBCatalogsModel {
    private String catalogName;
    private String catalogIcon;
    private Object catalogs;

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getCatalogIcon() {
        return catalogIcon;
    }

    public void setCatalogIcon(String catalogIcon) {
        this.catalogIcon = catalogIcon;
    }

    /**
     * The value is typed Object, so readers must check for JSONObject or JSONArray before use; the
     * setter itself accepts anything.
     */
    public Object getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(Object catalogs) {
        this.catalogs = catalogs;
    }
}
