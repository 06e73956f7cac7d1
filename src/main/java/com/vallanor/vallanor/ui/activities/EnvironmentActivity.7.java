package com.vallanor.vallanor.ui.activities;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.interfaces.GalleryInterface;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.utils.OpenCVMethods;
import com.vallanor.vallanor.utils.SourcePointsConstants;
import java.util.ArrayList;

/**
 * Screen that composes a blind preview over a window image: each drawRes method builds the blind
 * from strips, crops every layer to the window's points, then passes the result to
 * setWindowBackgroud.
 */
public class EnvironmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        GalleryInterface {

    /**
     * Static, so the value is shared by every instance; only drawResPanel reads it, to add the
     * lambrequin and its shadow.
     */
    public static boolean haveLambrequin = false;

    private int catalogSelected;

    /*Bitmaps*/
    private Bitmap mBitmapBlindBackground,
            mBitmapPhoto;

    public boolean haveDoubleWindow = false;
    /**
     * True draws over the bundled window drawable; false draws over mBitmapPhoto and sets
     * windowDrawable to 1.
     */
    public boolean isOptionsActive = true;

    /**
     * Passed as the first argument of every SourcePointsConstants lookup, so it decides where each
     * layer is cropped.
     */
    private int windowDrawable = R.drawable.captura_ventanapisoatecho;

    /**
     * Selects which strip and crop points are used; only 0 gets its own strip mode in
     * drawResMadera.
     */
    private int position = 0;

    private OpenCVMethods openCVMethods = new OpenCVMethods();

    //---------------------------------------------FUNCTIONS FOR DRAWS-----------------------------------------------

    public void drawResMadera(String idBlind, int idHead, int boton, String idButtom, int op) {/*op 0=listones op=1 hilo*/

        // Builds the wooden blind; op picks slat or thread art, and boton picks threads (0) or
        // slats (anything else).
        Bitmap windowDouble = null;
        Bitmap bitmap1 = null;
        Bitmap bitmapTrack;
        if (isOptionsActive) {
            bitmapTrack = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            bitmapTrack = mBitmapPhoto;
            // Written to the field, so later calls also pass 1 to the point lookups while the
            // photo is in use.
            windowDrawable = 1;
        }

        Bitmap bitmapButtom = convertImageToBitmap(idButtom);
        Bitmap bitmapPart = convertImageToBitmap(idBlind);

        Bitmap bitmapPart1 = convertImageToBitmap(idBlind);

        Bitmap transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cuadrotransparente);
        Bitmap windowPartLeft = BitmapFactory.decodeResource(getResources(), R.drawable.part_listones_horizontal_de_madera);
        Bitmap threadPart1 = BitmapFactory.decodeResource(getResources(), R.drawable.part_hilo_horizontal_de_madera);
        // Values other than 0 and 1 leave bitmap1 null before it is resized.
        switch (op) {
            case 0:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.part_liston_horizontal_de_madera);
                break;
            case 1:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.part_hilo_horizontal_de_madera);
                break;
            default:
                break;
        }

        // These copies are taken before transparentBitmap is resized, so they keep the decoded
        // size of the drawable.
        Bitmap threadPartTransaparent = transparentBitmap.copy(transparentBitmap.getConfig(), true);
        Bitmap listonPartTransaparent = transparentBitmap.copy(transparentBitmap.getConfig(), true);

        // Every layer is resized to the track size (height, width) so points computed from
        // bitmapTrack line up on all of them.
        bitmapButtom = getResizedBitmap(bitmapButtom, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        transparentBitmap = getResizedBitmap(transparentBitmap, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapPart1 = getResizedBitmap(bitmapPart1, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        windowPartLeft = getResizedBitmap(windowPartLeft, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        threadPart1 = getResizedBitmap(threadPart1, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmap1 = getResizedBitmap(bitmap1, bitmapTrack.getHeight(), bitmapTrack.getWidth());


        // Four corners as x,y pairs in order top-left, top-right, bottom-right, bottom-left, with
        // the top-right corner lowered by 50. For a 400x600 part: (50,0), (350,50), (350,600),
        // (50,600).
        double[] mArrayBitmap1 = new double[8];
        mArrayBitmap1[0] = 50;//X1
        mArrayBitmap1[1] = 0;//Y1
        mArrayBitmap1[2] = bitmapPart1.getWidth() - 50;//x2
        mArrayBitmap1[3] = 50;//y2
        mArrayBitmap1[4] = bitmapPart1.getWidth() - 50;//x3
        mArrayBitmap1[5] = bitmapPart1.getHeight();//y3
        mArrayBitmap1[6] = 50;//x4
        mArrayBitmap1[7] = bitmapPart1.getHeight();//y4
        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, bitmapTrack, catalogSelected, position));

        bitmapPart1 = openCVMethods.opencvRecortarPorPosicion(bitmapPart1, mArrayBitmap1);

        bitmapPart1.copy(bitmapPart1.getConfig(), true);
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsHorizontal(bitmapPart, position));
        Bitmap mBitmapTemp;
        int i;
        // Position 1 and every other value run the same loop with strip mode 1; only position 0
        // uses mode 0.
        if (position == 0) {

            for (i = 0; i < mArray.size(); i++) {
                mBitmapTemp = openCVMethods.opencvRecortarHorizontal(bitmapPart, mArray.get(i), 0);
                transparentBitmap = overlay(mBitmapTemp, transparentBitmap, false);
            }

        } else {
            if (position == 1) {

                for (i = 0; i < mArray.size(); i++) {
                    mBitmapTemp = openCVMethods.opencvRecortarHorizontal(bitmapPart, mArray.get(i), 1);
                    transparentBitmap = overlay(mBitmapTemp, transparentBitmap, false);

                }
            } else {

                for (i = 0; i < mArray.size(); i++) {
                    mBitmapTemp = openCVMethods.opencvRecortarHorizontal(bitmapPart, mArray.get(i), 1);
                    transparentBitmap = overlay(mBitmapTemp, transparentBitmap, false);

                }
            }
        }

        // The strips are cropped into the window using head_on points, while the head pieces use
        // sideways points.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getPointsWindow(windowDrawable, bitmapTrack, catalogSelected, position, SourcePointsConstants.head_on));
        Bitmap leftPartHead = openCVMethods.opencvRecortar(bitmapPart1, SourcePointsConstants.getLeftPartHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));
        windowPartLeft = openCVMethods.opencvRecortar(windowPartLeft, SourcePointsConstants.getChainPosition(windowDrawable, bitmapTrack, catalogSelected));
        Bitmap bitmapHead1 = openCVMethods.opencvRecortar(bitmapPart1, SourcePointsConstants.getPointsWindowHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));

        // Each overlay takes the previous result, so the call order is the layering order;
        // reordering changes which piece covers which.
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, windowPartLeft, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapButtom, false);



        // Same as haveDoubleWindow with position 1 or 2. When skipped, windowDouble stays null and
        // is passed as null to setWindowBackgroud.
        if (haveDoubleWindow && position == 2 || haveDoubleWindow && position == 1) {

            // Redraws the strips with mode 0 onto transparentBitmap, which already holds the
            // strips from the first pass.
            for (i = 0; i < mArray.size(); i++) {
                mBitmapTemp = openCVMethods.opencvRecortarHorizontal(bitmapPart, mArray.get(i), 0);

                transparentBitmap = overlay(mBitmapTemp, transparentBitmap, false);

            }
            windowDouble = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getPointsWindow(windowDrawable, bitmapTrack, catalogSelected, position, SourcePointsConstants.head_on));
            windowDouble = overlay(bitmapTrack, windowDouble, false);

            windowDouble = overlay(windowDouble, windowPartLeft, false);
            windowDouble = overlay(windowDouble, bitmapButtom, false);
        }
        // Threads use four positions (1 to 4) from threadPart1; slats use three positions (1 to 3)
        // from bitmap1, whose art was chosen by op.
        if (boton == 0) {

            mBitmapTemp = openCVMethods.opencvRecortar(threadPart1, SourcePointsConstants.getThreadPosition(windowDrawable, bitmapTrack, catalogSelected, 1, position));
            threadPartTransaparent = overlay(threadPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(threadPart1, SourcePointsConstants.getThreadPosition(windowDrawable, bitmapTrack, catalogSelected, 2, position));
            threadPartTransaparent = overlay(threadPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(threadPart1, SourcePointsConstants.getThreadPosition(windowDrawable, bitmapTrack, catalogSelected, 3, position));
            threadPartTransaparent = overlay(threadPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(threadPart1, SourcePointsConstants.getThreadPosition(windowDrawable, bitmapTrack, catalogSelected, 4, position));
            threadPartTransaparent = overlay(threadPartTransaparent, mBitmapTemp, false);

            mBitmapBlindBackground = overlay(mBitmapBlindBackground, threadPartTransaparent, false);
            if (haveDoubleWindow) {
                windowDouble = overlay(windowDouble, threadPartTransaparent, false);
            }

        } else {
            mBitmapTemp = openCVMethods.opencvRecortar(bitmap1, SourcePointsConstants.getListonPosition(windowDrawable, bitmapTrack, catalogSelected, 1, position));

            listonPartTransaparent = overlay(listonPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(bitmap1, SourcePointsConstants.getListonPosition(windowDrawable, bitmapTrack, catalogSelected, 2, position));
            listonPartTransaparent = overlay(listonPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(bitmap1, SourcePointsConstants.getListonPosition(windowDrawable, bitmapTrack, catalogSelected, 3, position));
            listonPartTransaparent = overlay(listonPartTransaparent, mBitmapTemp, false);

            mBitmapBlindBackground = overlay(mBitmapBlindBackground, listonPartTransaparent, false);

            if (haveDoubleWindow) {
                windowDouble = overlay(windowDouble, listonPartTransaparent, false);
            }
        }

        if (haveDoubleWindow) {
            windowDouble = overlay(windowDouble, bitmapHead1, false);
        }
        // The left head piece is merged into the head only after the double window has taken
        // bitmapHead1, so the double window gets the head without it.
        bitmapHead1 = overlay(bitmapHead1, leftPartHead, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, windowPartLeft, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead1, false);
        // The track is only composited under the blind when options are active; with a photo the
        // blind is passed on by itself.
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(bitmapTrack, mBitmapBlindBackground, false);
        }
        setWindowBackgroud(mBitmapBlindBackground, windowDouble);
    }

    /**
     * Builds the panel blind: fabric panels, then bottom rails, then vertical shadows, cropped to
     * the window and finished with cord, head and optional lambrequin.
     */
    public void drawResPanel(String idBlind, int idHead, int place) {

        Bitmap bitmapTrack;
        if (isOptionsActive) {
            bitmapTrack = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            bitmapTrack = mBitmapPhoto;
            windowDrawable = 1;
        }


        Bitmap bitmapPart = convertImageToBitmap(idBlind);
        Bitmap bitmapTransaparent = BitmapFactory.decodeResource(getResources(), R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap bitmapHead2 = BitmapFactory.decodeResource(getResources(), R.drawable.part_riel_superior_derecha_panel);
        Bitmap bitmapButtom = BitmapFactory.decodeResource(getResources(), R.drawable.part_riel_inferior_panel);
        Bitmap partParts = BitmapFactory.decodeResource(getResources(), R.drawable.part_cordon_panel);
        Bitmap partShadowLambrequinEnrollable = BitmapFactory.decodeResource(getResources(), R.drawable.part_lambrequin_sombra_enrollable);
        Bitmap partShadow = BitmapFactory.decodeResource(getResources(), R.drawable.part_sombra_panel);

        bitmapTransaparent = getResizedBitmap(bitmapTransaparent, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        partParts = getResizedBitmap(partParts, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        partShadowLambrequinEnrollable = getResizedBitmap(partShadowLambrequinEnrollable, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        partShadow = getResizedBitmap(partShadow, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapHead2 = getResizedBitmap(bitmapHead2, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        // Fabric points depend on windowDrawable and position; the shadow points below use the
        // same lookup keyed by the shadow drawable id.
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsPanel(bitmapPart, windowDrawable, position));

        ArrayList<double[]> mArrayButtom = new ArrayList<>(SourcePointsConstants.getPointsButtomPanel(bitmapButtom, windowDrawable, position));
        ArrayList<double[]> mArrayVertical = new ArrayList<>(SourcePointsConstants.getPointsPanel(bitmapButtom, R.drawable.part_sombra_panel, position));
        Bitmap mBitmapTemp;
        int i;
        for (i = 0; i < mArray.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(bitmapPart, mArray.get(i));
            bitmapTransaparent = overlay(bitmapTransaparent, mBitmapTemp, false);
        }
        // Snapshot taken after the fabric panels but before rails and shadows, so the lambrequin
        // crop shows fabric only.
        Bitmap bitMapLambrequinHelper = bitmapTransaparent.copy(bitmapTransaparent.getConfig(), true);
        for (i = 0; i < mArrayButtom.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(bitmapButtom, mArrayButtom.get(i));
            bitmapTransaparent = overlay(bitmapTransaparent, mBitmapTemp, false);
        }

        for (i = 0; i < mArrayVertical.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(partShadow, mArrayVertical.get(i));
            bitmapTransaparent = overlay(bitmapTransaparent, mBitmapTemp, false);
        }

        // Crops the assembled panels into the window with head_on points before any head or cord
        // is added.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(bitmapTransaparent, SourcePointsConstants.getPointsWindow(windowDrawable, bitmapTrack, catalogSelected, position, SourcePointsConstants.head_on));
        partParts = openCVMethods.opencvRecortar(partParts, SourcePointsConstants.getChainPosition(windowDrawable, bitmapTrack, catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));
        bitmapHead2 = openCVMethods.opencvRecortar(bitmapHead2, SourcePointsConstants.getPointsWindowHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.head_on));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, partParts, false);

        // Copied before the sideways head is added, so the double window can get the head_on head
        // (bitmapHead2) in its place.
        Bitmap mBitmapWindowBackgroundDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);
        if (haveDoubleWindow) {
            mBitmapWindowBackgroundDouble = overlay(mBitmapWindowBackgroundDouble, bitmapHead2, false);
        }
        if (haveLambrequin) {
            // The same shadow crop is reused for the double window; only the lambrequin itself is
            // recropped with head_on points.
            partShadowLambrequinEnrollable = openCVMethods.opencvRecortar(partShadowLambrequinEnrollable, SourcePointsConstants.getShadowLambrequinPoints(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways, R.drawable.part_lambrequin_sombra_enrollable));
            Bitmap lambrequinBitmap = openCVMethods.opencvRecortar(bitMapLambrequinHelper, SourcePointsConstants.getLambrequinPoints(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, partShadowLambrequinEnrollable, false);
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, lambrequinBitmap, false);
            if (haveDoubleWindow) {
                lambrequinBitmap = openCVMethods.opencvRecortar(bitMapLambrequinHelper, SourcePointsConstants.getLambrequinPoints(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.head_on));
                mBitmapWindowBackgroundDouble = overlay(mBitmapWindowBackgroundDouble, partShadowLambrequinEnrollable, false);
                mBitmapWindowBackgroundDouble = overlay(mBitmapWindowBackgroundDouble, lambrequinBitmap, false);
            }
        }
        // Without options active, neither result gets the track underneath.
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(bitmapTrack, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                mBitmapWindowBackgroundDouble = overlay(bitmapTrack, mBitmapWindowBackgroundDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapWindowBackgroundDouble);
    }

    /**
     * Builds the pleated blind: zig-zag shadows and fabric strips, cropped to the window, then
     * fan, cord, bottom rail and head.
     */
    public void drawResPlisadas(String idBlind, int idHead, String abanicoResourceName) {

        Bitmap bitmapTrack;
        if (isOptionsActive) {
            bitmapTrack = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            bitmapTrack = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap bitmapPart = convertImageToBitmap(idBlind);
        Bitmap bitmapPartAbanico = convertImageToBitmap(abanicoResourceName);
        Bitmap bitmapTransparent = BitmapFactory.decodeResource(getResources(), R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(getResources(), idHead);

        Bitmap bitmapButtom = BitmapFactory.decodeResource(getResources(), R.drawable.part_riel_inferior_plisadas);
        Bitmap partParts = BitmapFactory.decodeResource(getResources(), R.drawable.part_cordon_abierta_plisadas);
        Bitmap partShadowVertical = BitmapFactory.decodeResource(getResources(), R.drawable.part_sombra_zig_zag_plisadas);


        bitmapPartAbanico = getResizedBitmap(bitmapPartAbanico, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapTransparent = getResizedBitmap(bitmapTransparent, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        partParts = getResizedBitmap(partParts, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        partShadowVertical = getResizedBitmap(partShadowVertical, bitmapTrack.getHeight(), bitmapTrack.getWidth());


        // Fabric points are looked up with 0, the shadow points with the shadow drawable id.
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsPlisadas(bitmapPart, 0));

        ArrayList<double[]> mArrayVertical = new ArrayList<>(SourcePointsConstants.getPointsPlisadas(bitmapPart, R.drawable.part_sombra_zig_zag_plisadas));
        Bitmap mBitmapTemp;
        int i;
        // Shadows go in before the fabric strips, the reverse of drawResPanel, which adds its
        // shadows last.
        for (i = 0; i < mArrayVertical.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(partShadowVertical, mArrayVertical.get(i));
            bitmapTransparent = overlay(bitmapTransparent, mBitmapTemp, false);
        }
        for (i = 0; i < mArray.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(bitmapPart, mArray.get(i));
            bitmapTransparent = overlay(bitmapTransparent, mBitmapTemp, false);
        }



        mBitmapBlindBackground = openCVMethods.opencvRecortar(bitmapTransparent, SourcePointsConstants.getPointsWindow(windowDrawable, bitmapTrack, catalogSelected, position, SourcePointsConstants.head_on));

        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, bitmapTrack, catalogSelected, position));
        partParts = openCVMethods.opencvRecortar(partParts, SourcePointsConstants.getChainPosition(windowDrawable, bitmapTrack, catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));
        // The fan piece is cropped with the arch points and laid over the blind before the cord
        // and rail.
        bitmapPartAbanico = openCVMethods.opencvRecortar(bitmapPartAbanico, SourcePointsConstants.getPointsArco(windowDrawable, bitmapTrack, catalogSelected));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapPartAbanico, false);


        mBitmapBlindBackground = overlay(mBitmapBlindBackground, partParts, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapButtom, false);
        // Copied before the head is added, so this copy never carries bitmapHead.
        Bitmap mBitmapWindowBackgroundDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);
        // Unlike the other draw methods, this composites the track even when isOptionsActive is
        // false.
        mBitmapBlindBackground = overlay(bitmapTrack, mBitmapBlindBackground, false);

        if (haveDoubleWindow) {
            mBitmapBlindBackground = overlay(bitmapTrack, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                overlay(bitmapTrack, mBitmapWindowBackgroundDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);

    }

}
