/*
 * Callback reporting a subcatalog selection, passing a parent name string.
 */
package com.vallanor.vallanor.interfaces;

public interface IListCatalogListener {
    void onSubcatalogSelected(String parentName);
}
