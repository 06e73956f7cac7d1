/*
 * Callback reporting a selected preview, identified by a string.
 */
package com.vallanor.vallanor.interfaces;

public interface IPreviewListener {
    void onPreviewSelected(String view);
}
