/*
 * Button that swaps in typefaces loaded from the app's font assets, chosen by the requested style.
 */
package com.vallanor.vallanor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonTextView extends Button {


    public CustomButtonTextView(Context context) {
        super(context);
    }

    public CustomButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomButtonTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {

        // Only the style picks the font and the passed Typeface is ignored: BOLD loads the bold
        // asset, NORMAL the light one, other styles set nothing, and in the layout editor nothing
        // is loaded.
        if (!isInEditMode()) {
            if (style == Typeface.BOLD) {
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Frutiger-Bold.ttf"));
            } else if (style == Typeface.NORMAL) {
                super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Frutiger-Light.ttf"));
            }
        }
    }
}
