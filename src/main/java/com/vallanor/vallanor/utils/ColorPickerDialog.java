/*
 * Builds a titleless dialog of colour squares in four columns. The caller's current colour comes
 * first and the fixed palette follows without it, so that colour never appears twice. A tap on a
 * square passes its colour to the listener, then dismisses the dialog.
 */
package com.vallanor.vallanor.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

/**
 * A grid of colour swatches, the previous colour first; a tap hands its colour to the listener
 * and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private static final int[] COLORS = {Color.WHITE, Color.LTGRAY, Color.GRAY, Color.DKGRAY, Color.BLACK,
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    public ColorPickerDialog(Context context, int previousColor, final OnColorSelectedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 48 density-independent pixels turned into pixels: at a density of 2.0 each square is 96
        // pixels wide.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        GridLayout swatches = new GridLayout(context);
        swatches.setColumnCount(4);
        swatches.addView(createSwatch(context, previousColor, size, listener));
        for (int color : COLORS) {
            // If previousColor is in the palette, the grid has 11 squares in 3 rows, the last one
            // short; if not, it has 12 squares in 3 full rows.
            if (color != previousColor) {
                swatches.addView(createSwatch(context, color, size, listener));
            }
        }
        setContentView(swatches);
    }

    private View createSwatch(Context context, final int color, int size, final OnColorSelectedListener listener) {
        View swatch = new View(context);
        swatch.setBackgroundColor(color);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        swatch.setLayoutParams(params);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColorSelected(color);
                dismiss();
            }
        });
        return swatch;
    }
}
