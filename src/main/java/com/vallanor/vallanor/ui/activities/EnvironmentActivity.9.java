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
 * Builds the blind window bitmaps for the elite, fusion and romana lujo blind types by resizing
 * the parts, cutting them with OpenCV point lists and overlaying them onto the window.
 */
public class EnvironmentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GalleryInterface {

    private int catalogSelected;
    private Bitmap mBitmapBlindBackground, mBitmapPhoto;
    public boolean haveDoubleWindow = false;
    public boolean isOptionsActive = true;
    private int windowDrawable = R.drawable.captura_ventanapisoatecho;
    private int position = 0;
    private OpenCVMethods openCVMethods = new OpenCVMethods();

    /**
     * Draws an elite blind over the current window and hands the result to setWindowBackgroud.
     * idBlind names the fabric image loaded through convertImageToBitmap, and idHead is a drawable
     * resource id for the head rail.
     */
    public void drawResElite(String idBlind, int idHead) {
        Bitmap mBitmapWindow;

        // In options mode the window is the bundled drawable. Otherwise it is the photo, and
        // windowDrawable is set to 1. Nothing shown resets it, so later calls and point lookups
        // keep receiving 1 rather than a resource id.
        if (isOptionsActive) {
            mBitmapWindow = BitmapFactory.decodeResource(getResources(), windowDrawable);

        } else {
            mBitmapWindow = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap mBlind = convertImageToBitmap(idBlind);
        Bitmap mWindowBlind = BitmapFactory.decodeResource(getResources(),
                R.drawable.cuadrotransparente);
        Bitmap mHead = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap mLittleThing = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_cordones_elite);

        // Every part is resized to the window's size, passing height before width. The point lists
        // are computed against that size, so a part left at its own size would be cut in the wrong
        // place.
        mWindowBlind = getResizedBitmap(mWindowBlind, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mBlind = getResizedBitmap(mBlind, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mHead = getResizedBitmap(mHead, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mLittleThing = getResizedBitmap(mLittleThing, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());

        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsElite(mBlind, 0));
        // Each point list cuts one piece of the fabric and stacks it on the transparent canvas.
        // Later pieces cover earlier ones, so list order is drawing order.
        for (int i = 0; i < mArray.size(); i++) {
            Bitmap bitmap = openCVMethods.opencvRecortar(mBlind, mArray.get(i));
            mWindowBlind = overlay(mWindowBlind, bitmap, false);
        }


        // The assembled blind is cut to the window outline only after all pieces are stacked, so
        // no piece extends past the frame.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(mWindowBlind,
                SourcePointsConstants.getPointsWindow(windowDrawable, mBitmapWindow,
                catalogSelected, position, SourcePointsConstants.head_on));
        mLittleThing = openCVMethods.opencvRecortar(mLittleThing,
                SourcePointsConstants.getChainPosition(windowDrawable, mBitmapWindow, catalogSelected));
        mHead = openCVMethods.opencvRecortar(mHead,
                SourcePointsConstants.getPointsWindowHead(windowDrawable, mBitmapWindow,
                catalogSelected, SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mLittleThing, false);
        // The copy is taken after the cords and before the head, so the second window's image
        // never carries a head. It is a mutable copy, so later overlays on the first image do not
        // reach it.
        Bitmap mSecondBitmap = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mHead, false);


        // Only the bundled window drawable is combined with the blind here. With a photo, the
        // blind layer is used as it is.
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(mBitmapWindow, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                mSecondBitmap = overlay(mBitmapWindow, mSecondBitmap, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);
    }

    /**
     * Draws a fusion blind. idHead is the sideways head used in options mode, and idHeadRight is
     * the head-on head used with a photo.
     */
    public void drawResFusion(String idBlind, int idHead, int idHeadRight) {
        Bitmap mBitmapWindow;
        if (isOptionsActive) {
            mBitmapWindow = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            mBitmapWindow = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap mBlind = convertImageToBitmap(idBlind);
        Bitmap mWindowBlind = BitmapFactory.decodeResource(getResources(),
                R.drawable.cuadrotransparente);

        Bitmap mHead = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap mHeadRight = BitmapFactory.decodeResource(getResources(), idHeadRight);
        Bitmap mRielButtom = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_riel_inferior_fusion);
        Bitmap mLittleThing = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_cordones_fusion);
        Bitmap mTransparence = BitmapFactory.decodeResource(getResources(),
                R.drawable.transparencia_duple);

        mWindowBlind = getResizedBitmap(mWindowBlind, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mBlind = getResizedBitmap(mBlind, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mHead = getResizedBitmap(mHead, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mHeadRight = getResizedBitmap(mHeadRight, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mRielButtom = getResizedBitmap(mRielButtom, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mLittleThing = getResizedBitmap(mLittleThing, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mTransparence = getResizedBitmap(mTransparence, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());

        // Unlike the elite and romana lists, the fusion point list depends only on the fabric
        // bitmap.
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsFusion(mBlind));

        for (int i = 0; i < mArray.size(); i++) {
            Bitmap bitmap = openCVMethods.opencvRecortar(mBlind, mArray.get(i));
            mWindowBlind = overlay(mWindowBlind, bitmap, false);
        }

        // Fusion cuts the window outline with the sideways orientation, whereas elite and romana
        // lujo use head_on.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(mWindowBlind,
                SourcePointsConstants.getPointsWindow(windowDrawable, mBitmapWindow, catalogSelected,
                position, SourcePointsConstants.sideways));

        mRielButtom = openCVMethods.opencvRecortar(mRielButtom,
                SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, mBitmapWindow, catalogSelected, position));
        mLittleThing = openCVMethods.opencvRecortar(mLittleThing,
                SourcePointsConstants.getChainPosition(windowDrawable, mBitmapWindow, catalogSelected));
        mHead = openCVMethods.opencvRecortar(mHead,
                SourcePointsConstants.getPointsWindowHead(windowDrawable, mBitmapWindow, catalogSelected,
                SourcePointsConstants.sideways));
        mHeadRight = openCVMethods.opencvRecortar(mHeadRight,
                SourcePointsConstants.getPointsWindowHead(windowDrawable, mBitmapWindow, catalogSelected,
                SourcePointsConstants.head_on));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mLittleThing, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mRielButtom, false);
        // The second window's copy includes the cords and bottom rail but no head, because the
        // head is added only afterwards.
        Bitmap mSecondBitmap = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);

        // The head orientation follows the mode: sideways over the bundled window, head-on over a
        // photo.
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, mHead, false);
        } else {
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, mHeadRight, false);
        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(mBitmapWindow, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                mSecondBitmap = overlay(mBitmapWindow, mSecondBitmap, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mSecondBitmap);
    }

    /**
     * Draws a romana lujo blind from three fabrics: the main cloth, the gota piece and the redondo
     * piece. When position is 1, the bottom is replaced by stacked folds with their own shadows.
     */
    public void drawResRomanaLujo(String idBlind, int idHead, String idGota, String idRedondo) {
        // The fold loops read indexes 0 to 2. The lists from getClosedRolltec and
        // getShadowFromButtomPart therefore need at least three entries each.
        final int POINTS_BOTTOM = 3;
        Bitmap mBitmapWindow;

        if (isOptionsActive) {
            mBitmapWindow = BitmapFactory.decodeResource(getResources(), windowDrawable);

        } else {
            mBitmapWindow = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap mBlind = convertImageToBitmap(idBlind);
        Bitmap mWindowBlind = BitmapFactory.decodeResource(getResources(),
                R.drawable.cuadrotransparente);
        Bitmap mHead = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap mChainNight = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_cordon);
        Bitmap mShadow = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_noche_dia_sombra_cerrada);
        Bitmap mShadowClose = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_de_lujo_sombra);
        Bitmap mShadowCloseTwo = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_de_lujo_sombra);
        Bitmap mShadowLambrequin = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_lambrequin_sombra);
        Bitmap mGota = convertImageToBitmap(idGota);
        Bitmap mRedondo = convertImageToBitmap(idRedondo);

        mWindowBlind = getResizedBitmap(mWindowBlind, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mBlind = getResizedBitmap(mBlind, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mHead = getResizedBitmap(mHead, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());

        mChainNight = getResizedBitmap(mChainNight, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mShadow = getResizedBitmap(mShadow, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        // mShadow is already at window size here, so this copy has the same dimensions. It is cut
        // separately for the chain shadow, leaving mShadow intact for the blind shadows.
        Bitmap mShadowAdjust = getResizedBitmap(mShadow, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mShadowClose = getResizedBitmap(mShadowClose, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mShadowLambrequin = getResizedBitmap(mShadowLambrequin, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mGota = getResizedBitmap(mGota, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mRedondo = getResizedBitmap(mRedondo, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());



        //Array que obtiene los puntos para obtener todas las partes de la ventana para toda la cortina
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsRomanaLujoBlind(mBlind, mRedondo, position, windowDrawable));

        //Array que obtiene los puntos de las sombras para toda la cortina
        ArrayList<double[]> mArrayShadow = new ArrayList<>(SourcePointsConstants.getShadowRomanas(mBlind, R.drawable.part_romanas_noche_dia_sombra_cerrada, true));

        //Array que obtiene los puntos de la cortina tipo gota y redondo
        ArrayList<double[]> mArrayGota = new ArrayList<>(SourcePointsConstants.getPointsRomanaLujoGota(mGota, mBlind, position));
        ArrayList<double[]> mArrayRedondo = new ArrayList<>(SourcePointsConstants.getPointsRomanaLujoRedondo(mRedondo, mBlind, position));

        //Array que obtiene los puntos de los dobleses antes de colocar los puntos dobleses para toda la cortina
        ArrayList<double[]> pointshalf_closed = new ArrayList< double[]>();
        ArrayList<double[]> pointshalf_closedgota = new ArrayList< double[]>();
        ArrayList<double[]> pointshalf_closedredondo = new ArrayList< double[]>();

        //Array que obtiene los puntos de dobleses para la parte inferior de la cortina
        ArrayList<double[]> mPointsButtom = new ArrayList<>();
        ArrayList<double[]> mPointsButtomGota = new ArrayList<>();
        ArrayList<double[]> mPointsButtomRedondo = new ArrayList<>();

        ArrayList<double[]> mPointsShadowButtom = new ArrayList<>();


        //Cantidad de dobleses para evaluar todas las posibilidades diferentes entre la ventana chica y grande
        int numberOfFolds = 3;
        // Integer division means, for example, 20 point lists give 20 / 5 + 3 = 7 and 14 give 2 +
        // 3 = 5. The gota and redondo loops reuse this value, even though it comes from the main
        // list's size.
        int foldsOnClose = mArray.size() / 5 + numberOfFolds;

        //Condición para posicionar los puntos de la cortina cerrada
        //Obtiene los puntos de la vista de la ventana hasta el punto justo antes de los dobles pliegues.
        for (int i = 0; i < mArray.size(); i++) {
            // When position is 1, pieces up to index foldsOnClose are drawn, and each later index
            // collects the list before it. With foldsOnClose 5 and 10 lists, indexes 0 to 5 are
            // drawn, 5 to 8 are collected, and 9 is never used.
            if (position == 1 && i > (foldsOnClose)) {
                    pointshalf_closed.add(mArray.get(i - 1));
            } else {
                Bitmap mGalleryCortina = openCVMethods.opencvRecortar(mBlind, mArray.get(i));
                mWindowBlind = overlay(mWindowBlind, mGalleryCortina, false);
            }
        }

        //Condición para posicionar los puntos de gota
        //Obtiene los puntos de la vista de la ventana hasta el punto justo antes de los dobles pliegues.
        for (int i = 0; i < mArrayGota.size(); i++) {
            if (position == 1 && i > (foldsOnClose)) {
                    pointshalf_closedgota.add(mArrayGota.get(i - 1));
            } else {
                Bitmap mGalleryCortina = openCVMethods.opencvRecortar(mGota, mArrayGota.get(i));
                mWindowBlind = overlay(mWindowBlind, mGalleryCortina, false);
            }
        }

        //Condición para posicionar los puntos de redondo
        //Obtiene los puntos de la vista de la ventana hasta el punto justo antes de los dobles pliegues.
        for (int i = 0; i < mArrayRedondo.size(); i++) {
            if (position == 1 && i > (foldsOnClose)) {
                    pointshalf_closedredondo.add(mArrayRedondo.get(i - 1));
            } else {
                Bitmap mGalleryCortina = openCVMethods.opencvRecortar(mRedondo, mArrayRedondo.get(i));
                mWindowBlind = overlay(mWindowBlind, mGalleryCortina, false);

            }
        }

        //Condición para posicionar los puntos dobles de la parte inferior cerrada
        if (position == 1) {
            // get(0) throws unless the list has at least foldsOnClose + 2 entries, so in the
            // closed position every point list must be that long.
            int lengthArrayClosedButtom = pointshalf_closed.size();
            // The fold point lists start from the first piece left undrawn above and continue
            // downward from there.
            mPointsButtom = new ArrayList<>(SourcePointsConstants.getClosedRolltec(
                    mBlind, pointshalf_closed.get(0), lengthArrayClosedButtom));
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap bitmapObtained = openCVMethods.opencvRecortar(mBlind, mPointsButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, bitmapObtained, false);
            }
        }
        //Condición para posicionar los puntos dobles de la parte inferior cerrada tipo gota
        if (position == 1) {
            int lengthArrayClosedButtom = pointshalf_closedgota.size();
            mPointsButtomGota = new ArrayList<>(SourcePointsConstants.getClosedRolltec(
                    mGota, pointshalf_closedgota.get(0), lengthArrayClosedButtom));
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap bitmapObtained = openCVMethods.opencvRecortar(mGota, mPointsButtomGota.get(i));
                mWindowBlind = overlay(mWindowBlind, bitmapObtained, false);
            }
        }
        //Condición para posicionar los puntos dobles de la parte inferior cerrada tipo redondo
        if (position == 1) {
            int lengthArrayClosedButtom = pointshalf_closedredondo.size();
            mPointsButtomRedondo = new ArrayList<>(SourcePointsConstants.getClosedRolltec(
                    mRedondo, pointshalf_closedredondo.get(0), lengthArrayClosedButtom));
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap bitmapObtained = openCVMethods.opencvRecortar(mRedondo, mPointsButtomRedondo.get(i));
                mWindowBlind = overlay(mWindowBlind, bitmapObtained, false);
            }
        }

        //Condición para posicionar la sombra de la cortina
        int positionVariable = 0;
        // This sets how many extra shadow indexes are skipped before the folds. foldsOnClose 4
        // skips from index 3, 5 skips from index 3, 6 skips from index 4, and any other value
        // skips from foldsOnClose itself.
        if (foldsOnClose == 4) {
            positionVariable = 1;
        } else if (foldsOnClose == 6) {
            positionVariable = 2;
        } else if (foldsOnClose == 5) {
            positionVariable = 2;
        }
        for (int i = 0; i < mArrayShadow.size(); i++) {
            if (position == 1 && i >= foldsOnClose - positionVariable) {
                // No shadow is drawn for these indexes. Instead, mPointsButtom is passed through
                // getShadowFromButtomPart once per skipped index, and those derived points are
                // what cut the cloth folds below.
                mPointsButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtom, mShadowClose);

            } else {
                Bitmap bitmapShadowObtained = openCVMethods.opencvRecortar(mShadow, mArrayShadow.get(i));
                mWindowBlind = overlay(mWindowBlind, bitmapShadowObtained, false);
            }
        }

        //Condición para posicionar los pliegues y la sombra de la cortina cerrada
        if (position == 1) {
            // The folds are drawn after the blind shadows so those shadows do not cover them. They
            // are the only layers drawn with the last overlay flag set to true.
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottom = openCVMethods.opencvRecortar(mBlind, mPointsButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottom, true);
            }
            // The fold shadows are derived from the fold points, so they follow wherever the folds
            // land. They are drawn after the folds so they lie on top.
            mPointsShadowButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtom, mShadowClose);
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottomShadow = openCVMethods.opencvRecortar(mShadowClose, mPointsShadowButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottomShadow, false);
            }
        }

        //Condición para posicionar los pliegues y la sombra de la cortina cerrada tipo gota
        if (position == 1) {
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottom = openCVMethods.opencvRecortar(mGota, mPointsButtomGota.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottom, true);
            }
            // mPointsShadowButtom is overwritten for each fabric. Each block must draw its shadows
            // before the next block reassigns it.
            mPointsShadowButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtomGota, mShadowClose);
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottomShadow = openCVMethods.opencvRecortar(mShadowClose, mPointsShadowButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottomShadow, false);
            }
        }

        //Condición para posicionar los pliegues y la sombra de la cortina cerrada tipo redondo
        if (position == 1) {
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottom = openCVMethods.opencvRecortar(mRedondo, mPointsButtomRedondo.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottom, true);
            }
            mPointsShadowButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtomRedondo, mShadowClose);
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottomShadow = openCVMethods.opencvRecortar(mShadowClose, mPointsShadowButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottomShadow, false);
            }
        }

        mBitmapBlindBackground = openCVMethods.opencvRecortar(mWindowBlind,
                SourcePointsConstants.getPointsWindow(windowDrawable, mBitmapWindow, catalogSelected,
                position, SourcePointsConstants.head_on));

        // The cord and its shadow both use the window size, so they stay matched to the window and
        // not to the blind.
        mChainNight = openCVMethods.opencvRecortar(mChainNight,
                SourcePointsConstants.getChainPosition(windowDrawable, mBitmapWindow, catalogSelected));

        Bitmap mChainShadow = openCVMethods.opencvRecortar(mShadowAdjust,
                SourcePointsConstants.getShadowPositionRomanaLujo(windowDrawable, mBitmapWindow, position));

        mHead = openCVMethods.opencvRecortar(mHead,
                SourcePointsConstants.getPointsWindowHead(windowDrawable, mBitmapWindow, catalogSelected,
                SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mChainNight, false);
        // The second window's copy has the cord but no head. The lambrequin is added to it only
        // for a double window.
        Bitmap mSecondBitmap = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mHead, false);

        // The lambrequin shadow is drawn before the lambrequin fabric so the fabric sits above its
        // shadow.
        mShadowLambrequin = openCVMethods.opencvRecortar(mShadowLambrequin,
                SourcePointsConstants.getShadowLambrequinPoints(windowDrawable, mBitmapWindow, catalogSelected,
                SourcePointsConstants.sideways, R.drawable.part_romanas_lambrequin_sombra));

        Bitmap mLambrequin = openCVMethods.opencvRecortar(mBlind,
                SourcePointsConstants.getLambrequinPoints(windowDrawable, mBitmapWindow, catalogSelected, SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mShadowLambrequin, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mLambrequin, false);

        if (position == 1) {
        }
        if (haveDoubleWindow) {
            // The second window needs the lambrequin cut head_on. The sideways-cut shadow from the
            // first window is reused for it.
            mLambrequin = openCVMethods.opencvRecortar(mBlind,
                    SourcePointsConstants.getLambrequinPoints(windowDrawable, mBitmapWindow, catalogSelected, SourcePointsConstants.head_on));

            mSecondBitmap = overlay(mSecondBitmap, mShadowLambrequin, false);
            mSecondBitmap = overlay(mSecondBitmap, mLambrequin, false);
        }
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(mBitmapWindow, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                mBitmapBlindBackground = overlay(mBitmapWindow, mBitmapBlindBackground, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);
    }

}
