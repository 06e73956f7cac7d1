/*
 * Lets the user mark a four-sided area over a picture by dragging its corners. onSizeChanged
 * places the corners once, onTouchEvent moves the one grabbed on touch-down, and onDraw draws the
 * closed outline and the markers from the same points array. getPoints hands the corners out
 * rounded to whole pixels. disableEdit and enableEdit switch drawing and touch handling together,
 * so a hidden outline can't be moved.
 */
package com.vallanor.vallanor.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * View over the photo with four corners that a finger drags, drawn as ellipses joined by lines.
 * The corners run top-left, top-right, bottom-right, bottom-left, as x,y pairs in view pixels.
 */
public class Selector extends View {

    /**
     * Half the width of a corner marker, in pixels; twice this, 48, is also how far a touch may
     * land from a corner and still grab it.
     */
    private static final float RADIUS = 24;

    /**
     * Corner i sits at index 2i for x and 2i+1 for y.
     */
    private final float[] points = new float[8];
    /**
     * Set after the first size, so later size changes keep the corners where the user left them.
     */
    private boolean pointsPlaced = false;
    private boolean editEnabled = true;
    /**
     * Index 0 to 3 of the corner being dragged, or -1 when none is.
     */
    private int draggedCorner = -1;
    private Paint ellipsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Selector(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(4);
    }

    /**
     * The corners start as a rectangle a quarter of the view in from each side.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!pointsPlaced) {
            // For an 800 by 600 view the corners start at (200,150), (600,150), (600,450) and
            // (200,450).
            float[] start = {w / 4f, h / 4f, w * 3 / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f, w / 4f, h * 3 / 4f};
            System.arraycopy(start, 0, points, 0, points.length);
            pointsPlaced = true;
        }
    }

    public void setEllipseColor(int color) {
        ellipsePaint.setColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public int[] getPoints() {
        int[] list = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            list[i] = Math.round(points[i]);
        }
        return list;
    }

    /**
     * Hides the corners and stops the dragging.
     */
    public void disableEdit() {
        editEnabled = false;
        draggedCorner = -1;
        invalidate();
    }

    public void enableEdit() {
        editEnabled = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!editEnabled) {
            return;
        }
        // Each corner joins the next, and (i + 1) % 4 takes corner 3 back to corner 0 to close the
        // shape.
        for (int i = 0; i < 4; i++) {
            int next = (i + 1) % 4;
            canvas.drawLine(points[i * 2], points[i * 2 + 1], points[next * 2], points[next * 2 + 1], linePaint);
        }
        for (int i = 0; i < 4; i++) {
            canvas.drawOval(points[i * 2] - RADIUS, points[i * 2 + 1] - RADIUS,
                    points[i * 2] + RADIUS, points[i * 2 + 1] + RADIUS, ellipsePaint);
        }
    }

    /**
     * A touch within two radii of a corner takes the nearest corner along; the corner stays inside
     * the view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editEnabled) {
            return false;
        }
        // Clamping keeps a dragged corner inside the view: a move to x = -10 becomes 0, and one
        // past the right edge becomes getWidth().
        float x = Math.max(0, Math.min(getWidth(), event.getX()));
        float y = Math.max(0, Math.min(getHeight(), event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedCorner = -1;
                float nearest = 2 * RADIUS;
                for (int i = 0; i < 4; i++) {
                    float distance = (float) Math.hypot(points[i * 2] - x, points[i * 2 + 1] - y);
                    // With <= an equal distance hands the grab to the later corner; a touch
                    // farther than 48 pixels from every corner leaves -1.
                    if (distance <= nearest) {
                        nearest = distance;
                        draggedCorner = i;
                    }
                }
                // Returning false means the rest of this gesture is not delivered to the view, so
                // only a touch that starts on a corner can drag.
                return draggedCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner != -1) {
                    points[draggedCorner * 2] = x;
                    points[draggedCorner * 2 + 1] = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedCorner = -1;
                return true;
        }
        return false;
    }
}
