/*
 * Callback that hands over a clicked image as a Bitmap.
 */
package com.vallanor.vallanor.interfaces;

import android.graphics.Bitmap;

public interface GridInterface {
    void onImageClick(Bitmap bmp);
}
