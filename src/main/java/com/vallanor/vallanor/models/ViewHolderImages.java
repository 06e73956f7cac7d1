/*
 * Holds one image cell's text and image views plus its position, key, preview flag, name, path and
 * drawable int as public fields.
 */
package com.vallanor.vallanor.models;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderImages {
    public TextView mText;
    public ImageView mPicture;
    public int position;
    public int key;
    public boolean havePreview;
    public String mName;
    public String mPath;
    public int drawable;
}
