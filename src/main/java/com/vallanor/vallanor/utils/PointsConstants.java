/*
 * Supplies fixed corner coordinates for two window drawables and builds lists of strip rectangles
 * from a bitmap's size. Every array holds eight values as x,y pairs in top-left, top-right,
 * bottom-right, bottom-left order, the same layout the OpenCVMethods warps read. getPointsWindow
 * and getPointsWindowHead choose between a plain table and a blind table. The getSourcePoints
 * tables outline the full window, its top band or its bottom band. Any drawable other than the two
 * handled ids gets an array of zeros.
 */
package com.vallanor.vallanor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.vallanor.vallanor.R;

import java.util.ArrayList;

public class PointsConstants {
    static Context mContext;

    /**
     * obtiene los puntos correctos de acuerdo al tipo de ventana y si lleva blind
     * @param windowDrawable tipo de ventana seleccionado
     * @param isBlind true puntos de la ventana con blind, false puntos de la ventana sin blind
     * @return arreglo de uan dimensión con los puntos correctos
     */
    public static double[] getPointsWindow(int windowDrawable, boolean isBlind){
        double[] src_points;
        // The non-blind path goes through getSourcePointsW, which halves the bottom y values,
        // while the blind table is returned as stored.
        if(isBlind){
            src_points = getSourcePointsWindowBlind(windowDrawable);
        }else{
            src_points = getSourcePointsW(windowDrawable);
        }
        return src_points;
    }

    /**
     * Obtiene los puntos de la parte superior de acuerdo al tipo de ventana y blind
     * @param windowDrawable tipo de ventana
     * @param isBlind blind
     * @return arreglo de 1 dimensión con los puntos de la parte superior
     */
    public static double[] getPointsWindowHead(int windowDrawable, boolean isBlind){
        double src_points[];
        // Both head tables return the thin top band of the window rather than its full outline.
        if(isBlind){
            src_points = getSourcePointsWindowHeadBlind(windowDrawable);
        }else {
            src_points = getSourcePointsWindowHead(windowDrawable);
        }
        return src_points;
    }

    /**
     * The corners slope: for captura_ventanaarco the top edge runs from y 122.1 on the left to
     * 151.1 on the right.
     */
    public static double[] getSourcePointsW(int windowDrawable){

        double[] src_points = new double[8];

        switch (windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = 12;
                src_points[1] = 122.1;
                src_points[2] = 283;
                src_points[3] = 151.1;
                src_points[4] = 283;
                src_points[5] = 405;
                src_points[6] = 12;
                src_points[7] = 457;
                break;
            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 13;
                src_points[1] = 38;
                src_points[2] = 285;
                src_points[3] = 97;
                src_points[4] = 285;
                src_points[5] = 587;
                src_points[6] = 13;
                src_points[7] = 674;
                break;
            default:
                break;
        }

        // Only the bottom y values are halved, so the outline keeps its top edge but ends higher
        // up, for example at 405 to 202.5 and 457 to 228.5 for the arch window. Unknown drawables
        // stay all zero.
        src_points[5] = src_points[5]/2;
        src_points[7] = src_points[7]/2;

        return src_points;
    }

    /**
     * Same outline as getSourcePointsW, except that the arch window's right edge is at x 290 and
     * the bottom y values are not halved.
     */
    public static double[] getSourcePointsWindowFull(int windowDrawable){
        double[] src_points = new double[8];
        switch(windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = 12;
                src_points[1] = 122.1;
                src_points[2] = 290;
                src_points[3] = 151.1;
                src_points[4] = 290;
                src_points[5] = 405;
                src_points[6] = 12;
                src_points[7] = 457;
                break;
            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 13;
                src_points[1] = 38;
                src_points[2] = 285;
                src_points[3] = 97;
                src_points[4] = 285;
                src_points[5] = 587;
                src_points[6] = 13;
                src_points[7] = 674;
                break;
            default:
                break;
        }
        return src_points;
    }

    /**
     * The outline used when a blind is drawn is slightly narrower and shorter than the plain one,
     * for example a bottom-left y of 438 instead of 457 for the arch window.
     */
    public static double[] getSourcePointsWindowBlind(int windowDrawable){
        double[] src_points = new double[8];
        switch(windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = 11.5;
                src_points[1] = 122.1;
                src_points[2] = 283;
                src_points[3] = 151.1;
                src_points[4] = 283;
                src_points[5] = 389;
                src_points[6] = 11.5;
                src_points[7] = 438;
                break;
            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 14;
                src_points[1] = 39;
                src_points[2] = 282;
                src_points[3] = 99;
                src_points[4] = 282;
                src_points[5] = 570;
                src_points[6] = 14;
                src_points[7] = 653;
                break;
            default:
                break;
        }
        return src_points;
    }

    /**
     * A band about a dozen units tall: for the arch window the left side spans y 113 to 125 and
     * the right side spans y 142 to 153.
     */
    public static double[] getSourcePointsWindowHead(int windowDrawable){
        double[] src_points = new double[8];
        switch(windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = 12;
                src_points[1] = 113;
                src_points[2] = 283;
                src_points[3] = 142;
                src_points[4] = 283;
                src_points[5] = 153;
                src_points[6] = 12;
                src_points[7] = 125;
                break;
            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 14;
                src_points[1] = 26;
                src_points[2] = 283;
                src_points[3] = 85;
                src_points[4] = 283;
                src_points[5] = 97;
                src_points[6] = 14;
                src_points[7] = 38;
                break;
            default:
                break;
        }
        return src_points;
    }

    /**
     * For captura_ventanapisoatecho these values match getSourcePointsWindowHeadBlind; only the
     * arch window differs, with a deeper band of y 113 to 139 on the left.
     */
    public static double[] getSourcePointswindowHeadBlindMiniblinds(int windowDrawable){
        double[] src_points = new double[8];
        switch(windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = 8.5;
                src_points[1] = 113;
                src_points[2] = 286;
                src_points[3] = 142;
                src_points[4] = 286;
                src_points[5] = 164;
                src_points[6] = 8.5;
                src_points[7] = 139;
                break;
            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 10;
                src_points[1] = 26;
                src_points[2] = 292;
                src_points[3] = 90;
                src_points[4] = 293;
                src_points[5] = 105;
                src_points[6] = 10;
                src_points[7] = 43;
                break;
            default:
                break;
        }
        return src_points;
    }

    /**
     * This band is wider than the plain head band, for example x 5 to 288 instead of 12 to 283 for
     * the arch window.
     */
    public static double[] getSourcePointsWindowHeadBlind(int windowDrawable){
        double[] src_points = new double[8];
        switch(windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = 5;
                src_points[1] = 113;
                src_points[2] = 288;
                src_points[3] = 142;
                src_points[4] = 288;
                src_points[5] = 151;
                src_points[6] = 5;
                src_points[7] = 122;
                break;
            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 10;
                src_points[1] = 26;
                src_points[2] = 292;
                src_points[3] = 90;
                src_points[4] = 293;
                src_points[5] = 105;
                src_points[6] = 10;
                src_points[7] = 43;
                break;
            default:
                break;
        }
        return src_points;
    }

    /**
     * The same corner order is kept, so the band's bottom edge slopes upward to the right: for the
     * arch window the left side spans y 436 to 450 and the right side spans y 387 to 397.
     */
    public static double[] getSourcePointsWindowButtomPartBlind(int windowDrawable){
        double[] src_points = new double[8];
        switch(windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = 6;
                src_points[1] = 436;
                src_points[2] = 288;
                src_points[3] = 387;
                src_points[4] = 288;
                src_points[5] = 397;
                src_points[6] = 6;
                src_points[7] = 450;
                break;
            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 7;
                src_points[1] = 652;
                src_points[2] = 292;
                src_points[3] = 565;
                src_points[4] = 292;
                src_points[5] = 579;
                src_points[6] = 7;
                src_points[7] = 668;
                break;
            default:
                break;
        }
        return src_points;
    }

    /**
     * Builds full-height vertical strips that each overlap the previous one by 4 units, starting
     * at x 0.
     */
    public static ArrayList<double[]> getPointsVertical(Bitmap mBitmap){
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        double num_of_parts = 20;
        // Uses floating-point division because num_of_parts is a double; a 300-wide bitmap gives
        // strips 15 wide.
        double widht_space = widht / num_of_parts;
        double overlay_space = 4;

        ArrayList<double[]> points = new ArrayList<>();
        double[] src_points = {0,0,widht_space,0,widht_space,height,0,height};

        points.add(src_points);

        // The bound is read again on every pass and grows by one whenever a new strip ends at or
        // before x 282. With a width of 300, the step is 11, so 24 such strips push the bound to
        // 44. The list then holds 45 strips, and the last one ends at x 499.
        for(int i=0; i < num_of_parts; i++){
            src_points = new double[8];
            double[] previous_value = points.get(i);

            // Each corner moves right by the strip width minus the overlap, so the strip keeps its
            // width.
            src_points[0] = previous_value[0] + widht_space - overlay_space;
            src_points[1] = 0;
            src_points[2] = previous_value[2] + widht_space - overlay_space ;
            src_points[3] = 0;
            src_points[4] = previous_value[4] + widht_space - overlay_space;
            src_points[5] = height;
            src_points[6] = previous_value[6] + widht_space - overlay_space;
            src_points[7] = height;

            points.add(src_points);
            if((previous_value[2] + widht_space - overlay_space) <= 282){
                num_of_parts++;
            }
        }

        return points;
    }

    /**
     * Builds full-width horizontal strips 100 units tall, stacked downward from y 0.
     */
    public static ArrayList<double[]> getPointsCelular(Bitmap mBitmap){
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int i = 0;

        ArrayList<double[]> points = new ArrayList<>();
        double[] src_points = {0,0,widht,0,widht,100,0,100};
        points.add(src_points);

        // The do-while always adds at least one strip after the first. It stops after the first
        // strip whose bottom reaches the height, so a 250-tall bitmap gives strips at 0-100,
        // 100-200 and 200-300.
        do{
            src_points = new double[8];
            double[] previous_value = points.get(i);
            src_points[0] = previous_value[0];
            // Both top y values are taken from the previous strip's bottom y values, which are
            // equal, so the strips touch without overlap.
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + 100;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + 100;

            points.add(src_points);
            i++;
        }while(src_points[7] < height);
        return points;
    }
}
