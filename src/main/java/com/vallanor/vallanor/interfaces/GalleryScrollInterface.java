/*
 * Callback reporting a chosen subcatalog by name and filter string.
 */
package com.vallanor.vallanor.interfaces;

public interface GalleryScrollInterface {
    void onSubcatalogSelected(String name, String filter);
}
