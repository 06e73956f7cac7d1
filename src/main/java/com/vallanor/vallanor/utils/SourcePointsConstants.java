/*
 * Computes quadrilateral corner sets over a bitmap: each double[8] holds x,y pairs for top-left,
 * top-right, bottom-right and bottom-left, in bitmap pixels, sometimes reaching past its edges.
 * getPointsWindow builds the body quad from a window drawable id, a catalog constant, a position
 * divider and a place; most other single-quad methods call it and offset its corners by fixed
 * pixels. Most list methods tile a bitmap into rows or columns by repeating one step until an edge
 * is reached, and the shadow methods reshape those lists. All state is static: EnvironmentActivity
 * flags and debug offsets are read during calls, and getPointsWindowHead writes widthPosition.
 */
package com.vallanor.vallanor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.ui.activities.EnvironmentActivity;

import java.util.ArrayList;

public class SourcePointsConstants {

    static Context mContext;
    /**
     * Log tag for the catalog and position messages in getPointsWindow, getPointsEnrollables and
     * getPointsPanel.
     */
    private static final String TAG = SourcePointsConstants.class.getSimpleName();

    /**
     * Values compared with == against the place argument; most derived quads build their body with
     * head_on, while getLeftPartHead asks the head for sideways.
     */
    public static int head_on=1;
    public static int sideways=2;
    /**
     * Keeps its last value across calls: getPointsWindowHead sets 11 for floor-to-ceiling and 0
     * for sencilla and unlisted drawables, and leaves it unchanged for the arch.
     */
    static int widthPosition;

    /**
     * Builds the body quad in five passes, each editing the corners left by the one before: a base
     * per window drawable with catalog tweaks, a catalog pass keyed on positionDivider, a
     * divider-0 pass, a divider-1 pass, and a CATALOG_CELULAR_NIGHT_DAY pass for dividers 10 and
     * 11. Reordering the passes changes results, since later ones add to or scale earlier values.
     * positionDivider is compared with ==, so only exact whole values select branches. place only
     * matters for CATALOG_MINIBLINDS and CATALOG_DUPLE. mbitmap must be non-null, since its size
     * is read first.
     */
    public static double[] getPointsWindow(int windowDrawable, Bitmap mbitmap, int catalogSelected, double positionDivider, int place) {
        Log.d(TAG, "Catalogo seleccionado: " + catalogSelected);
        // Starts zeroed, but each branch of the first switch assigns all eight entries, so no zero
        // corner survives it.
        double[] src_points = new double[8];

        // Integer width and height: where they are divided below (height/3, width*3/12) the result
        // is truncated before it is stored as a double, while divisions of src_points entries keep
        // their fractions.
        int width = mbitmap.getWidth();
        int height = mbitmap.getHeight();

        // Unlisted drawables fall through to the captura_ventanasencilla base at the bottom of
        // this switch.
        switch (windowDrawable){
            // Arch base: x from 30 to width-25 and y from 31 to height-8; a 480 by 640 bitmap
            // gives corners (30,31), (455,31), (455,632), (30,632).
            case R.drawable.captura_ventanaarco:
                src_points[0] = 30;
                src_points[1] = 31;
                src_points[2] = width - 25;
                src_points[3] = 31;
                src_points[4] = width - 25;
                src_points[5] = height - 8;
                src_points[6] = 30;
                src_points[7] = height - 8;

                // OLEE and PALOMA move the left edge to x=10 and the top to y=21, keeping the base
                // right edge and bottom.
                if(catalogSelected ==EnvironmentActivity.CATALOG_OLEE || catalogSelected==EnvironmentActivity.CATALOG_PALOMA) {
                    src_points[0]=10;
                    src_points[6]=10;
                    src_points[1]=21;
                    src_points[3]=21;
                }else if(catalogSelected==EnvironmentActivity.CATALOG_MINIBLINDS){
                    // MINIBLINDS sideways moves the left edge to x=10 and pushes both right
                    // corners 3 px outward; head-on only moves the left edge to x=24.
                    if(place == sideways) {
                        src_points[0] = 10;
                        src_points[6] = 10;
                        src_points[4] += 3;
                        src_points[2] += 3;
                    }else{
                        src_points[0] = 24;
                        src_points[6] = 24;
                    }
                }

                break;

            // Floor-to-ceiling base: y from 21 to height-17, e.g. 21 to 883 for a 900 px tall
            // bitmap; the xs match the other bases.
            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 30;
                src_points[1] = 21;
                src_points[2] = width - 25;
                src_points[3] = 21;
                src_points[4] = width - 25;
                src_points[5] = height - 17;
                src_points[6] = 30;
                src_points[7] = height - 17;

                // ENRROLLABLE lifts the bottom to height-20; none of the branches after this if
                // test that catalog, so they leave it.
                if(catalogSelected == EnvironmentActivity.CATALOG_ENRROLLABLE) {
                    src_points[5] = height -20;
                    src_points[7] = height -20;
                }

                // OLEE and PALOMA here go to x=10 and y=11 at the top and height+8 at the bottom,
                // so the bottom edge sits 8 px below the bitmap's last row.
                if(catalogSelected ==EnvironmentActivity.CATALOG_OLEE || catalogSelected==EnvironmentActivity.CATALOG_PALOMA) {
                    src_points[0]=10;
                    src_points[6]=10;
                    src_points[1]=11;
                    src_points[3]=11;
                    src_points[5]=height + 8;
                    src_points[7]=height + 8;
                }else if(catalogSelected==EnvironmentActivity.CATALOG_MINIBLINDS){
                    if(place == sideways) {
                        src_points[0] = 10;
                        src_points[6] = 10;
                        src_points[4] += 3;
                        src_points[2] += 3;
                    }else{
                        src_points[0] = 24;
                        src_points[6] = 24;
                    }
                }else if(catalogSelected==EnvironmentActivity.CATALOG_ELEGANCE){

                }else if(catalogSelected ==EnvironmentActivity.CATALOG_CELULAR){
                    // CELULAR keeps its top at y=31, the same top the arch and sencilla bases use.
                    src_points[1] = 31;
                    src_points[3] = 31;
                }

                break;
            case R.drawable.captura_ventanasencilla:
            default:
                // Sencilla and default base: x 30 to width-25, y 31 to height-10; a 480 by 640
                // bitmap gives (30,31) to (455,630).
                src_points[0] = 30;
                src_points[1] = 31;
                src_points[2] = width - 25;
                src_points[3] = 31;
                src_points[4] = width - 25;
                src_points[5] = height - 10;
                src_points[6] = 30;
                src_points[7] = height - 10;

                // Same OLEE, PALOMA and MINIBLINDS tweaks as the arch base.
                if(catalogSelected ==EnvironmentActivity.CATALOG_OLEE || catalogSelected==EnvironmentActivity.CATALOG_PALOMA) {
                    src_points[0]=10;
                    src_points[6]=10;
                    src_points[1]=21;
                    src_points[3]=21;
                }else if(catalogSelected==EnvironmentActivity.CATALOG_MINIBLINDS){
                    if(place == sideways) {
                        src_points[0] = 10;
                        src_points[6] = 10;
                        src_points[4] += 3;
                        src_points[2] += 3;
                    }else{
                        src_points[0] = 24;
                        src_points[6] = 24;
                    }
                }

                break;
        }

        // Catalog pass: whatever base the drawable gave, these branches shift or narrow it; OLEE
        // and PALOMA use positionDivider to keep the full quad (1) or one side of it (2, 3).
        if(catalogSelected == EnvironmentActivity.CATALOG_OLEE){

            if(positionDivider == 1){
                // Los puntos corresponden a toda la imagen
            }else if(positionDivider == 2){
                // Se colocan los puntos a la mitad
                src_points[2] = width/2.4;
                // width/2.4 divides by a double, so fractions survive: width 480 puts both right
                // corners at x=200 while the left stays at 10.
                src_points[4] = width/2.4;
            }

        }else if(catalogSelected == EnvironmentActivity.CATALOG_PALOMA){

              if(positionDivider == 1){
                  // Los puntos corresponden a toda la imagen
            }else if(positionDivider == 2){
                  // width*3/12 is integer arithmetic, truncated before it is stored: width 480
                  // gives a right edge at 120, and the divider-3 branch's 9/12 gives a left edge
                  // at 360. Both raise the top 15 px, e.g. 21 to 6, or 11 to -4 on
                  // floor-to-ceiling.
                  src_points[2] = width*3/12;
                  src_points[4] = width*3/12;
                  src_points[1]-=15;
                  src_points[3]-=15;
              }else if(positionDivider == 3){
                  src_points[0] = width*9/12;
                  src_points[6] = width*9/12;
                  src_points[1]-=15;
                  src_points[3]-=15;
            }

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ENRROLLABLE){

            // ENRROLLABLE shifts both left corners 5 px out, e.g. 30 to 25.
            src_points[0]-=5;
            src_points[6]-=5;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_PANEL){

            // PANEL assigns y=-5 to both top corners rather than offsetting them, so its top edge
            // is the same on every drawable and lies 5 px above the bitmap.
            src_points[1]=-5;
            src_points[3]=-5;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ELEGANCE) {

            // ELEGANCE pushes the left edge out 13 px for divider 2 and 8 px for any other
            // divider.
            if(positionDivider==2){
                src_points[0] -= 13;
                src_points[6] -= 13;
            }else{
                src_points[0] -= 8;
                src_points[6] -= 8;
            }
        }else if(catalogSelected == EnvironmentActivity.CATALOG_DUPLE) {

            // DUPLE sideways with divider 1 moves the top-right 8 px and the bottom-right 11 px to
            // the right, so the right edge leans 3 px outward at the bottom.
            if(place == sideways) {
                if(positionDivider==1){
                    src_points[2] += 8;
                    src_points[4] += 11;
                }
            }
        }

        // Divider-0 pass, skipped for ENRROLLABLE. On the arch several catalogs move the top to a
        // third of the height, computed with integer division: height 640 gives 213.
        if(positionDivider == 0 && catalogSelected != EnvironmentActivity.CATALOG_ENRROLLABLE) {
            // PLISADA arch: top at height/3-50 (163 for height 640) and bottom at height-10
            // instead of the arch base's height-8; other drawables lift the bottom 30 px, e.g. 630
            // to 600.
            if(catalogSelected == EnvironmentActivity.CATALOG_PLISADA) {

                switch (windowDrawable) {
                    case R.drawable.captura_ventanaarco:
                        src_points[1] = (height/3)-50;
                        src_points[3] = (height/3)-50;
                        src_points[5] = height - 10;
                        src_points[7] = height - 10;
                        break;
                    case R.drawable.captura_ventanapisoatecho:
                        src_points[5] -= 30;
                        src_points[7] -= 30;
                        break;
                    case R.drawable.captura_ventanasencilla:
                        src_points[5] -= 30;
                        src_points[7] -= 30;
                        break;
                    default:
                        src_points[5] -= 30;
                        src_points[7] -= 30;
                        break;
                }
             }else if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR_NIGHT_DAY) {

                // NIGHT_DAY changes only the arch top, to height/3-5; other drawables keep the
                // earlier passes' values.
                switch (windowDrawable) {
                    case R.drawable.captura_ventanaarco:
                        src_points[1] = (height/3)-5;
                        src_points[3] = (height/3)-5;
                        break;
                    case R.drawable.captura_ventanapisoatecho:
                        break;
                    case R.drawable.captura_ventanasencilla:
                        break;
                    default:
                        break;
                }
             }else if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR) {

                // CELULAR arch runs from height/3-5 to height-18, e.g. 208 to 622 for height 640;
                // the sencilla and default branches lift the bottom 30 px.
                switch (windowDrawable) {
                    case R.drawable.captura_ventanaarco:
                        src_points[1] = (height/3)-5;
                        src_points[3] = (height/3)-5;
                        src_points[5] = height - 18;
                        src_points[7] = height - 18;
                        break;
                    case R.drawable.captura_ventana_pisoatecho:
                        src_points[5] -= 45;
                        src_points[7] -= 45;
                        break;
                    case R.drawable.captura_ventanasencilla:
                        src_points[5] -= 30;
                        src_points[7] -= 30;
                        break;
                    default:
                        src_points[5] -= 30;
                        src_points[7] -= 30;
                        break;
                }
            }
        }

        // Divider-1 pass: mostly shrinks the bottom toward the top, leaving only an upper part of
        // the quad.
        if(positionDivider == 1 ) {
            if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR) {

                // CELULAR: the arch gets a fixed 110 px band starting at height/3-5; other
                // drawables divide the bottom y by 7, so a sencilla bottom of 690 (height 700)
                // becomes about 98.6, roughly 68 px under the top at 31.
                switch (windowDrawable) {
                    case R.drawable.captura_ventanaarco:
                        src_points[1]=(height/3)-5;
                        src_points[3]=(height/3)-5;
                        src_points[5]=(height/3)+105;
                        src_points[7]=(height/3)+105;
                        break;
                    case R.drawable.captura_ventanapisoatecho:
                        src_points[5]/=7;
                        src_points[7]/=7;
                        break;
                    case R.drawable.captura_ventanasencilla:
                        src_points[5]/=7;
                        src_points[7]/=7;
                        break;
                    default:
                        src_points[5]/=7;
                        src_points[7]/=7;
                        break;
                }
            }else if(catalogSelected == EnvironmentActivity.CATALOG_ENRROLLABLE) {
                // Two thirds of the bottom y, in double arithmetic: a floor-to-ceiling bottom of
                // 880 (height 900) becomes 586.67.
                src_points[5] = (src_points[5] / 3) * 2;
                src_points[7] = (src_points[7] / 3) * 2;
            }else if(catalogSelected == EnvironmentActivity.CATALOG_PANEL) {

            }else if(catalogSelected == EnvironmentActivity.CATALOG_PLISADA) {

                // PLISADA halves the bottom y on every drawable (the *5/10 is on doubles, so 690
                // becomes 345); the arch also moves its top to height/3-50.
                switch (windowDrawable) {
                    case R.drawable.captura_ventanaarco:
                        src_points[1] = (height/3)-50;
                        src_points[3] = (height/3)-50;
                        src_points[5] = (src_points[5]*5)/10;
                        src_points[7] = (src_points[7]*5)/10;
                        break;
                    case R.drawable.captura_ventanapisoatecho:
                        src_points[5] = (src_points[5]*5)/10;
                        src_points[7] = (src_points[7]*5)/10;
                        break;
                    case R.drawable.captura_ventanasencilla:
                        src_points[5] = (src_points[5]*5)/10;
                        src_points[7] = (src_points[7]*5)/10;
                        break;
                    default:
                        src_points[5] = (src_points[5]*5)/10;
                        src_points[7] = (src_points[7]*5)/10;
                        break;
                }
            }else if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR_NIGHT_DAY) {

                // Same as CELULAR's divider-1 handling except that the arch keeps its bottom and
                // only moves its top to height/3-5.
                switch (windowDrawable) {
                    case R.drawable.captura_ventanaarco:
                        src_points[1]=(height/3)-5;
                        src_points[3]=(height/3)-5;
                        break;
                    case R.drawable.captura_ventanapisoatecho:
                        src_points[5]/=7;
                        src_points[7]/=7;
                        break;
                    case R.drawable.captura_ventanasencilla:
                        src_points[5]/=7;
                        src_points[7]/=7;
                        break;
                    default:
                        src_points[5]/=7;
                        src_points[7]/=7;
                        break;
                }
            }
        }

         // In this method dividers 10 and 11 are read only for NIGHT_DAY: 10 keeps 90% of the
         // bottom y, 11 keeps 40% on the arch and 20% elsewhere. The divider-0 and divider-1
         // passes did not run for these values, so the bottom starts from the base.
         if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR_NIGHT_DAY) {
             if (positionDivider == 10) {
                 switch (windowDrawable) {
                     case R.drawable.captura_ventanaarco:
                         src_points[1] = (height / 3) - 5;
                         src_points[3] = (height / 3) - 5;
                         break;
                     case R.drawable.captura_ventanapisoatecho:
                         break;
                     case R.drawable.captura_ventanasencilla:
                         break;
                     default:
                         break;
                 }
                 // Runs for every drawable after the switch: a sencilla bottom of 630 becomes 567.
                 src_points[5] = (src_points[5]*9)/10;
                 src_points[7] = (src_points[7]*9)/10;
             } else if (positionDivider == 11) {

                 switch (windowDrawable) {
                     case R.drawable.captura_ventanaarco:
                         src_points[1] = (height / 3) - 5;
                         src_points[3] = (height / 3) - 5;
                         // Arch with divider 11: a bottom of 632 (height 640) becomes 252.8, under
                         // a top at height/3-5 = 208.
                         src_points[5] = (src_points[5] * 4) / 10;
                         src_points[7] = (src_points[7] * 4) / 10;
                         break;
                     case R.drawable.captura_ventanapisoatecho:
                         // Other drawables keep a fifth of the bottom: 630 becomes 126.
                         src_points[5] = (src_points[5] * 2) / 10;
                         src_points[7] = (src_points[7] * 2) / 10;
                         break;
                     case R.drawable.captura_ventanasencilla:
                         src_points[5] = (src_points[5] * 2) / 10;
                         src_points[7] = (src_points[7] * 2) / 10;
                         break;
                     default:
                         src_points[5] = (src_points[5] * 2) / 10;
                         src_points[7] = (src_points[7] * 2) / 10;
                         break;
                 }

             }
        }

        // A new array on every call, so callers may edit the returned corners freely.
        return src_points;
    }

    /**
     * Only captura_ventanaarco sets corners: x 27 to width-25 and fixed y 25 to 241, independent
     * of the height; any other drawable returns all zeros.
     */
    public static double[] getPointsArco(int windowDrawable, Bitmap mbitmap, int catalogSelected) {
        double[] src_points = new double[8];

        int width = mbitmap.getWidth();
        int height = mbitmap.getHeight();

        switch (windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = 27;
                src_points[1] = 25;
                src_points[2] = width - 25;
                src_points[3] = 25;
                src_points[4] = width - 25;
                src_points[5] = 241;
                src_points[6] = 27;
                src_points[7] = 241;
                break;
        }
        return src_points;
    }


    /**
     * Columns 148 px wide across the bitmap, each full height, the first at x=0. Each new column
     * starts at the previous right edge; the loop stops after the first column whose right edge
     * reaches the width, or after 7 added columns, so at most 8 distinct columns. The last column
     * is appended a second time, so the list ends with two references to one array. Width 500:
     * 0-148, 148-296, 296-444, 444-592 and 444-592 again; the last column runs past the width.
     */
    public static ArrayList<double[]> getPointsElite(Bitmap mBitmap, int drawableId) {

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int widthPart = 148;
        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        // Punto inicial
        src_points[0] = 0;
        src_points[1] = 0;
        src_points[2] = widthPart;
        src_points[3] = 0;
        src_points[4] = widthPart;
        src_points[5] = height;
        src_points[6] = 0;
        src_points[7] = height;

        points.add(src_points);

        // Se calculan hasta 7 puntos
        for (int i = 0; i != 7; i++) {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            // Both left corners take the previous top-right x, and both right corners add 148 to
            // the previous right xs, so columns meet without gap or overlap.
            src_points[0] = previous_value[2];
            src_points[1] = previous_value[1];
            src_points[2] = previous_value[2] + widthPart;
            src_points[3] = previous_value[3];
            src_points[4] = previous_value[4] + widthPart;
            src_points[5] = previous_value[5];
            src_points[6] = previous_value[2];
            src_points[7] = previous_value[7];

            points.add(src_points);

            // Checked after the add, so the column that crosses the width is kept.
            if (src_points[4] >= widht) {
                break;
            }

        }
        points.add(src_points);
        return points;
    }

    /**
     * Head quad over the top of the body. The body comes from getPointsWindow with divider 0 and
     * head_on whatever place is passed; the head keeps the body's top edge and side xs and puts
     * the bottom at fixed y=60. Catalog branches then offset the corners or replace them with
     * values from the body or from height/4, and place only matters for ENRROLLABLE and the two
     * vertical catalogs.
     */
    public static double[] getPointsWindowHead(int windowDrawable, Bitmap mbitmap, int catalogSelected, int place) {
        double[] src_points = new double[8];

        //obtenemos los puntos de la ventana
        double[] body_points = getPointsWindow(windowDrawable, mbitmap, catalogSelected, 0,head_on);

        int width = mbitmap.getWidth();
        int height = mbitmap.getHeight();

        // Each branch copies the body's top-left, top-right and bottom-right corners and the
        // bottom-left x, so the head spans the body's width before the catalog edits.
        switch (windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = body_points[0];
                src_points[1] = body_points[1];
                src_points[2] = body_points[2];
                src_points[3] = body_points[3];
                src_points[4] = body_points[4];
                // Bottom at fixed y=60, e.g. a band from 31 to 60 on a plain arch body.
                src_points[5] = 60;
                src_points[6] = body_points[6];
                src_points[7] = 60;

                // With a lambrequin OLEE widens 13 px on each side and drops the bottom to y=116;
                // the top is 21 here and 11 on floor-to-ceiling, matching OLEE's body tops in
                // getPointsWindow.
                if(catalogSelected ==EnvironmentActivity.CATALOG_OLEE && EnvironmentActivity.haveLambrequin) {
                    src_points[0] -= 13;
                    src_points[1] = 21;
                    src_points[2] = body_points[2]+13;
                    src_points[3] = 21;
                    src_points[4] = body_points[2]+13;
                    src_points[5] = 116;
                    src_points[6] -= 13;
                    src_points[7] = 116;
                }

                break;

            case R.drawable.captura_ventanapisoatecho:
                widthPosition=11;

                src_points[0] = body_points[0];
                src_points[1] = body_points[1];
                src_points[2] = body_points[2];
                src_points[3] = body_points[3];
                src_points[4] = body_points[4];
                src_points[5] = 60;
                src_points[6] = body_points[6];
                src_points[7] = 60;

                if(catalogSelected ==EnvironmentActivity.CATALOG_OLEE && EnvironmentActivity.haveLambrequin) {
                    src_points[0] -= 13;
                    src_points[1] = 11;
                    src_points[2] = body_points[2]+13;
                    src_points[3] = 11;
                    src_points[4] = body_points[2]+13;
                    src_points[5] = 116;
                    src_points[6] -= 13;
                    src_points[7] = 116;
                }

                break;
            case R.drawable.captura_ventanasencilla:
                widthPosition=0;

                src_points[0] = body_points[0];
                src_points[1] = body_points[1];
                src_points[2] = body_points[2];
                src_points[3] = body_points[3];
                src_points[4] = body_points[4];
                src_points[5] = 60;
                src_points[6] = body_points[6];
                src_points[7] = 60;

                if(catalogSelected ==EnvironmentActivity.CATALOG_OLEE && EnvironmentActivity.haveLambrequin) {

                    src_points[0] -= 13;
                    src_points[1] = 21;
                    src_points[2] = body_points[2]+13;
                    src_points[3] = 21;
                    src_points[4] = body_points[2]+13;
                    src_points[5] = 116;
                    src_points[6] -= 13;
                    src_points[7] = 116;
                }

                break;
            default:
                widthPosition=0;

                src_points[0] = body_points[0];
                src_points[1] = body_points[1];
                src_points[2] = body_points[2];
                src_points[3] = body_points[3];
                src_points[4] = body_points[4];
                src_points[5] = 60;
                src_points[6] = body_points[6];
                src_points[7] = 60;

                // Default drawables give OLEE a tilted bottom: entry 5 becomes 64 and entry 7 is
                // then computed from that new value, 68; a lambrequin replaces both with 116.
                if(catalogSelected == EnvironmentActivity.CATALOG_OLEE) {
                    src_points[5]+=4;
                    src_points[7] = src_points[5]+4;

                    if(EnvironmentActivity.haveLambrequin) {
                        src_points[0] -= 13;
                        src_points[1] = 21;
                        src_points[2] = body_points[2]+13;
                        src_points[3] = 21;
                        src_points[4] = body_points[2]+13;
                        src_points[5] = 116;
                        src_points[6] -= 13;
                        src_points[7] = 116;
                    }

                }


                break;
        }

        // OLEE without a lambrequin moves the left edge 8 px out, the top 18 px up and the bottom
        // 25 px up: on sencilla the top 21 and bottom 60 become 3 and 35.
        if(catalogSelected == EnvironmentActivity.CATALOG_OLEE) {

            if(!EnvironmentActivity.haveLambrequin) {
                src_points[0] = src_points[0]-8;
                src_points[1] = src_points[1]-18;
                src_points[2] = src_points[2];
                src_points[3] = src_points[3]-18;
                src_points[4] = src_points[4];
                src_points[5] = src_points[5]-25;
                src_points[6] = src_points[6]-8;
                src_points[7] = src_points[7]-25;
            }

        }else if(catalogSelected == EnvironmentActivity.CATALOG_PALOMA) {

            // PALOMA moves the top corners 22 px inward and 11 px up while the bottom corners keep
            // their xs, so the head narrows toward the top; both bottom ys rise 33 px, 60 becoming
            // 27.
            src_points[0] = src_points[0]+22;
            src_points[1] = src_points[1]-11;
            src_points[2] = src_points[2]-22;
            src_points[3] = src_points[3]-11;
            src_points[4] = src_points[4];
            src_points[5] = src_points[5]-33;
            src_points[6] = src_points[6];
            src_points[7] = src_points[7]-33;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR) {
            switch (windowDrawable) {
                case R.drawable.captura_ventana_pisoatecho:
                    src_points[0] = src_points[0]-2;
                    src_points[1] = (height/4)+35;
                    src_points[2] = src_points[2]-2;
                    src_points[3] = (height/4)+35;
                    src_points[4] = body_points[4];
                    src_points[5] = (height/4)+60;
                    src_points[6] = body_points[6];
                    src_points[7] = (height/4)+60;
                    break;
                case R.drawable.captura_ventanaarco:
                    // CELULAR arch: a 10 px band from height/4+50 to height/4+60 (210 to 220 for
                    // height 640); the top corners move 2 px left while the bottom ones keep the
                    // body xs.
                    src_points[0] = src_points[0]-2;
                    src_points[1] = (height/4)+50;
                    src_points[2] = src_points[2]-2;
                    src_points[3] = (height/4)+50;
                    src_points[4] = body_points[4];
                    src_points[5] = (height/4)+60;
                    src_points[6] = body_points[6];
                    src_points[7] = (height/4)+60;
                    break;
                case R.drawable.captura_ventanasencilla:
                default:
                    // Sencilla and unlisted drawables keep the body top (31 for CELULAR bases) and
                    // set the bottom to fixed y=20.
                    src_points[0] = src_points[0]-2;
                    src_points[1] = body_points[1];
                    src_points[2] = src_points[2]-2;
                    src_points[3] = body_points[1];
                    src_points[4] = body_points[4];
                    src_points[5] = 20;
                    src_points[6] = body_points[6];
                    src_points[7] = 20;
                    break;
            }

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ENRROLLABLE) {
            // ENRROLLABLE widens the head 30 px left and 15 px right, raises the top 30 px and
            // lowers the bottom 10 px.
            src_points[0] = src_points[0]-30;
            src_points[1] = src_points[1]-30;
            src_points[2] = src_points[2] + 15;
            src_points[3] = src_points[3]-30;
            src_points[4] = src_points[4] + 15;
            src_points[5] = src_points[5] + 10;
            src_points[6] = src_points[6]-30;
            src_points[7] = src_points[7] + 10;
            // head_on discards those offsets and recomputes from the body: a body left of 25
            // (ENRROLLABLE's -5) and top of 31 give a left of 15, a top of 13 and a bottom at
            // y=66.
            if(place == head_on) {
                src_points[0] = body_points[0] - 10;
                src_points[1] = body_points[1] - 18;
                src_points[2] = body_points[2] + 8;
                src_points[3] = body_points[3] - 18;
                src_points[4] = body_points[4] + 8;
                src_points[5] = 66;
                src_points[6] = body_points[6] - 10;
                src_points[7] = 66;
            }
        }else if(catalogSelected == EnvironmentActivity.CATALOG_HORIZONTALDEMADERA) {
            // Floor-to-ceiling widens 15 px on both sides, other drawables (the arch included) 9
            // px left and 15 px right; all raise the top 21 px and the bottom 15 px.
            switch (windowDrawable) {
                case R.drawable.captura_ventanapisoatecho:
                    src_points[0] = src_points[0]-15;
                    src_points[1] = src_points[1]-21;
                    src_points[2] = src_points[2]+15;
                    src_points[3] = src_points[3]-21;
                    src_points[4] = src_points[4]+15;
                    src_points[5] = src_points[5]-15;
                    src_points[6] = src_points[6]-15;
                    src_points[7] = src_points[7]-15;
                    break;
                case R.drawable.captura_ventanasencilla:
                default:
                    src_points[0] = src_points[0]-9;
                    src_points[1] = src_points[1]-21;
                    src_points[2] = src_points[2]+15;
                    src_points[3] = src_points[3]-21;
                    src_points[4] = src_points[4]+15;
                    src_points[5] = src_points[5]-15;
                    src_points[6] = src_points[6]-9;
                    src_points[7] = src_points[7]-15;
                    break;
            }
        }else if(catalogSelected == EnvironmentActivity.CATALOG_PANEL) {
            // PANEL bodies have their top at -5, so this head runs from y=-2 to y=19, 14 px wider
            // than the body on the left and 16 px on the right.
            src_points[0] = src_points[0]-14;
            src_points[1] = body_points[1] + 3;
            src_points[2] = src_points[2]+16;
            src_points[3] = body_points[1] + 3;
            src_points[4] = body_points[4] +16;
            src_points[5] = 19;
            src_points[6] = body_points[6] -14;
            src_points[7] = 19;
        }else if(catalogSelected == EnvironmentActivity.CATALOG_PLISADA) {
            // PLISADA arch: a 20 px band starting 24 px below the body top; height 640 puts the
            // body top at 163, so the band spans 187 to 207.
            switch (windowDrawable) {
                case R.drawable.captura_ventanaarco:

                    src_points[0] = src_points[0]-4;
                    src_points[1] = body_points[1] + 24 ;
                    src_points[2] = src_points[2]+14;
                    src_points[3] = body_points[1] + 24 ;
                    src_points[4] = body_points[4] +14;
                    src_points[5] = body_points[1] + 20 + 24;
                    src_points[6] = body_points[6] -4;
                    src_points[7] = body_points[1] + 20 + 24;
                    break;
                case R.drawable.captura_ventanapisoatecho:
                case R.drawable.captura_ventanasencilla:
                default:
                    // Other drawables run from 2 px above the body top to fixed y=8, with the
                    // right edge 14 px past the body.
                    src_points[0] = src_points[0]-4;
                    src_points[1] = body_points[1] -2;
                    src_points[2] = src_points[2]+14;
                    src_points[3] = body_points[1] - 2;
                    src_points[4] = body_points[4] +14;
                    src_points[5] = 8;
                    src_points[6] = body_points[6] -4;
                    src_points[7] = 8;
                    break;
            }
        }else if(catalogSelected == EnvironmentActivity.CATALOG_ROMANA) {
            // ROMANA moves only the left edge, 12 px out, and drops the bottom to y=110; the rest
            // copies the body.
            src_points[0] = src_points[0]-12;
            src_points[1] = body_points[1];
            src_points[2] = body_points[2];
            src_points[3] = body_points[3];
            src_points[4] = body_points[4];

            src_points[5] = 110;
            src_points[6] = body_points[6] -12;
            src_points[7] = 110;
        }else if(catalogSelected == EnvironmentActivity.CATALOG_VERTICAL_PVC || catalogSelected == EnvironmentActivity.CATALOG_VERTICAL_TELA) {
            // The two vertical catalogs widen 20 px left and 9 px right, raise the top 5 px and
            // lower the bottom 20 px, e.g. 60 to 80.
            src_points[0] = src_points[0]-20;
            src_points[1] = src_points[1]-5;
            src_points[2] = src_points[2]+9;
            src_points[3] = src_points[3]-5;
            src_points[4] = src_points[4]+9;
            src_points[5] = src_points[5]+20;
            src_points[6] = src_points[6]-20;
            src_points[7] = src_points[7]+20;

            // head_on pulls the left edge back 5 px, leaving it 15 px left of the body.
            if(place == head_on) {
                src_points[0] = src_points[0]+5;
                src_points[6] = src_points[6]+5;
            }
        }else if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR_NIGHT_DAY) {
            // NIGHT_DAY arch matches CELULAR's arch band; floor-to-ceiling runs from 10 px above
            // the body top to y=30.
            switch (windowDrawable) {
                case R.drawable.captura_ventanaarco:
                    src_points[0] = src_points[0]-2;
                    src_points[1] = (height/4)+50;
                    src_points[2] = src_points[2]-2;
                    src_points[3] = (height/4)+50;
                    src_points[4] = body_points[4];
                    src_points[5] = (height/4)+60;
                    src_points[6] = body_points[6];
                    src_points[7] = (height/4)+60;
                    break;
                case R.drawable.captura_ventanapisoatecho:
                    src_points[0] = src_points[0]-2;
                    src_points[1] = body_points[1]-10;
                    src_points[2] = src_points[2]-2;
                    src_points[3] = body_points[1]-10;
                    src_points[4] = body_points[4];
                    src_points[5] = 30;
                    src_points[6] = body_points[6];
                    src_points[7] = 30;
                    break;
                default:
                    src_points[0] = src_points[0]-2;
                    // Other drawables get a 10 px band from 5 px above the body top: a top of 31
                    // gives 26 to 36, both bottoms derived from the new top ys.
                    src_points[1] = body_points[1]-5;
                    src_points[2] = src_points[2]-2;
                    src_points[3] = body_points[1]-5;
                    src_points[4] = body_points[4];
                    src_points[5] = src_points[3]+10;
                    src_points[6] = body_points[6];
                    src_points[7] = src_points[1]+10;
                    break;
            }
        }else if(catalogSelected == EnvironmentActivity.CATALOG_ELEGANCE){
            // ELEGANCE, FUSION and DUPLE share the same offsets: 13 px out on each side, top up 15
            // and bottom up 10, e.g. 60 to 50.
            src_points[0] = src_points[0]-13;
            src_points[1] = src_points[1]-15;
            src_points[2] = src_points[2]+13;
            src_points[3] = src_points[3]-15;
            src_points[4] = src_points[4]+13;
            src_points[5] = src_points[5]-10;
            src_points[6] = src_points[6]-13;
            src_points[7] = src_points[7]-10;
        }else if(catalogSelected == EnvironmentActivity.CATALOG_ELITE){
            // ELITE only widens, 11 px on each side.
            src_points[0] = src_points[0]-11;
            src_points[1] = src_points[1];
            src_points[2] = src_points[2]+11;
            src_points[3] = src_points[3];
            src_points[4] = src_points[4]+11;
            src_points[5] = src_points[5];
            src_points[6] = src_points[6]-11;
            src_points[7] = src_points[7];
        }else if(catalogSelected == EnvironmentActivity.CATALOG_FUSION){
            src_points[0] = src_points[0]-13;
            src_points[1] = src_points[1]-15;
            src_points[2] = src_points[2]+13;
            src_points[3] = src_points[3]-15;
            src_points[4] = src_points[4]+13;
            src_points[5] = src_points[5]-10;
            src_points[6] = src_points[6]-13;
            src_points[7] = src_points[7]-10;
        }else if(catalogSelected == EnvironmentActivity.CATALOG_DUPLE){
            src_points[0] = src_points[0]-13;
            src_points[1] = src_points[1]-15;
            src_points[2] = src_points[2]+13;
            src_points[3] = src_points[3]-15;
            src_points[4] = src_points[4]+13;
            src_points[5] = src_points[5]-10;
            src_points[6] = src_points[6]-13;
            src_points[7] = src_points[7]-10;
        }

        // Debug offsets, skipped for the floor-to-ceiling drawable and applied only for CELULAR
        // and CELULAR_NIGHT_DAY while EnvironmentActivity.debugMode and head are both set. Each
        // corner coordinate gets its own static offset, added to the branch result rather than
        // replacing it.
        if(windowDrawable != R.drawable.captura_ventanapisoatecho) {
            if (catalogSelected == EnvironmentActivity.CATALOG_CELULAR
                    || catalogSelected == EnvironmentActivity.CATALOG_CELULAR_NIGHT_DAY) {

                    src_points[1]=src_points[1];
                    src_points[7]=src_points[7];

                    if(EnvironmentActivity.debugMode && EnvironmentActivity.head){
                        src_points[0]+= EnvironmentActivity.hx0;
                        src_points[1]+= EnvironmentActivity.hy1;
                        src_points[2]+= EnvironmentActivity.hx2;
                        src_points[3]+= EnvironmentActivity.hy3;
                        src_points[4]+= EnvironmentActivity.hx4;
                        src_points[5]+= EnvironmentActivity.hy5;
                        src_points[6]+= EnvironmentActivity.hx6;
                        src_points[7]+= EnvironmentActivity.hy7;
                    }
            }
        }

        return src_points;
    }

    /**
     * Thin band straddling the body's bottom edge: from 4 px above it to 7 px (arch) or 10 px
     * (other drawables) below, across the body's width. The body comes from getPointsWindow with
     * the caller's divider and head_on. ELEGANCE with divider 1 first swaps in the ys of the last
     * row from getPointsElegance, and DUPLE and divider-2 HORIZONTALDEMADERA then rewrite parts of
     * the band.
     */
    public static double[] getPointsButtomWindowPart(int windowDrawable, Bitmap mbitmap, int catalog_selected, double positionDivider) {

        double[] src_points = new double[8];

        int width = mbitmap.getWidth();
        int height = mbitmap.getHeight();

        // The caller's divider goes through unchanged, so e.g. CELULAR divider 1's shortened
        // bottom moves the band up with it.
        double[] src_points_body = getPointsWindow(windowDrawable,mbitmap, catalog_selected, positionDivider,head_on);

        // getPointsElegance with position 1 cuts its rows early, so the body takes that last row's
        // ys: height 900 gives a last row of 340 to 510, and the band spans 506 to 520 on non-arch
        // drawables.
        if(catalog_selected == EnvironmentActivity.CATALOG_ELEGANCE && positionDivider == 1){

            ArrayList<double[]> temporal = getPointsElegance(mbitmap,(int)positionDivider);

            if(temporal.size() > 0) {
                src_points_body[1] = temporal.get(temporal.size() - 1)[1];
                src_points_body[7] = temporal.get(temporal.size() - 1)[7];
                src_points_body[3] = temporal.get(temporal.size() - 1)[3];
                src_points_body[5] = temporal.get(temporal.size() - 1)[5];
            }
        }

        // Every branch starts the band 4 px above the body bottom; only the arch's lower edge
        // differs, 7 px below rather than 10.
        switch (windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = src_points_body[0];
                src_points[1] = src_points_body[5]-4;
                src_points[2] = src_points_body[2];
                src_points[3] = src_points_body[7]-4;
                src_points[4] = src_points_body[4];
                src_points[5] = src_points_body[5]+7;
                src_points[6] = src_points_body[6];
                src_points[7] = src_points_body[7]+7;
                break;

            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = src_points_body[0];
                src_points[1] = src_points_body[5]-4;
                src_points[2] = src_points_body[2];
                src_points[3] = src_points_body[7]-4;
                src_points[4] = src_points_body[4];
                src_points[5] = src_points_body[5]+10;
                src_points[6] = src_points_body[6];
                src_points[7] = src_points_body[7]+10;
                break;
            case R.drawable.captura_ventanasencilla:
                // A sencilla body bottom at 630 gives a band from 626 to 640.
                src_points[0] = src_points_body[0];
                src_points[1] = src_points_body[5]-4;
                src_points[2] = src_points_body[2];
                src_points[3] = src_points_body[7]-4;
                src_points[4] = src_points_body[4];
                src_points[5] = src_points_body[5]+10;
                src_points[6] = src_points_body[6];
                src_points[7] = src_points_body[7]+10;
                break;
            default:
                src_points[0] = src_points_body[0];
                src_points[1] = src_points_body[5]-4;
                src_points[2] = src_points_body[2];
                src_points[3] = src_points_body[7]-4;
                src_points[4] = src_points_body[4];
                src_points[5] = src_points_body[5]+10;
                src_points[6] = src_points_body[6];
                src_points[7] = src_points_body[7]+10;
                break;
        }

        // ENRROLLABLE moves the left edge 3 px in and the right edge 5 px out.
        if(catalog_selected == EnvironmentActivity.CATALOG_ENRROLLABLE) {
            src_points[2]+= 5;
            src_points[4]+= 5;
            src_points[0]+= 3;
            src_points[6]+= 3;
        }else if(catalog_selected == EnvironmentActivity.CATALOG_DUPLE){
            // DUPLE widens 4 px left and 3 px right and starts 11 px above the body bottom,
            // keeping the lower edge from the switch.
            src_points[0] = src_points_body[0]-4;
            src_points[1] = src_points_body[5]-11;
            src_points[2] = src_points_body[2]+3;
            src_points[3] = src_points_body[7]-11;
            src_points[4] = src_points_body[4]+3;
            src_points[6] = src_points_body[6]-4;

            // Bitmaps taller than 900 px move the band up: 16 px above to 3 px below the body
            // bottom, 19 px tall rather than 21 on non-arch drawables.
            if(height > 900){
                src_points[1] = src_points_body[5]-16;
                src_points[3] = src_points_body[7]-16;
                src_points[5] = src_points_body[5]+3;
                src_points[7] = src_points_body[7]+3;
            }
        }else if(catalog_selected == EnvironmentActivity.CATALOG_HORIZONTALDEMADERA && positionDivider == 2) {
            // Divider-2 HORIZONTALDEMADERA ignores the body ys and places a 10 px band near three
            // fifths of the height, in integer arithmetic: height 1000 gives 600 to 610 on arch
            // and sencilla, 570 to 580 on floor-to-ceiling and 555 to 565 elsewhere.
            switch (windowDrawable) {
                case R.drawable.captura_ventanaarco:
                    src_points[1]=((height*3)/5);
                    src_points[3]=((height*3)/5);
                    src_points[5]=(((height*3)/5)+10);
                    src_points[7]=(((height*3)/5)+10);
                    break;
                case R.drawable.captura_ventanapisoatecho:
                    src_points[1]=(((height*3)/5)-30);
                    src_points[3]=(((height*3)/5)-30);
                    src_points[5]=(((height*3)/5)-20);
                    src_points[7]=(((height*3)/5)-20);
                    break;
                case R.drawable.captura_ventanasencilla:
                    src_points[1]=(((height*3)/5));
                    src_points[3]=(((height*3)/5));
                    src_points[5]=(((height*3)/5)+10);
                    src_points[7]=(((height*3)/5)+10);
                    break;
                default:
                    src_points[1]=(((height*3)/5)-45);
                    src_points[3]=(((height*3)/5)-45);
                    src_points[5]=(((height*3)/5)-35);
                    src_points[7]=(((height*3)/5)-35);
                    break;
            }
        }

        return src_points;
    }

    /**
     * Three column quads with widhtPart half the width: by default 7 to w/2, w/2-30 to w and w-30
     * to 3w/2, the last reaching half a width past the right edge. position 1 chains each column's
     * left x from the previous column's, then forces the third column's top-left x to 162 and its
     * right xs to the width. For part_sombra_panel each column collapses to a strip at its left x
     * before the next column reads it.
     */
    public static ArrayList<double[]> getPointsEnrollables(Bitmap mBitmap, int drawableId, int position) {
        Log.v(TAG, "Posicion enrollables: " + position);

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // widhtSeparation, a quarter of the width, is only added for the third column; the second
        // chains with offset 0.
        int widhtPart = widht / 2;
        int widhtSeparation = widhtPart/2;

        ArrayList<double[]> points = new ArrayList<>();
        double[] src_points;

        // Primera seccion
        src_points = new double[]{7, 0, widhtPart, 0, widhtPart, height, 7, height};

        // Right xs take the left x first, then left xs move 7 px further out, so the first column
        // becomes the strip 0 to 7; swapping these assignments would read already-moved values.
        if (drawableId == R.drawable.part_sombra_panel) {
            src_points[2] = src_points[0];
            src_points[4] = src_points[6];
            src_points[0] = src_points[2] - 7;
            src_points[6] = src_points[4] - 7;
        }
        points.add(src_points);

        // Segunda seccion
        src_points = new double[]{widhtPart - 30, 0, widhtPart*2, 0, widhtPart * 2, height, widhtPart - 30, height};

        // Width 400 with position 1: the second column becomes 7 to 207, sharing the first
        // column's left x.
        if (position == 1) {
            double[] temp_points = points.get(0);
            src_points[0] = temp_points[0] + 0;
            src_points[6] = temp_points[6] + 0;
            src_points[2] = src_points[0] + widhtPart;
            src_points[4] = src_points[6] + widhtPart;
        }

        if (drawableId == R.drawable.part_sombra_panel) {
            src_points[2] = src_points[0];
            src_points[4] = src_points[6];
            src_points[0] = src_points[2] - 10;
            src_points[6] = src_points[4] - 10;
        }
        points.add(src_points);

        // Tercera seccion
        src_points = new double[]{widhtPart*2 - 30, 0, widhtPart*3, 0, widhtPart*3, height, widhtPart*2 - 30, height};

        // The third starts a quarter width right of the second: 107 to 307 for width 400, before
        // the override below.
        if (position == 1) {
            double[] temp_points = points.get(1);
            src_points[0] = temp_points[0] + widhtSeparation;
            src_points[6] = temp_points[6] + widhtSeparation;
            src_points[2] = src_points[0] + widhtPart;
            src_points[4] = src_points[6] + widhtPart;
        }


        if (drawableId == R.drawable.part_sombra_panel) {
            src_points[2] = src_points[0];
            src_points[4] = src_points[6];
            src_points[0] = src_points[2] - 10;
            src_points[6] = src_points[4] - 10;
        }


        // Runs after the shadow step and overrides it too; the bottom-left x keeps its chained
        // value, 107 for width 400 without shadow, while the top-left becomes 162.
        if (position == 1) {
            src_points[0] = 162;
            src_points[1] = 0;
            src_points[2] = widht;
            src_points[3] = 0;
            src_points[4] = widht;
        }

        points.add(src_points);

        return points;
    }

    /**
     * Band inside the lower part of the body, using the body's xs. Arch and sencilla run from five
     * sixths of the body bottom plus 10 to plus 24; floor-to-ceiling ignores the body ys and uses
     * the bitmap height; unlisted drawables copy the default band of getPointsButtomWindowPart.
     */
    public static double[] getPointsButtomCelularAbove(int windowDrawable, Bitmap mbitmap, int catalog_selected, double positionDivider) {

        double[] src_points = new double[8];

        int width = mbitmap.getWidth();
        int height = mbitmap.getHeight();

        double[] src_points_body = getPointsWindow(windowDrawable,mbitmap, catalog_selected, positionDivider,head_on);

        switch (windowDrawable){
            case R.drawable.captura_ventanaarco:
                src_points[0] = src_points_body[0];
                // A body bottom of 690 gives 575, so the band spans 585 to 599.
                src_points[1] = ((src_points_body[5]*5)/6)+10;
                src_points[2] = src_points_body[2];
                src_points[3] = ((src_points_body[7]*5)/6)+10;
                src_points[4] = src_points_body[4];
                src_points[5] = ((src_points_body[5]*5)/6)+24;
                src_points[6] = src_points_body[6];
                src_points[7] = ((src_points_body[7]*5)/6)+24;
                break;

            case R.drawable.captura_ventanapisoatecho:
                // Divider 0 uses five sixths of the height in integer arithmetic, with the top
                // corners 10 px below the bottom ones: height 900 gives 760 and 750.
                if(positionDivider == 0) {
                    src_points[0] = src_points_body[0];
                    src_points[1] = ((height*5)/6)+10;
                    src_points[2] = src_points_body[2];
                    src_points[3] = ((height*5)/6)+10;
                    src_points[4] = src_points_body[4];
                    src_points[5] = (height*5)/6;
                    src_points[6] = src_points_body[6];
                    src_points[7] = (height*5)/6;
                }else{
                    // Other dividers use an eighth of the height: 900 gives 112, so 108 to 122.
                    src_points[0] = src_points_body[0];
                    src_points[1] = (height/8)-4;
                    src_points[2] = src_points_body[2];
                    src_points[3] = (height/8)-4;
                    src_points[4] = src_points_body[4];
                    src_points[5] = (height/8)+10;
                    src_points[6] = src_points_body[6];
                    src_points[7] = (height/8)+10;
                }
                break;
            case R.drawable.captura_ventanasencilla:
                src_points[0] = src_points_body[0];
                src_points[1] = ((src_points_body[5]*5)/6)+10;
                src_points[2] = src_points_body[2];
                src_points[3] = ((src_points_body[7]*5)/6)+10;
                src_points[4] = src_points_body[4];
                src_points[5] = ((src_points_body[5]*5)/6)+24;
                src_points[6] = src_points_body[6];
                src_points[7] = ((src_points_body[7]*5)/6)+24;
                break;
            default:
                src_points[0] = src_points_body[0];
                src_points[1] = src_points_body[5]-4;
                src_points[2] = src_points_body[2];
                src_points[3] = src_points_body[7]-4;
                src_points[4] = src_points_body[4];
                src_points[5] = src_points_body[5]+10;
                src_points[6] = src_points_body[6];
                src_points[7] = src_points_body[7]+10;
                break;
        }

        return src_points;
    }

    /**
     * Full-bitmap quad for position 0 or 2; any other position trims the right edge to seven
     * eighths of the width in integer arithmetic, e.g. 400 to 350 and 401 to 350 as well.
     */
    public static double[] getPointsVertical(Bitmap mBitmap, int position){
        double[] src_points;

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        src_points = new double[8];

        if(position==0 || position==2) {
            src_points[0] = 0;
            src_points[1] = 0;
            src_points[2] = widht;
            src_points[3] = 0;
            src_points[4] = widht;
            src_points[5] = height;
            src_points[6] = 0;
            src_points[7] = height;
        }else{
            src_points[0] = 0;
            src_points[1] = 0;
            src_points[2] = (widht*7)/8;
            src_points[3] = 0;
            src_points[4] = (widht*7)/8;
            src_points[5] = height;
            src_points[6] = 0;
            src_points[7] = height;
        }

        return src_points;
    }

    /**
     * Rows 101 px tall from y=0, spanning x=10 to the width; the do-while always adds at least one
     * more row and stops once a row's bottom reaches the height, so the last row may pass it
     * (height 350: rows end at 101, 202, 303 and 404). The last row is then appended again, so the
     * list ends with one array twice.
     */
    public static ArrayList<double[]> getPointsPlisadas(Bitmap mBitmap, int drawableId) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        int heightPart = 101;
        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        // Leaves the first 10 px uncovered; the zig-zag shadow strip below fills exactly that gap.
        int widthSeparator = 10;
        int i = 0;
        // Punto inicial
        src_points[0] = widthSeparator;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = widthSeparator;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            // xs are copied unchanged and each row starts at the previous row's bottom ys.
            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        // Overwrites the last row's array in place, so the entry already in the list changes too
        // and both final entries become a full-height strip from x=0 to 10.
        if (drawableId == R.drawable.part_sombra_zig_zag_plisadas) {
            src_points[0] = 0;
            src_points[1] = 0;
            src_points[2] = widthSeparator;
            src_points[3] = 0;
            src_points[4] = widthSeparator;
            src_points[5] = height;
            src_points[6] = 0;
            src_points[7] = height;
        }

        points.add(src_points);

        return points;
    }

    /**
     * A column from x=0 to 30 cut into 72 px rows, stopping once a bottom reaches mBitmap's
     * height; height 200 gives rows ending at 72, 144 and 216. For bitmaps of equal width, this
     * column, getPointsRomanaLujoBlind (30 to width-60) and getPointsRomanaLujoRedondo (width-60
     * to width) meet edge to edge across the width.
     */
    public static ArrayList<double[]> getPointsRomanaLujoGota(Bitmap mBitmap, Bitmap mBitmapBody, int position) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightPart = 72;

        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int i = 0;
        // Punto inicial
        src_points[0] = 0;
        src_points[1] = 0;
        src_points[2] = 30;
        src_points[3] = 0;
        src_points[4] = 30;
        src_points[5] = 72;
        src_points[6] = 0;
        src_points[7] = 72;

        points.add(src_points);

        do {
            src_points = new double[8];
            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        return points;
    }

    /**
     * Full-width rows of 72 px down to the height, with the last row appended a second time. For
     * part_romanas_de_lujo_sombra the last row's top corners are moved 100 px down in place while
     * its bottom corners stay, which also changes the entry already in the list.
     */
    public static ArrayList<double[]> getPointsRomanaDayNight(Bitmap mBitmap, int drawableId) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightPart = 72;
        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int i = 0;
        // Punto inicial
        src_points[0] = 0;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = 0;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        if (drawableId == R.drawable.part_romanas_de_lujo_sombra) {
            src_points[0] = 0;
            src_points[1] = src_points[1] + 100;
            src_points[2] = src_points[2];
            src_points[3] = src_points[3] + 100;
            src_points[4] = src_points[4];
            src_points[5] = src_points[5];
            src_points[6] = 0;
            src_points[7] = src_points[7];
        }

        points.add(src_points);

        return points;
    }

    /**
     * Body quad (divider 0, head_on) with both bottom corners raised 60 px: a sencilla bottom of
     * 630 becomes 570.
     */
    public static double[] getPointsRomanaDayNightTransparencia(int windowDrawable, Bitmap mBitmap, int catalogSelected){
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        double[] src_points = new double[8];

        double[] body_points = getPointsWindow(windowDrawable,mBitmap, catalogSelected, 0,head_on);

        src_points[0] = body_points[0];
        src_points[1] = body_points[1];
        src_points[2] = body_points[2];
        src_points[3] = body_points[3];
        src_points[4] = body_points[4];
        src_points[5] = body_points[5]-60;
        src_points[6] = body_points[6];
        src_points[7] = body_points[7]-60;

        return src_points;
    }

    /**
     * Middle column from x=30 to width-60 cut into 72 px rows, counted against mBitmap's height;
     * the top row starts at y=0.
     */
    public static ArrayList<double[]> getPointsRomanaLujoBlind(Bitmap mBitmap, Bitmap mBitmapRedondo, int position, int windowDrawable) {

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        int widhtRedondo = mBitmapRedondo.getWidth();
        int heightPart = 72;

        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int i = 0;
        // Punto inicial
        src_points[0] = 30;
        src_points[1] = 0;
        src_points[2] = widht - 60;
        src_points[3] = 0;
        src_points[4] = widht - 60;
        src_points[5] = heightPart;
        src_points[6] = 30;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        return points;
    }

    /**
     * Right column over the last 60 px of mBitmap's width, in 72 px rows down to its height.
     */
    public static ArrayList<double[]> getPointsRomanaLujoRedondo(Bitmap mBitmap, Bitmap mBitmapBody, int position) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int widhtRedondo = mBitmapBody.getWidth();
        int heightPart = 72;
        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int i = 0;
        // Punto inicial
        src_points[0] = widht - 60;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = 72;
        src_points[6] = widht - 60;
        src_points[7] = 72;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        return points;
    }

    /**
     * Shadow strips inside the 30 to width-60 column: the first spans y 47 to 72 (25 px); each
     * later strip starts 62 px and ends 72 px past the previous bottom, so it is 10 px tall: 134
     * to 144, 206 to 216 and so on. The last strip is appended twice.
     */
    public static ArrayList<double[]> getPointsRomanaLujoShadow(Bitmap mBitmap, int drawableId) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightPart = 72;

        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int i = 0;
        // Punto inicial
        src_points[0] = 30;
        src_points[1] = 47;
        src_points[2] = widht - 60;
        src_points[3] = 47;
        src_points[4] = widht - 60;
        src_points[5] = heightPart;
        src_points[6] = 30;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5] + 62;
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7] + 62;
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        points.add(src_points);

        return points;
    }


    /**
     * Full-width rows 176 px tall; height 500 gives rows ending at 176, 352 and 528, plus the last
     * again.
     */
    public static ArrayList<double[]> getPointsFusion(Bitmap mBitmap) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightPart = 176;

        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int i = 0;
        // Punto inicial
        src_points[0] = 0;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = 0;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        points.add(src_points);

        return points;
    }

    /**
     * Full-width rows of equal height: 7 rows up to 600 px, above that height/100+1 rounded up to
     * an odd count (900 gives 10, then 11, rows of 81 px). Truncation leaves the last planned row
     * short of the height (891), so the loop adds one more ending at 972. A height below 7 makes
     * heightPart 0 and the loop never reaches the height.
     */
    public static ArrayList<double[]> getPointsRomanas(Bitmap mBitmap, int position) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int constant = 7;
        if (height > 600) {
            constant = Integer.valueOf(height / 100) + 1;
            if (constant % 2 == 0) {
                constant++;
            }
        }
        // Height 600 keeps 7 and gives 85 px rows ending at 595, so an eighth row ends at 680.
        int heightPart = height / constant;
        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int widthSeparator = 0;
        int i = 0;
        // Punto inicial
        src_points[0] = widthSeparator;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = widthSeparator;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        return points;
    }

    /**
     * Same row count and height as getPointsRomanas, but every row after the first starts 5 px
     * above the previous bottom, so neighbours overlap by 5 px (height 600: the second row runs
     * from 80 to 170).
     */
    public static ArrayList<double[]> getPointsDuple(Bitmap mBitmap, int position) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int constant = 7;
        if (height > 600) {
            constant = Integer.valueOf(height / 100) + 1;
            if (constant % 2 == 0) {
                constant++;
            }
        }
        int heightPart = height / constant;

        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int widthSeparator = 0;
        int i = 0;
        // Punto inicial
        src_points[0] = widthSeparator;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = widthSeparator;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            // Only the top is lifted; bottoms still advance by the full heightPart, so the loop
            // ends after the same number of rows as getPointsRomanas.
            src_points[1] = previous_value[5] - 5;
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7] - 5;
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        return points;
    }

    /**
     * One shadow band per row of getPointsRomanas on the same bitmap, drawableId going in as that
     * method's position. buttom true gives a 10 px band hanging below each row's bottom edge;
     * false gives the last 14 px inside each row. The last band follows the last row, which may
     * already lie past the height.
     */
    public static ArrayList<double[]> getShadowRomanas(Bitmap mBitmap, int drawableId, boolean buttom) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightPart = 10;
        int heightSecontPart = 14;
        double[] actual_value;

        ArrayList<double[]> partPoints = getPointsRomanas(mBitmap, drawableId);
        ArrayList<double[]> points = new ArrayList<>();

        if (buttom) {

            for (int i = 0; i < partPoints.size(); i++) {
                double[] src_points = new double[8];

                actual_value = partPoints.get(i);
                // The band's xs are read from the opposite corners (top-left from bottom-left,
                // top-right from bottom-right and so on), which yields the row's own xs because
                // its left xs match and its right xs match.
                src_points[0] = actual_value[6];
                src_points[1] = actual_value[7];
                src_points[2] = actual_value[4];
                src_points[3] = actual_value[5];
                src_points[4] = actual_value[2];
                src_points[5] = actual_value[5] + heightPart;
                src_points[6] = actual_value[0];
                src_points[7] = actual_value[7] + heightPart;

                points.add(src_points);
            }

        } else {

            for (int i = 0; i < partPoints.size(); i++) {
                double[] src_points = new double[8];

                actual_value = partPoints.get(i);

                // A row ending at 162 gives a band from 148 to 162, each top taken from the
                // same-side bottom corner.
                src_points[0] = actual_value[0];
                src_points[1] = actual_value[7] - heightSecontPart;
                src_points[2] = actual_value[2];
                src_points[3] = actual_value[5] - heightSecontPart;
                src_points[4] = actual_value[4];
                src_points[5] = actual_value[5];
                src_points[6] = actual_value[6];
                src_points[7] = actual_value[7];

                points.add(src_points);
            }

        }

        return points;
    }

    /**
     * Like getShadowRomanas but over getPointsRomanasLujo rows, with a 30 px band inside each row
     * when buttom is false.
     */
    public static ArrayList<double[]> getShadowRomanasLujo(Bitmap mBitmap, int drawableId, boolean buttom) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightPart = 10;
        int heightSecontPart = 30;

        double[] actual_value;

        // drawableId is passed as the position argument of getPointsRomanasLujo.
        ArrayList<double[]> partPoints = getPointsRomanasLujo(mBitmap, drawableId);
        ArrayList<double[]> points = new ArrayList<>();

        if (buttom) {

            for (int i = 0; i < partPoints.size(); i++) {
                double[] src_points = new double[8];

                actual_value = partPoints.get(i);
                src_points[0] = actual_value[6];
                src_points[1] = actual_value[7];
                src_points[2] = actual_value[4];
                src_points[3] = actual_value[5];
                src_points[4] = actual_value[2];
                src_points[5] = actual_value[5] + heightPart;
                src_points[6] = actual_value[0];
                src_points[7] = actual_value[7] + heightPart;

                points.add(src_points);
            }

        } else {

            for (int i = 0; i < partPoints.size(); i++) {
                double[] src_points = new double[8];

                actual_value = partPoints.get(i);

                src_points[0] = actual_value[0];
                src_points[1] = actual_value[7] - heightSecontPart;
                src_points[2] = actual_value[2];
                src_points[3] = actual_value[5] - heightSecontPart;
                src_points[4] = actual_value[4];
                src_points[5] = actual_value[5];
                src_points[6] = actual_value[6];
                src_points[7] = actual_value[7];

                points.add(src_points);
            }

        }

        return points;
    }

    /**
     * Like getPointsRomanas without the odd rounding above 600 px: height 900 gives 10 rows of 90
     * ending exactly at 900, so no extra row is added.
     */
    public static ArrayList<double[]> getPointsRomanasLujo(Bitmap mBitmap, int position) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int constant = 7;
        if (height > 600) {
            constant = Integer.valueOf(height / 100) + 1;
        }
        int heightPart = height / constant;

        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int widthSeparator = 0;
        int i = 0;
        // Punto inicial
        src_points[0] = widthSeparator;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = widthSeparator;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        return points;
    }

    /**
     * Maps each input quad to the 34 px band above its bottom edge; each top corner takes the
     * bottom y on its own side minus 34, so a sloped bottom keeps its slope. Returns a new list of
     * the same length holding new arrays.
     */
    public static ArrayList<double[]> getShadowFromButtomPart(ArrayList<double[]> points, Bitmap mBitmap) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightSecontPart = 34;

        int pointsAux = points.size();

        ArrayList<double[]> newPoints = new ArrayList<>();
        double[] actual_value;

        for (int i = 0; i < pointsAux; i++) {
            double[] src_points = new double[8];

            actual_value = points.get(i);

            src_points[0] = actual_value[0];
            src_points[1] = actual_value[7] - heightSecontPart;
            src_points[2] = actual_value[2];
            src_points[3] = actual_value[5] - heightSecontPart;
            src_points[4] = actual_value[4];
            src_points[5] = actual_value[5];
            src_points[6] = actual_value[6];
            src_points[7] = actual_value[7];

            newPoints.add(src_points);
        }

        return newPoints;
    }

    /**
     * Returns total+1 quads: the caller's array itself first, then total copies each 40 px below
     * the one before; total 0 or negative returns just the input. A quad with top 31 and total 2
     * gives tops 31, 71 and 111.
     */
    public static ArrayList<double[]> getClosedRolltec(Bitmap mBitmap, double[] src_points, int total) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightPart = 40;
        double[] dest_points;
        ArrayList<double[]> points = new ArrayList<>();

        // Punto inicial
        points.add(src_points);

        // Each copy reads the entry just added, so shifts accumulate rather than all being 40 px
        // from the input.
        for (int i = 0; i < total; i++) {
            dest_points = new double[8];

            double[] actual_value = points.get(i);

            dest_points[0] = actual_value[0];
            dest_points[1] = actual_value[1] + heightPart;
            dest_points[2] = actual_value[2];
            dest_points[3] = actual_value[3] + heightPart;
            dest_points[4] = actual_value[4];
            dest_points[5] = actual_value[5] + heightPart;
            dest_points[6] = actual_value[6];
            dest_points[7] = actual_value[7] + heightPart;

            points.add(dest_points);
        }

        return points;
    }

    /**
     * Rows 100 px tall from x=10 to the width, down to the height, with the last appended twice.
     */
    public static ArrayList<double[]> getPointsCelularesSimpleAbove(Bitmap mBitmap, int drawableId) {

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightPart = 100;
        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int widthSeparator = 10;
        int i = 0;
        // Punto inicial
        src_points[0] = widthSeparator;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = widthSeparator;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        points.add(src_points);

        return points;
    }

    /**
     * Full-width rows of 100 px down to the height, without a repeated last entry: height 250
     * gives rows ending at 100, 200 and 300.
     */
    public static ArrayList<double[]> getPointsCelular(Bitmap mBitmap) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int i = 0;

        ArrayList<double[]> points = new ArrayList<>();
        double[] src_points;

        src_points = new double[8];

        src_points[0] = 0;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = 100;
        src_points[6] = 0;
        src_points[7] = 100;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + 100;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + 100;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        return points;
    }

    // Se calculan elegance
    public static ArrayList<double[]> getPointsElegance(Bitmap mBitmap, int position) {
        // Full-width rows 170 px tall. For position 1 the loop also stops once it has added
        // constant rows: height 900 gives constant 2 and rows 0-170, 170-340 and 340-510. When
        // constant is 0, i is already 1 at the first check, so position 1 then runs to the height
        // like other positions; height 900 with another position gives six rows ending at 1020.
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int constant = 7;
        int heightPart = 170;
        // Numero de partes tras las que se corta cuando position es 1
        if (height < 500) {
            constant = 0;
        } else if (height < 800) {
            constant = 1;
        } else if (height < 1000) {
            constant = 2;
        } else if (height < 1200) {
            constant = 3;
        } else if (height < 1400) {
            constant = 4;
        } else {
            constant = 5;
        }

        int i = 0;


        double[] src_points;
        ArrayList<double[]> points = new ArrayList<>();

        src_points = new double[]{0, 0, widht, 0, widht, heightPart, 0, heightPart};

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while ((position != 1 || i != constant) && src_points[7] < height);

        return points;
    }

    // Se calculan horizontal
    public static ArrayList<double[]> getPointsHorizontal(Bitmap mBitmap, int position) {
        // Full-width rows 42 px tall. Positions other than 2 run to the height, and position 0
        // lifts each later row's top 15 px. Position 2 stacks plain rows until one ends at or past
        // half the height; from the next row on each row starts 34 px above the previous bottom
        // and ends 8 px below it, and the loop stops after 8 rows counted from the crossing or at
        // three quarters of the height. Height 800: rows end at 42 up to 420, then 428 to 476, 17
        // rows.
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int i = 0;
        ArrayList<double[]> points = new ArrayList<>();
        double[] src_points = new double[8];
        int constant = height/2;
        // Row height; with position 0's 15 px lift each row after the first spans 57 px.
        int distanceBetween = 42;
        if(position!=2) {
            src_points[0] = 0;
            src_points[1] = 0;
            src_points[2] = widht;
            src_points[3] = 0;
            src_points[4] = widht;
            src_points[5] = distanceBetween;
            src_points[6] = 0;
            src_points[7] = distanceBetween;

            points.add(src_points);

            do {

                src_points = new double[8];

                double[] previous_value = points.get(i);

                src_points[0] = previous_value[0];
                src_points[1] = previous_value[5];
                src_points[2] = previous_value[2];
                src_points[3] = previous_value[7];
                src_points[4] = previous_value[4];
                src_points[5] = previous_value[5] + distanceBetween;
                src_points[6] = previous_value[6];
                src_points[7] = previous_value[7] + distanceBetween;
                if(position==0){
                    src_points[1]-=15;
                    src_points[3]-=15;
                }

                points.add(src_points);
                i++;
            } while (src_points[7] < height);
        }else {
             i = 0;
            src_points[0] = 0;
            src_points[1] = 0;
            src_points[2] = widht;
            src_points[3] = 0;
            src_points[4] = widht;
            src_points[5] = distanceBetween;
            src_points[6] = 0;
            src_points[7] = distanceBetween;

            points.add(src_points);

            // unir stays 0 for the row that first reaches half the height and applies from the
            // next row; contador counts that row too, so 7 overlapped rows follow it.
            int unir = 0;
            int contador = 0;
            if (i== 0) {
                do {

                    src_points = new double[8];

                    double[] previous_value = points.get(i);

                    src_points[0] = previous_value[0];
                    src_points[1] = previous_value[5] - unir;
                    src_points[2] = previous_value[2];
                    src_points[3] = previous_value[7] - unir;
                    src_points[4] = previous_value[4];
                    src_points[5] = previous_value[5] + distanceBetween - unir;
                    src_points[6] = previous_value[6];
                    src_points[7] = previous_value[7] + distanceBetween - unir;

                    points.add(src_points);
                    i++;
                    // A partir de la mitad las partes se solapan
                    if(src_points[7] >= height/2){
                           if(unir == 0){
                                unir=34;
                            }
                        contador++;
                    }
                } while (contador != 8 && src_points[7] < (height*3)/4);

                return points;
            }
        }

        return points;
    }

    /**
     * Three column quads over thirds of the width: 7 to w/3, w/3-30 to 2w/3 and 2w/3-30 to 3(w/3),
     * neighbours overlapping 30 px. Position 1 chains each later column widhtSeparation (a ninth
     * of the width) right of the previous column's left x, spanning widhtPart. Width 600: 7-207,
     * 73-273, 139-339. part_sombra_panel collapses each column into a strip ending at its left x
     * before the next column reads it, so with position 1 the strips are 0-7, 56-66 and 112-122.
     */
    public static ArrayList<double[]> getPointsPanel(Bitmap mBitmap, int drawableId, int position) {

        Log.v(TAG, "Posicion actual: " + position);
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // Integer thirds: width 601 gives 200 and a separation of 66, so by default the third
        // column ends at 600, one pixel short of the width.
        int widhtPart = widht / 3;
        int widhtSeparation = widhtPart/3;

        ArrayList<double[]> points = new ArrayList<>();
        double[] src_points;

        // Primera seccion
        src_points = new double[]{7, 0, widhtPart, 0, widhtPart, height, 7, height};

        if (drawableId == R.drawable.part_sombra_panel) {
            src_points[2] = src_points[0];
            src_points[4] = src_points[6];
            src_points[0] = src_points[2] - 7;
            src_points[6] = src_points[4] - 7;
        }

        points.add(src_points);

        // Segunda seccion
        src_points = new double[]{widhtPart - 30, 0, widhtPart*2, 0, widhtPart * 2, height, widhtPart - 30, height};

        if (position == 1) {
            double[] temp_points = points.get(0);
            src_points[0] = temp_points[0] + widhtSeparation;
            src_points[6] = temp_points[6] + widhtSeparation;
            src_points[2] = src_points[0] + widhtPart;
            src_points[4] = src_points[6] + widhtPart;
        }

        // Strips after the first are 10 px wide, the first 7 px.
        if (drawableId == R.drawable.part_sombra_panel) {
            src_points[2] = src_points[0];
            src_points[4] = src_points[6];
            src_points[0] = src_points[2] - 10;
            src_points[6] = src_points[4] - 10;
        }
        points.add(src_points);

        // Tercera seccion
        src_points = new double[]{widhtPart*2 - 30, 0, widhtPart*3, 0, widhtPart*3, height, widhtPart*2 - 30, height};

        if (position == 1) {
            double[] temp_points = points.get(1);
            src_points[0] = temp_points[0] + widhtSeparation;
            src_points[6] = temp_points[6] + widhtSeparation;
            src_points[2] = src_points[0] + widhtPart;
            src_points[4] = src_points[6] + widhtPart;
        }


        if (drawableId == R.drawable.part_sombra_panel) {
            src_points[2] = src_points[0];
            src_points[4] = src_points[6];
            src_points[0] = src_points[2] - 10;
            src_points[6] = src_points[4] - 10;
        }

        points.add(src_points);

        return points;
    }

    /**
     * Rows 100 px tall from x=10 to the width, the first starting at y=-8. The loop stops at a
     * fixed y=500 rather than the bitmap height, so the ys are the same for every bitmap: -8 to
     * 100, 100 to 200, 200 to 300, 300 to 400, 400 to 500, then the last again, six entries.
     */
    public static ArrayList<double[]> getPointsCellularAbove(Bitmap mBitmap, int drawableId, int position) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int heightDivider = 100;

        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int i = 0;
        // Se crea el punto inicial
        src_points[0] = 10;
        src_points[1] = -8;
        src_points[2] = widht;
        src_points[3] = -8;
        src_points[4] = widht;
        src_points[5] = 100;
        src_points[6] = 10;
        src_points[7] = 100;

        points.add(src_points);

        // Se crean el resto de puntos
        do {
            src_points = new double[8];
            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightDivider;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightDivider;

            points.add(src_points);
            i++;
        } while (src_points[7] < 500);

        points.add(src_points);

        return points;
    }

    /**
     * For each getPointsPanel column (same drawable and position, so shadow strips too) a 25 px
     * band from 20 px above its bottom to 5 px below; full-height columns give height-20 to
     * height+5.
     */
    public static ArrayList<double[]> getPointsButtomPanel(Bitmap mBitmap, int drawableId, int position) {
        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        double[] buttom_src_points, src_points;
        ArrayList<double[]> buttomPoints = new ArrayList<>();
        ArrayList<double[]> points = getPointsPanel(mBitmap, drawableId, position);

        for (int i = 0; i < points.size(); i++) {
            buttom_src_points = new double[8];
            src_points = points.get(i);

            buttom_src_points[0] = src_points[0];
            buttom_src_points[1] = src_points[5] - 20;
            buttom_src_points[2] = src_points[2];
            buttom_src_points[3] = src_points[7] - 20;
            buttom_src_points[4] = src_points[4];
            buttom_src_points[5] = src_points[5] + 5;
            buttom_src_points[6] = src_points[6];
            buttom_src_points[7] = src_points[7] + 5;

            buttomPoints.add(buttom_src_points);
        }


        return buttomPoints;
    }
    /**
     * Narrow side face left of the head: its top-right and bottom-right corners are the head's
     * top-left and bottom-left, and its left corners sit 15 px (floor-to-ceiling) or 8 px further
     * left, 11 or 3 px lower at the top and 6 px lower at the bottom. The head is built with
     * sideways, so ENRROLLABLE and the vertical catalogs use their non-head_on offsets.
     */
    public static double[] getLeftPartHead(int windowDrawable, Bitmap mBitmap, int catalog_selected, int position) {

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        // sideways is fixed here, whatever position is passed.
        double[] mHeadPoints = getPointsWindowHead(windowDrawable,mBitmap, catalog_selected, sideways);

        double[] src_points = new double[8];

        if(windowDrawable==R.drawable.captura_ventanapisoatecho){
                src_points[0]=mHeadPoints[0]-15;
                src_points[1]=mHeadPoints[1]+11;
                src_points[2]=mHeadPoints[0];
                src_points[3]=mHeadPoints[1];
                src_points[4]=mHeadPoints[6];
                src_points[5]=mHeadPoints[7];
                src_points[6]=mHeadPoints[6]-15;
                src_points[7]=mHeadPoints[7]+6;
        }else {
                src_points[0]=mHeadPoints[0]-8;
                src_points[1]=mHeadPoints[1]+3;
                src_points[2]=mHeadPoints[0];
                src_points[3]=mHeadPoints[1];
                src_points[4]=mHeadPoints[6];
                src_points[5]=mHeadPoints[7];
                src_points[6]=mHeadPoints[6]-8;
                src_points[7]=mHeadPoints[7]+6;
        }

        return src_points;
    }

    /**
     * The body quad (divider 0, head_on) with the bottom raised by 60 px.
     */
    public static double[] getPointsButtomMadera(int windowDrawable, Bitmap mBitmap, int catalog_selected, double position) {

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        double[] src_points = new double[8];

        // Same corners as getPointsRomanaDayNightTransparencia; e.g. a CELULAR sencilla body
        // bottom of height-40 ends up at height-100.
        double[] body_points = getPointsWindow(windowDrawable,mBitmap, catalog_selected, 0,head_on);

        src_points[0] = body_points[0];
        src_points[1] = body_points[1];

        src_points[2] = body_points[2];
        src_points[3] = body_points[3];
        src_points[4] = body_points[4];

        src_points[5] = body_points[5]-60;
        src_points[6] = body_points[6];
        src_points[7] = body_points[7]-60;

        return src_points;
    }

    /**
     * Fixed corners per drawable that ignore the bitmap size. The left edge is longer than the
     * right (arch: x=63 from 146 to 625, x=364 from 197 to 560), so the quad narrows toward the
     * right. Unlisted drawables return all zeros.
     */
    public static double[] getPointsEnvoriment(int windowDrawable, Bitmap mBitmap) {
        double[] src_points = new double[8];

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        switch (windowDrawable) {
            case R.drawable.captura_ventanaarco:

                src_points[0] = 63;
                src_points[1] = 146;
                src_points[2] = 364;
                src_points[3] = 197;
                src_points[4] = 364;
                src_points[5] = 560;
                src_points[6] = 63;
                src_points[7] = 625;

                break;

            case R.drawable.captura_ventanapisoatecho:
                src_points[0] = 63;
                src_points[1] = 71;
                src_points[2] = 347;
                src_points[3] = 140;
                src_points[4] = 347;
                src_points[5] = 697;
                src_points[6] = 63;
                src_points[7] = 799;

                break;
            case R.drawable.captura_ventanasencilla:

                src_points[0] = 63;
                src_points[1] = 182;
                src_points[2] = 364;
                src_points[3] = 230;
                src_points[4] = 364;
                src_points[5] = 491;
                src_points[6] = 63;
                src_points[7] = 522;

                break;

        }

        return src_points;

    }

    /**
     * Fixed 281 by 261 px rectangle at x 370 to 651, y 230 to 491, for every drawable and bitmap.
     */
    public static double[] getPointsRightWindow(int windowDrawable, Bitmap mBitmap) {
        double[] src_points = new double[8];

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        src_points[0] = 370;
        src_points[1] = 230;
        src_points[2] = 651;
        src_points[3] = 230;
        src_points[4] = 651;
        src_points[5] = 491;
        src_points[6] = 370;
        src_points[7] = 491;

        return src_points;
    }

    /**
     * Thin vertical quad near the body's left edge, from a body built with divider 0 and head_on.
     * Each catalog picks an x offset from the body's left, a width of 23 to 49 px and the top, and
     * ends the bottom at two thirds (CELULAR, ENRROLLABLE, NIGHT_DAY, HORIZONTALDEMADERA) or three
     * quarters (the rest) of the body bottom. Unlisted catalogs return all zeros.
     */
    public static double[] getChainPosition(int windowDrawable, Bitmap mBitmap, int catalogSelected){

        double[] src_points = new double[8];
        double[] src_points_body = getPointsWindow(windowDrawable,mBitmap, catalogSelected, 0,head_on);

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR) {

            // Sencilla at height 700: body left 30, top 31 and bottom 660 give (32,35), (61,52),
            // (61,440), (36,440); the top edge drops 17 px to the right and the bottom-left sits 4
            // px right of the top-left.
            src_points[0] = src_points_body[0] + 2;
            src_points[1] = src_points_body[1] + 4;
            src_points[2] = src_points[0] + 29;
            src_points[3] = src_points[1] + 17;
            src_points[4] = src_points[0] + 29;
            src_points[5] = (src_points_body[5] / 3) * 2;
            src_points[6] = src_points[0] + 4;
            src_points[7] = (src_points_body[7] / 3) * 2;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ENRROLLABLE) {

            src_points[0] = src_points_body[0] + 2;
            src_points[1] = src_points_body[1]+ 20;
            src_points[2] = src_points[0] + 29;
            src_points[3] = src_points[1];
            src_points[4] = src_points[0] + 29;
            src_points[5] = (src_points_body[5] / 3) * 2;
            src_points[6] = src_points[0] + 4;
            src_points[7] = (src_points_body[7] / 3) * 2;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_CELULAR_NIGHT_DAY) {

            src_points[0] = src_points_body[0] + 2;
            src_points[1] = src_points_body[1]+ 4;
            src_points[2] = src_points[0] + 29;
            src_points[3] = src_points[1]+ 17;
            src_points[4] = src_points[0] + 29;
            src_points[5] = (src_points_body[5] / 3) * 2;
            src_points[6] = src_points[0] + 4;
            src_points[7] = (src_points_body[7] / 3) * 2;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_HORIZONTALDEMADERA) {

            // 49 px wide, starting 11 px inside the body's left and 7 px above its top, with
            // vertical sides.
            src_points[0] = src_points_body[0] + 11;
            src_points[1] = src_points_body[1]- 7;
            src_points[2] = src_points[0] + 49;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 3) * 2;
            src_points[6] = src_points[0];
            src_points[7] = (src_points_body[7] / 3) * 2;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_MINIBLINDS) {

            // MINIBLINDS head-on bodies start at x=24, so this 32 px strip spans 42 to 74,
            // starting 30 px below the body top.
            src_points[0] = src_points_body[0] + 18;
            src_points[1] = src_points_body[1]+ 30;
            src_points[2] = src_points[0] + 32;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[0] + 32;
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_PANEL) {

            // PANEL bodies have top -5, so this 26 px strip, 15 px left of the body, starts at
            // y=0.
            src_points[0] = src_points_body[0] - 15;
            src_points[1] = src_points_body[1]+ 5;
            src_points[2] = src_points[0] + 26;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_PLISADA) {

            src_points[0] = src_points_body[0] ;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 26;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ROMANA) {

            src_points[0] = src_points_body[0] + 15;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 36;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_VERTICAL_PVC || catalogSelected == EnvironmentActivity.CATALOG_VERTICAL_TELA) {

            src_points[0] = src_points_body[0] ;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 26;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ELEGANCE) {

            src_points[0] = src_points_body[0] + 15;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 36;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ELITE) {

            // ELITE: 23 px wide, 2 px inside the body's left edge, from the body top to three
            // quarters of its bottom.
            src_points[0] = src_points_body[0] + 2;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 23;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[0] + 23;
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[5] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_FUSION) {

            src_points[0] = src_points_body[0] + 15;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 40;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ROMANA_LUJO) {

            src_points[0] = src_points_body[0] + 15;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 36;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_ROMANA_DAY_NIGHT) {

            src_points[0] = src_points_body[0] + 15;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 36;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }else if(catalogSelected == EnvironmentActivity.CATALOG_DUPLE) {

            src_points[0] = src_points_body[0] + 15;
            src_points[1] = src_points_body[1];
            src_points[2] = src_points[0] + 36;
            src_points[3] = src_points[1] ;
            src_points[4] = src_points[2];
            src_points[5] = (src_points_body[5] / 4) * 3;
            src_points[6] = src_points[0] ;
            src_points[7] = (src_points_body[7] / 4) * 3;

        }

        return src_points;
    }

    /**
     * Thin strip from the body top to its bottom at one of four places along the body's right x:
     * 1/8, 3/8, 5/8 or 7/8 of it, measured from x=0 rather than from the body's left. posicion
     * outside 1 to 4 leaves the xs and tops at zero. divider 2 shortens the strip, with a
     * different formula on floor-to-ceiling. Only one posicion branch can match, though the ifs
     * are not chained with else.
     */
    public static double[] getThreadPosition(int windowDrawable, Bitmap mBitmap, int catalogSelected, int posicion,int divider){
        double[] src_points = new double[8];
        // The body always uses divider 0; the divider argument only moves the bottom below.
        double[] src_points_body = getPointsWindow(windowDrawable,mBitmap, catalogSelected, 0,head_on);

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        if(posicion==1){

            // Body right 455: 455/8 = 56.875, so a 6 px strip from 56.875 to 62.875.
            src_points[0] = (src_points_body[2]/8);
            src_points[1] = src_points_body[1];
            src_points[2] = (src_points_body[2]/8)+6;
            src_points[3] = src_points_body[3];
            src_points[4] = (src_points_body[2]/8)+6;
            src_points[5] = src_points_body[5];
            src_points[6] = (src_points_body[2]/8);
            src_points[7] = src_points_body[7];

        }if(posicion==2){

            src_points[0] = ((src_points_body[2]*3)/8)-3;
            src_points[1] = src_points_body[1];
            src_points[2] = ((src_points_body[2]*3)/8)+3;
            src_points[3] = src_points_body[3];
            src_points[4] = ((src_points_body[2]*3)/8)+3;
            src_points[5] = src_points_body[5];
            src_points[6] = ((src_points_body[2]*3)/8)-3;
            src_points[7] = src_points_body[7];

        }if(posicion==3){

            src_points[0] = ((src_points_body[2]*5)/8)-4;
            src_points[1] = src_points_body[1];
            src_points[2] = ((src_points_body[2]*5)/8)+10;
            src_points[3] = src_points_body[3];
            src_points[4] = ((src_points_body[2]*5)/8)+10;
            src_points[5] = src_points_body[5];
            src_points[6] = ((src_points_body[2]*5)/8)-4;
            src_points[7] = src_points_body[7];

        }if(posicion==4){

            src_points[0] = ((src_points_body[2]*7)/8)-2;
            src_points[1] = src_points_body[1];
            src_points[2] = ((src_points_body[2]*7)/8)+8;
            src_points[3] = src_points_body[3];
            src_points[4] = ((src_points_body[2]*7)/8)+8;
            src_points[5] = src_points_body[5];
            src_points[6] = ((src_points_body[2]*7)/8)-2;
            src_points[7] = src_points_body[7];

        }

        // Three fifths plus 9: a body bottom of 630 gives 387.
        if(divider==2){
            src_points[5] = ((src_points_body[5]*3)/5)+9;
            src_points[7] = ((src_points_body[7]*3)/5)+9;
        }


        // Floor-to-ceiling replaces that with four sixths minus 86, e.g. 883 to about 502.7; the
        // other drawables keep the three-fifths value.
        switch (windowDrawable) {
            case R.drawable.captura_ventanapisoatecho:
                if(divider==2){
                    src_points[5] = ((src_points_body[5]*4)/6)-86;
                    src_points[7] = ((src_points_body[7]*4)/6)-86;
                }
                break;
            case R.drawable.captura_ventanaarco:
                break;
            case R.drawable.captura_ventanasencilla:
            default:
                break;
        }

        return src_points;
    }

    /**
     * Strip at 1/6, 3/6 or 5/6 of the body's right x for posicion 1 to 3, 22 px wide (27 for
     * posicion 3), from the body top to 3 px below its bottom. Body right 455 and posicion 2 give
     * x 214.5 to 236.5. Other posicion values leave the xs and tops at zero.
     */
    public static double[] getListonPosition(int windowDrawable, Bitmap mBitmap, int catalogSelected,int posicion,int divider){
        double[] src_points = new double[8];
        double[] src_points_body = getPointsWindow(windowDrawable,mBitmap, catalogSelected, 0,head_on);

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();


        // 455/6 is about 75.83, so posicion 1 spans about 65.83 to 87.83.
        if(posicion==1){
            src_points[0] = (src_points_body[2]/6)-10;
            src_points[1] = src_points_body[1];
            src_points[2] = (src_points_body[2]/6)+12;
            src_points[3] = src_points_body[3];
            src_points[4] = (src_points_body[2]/6)+12;
            src_points[5] = src_points_body[5]+3;
            src_points[6] = (src_points_body[2]/6)-10;
            src_points[7] = src_points_body[7]+3;
        }if(posicion==2){
            src_points[0] = ((src_points_body[2]*3)/6)-13;
            src_points[1] = src_points_body[1];
            src_points[2] = ((src_points_body[2]*3)/6)+9;
            src_points[3] = src_points_body[3];
            src_points[4] = ((src_points_body[2]*3)/6)+9;
            src_points[5] = src_points_body[5]+3;
            src_points[6] = ((src_points_body[2]*3)/6)-13;
            src_points[7] = src_points_body[7]+3;

        }if(posicion==3){
            src_points[0] = ((src_points_body[2]*5)/6)-11;
            src_points[1] = src_points_body[1];
            src_points[2] = ((src_points_body[2]*5)/6)+16;
            src_points[3] = src_points_body[3];
            src_points[4] = ((src_points_body[2]*5)/6)+16;
            src_points[5] = src_points_body[5]+3;
            src_points[6] = ((src_points_body[2]*5)/6)-11;
            src_points[7] = src_points_body[7]+3;

        }

        // This divider-2 value lasts on captura_ventanaarco. The switch below replaces it for the
        // other drawables, and its default branch leaves the two bottom corners 10 px apart.
        if(divider==2){
            src_points[5] = ((src_points_body[5]*4)/6)-26;
            src_points[7] = ((src_points_body[7]*4)/6)-26;
        }

        switch (windowDrawable) {
            case R.drawable.captura_ventanapisoatecho:
                if(divider==2){
                    src_points[5] = ((src_points_body[5]*4)/6)-86;
                    src_points[7] = ((src_points_body[7]*4)/6)-86;
                }
                break;
            case R.drawable.captura_ventanaarco:
                break;
            case R.drawable.captura_ventanasencilla:
            default:
                if(divider==2){
                    // A body bottom of 630 gives 340 on the right and 350 on the left.
                    src_points[5] = ((src_points_body[5]*3)/6)+25;
                    src_points[7] = ((src_points_body[7]*3)/6)+35;
                }
                break;
        }

        return src_points;
    }

    /**
     * Rows 60% of the height tall, from x=10 to the width, with the last appended twice. Height
     * 500 gives heightPart 300 and rows 0 to 300 and 300 to 600, the second running 100 px past
     * the bitmap.
     */
    public static ArrayList<double[]> getPointsCelularesSimple(final Bitmap mBitmap,int drawableId) {
        int widht = mBitmap.getWidth();
        final int height = mBitmap.getHeight();
        // Integer percentage, truncated: height 501 also gives 300.
        int heightPart = (height*60)/100;
        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int widthSeparator = 10;
        int i = 0;
        // Punto inicial
        src_points[0] = widthSeparator;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = widthSeparator;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        points.add(src_points);

        return points;
    }
    /**
     * Full-width rows 101 px tall down to the height, with the last appended twice; height 350
     * gives rows ending at 101, 202, 303 and 404.
     */
    public static ArrayList<double[]> getPointsCelularesSimpleShadow(final Bitmap mBitmap,int drawableId) {
        int widht = mBitmap.getWidth();
        final int height = mBitmap.getHeight();
        int heightPart = 101;
        double[] src_points = new double[8];
        ArrayList<double[]> points = new ArrayList<>();

        int widthSeparator = 0;
        int i = 0;
        // Punto inicial
        src_points[0] = widthSeparator;
        src_points[1] = 0;
        src_points[2] = widht;
        src_points[3] = 0;
        src_points[4] = widht;
        src_points[5] = heightPart;
        src_points[6] = widthSeparator;
        src_points[7] = heightPart;

        points.add(src_points);

        do {
            src_points = new double[8];

            double[] previous_value = points.get(i);

            src_points[0] = previous_value[0];
            src_points[1] = previous_value[5];
            src_points[2] = previous_value[2];
            src_points[3] = previous_value[7];
            src_points[4] = previous_value[4];
            src_points[5] = previous_value[5] + heightPart;
            src_points[6] = previous_value[6];
            src_points[7] = previous_value[7] + heightPart;

            points.add(src_points);
            i++;
        } while (src_points[7] < height);

        points.add(src_points);

        return points;
    }

    /**
     * Fixed 10 px band per drawable for position 1 only (arch 393 to 403, floor-to-ceiling 472 to
     * 482, sencilla 325 to 335), from x=30 to width-23; other positions or drawables return all
     * zeros.
     */
    public static double[] getShadowPositionRomanaLujo(int windowDrawable, Bitmap mBitmap, int position){

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        double[] src_points = new double[8];

        switch (windowDrawable) {
            case R.drawable.captura_ventanaarco:

                if(position==1) {
                    src_points[0] = 30;
                    src_points[1] = 393;
                    src_points[2] = widht-23;
                    src_points[3] = 393;
                    src_points[4] = widht-23;
                    src_points[5] = 403;
                    src_points[6] = 30;
                    src_points[7] = 403;
                }

                break;

            case R.drawable.captura_ventanapisoatecho:
                if(position==1) {
                    src_points[0] = 30;
                    src_points[1] = 472;
                    src_points[2] = widht-23;
                    src_points[3] = 472;
                    src_points[4] = widht-23;
                    src_points[5] = 482;
                    src_points[6] = 30;
                    src_points[7] = 482;
                }
                break;
            case R.drawable.captura_ventanasencilla:

                if(position==1) {
                    src_points[0] = 30;
                    src_points[1] = 325;
                    src_points[2] = widht-23;
                    src_points[3] = 325;
                    src_points[4] = widht-23;
                    src_points[5] = 335;
                    src_points[6] = 30;
                    src_points[7] = 335;
                }
                break;
        }

        return src_points;
    }
    /**
     * Band over the body's top: 8 px wider on the left and 14 on the right, starting 19 px above
     * the body top and ending at fixed y=95. The body uses divider 0 and the caller's place, which
     * at divider 0 only changes MINIBLINDS bodies. A sencilla body with left 30, right 455 and top
     * 31 gives x 22 to 469 and y 12 to 95.
     */
    public static double[] getLambrequinPoints(int windowDrawable, Bitmap mBitmap, int catalogSelected,int place){

        double[] src_points = new double[8];
        double[] src_points_body = getPointsWindow(windowDrawable,mBitmap, catalogSelected, 0,place);

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        int i= widht/3;

        // Posicion inicial
        src_points[0] = src_points_body[0] - 8;
        src_points[1] = src_points_body[1] - 19;
        src_points[2] = src_points_body[2] + 14;
        src_points[3] = src_points_body[3] - 19;
        src_points[4] = src_points_body[4] + 14;
        src_points[5] = 95;
        src_points[6] = src_points_body[6] - 8;
        src_points[7] = 95;

        // ENRROLLABLE head-on widens a further 23 px left, 31 px past the body in all.
        if (catalogSelected == EnvironmentActivity.CATALOG_ENRROLLABLE && place == head_on) {

            src_points[0]-=23;
            src_points[6]-=23;

        }

        // PANEL and ROMANA_LUJO reach 16 px past the body's right instead of 14.
        if (catalogSelected == EnvironmentActivity.CATALOG_PANEL) {

            src_points[2] = src_points_body[2] + 16;
            src_points[4] = src_points_body[4] + 16;

            if(place == head_on){
                // PANEL head-on moves the left corners to 8 px left of the body's right edge,
                // leaving a 24 px strip at the right end.
                src_points[0] = src_points_body[2]-8;
                src_points[6] = src_points_body[4]-8;
            }

        } else if (catalogSelected == EnvironmentActivity.CATALOG_ROMANA_LUJO) {

            src_points[2] = src_points_body[2] + 16;
            src_points[4] = src_points_body[4] + 16;

        }

        return src_points;
    }

    /**
     * Lambrequin quad inset for its shadow drawable: the enrollable shadow narrows 2 px each side,
     * lifts the top 1 px and lowers the bottom 3 px; the romanas shadow narrows 2 px, lowers the
     * top 4 px and the bottom 10 px. PANEL then shifts the left edge 3 px right on top of either.
     * From a lambrequin of x 22 to 469, y 12 to 95, the romanas shadow gives 24 to 467, 16 to 105.
     */
    public static double[] getShadowLambrequinPoints(int windowDrawable, Bitmap mBitmap, int catalogSelected,int place,int shadow){

        double[] src_points = getLambrequinPoints(windowDrawable,mBitmap, catalogSelected, place);

        int widht = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        if(shadow == R.drawable.part_lambrequin_sombra_enrollable){

            src_points[0]+=2;
            src_points[1]-=1;
            src_points[2]-=2;
            src_points[3]-=1;
            src_points[4]-=2;
            src_points[5]+=3;
            src_points[6]+=2;
            src_points[7]+=3;


        }
        if(shadow == R.drawable.part_romanas_lambrequin_sombra){

            src_points[0]+=2;
            src_points[1]+=4;
            src_points[2]-=2;
            src_points[3]+=4;
            src_points[4]-=2;
            src_points[5]+=10;
            src_points[6]+=2;
            src_points[7]+=10;

        }

        // Applied after the shadow insets and regardless of which shadow drawable was passed.
        if(catalogSelected == EnvironmentActivity.CATALOG_PANEL){
                src_points[0]+= 3;
                src_points[6]+= 3;
        }

        return src_points;
    }

}
