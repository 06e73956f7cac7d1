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
 * Builds blind previews by resizing each part to the window image's size, cutting it into quads
 * from SourcePointsConstants and stacking the results in a fixed order. Later layers cover earlier
 * ones.
 */
public class EnvironmentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GalleryInterface {

    private Bitmap mBitmapBlindBackground;
    public boolean haveDoubleWindow = false;
    /**
     * Must be set before any draw method runs with isOptionsActive false. Its height and width
     * size every layer.
     */
    private Bitmap mBitmapPhoto;
    public boolean isOptionsActive = true;
    /**
     * Overwritten with 1 by every draw call made in photo mode. It keeps that value for later
     * calls until something resets it.
     */
    private int windowDrawable = R.drawable.captura_ventanapisoatecho;
    private int catalogSelected;
    /**
     * Only the value 1 changes the layout in the code here. Every other value takes the default
     * branches.
     */
    private int position = 0;
    private OpenCVMethods openCVMethods = new OpenCVMethods();

    /**
     * Layer order: body panels, their shadows, the bottom folds and their shadows (position 1
     * only), crop into the window, chain, head, lambrequin shadow, lambrequin, then the window
     * background.
     */
    public void drawResRomanaRolltec(String idBlind, int idHead) {
        int numberOfFolds = 3;
        Bitmap windowBitmap;
        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            // From here on the point lookups receive 1 instead of a drawable id.
            windowDrawable = 1;
        }

        Bitmap bitmapBody = convertImageToBitmap(idBlind);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_romanas_cordon);
        Bitmap shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_romanas_noche_dia_sombra_cerrada);
        Bitmap shadowTwo = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_romanas_de_lujo_sombra);
        Bitmap shadowLambrequin = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_romanas_lambrequin_sombra);

        // Every layer is scaled to the window size before any points are taken, so the quads,
        // crops and overlays share one coordinate space.
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadow = getResizedBitmap(shadow, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadowTwo = getResizedBitmap(shadowTwo, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadowLambrequin = getResizedBitmap(shadowLambrequin, windowBitmap.getHeight(),
                windowBitmap.getWidth());

        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsRomanas(bitmapBody, position));
        ArrayList<double[]> shadowArray = new ArrayList<>(SourcePointsConstants.getShadowRomanas(bitmapBody,
                R.drawable.part_romanas_noche_dia_sombra_cerrada, true));

        ArrayList<double[]> mPointsShadowButtom = new ArrayList<>(SourcePointsConstants.getShadowRomanas(bitmapBody,
                R.drawable.part_romanas_de_lujo_sombra, false));

        ArrayList<double[]> pointshalf_closed = new ArrayList<>();
        ArrayList<double[]> mPointsButtom = new ArrayList<>();

        // Roman folds split at totalFolds = size / 5 + 3. With 20 quads that is 4 + 3 = 7: in
        // position 1, indices 0 to 7 are drawn as body panels and indices 8 to 19 collect
        // mArray.get(7) to get(18), 12 entries. Other positions draw every quad.
        int totalFolds = ((mArray.size() / 5) + numberOfFolds);
        Bitmap newBitmap;
        for (int i = 0; i < mArray.size(); i++) {
            if (position == 1 && i > totalFolds) {
                pointshalf_closed.add(mArray.get(i - 1));
            } else {
                newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);
            }
        }

        if (position == 1) {
            int total = pointshalf_closed.size();
            // In position 1 pointshalf_closed must hold at least one entry, so mArray needs more
            // than totalFolds + 1 quads. Its first entry and its count are the input for the
            // closed bottom folds.
            mPointsButtom = new ArrayList<>(SourcePointsConstants.getClosedRolltec(bitmapBody, pointshalf_closed.
                    get(0), total));

            // Needs getClosedRolltec to return at least numberOfFolds (3) quads. These folds are
            // drawn here before the shadows, then drawn again after them.
            for (int i = 0; i < numberOfFolds; i++) {
                newBitmap = openCVMethods.opencvRecortar(bitmapBody, mPointsButtom.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);
            }
        }

        // Indices from totalFolds on draw no shadow in position 1. Each such pass instead
        // rederives mPointsButtom from its current value, once per remaining index.
        for (int i = 0; i < shadowArray.size(); i++) {
            if (position == 1 && i >= totalFolds) {
                mPointsButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtom, shadowTwo);
            } else {
                newBitmap = openCVMethods.opencvRecortar(shadow, shadowArray.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);
            }

        }

        if (position == 1) {
            // Redraws the bottom folds with the points left by the shadow loop, so they sit over
            // the shadows drawn just above.
            for (int i = 0; i < numberOfFolds; i++) {
                newBitmap = openCVMethods.opencvRecortar(bitmapBody, mPointsButtom.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);            }

            // Shadow quads for the bottom folds are derived from the final mPointsButtom, so this
            // call must follow the loop above.
            mPointsShadowButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtom,
                    shadowTwo);

            for (int i = 0; i < numberOfFolds; i++) {
                newBitmap = openCVMethods.opencvRecortar(shadowTwo, mPointsShadowButtom.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);            }
        }

        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,
                SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap,
                        catalogSelected, position, SourcePointsConstants.head_on));

        chain = openCVMethods.opencvRecortar(chain, SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap,
                catalogSelected));

        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable,
                windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain, false);

        // The mutable copy is taken after the chain and before the head. The second window image
        // therefore has the chain but none of the sideways head or lambrequin layers added below.
        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);
        shadowLambrequin = openCVMethods.opencvRecortar(shadowLambrequin, SourcePointsConstants.getShadowLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways, R.drawable.part_romanas_lambrequin_sombra));
        Bitmap lambrequinBitmap = openCVMethods.opencvRecortar(bitmapBody,
                SourcePointsConstants.getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, shadowLambrequin, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, lambrequinBitmap, false);

        // The second window gets the head_on lambrequin, reusing the shadow already cropped for
        // the sideways one.
        if (haveDoubleWindow) {
            lambrequinBitmap = openCVMethods.opencvRecortar(bitmapBody, SourcePointsConstants.getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.head_on));
            windowBitmapDouble = overlay(windowBitmapDouble, shadowLambrequin, false);
            windowBitmapDouble = overlay(windowBitmapDouble, lambrequinBitmap, false);
        }

        if (isOptionsActive) {
            // The window image is the base and the composed blind goes on top. In photo mode no
            // background is stacked here.
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                windowBitmapDouble = overlay(windowBitmap, windowBitmapDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);
    }



    /************************************* /Cortinas Verticales ****************************************/

    public void drawResVertical(String idBlind, String idHead) {

        Bitmap windowBitmap;
        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap ribbon = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_listones_verticales);
        Bitmap bitmapPart = convertImageToBitmap(idBlind);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap bitmapHead = convertImageToBitmap(idHead);

        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        ribbon = getResizedBitmap(ribbon, windowBitmap.getHeight(), windowBitmap.getWidth());

        double[] mArray = SourcePointsConstants.getPointsVertical(bitmapPart, position);

        Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapPart, mArray);
        // The argument order is reversed from the Roman path: the cropped part is the base and the
        // transparent square goes on top.
        transparentBitmap = overlay(newBitmap, transparentBitmap, false);

        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,
                SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap,
                        catalogSelected, position, SourcePointsConstants.head_on));

        ribbon = openCVMethods.opencvRecortar(ribbon, SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap,
                catalogSelected));

        // The quad is given as x,y corner pairs, clockwise from the top left. For a 400 by 300
        // head the corners are (50,0), (400,50), (400,300) and (50,300).
        double[] points = new double[]{50, 0, bitmapHead.getWidth(), 50, bitmapHead.getWidth(), bitmapHead.
                getHeight(), 50, bitmapHead.getHeight()};
        Bitmap croppedHead = openCVMethods.opencvRecortarPorPosicion(bitmapHead, points);
        croppedHead = openCVMethods.opencvRecortar(croppedHead, SourcePointsConstants.getPointsWindowHead
                (windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.head_on));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead
                (windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, ribbon, false);
        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);

        // Without the options background, windowBitmapDouble holds only the blind and ribbon, with
        // no head_on head and no window.
        if (isOptionsActive) {
            windowBitmapDouble = overlay(windowBitmapDouble, croppedHead, false);
            windowBitmapDouble = overlay(windowBitmap, windowBitmapDouble, false);
        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
        }

        // windowBitmapDouble is passed whether or not haveDoubleWindow is set.
        setWindowBackgroud(mBitmapBlindBackground, windowBitmapDouble);
    }



    /***************************************** /Cortinas Elegance ***************************************/

    public void drawResElegance(String idCurtain, int idHead) {
        Bitmap windowBitmap;

        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }

        //Inicializar todos los objetos drawables
        Bitmap windowBitmapDouble = null;
        Bitmap bitmapPart = convertImageToBitmap(idCurtain);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap bitmapSecontHead = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_derecho_elegance);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_cordones_elegance);
        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_inferior_elegance);
        Bitmap bitmapSecontButtom = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_inferior_derecho_elegance);

        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapSecontHead = getResizedBitmap(bitmapSecontHead, windowBitmap.getHeight(),
                windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapSecontButtom = getResizedBitmap(bitmapSecontButtom, windowBitmap.getHeight(),
                windowBitmap.getWidth());

        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsElegance(bitmapPart, position));

        Bitmap newBitmap;
        for (int i = 0; i < mArray.size(); i++) {
            newBitmap = openCVMethods.opencvRecortar(bitmapPart, mArray.get(i));
            transparentBitmap = overlay(newBitmap, transparentBitmap, false);
        }

        chain = openCVMethods.opencvRecortar(chain, SourcePointsConstants.getChainPosition(windowDrawable,
                windowBitmap, catalogSelected));

        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead
                (windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        bitmapSecontHead = openCVMethods.opencvRecortar(bitmapSecontHead, SourcePointsConstants.getPointsWindowHead
                (windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart
                (windowDrawable, windowBitmap, catalogSelected, position));

        bitmapSecontButtom = openCVMethods.opencvRecortar(bitmapSecontButtom, SourcePointsConstants.getPointsButtomWindowPart
                (windowDrawable, windowBitmap, catalogSelected, position));

        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,
                SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap,
                        catalogSelected, position, SourcePointsConstants.sideways));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);

        // In position 1 the bottom rail is swapped for the transparent square, which is decoded at
        // its own size and not resized to the window.
        if (position == 1) {
            bitmapButtom = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);
        }
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapButtom, false);

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
        }

        // windowBitmapDouble is never assigned in this method, so the second argument is always
        // null.
        setWindowBackgroud(mBitmapBlindBackground, windowBitmapDouble);
    }



    /**************************************	/Cortinas Duple	 ***************************************/

    public void drawResDupple(String idBlind, int idSecontBlind, int idHead) {

        //Obtener el fondo de la ventana
        Bitmap windowBitmap = null;
        if (isOptionsActive)
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        else {

            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        //Inicializar todos los objetos drawables
        Bitmap windowBitmapDouble = null;
        Bitmap bitmapBody = convertImageToBitmap(idBlind);
        // Decoded from the transparent square, not from the blind image. The second window's
        // pieces are therefore cut from that square.
        Bitmap bitmapBodyHeadOn = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap transparencySecont = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap bitmapSecontHead = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_derecho_duple);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_cordones_duple);
        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_inferior_duple);
        Bitmap bitmapSecontButtom = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_inferior_derecho_dupple);
        Bitmap transparencyDuple = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.transparencia_duple);

        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBodyHeadOn = getResizedBitmap(bitmapBodyHeadOn, windowBitmap.getHeight(),
                windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapSecontHead = getResizedBitmap(bitmapSecontHead, windowBitmap.getHeight(),
                windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapSecontButtom = getResizedBitmap(bitmapSecontButtom, windowBitmap.getHeight(),
                windowBitmap.getWidth());
        transparencyDuple = getResizedBitmap(transparencyDuple, windowBitmap.getHeight(),
                windowBitmap.getWidth());

        //Obtener los cuadrados de las cortinas y dibujarlos
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsDuple(bitmapBody, position));
        Bitmap newBitmap;
        for (int i = 0; i < mArray.size(); i++) {
            // In position 1 only the odd-indexed quads are drawn. With 6 quads that is indices 1,
            // 3 and 5. Other positions draw every quad.
            if (position != 1 || i % 2 != 0) {
                newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, true);
                if (this.haveDoubleWindow) {
                    newBitmap = openCVMethods.opencvRecortar(bitmapBodyHeadOn, mArray.get(i));
                    transparencySecont = overlay(transparencySecont, newBitmap, true);
                }
            }
        }

        // The Duple base is the transparencia_duple image cropped to the head_on window quad. The
        // sideways blind layers are stacked over it.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparencyDuple,
                SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position, SourcePointsConstants.head_on));

        transparentBitmap = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position, SourcePointsConstants.sideways));

        chain = openCVMethods.opencvRecortar(chain, SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap, catalogSelected));

        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        bitmapSecontHead = openCVMethods.opencvRecortar(bitmapSecontHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.head_on));

        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, windowBitmap, catalogSelected, position));

        bitmapSecontButtom = openCVMethods.opencvRecortar(bitmapSecontButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, bitmapSecontButtom, catalogSelected, position));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, transparentBitmap, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapButtom, false);

        // The second window reuses the chain already cropped for the first one, and adds the right
        // head and right bottom rail.
        if (this.haveDoubleWindow) {
            windowBitmapDouble = openCVMethods.opencvRecortar(transparencyDuple, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position, SourcePointsConstants.head_on));

            transparencySecont = openCVMethods.opencvRecortar(transparencySecont, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position, SourcePointsConstants.head_on));

            windowBitmapDouble = overlay(windowBitmapDouble, transparencySecont, false);
            windowBitmapDouble = overlay(windowBitmapDouble, chain, false);
            windowBitmapDouble = overlay(windowBitmapDouble, bitmapSecontHead, false);
            windowBitmapDouble = overlay(windowBitmapDouble, bitmapSecontButtom, false);
        }

        // The window image becomes the base for both outputs, and only when the window comes from
        // a drawable.
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if (this.haveDoubleWindow) {
                windowBitmapDouble = overlay(windowBitmap, windowBitmapDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, windowBitmapDouble);
    }
}
