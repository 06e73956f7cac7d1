package com.vallanor.vallanor.interfaces;

/**
 * Callback for an item click, passing its title and filter string.
 */
public interface SubcatalogInterface {
    void onClickItem(String title, String filter);
}
