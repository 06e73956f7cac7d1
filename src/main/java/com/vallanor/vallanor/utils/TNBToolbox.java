/*
 * Wraps a Context to read asset files as text.
 */
package com.vallanor.vallanor.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers shared by the screens of BaseActivity.
 */
public class TNBToolbox {

    private Context mContext;

    public TNBToolbox(Context context) {
        mContext = context;
    }

    /**
     * The text of the asset called name, or null when it can't be read.
     */
    public String loadJSONFromAssets(String name) {
        try {
            InputStream inputStream = mContext.getAssets().open(name);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop; every chunk goes into
            // one byte buffer first.
            while ((len = inputStream.read(buf)) > 0) {
                text.write(buf, 0, len);
            }
            inputStream.close();
            // Decoding the whole buffer at once keeps intact a multi-byte character that was split
            // across two 1024-byte reads.
            return text.toString("UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
