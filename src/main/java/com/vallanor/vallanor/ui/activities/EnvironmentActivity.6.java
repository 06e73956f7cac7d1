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
 * Builds blind previews by cutting resized part images into window regions and stacking them over
 * a stock window drawable or, when isOptionsActive is false, over the user's photo.
 */
public class EnvironmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GalleryInterface {

    public static final int CATALOG_PALOMA;
    private int catalogSelected;
    /**
     * One-shot flag: drawCurtainSelected passes it to the head overlay and then always clears it,
     * so it affects a single draw.
     */
    public static boolean sendToBack = false;
    public static boolean haveLambrequin = false;
    private Bitmap mBitmapBlindBackground;
    private Bitmap mBitmapPhoto;
    public boolean haveDoubleWindow = false;
    public boolean isOptionsActive=true;

    String detailDay="";
    String detailNight="";
    /**
     * Resource id of the stock window image, also passed to SourcePointsConstants as the key for
     * point lookups. Each draw that uses the photo overwrites it with 1.
     */
    private int windowDrawable=R.drawable.captura_ventanapisoatecho;
    private int position = 0;
    private OpenCVMethods openCVMethods = new OpenCVMethods();
    /**
     * Draws a curtain body plus head. Positions 0 and 2 use region mode 1.0. Other positions use
     * mode 2.0, and catalog 1 also cuts a second region with mode 3.0 and overlays it.
     */
    public void drawCurtainSelected(String idCurtain, String idHead) {
        Bitmap bitmapCurtain = convertImageToBitmap(idCurtain);
        Bitmap bitmapHead = convertImageToBitmap(idHead);


        Bitmap windowBitmap;
        if (isOptionsActive){
            // The window image decides the canvas size; every part below is resized to it before
            // warping.
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        // getResizedBitmap takes height before width, unlike Bitmap's own width-first calls.
        bitmapCurtain = getResizedBitmap(bitmapCurtain, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        if (position == 0 || position == 2) {
            mBitmapBlindBackground = openCVMethods.opencvRecortar(bitmapCurtain, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, 1.0, SourcePointsConstants.head_on));
        } else {
            mBitmapBlindBackground = openCVMethods.opencvRecortar(bitmapCurtain, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, 2.0, SourcePointsConstants.head_on));
            if (catalogSelected == 1) {
                Bitmap temporal = openCVMethods.opencvRecortar(bitmapCurtain, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, 3.0, SourcePointsConstants.head_on));
                mBitmapBlindBackground = overlay(mBitmapBlindBackground, temporal, false);
            }
        }

        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.sideways));
        // The head is left out only when position is 0 and the catalog is CATALOG_PALOMA.
        if (!(position == 0 && catalogSelected == CATALOG_PALOMA ))
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, sendToBack);
        // The stock window is added only in options mode. In photo mode the blind stays a separate
        // layer for the photo.
        if (isOptionsActive){
        mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
        }
        setWindowBackgroud(mBitmapBlindBackground, null);

        // Cleared here so a caller's request to send the head back lasts for one draw only.
        sendToBack = false;
    }
    /**
     * Draws a two-layer cellular blind. idBlindbelow is the lower (day) body and idBlind the upper
     * (night) body. The resource entry names are kept in detailDay and detailNight.
     */
    public void drawResCelularDayNight(int idBlind, int idBlindbelow,int idHead ,int idArco){
        // If a lookup throws, the error is only printed and the names from the previous call stay
        // in place.
        try {
            detailNight=this.getResources().getResourceEntryName(idBlind);
            detailDay=this.getResources().getResourceEntryName(idBlindbelow);
        }catch (Exception e){
            e.printStackTrace();
        }
        Bitmap windowBitmap;
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        Bitmap bitmapBody = BitmapFactory.decodeResource(this.getResources(), idBlindbelow);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_riel_inferior_derecho);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_cordon_abierta);
        Bitmap shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_sombra);
        // The transparent square, scaled to the window, is the empty canvas that all the strips
        // below are stacked onto.
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadow = getResizedBitmap(shadow, windowBitmap.getHeight(), windowBitmap.getWidth());
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimple(bitmapBody, 0));
        ArrayList<double[]> shadowArray = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimpleShadow(bitmapBody, R.drawable.part_celulares_sombra));
        // Shadow strips go onto the canvas before the body strips, so the body is layered after
        // its shadow.
        for (int i = 0; i < shadowArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(shadow, shadowArray.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        for (int i = 0; i < mArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        // The lower layer uses region mode 0.0, separate from the position-based modes used for
        // the upper layer.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, 0.0, SourcePointsConstants.head_on));
        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable,windowBitmap,catalogSelected,0.0));
        chain = openCVMethods.opencvRecortar(chain, SourcePointsConstants.getChainPosition(windowDrawable,windowBitmap,catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapButtom,false);
        // The arch piece is decoded and warped only for the arch window. idArco is not read
        // otherwise.
        if (windowDrawable==R.drawable.captura_ventanaarco){
            Bitmap windowArco = BitmapFactory.decodeResource(this.getResources(), idArco);
            windowArco = getResizedBitmap(windowArco,windowBitmap.getHeight(),windowBitmap.getWidth());
            windowArco = openCVMethods.opencvRecortar(windowArco, SourcePointsConstants.getPointsArco(windowDrawable,windowBitmap,catalogSelected));
            mBitmapBlindBackground = overlay(mBitmapBlindBackground,windowArco, false);
        }
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        // Keeps the finished lower layer; mBitmapBlindBackground is reused for the upper layer and
        // joined with this one later.
        Bitmap bitmapSimple = mBitmapBlindBackground;

        Bitmap bitmapButtomAbove = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_riel_inferior_derecho);

        bitmapButtomAbove = getResizedBitmap(bitmapButtomAbove, windowBitmap.getHeight(), windowBitmap.getWidth());

        Bitmap bitmapBodyAbove = BitmapFactory.decodeResource(this.getResources(), idBlind);
        transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBodyAbove = getResizedBitmap(bitmapBodyAbove, windowBitmap.getHeight(), windowBitmap.getWidth());

        ArrayList<double[]> mArrayAbove = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimpleAbove(bitmapBodyAbove, 0));
        for (int i = 0; i < mArrayAbove.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapBodyAbove, mArrayAbove.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        // The upper layer's mode is position + 10. For example, position 2 looks up mode 12, which
        // keeps its points apart from the single-layer modes 0–3.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected,position + 10, SourcePointsConstants.head_on));
        bitmapButtomAbove = openCVMethods.opencvRecortar(bitmapButtomAbove,SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, windowBitmap, catalogSelected,position + 10));

        // Mutable copy of the upper body taken before the rail and chain are added.
        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapButtomAbove,false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain,false);

        // The lower layer is passed as the first overlay argument and the upper layer, with rail
        // and chain, as the second. The head is overlaid only after both are joined.
        mBitmapBlindBackground = overlay(bitmapSimple,mBitmapBlindBackground,false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapHead,false );
        /*Parte de oberlay*/
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                overlay(windowBitmap, windowBitmapDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground,mBitmapBlindBackground);
    }
    /**
     * Draws a single-layer cellular blind. windowArco is resized and warped on every call,
     * whatever the window type, so it must not be null.
     */
    public void drawResCelularSimple(String idBlind,String idHead, Bitmap windowArco) {
        Bitmap windowBitmap;
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        Bitmap bitmapBody = convertImageToBitmap(idBlind);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_riel_superior_izquierdo);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);

        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_riel_inferior_derecho);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_cordon_abierta);
        Bitmap shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_sombra);
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadow = getResizedBitmap(shadow, windowBitmap.getHeight(), windowBitmap.getWidth());
        // getPointsCelularesSimple is given the resized body, so the strip points follow the
        // window-sized image rather than the source image.
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimple(bitmapBody, 0));
        ArrayList<double[]> shadowArray = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimpleShadow(bitmapBody, R.drawable.part_celulares_sombra));
        for (int i = 0; i < shadowArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(shadow, shadowArray.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        for (int i = 0; i < mArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected,position, SourcePointsConstants.head_on));
        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom,SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, windowBitmap, catalogSelected,position));
        chain = openCVMethods.opencvRecortar(chain,SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap, catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead,SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,chain,false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapButtom,false);
        // Snapshot after the chain and bottom rail but before the arch and head, kept for the
        // double-window image.
        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        if (windowDrawable==R.drawable.captura_ventanaarco){

        }
        windowArco = getResizedBitmap(windowArco,windowBitmap.getHeight(),windowBitmap.getWidth());
        windowArco = openCVMethods.opencvRecortar(windowArco, SourcePointsConstants.getPointsArco(windowDrawable,windowBitmap,catalogSelected));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,windowArco, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapHead,false );
        if (isOptionsActive){
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if(haveDoubleWindow)
                overlay(windowBitmap, windowBitmapDouble, false);
        }
        setWindowBackgroud(mBitmapBlindBackground,mBitmapBlindBackground);
    }
    /**
     * Draws a roller blind with the head tube, bottom rail and chain. It optionally adds a
     * lambrequin with its shadow, and builds a second image for a double window.
     */
    public void drawResPanelEnrollables(String idBlind, int idHead){
        Bitmap windowBitmap;
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        Bitmap bitmapBody = convertImageToBitmap(idBlind);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);

        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        // The right-hand tube is used only as the head of the double-window image.
        Bitmap secondHead = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_tubo_derecho_enrrollable);

        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_riel_enrrollables);

        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_cadena_enrrollables);
        Bitmap shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_lambrequin_sombra_enrollable);
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadow = getResizedBitmap(shadow, windowBitmap.getHeight(), windowBitmap.getWidth());
        secondHead = getResizedBitmap(secondHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        // The strip list depends on position as well as on the body image.
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsEnrollables(bitmapBody, 0, position));
        for (int i = 0; i < mArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
            // For positions 1 and 2 each strip is passed after the accumulated canvas. For the
            // other positions it is passed before it, so the stacking order of strips is reversed.
            if (position==1 || position ==2) {
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);
            }else{
                transparentBitmap = overlay(newBitmap, transparentBitmap,false);
            }
        }
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected,position, SourcePointsConstants.head_on));
        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom,SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, windowBitmap, catalogSelected,position));
        chain = openCVMethods.opencvRecortar(chain,SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap, catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead,SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));
        secondHead = openCVMethods.opencvRecortar(secondHead,SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.head_on));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapButtom,false);


        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain,false);
        // Copied after the chain but before the head, so the double-window image gets secondHead
        // instead of the sideways head.
        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
            mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapHead,false );
            if(haveDoubleWindow)
            windowBitmapDouble = overlay(windowBitmapDouble,secondHead,false);

        if (haveLambrequin){
            shadow = openCVMethods.opencvRecortar(shadow, SourcePointsConstants.getShadowLambrequinPoints(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.sideways,R.drawable.part_lambrequin_sombra_enrollable));
            // The lambrequin is cut from the unwarped strip canvas, not from the warped blind, so
            // it shows the same fabric in its own region.
            Bitmap lambrequinBitmap = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.sideways));
            mBitmapBlindBackground = overlay(mBitmapBlindBackground,shadow,false);
            mBitmapBlindBackground = overlay(mBitmapBlindBackground,lambrequinBitmap,false);
            if(haveDoubleWindow){
                // The double window reuses the sideways shadow but takes a head_on lambrequin
                // region.
                lambrequinBitmap = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.head_on));
                windowBitmapDouble = overlay(windowBitmapDouble,shadow,false);
                windowBitmapDouble = overlay(windowBitmapDouble,lambrequinBitmap,false);
            }
        }
        // In photo mode the second image stays the snapshot taken before the head, plus secondHead
        // and the lambrequin layers when haveDoubleWindow is true, and no window is added to it.
        if (isOptionsActive){
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if(haveDoubleWindow)
                windowBitmapDouble = overlay(windowBitmap, windowBitmapDouble, false);
        }
        setWindowBackgroud(mBitmapBlindBackground,windowBitmapDouble);
    }

}
