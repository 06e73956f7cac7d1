/*
 * Describes one catalog image by splitting its underscore-separated resource name into catalog,
 * optional sub-catalog, type and display name, all upper-cased, and loads its bitmap from a file
 * named after that resource. initValues must run before setValues, because the display name is
 * built by appending to an empty string.
 */
package com.vallanor.vallanor.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ResourceImage {

    private final static String TAG = ResourceImage.class.getSimpleName();

    private String mName;
    private String mCatalog;
    private String mSubCatalog;
    private String mType;
    private Context mContext;
    private String mResourceName;
    private boolean haveSubCatalog;
    private Bitmap mBitmap;

    public ResourceImage(Context mContext, String mResourceName, boolean haveSubCatalog) {
        this.mContext = mContext;
        // Drops the .png suffix so it does not end up in the last name part; getBitmap adds it
        // back.
        this.mResourceName = mResourceName.replaceAll(".png", "");
        this.haveSubCatalog = haveSubCatalog;

        initValues();
        setValues();
    }

    private void initValues() {
        mName = "";
    }

    //<CATALOGO>_<SUBCATALOGO>*_<NAME>*
    private void setValues() {
        // With a sub-catalog, "wood_oak_basic_dark_brown" gives WOOD, OAK, type BASIC and name
        // DARK BROWN; without one, "fabric_plain_sky_blue" gives FABRIC, type PLAIN and SKY BLUE,
        // and mSubCatalog stays null. Names with fewer than three parts (two without a
        // sub-catalog) throw ArrayIndexOutOfBoundsException.
        String[] arrayName = mResourceName.split("_");
        mCatalog = arrayName[0].toUpperCase();

        if (haveSubCatalog) {
            mSubCatalog = arrayName[1].toUpperCase();
            mType = arrayName[2].toUpperCase();

            for (int i = 3; i < arrayName.length; i++) {
                if (i > 3) {
                    mName += " ";
                }
                mName += arrayName[i].toUpperCase();
            }
        } else {
            mType = arrayName[1].toUpperCase();
            for (int i = 2; i < arrayName.length; i++) {
                if (i > 2) {
                    mName += " ";
                }
                mName += arrayName[i].toUpperCase();
            }
        }
    }

    public String getName() {
        return mName;
    }

    public String getCatalog() {
        return mCatalog;
    }

    public String getSubCatalog() {
        return mSubCatalog;
    }

    public String getType() {
        return mType;
    }

    public boolean isHaveSubCatalog() {
        return haveSubCatalog;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public Bitmap getBitmap() {
        File f = null;
        InputStream inputStream = null;
        try {
            // Decodes the file again on every call; if it is missing or reading fails, the bitmap
            // from the last decode is returned, or null if there was none.
            f = new File("/storage/emulated/0/Android/obb/com.vallanor.vallanor",  mResourceName + ".png");

            if (f.exists()) {
                inputStream = new FileInputStream(f);
                mBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return mBitmap;
    }
}
