/*
 * A TextView that changes typeface only through the two-argument setTypeface: style 1 loads a bold
 * font file and style 0 a light font file from the app's assets, and in the layout editor nothing
 * changes.
 */
package com.vallanor.vallanor.extras;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that uses the bundled Frutiger fonts for bold and regular styles.
 */
public class FrutigerTextView extends TextView {


    public FrutigerTextView(Context context) {
        super(context);
    }

    public FrutigerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrutigerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrutigerTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // isInEditMode is true in the layout editor preview, where the asset fonts are not loaded.
        if (isInEditMode()) {
            return;
        }

        // The values 1 and 0 are Typeface.BOLD and Typeface.NORMAL. Any other style, such as
        // ITALIC (2), leaves the current typeface. Each call builds a new Typeface from the asset
        // file.
        if (style == 1) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Frutiger-Bold.ttf"));
        }else if(style == 0){
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Frutiger-Light.ttf"));
        }
    }
}
