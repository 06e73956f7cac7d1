package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.extras.Selector;
import com.vallanor.vallanor.interfaces.GalleryInterface;
import com.vallanor.vallanor.models.ResourceImage;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.utils.OpenCVMethods;
import com.vallanor.vallanor.utils.SourcePointsConstants;
import com.vallanor.vallanor.utils.image.AsyncTask;
import java.util.ArrayList;

/**
 * Composes blind images over a window drawable or, when isOptionsActive is false, over
 * mBitmapPhoto.
 */
public class EnvironmentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        GalleryInterface {

    private Bitmap mBitmapBlindBackground;
    protected View layout;
    private Context mContext;
    private Dialog mDialog;
    public boolean haveDoubleWindow = false;
    private ResourceImage mResourceImages;
    private ImageView image_background_blind;
    private Selector selector;
    private int windowDrawable = R.drawable.captura_ventanapisoatecho;
    private int catalogSelected;
    private Bitmap mBitmapPhoto;
    public boolean isOptionsActive = true;
    private int position = 0;

    private OpenCVMethods openCVMethods = new OpenCVMethods();
    private boolean isSelectorEnabled = true;

    /**
     * Builds the romana composite for idBlind with head idHead at the current position and hands
     * it to setWindowBackgroud.
     */
    public void drawResRomanaDayNight(String idBlind, int idHead) {
        Bitmap windowBitmap;
        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            // In photo mode the photo replaces the window drawable and windowDrawable is set to 1,
            // so every SourcePointsConstants lookup below receives 1 instead of a resource id. The
            // field keeps that value after this call.
            windowDrawable = 1;
        }

        Bitmap blindBitmap = convertImageToBitmap(idBlind);

        Bitmap transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                .cuadrotransparente);
        Bitmap transparentBitmapBuffer = BitmapFactory.decodeResource(getResources(), R.drawable
                .cuadrotransparente);
        Bitmap drawdouble = BitmapFactory.decodeResource(getResources(), R.drawable
                .transparencia_duple);
        Bitmap headBitmap = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap chainBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                .part_romanas_cordon);
        Bitmap shadowDay;
        Bitmap shadowBuffer;
        if (position == 0) {
            shadowDay = BitmapFactory.decodeResource(getResources(), R.drawable
                    .part_romanas_noche_dia_sombra_cerrada);
            shadowBuffer = BitmapFactory.decodeResource(getResources(), R.drawable
                    .part_romanas_noche_dia_sombra_cerrada);
        } else {
            shadowDay = BitmapFactory.decodeResource(getResources(), R.drawable
                    .part_romanas_de_lujo_sombra);
            shadowBuffer = BitmapFactory.decodeResource(getResources(), R.drawable
                    .part_romanas_de_lujo_sombra);
        }
        Bitmap shadowlambre = BitmapFactory.decodeResource(getResources(), R.drawable
                .part_romanas_lambrequin_sombra);
        // Every layer is scaled to the window bitmap, height first and then width, so the point
        // lists computed against windowBitmap and blindBitmap address the same pixels in every
        // layer.
        transparentBitmap = getResizedBitmap(transparentBitmap,
                windowBitmap.getHeight(), windowBitmap.getWidth());
        transparentBitmapBuffer = getResizedBitmap(transparentBitmapBuffer,
                windowBitmap.getHeight(), windowBitmap.getWidth());
        drawdouble = getResizedBitmap(drawdouble, windowBitmap.getHeight(), windowBitmap.getWidth
                ());
        blindBitmap = getResizedBitmap(blindBitmap, windowBitmap.getHeight(), windowBitmap
                .getWidth());
        headBitmap = getResizedBitmap(headBitmap, windowBitmap.getHeight(), windowBitmap.getWidth
                ());
        chainBitmap = getResizedBitmap(chainBitmap, windowBitmap.getHeight(), windowBitmap
                .getWidth());
        shadowDay = getResizedBitmap(shadowDay, windowBitmap.getHeight(), windowBitmap.getWidth
                ());
        shadowBuffer = getResizedBitmap(shadowBuffer, windowBitmap.getHeight(), windowBitmap
                .getWidth());
        shadowlambre = getResizedBitmap(shadowlambre, windowBitmap.getHeight(), windowBitmap
                .getWidth());


        ArrayList<double[]> shadowArray = new ArrayList<>(SourcePointsConstants
                .getShadowRomanas(blindBitmap,
                        R.drawable.part_romanas_de_lujo_sombra, true));
        ArrayList<double[]> mArrayBlind = new ArrayList<>(SourcePointsConstants
                .getPointsRomanas(blindBitmap, position));
        ArrayList<double[]> mPointsButtom = new ArrayList<>();

        int i;
        Bitmap partColor;

        // Only the odd-indexed blind segments are cut out of the body
        for (i = 0; i < mArrayBlind.size(); i++) {
            if (i % 2 != 0) {
                partColor = openCVMethods.opencvRecortar(blindBitmap, mArrayBlind.get(i));
                transparentBitmap = overlay(transparentBitmap, partColor, false);
            }
        }

        // For position 0 the same point list is fetched again and every segment is overlaid, even
        // ones included, so the closed blind is not limited to the odd segments.
        if (position == 0) {
            mPointsButtom = new ArrayList<>(SourcePointsConstants.getPointsRomanas(blindBitmap,
                    position));

            for (i = 0; i < mPointsButtom.size(); i++) {
                partColor = openCVMethods.opencvRecortar(blindBitmap, mPointsButtom.get(i));
                transparentBitmap = overlay(transparentBitmap, partColor, false);
            }
        }

        // Shadows alternate source by index, with even segments from shadowBuffer and odd ones
        // from shadowDay. For a given position both come from the same resource.
        for (i = 0; i < shadowArray.size(); i++) {
            Bitmap shadow;
            if (i % 2 == 0) {
                shadow = openCVMethods.opencvRecortar(shadowBuffer, shadowArray.get(i));
            } else {
                shadow = openCVMethods.opencvRecortar(shadowDay, shadowArray.get(i));
            }
            transparentBitmap = overlay(transparentBitmap, shadow, false);
        }

        // The base is cut from the double transparency with head_on points, while the body below
        // is cut with sideways points.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(drawdouble, SourcePointsConstants
                .getPointsWindow(windowDrawable, windowBitmap,
                        catalogSelected, position,
                        SourcePointsConstants.head_on));
        transparentBitmap = openCVMethods.opencvRecortar(transparentBitmap,
                SourcePointsConstants
                        .getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position,
                                SourcePointsConstants
                                .sideways));
        chainBitmap = openCVMethods.opencvRecortar(chainBitmap, SourcePointsConstants
                .getChainPosition(windowDrawable,
                windowBitmap, catalogSelected));
        headBitmap = openCVMethods.opencvRecortar(headBitmap, SourcePointsConstants
                .getPointsWindowHead(windowDrawable,
                windowBitmap, catalogSelected, SourcePointsConstants.sideways));


        // Layer order is body, chain, head, lambrequin shadow, lambrequin. Each overlay draws over
        // the ones before it.
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, transparentBitmap, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chainBitmap, false);
        // The copy is taken after body and chain but before the head is drawn, so this buffer
        // holds the blind without its head. It is only touched again when haveDoubleWindow is set.
        Bitmap mBitmapBlindBackgroundBuffer = mBitmapBlindBackground.copy(mBitmapBlindBackground
                .getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, headBitmap, false);

        shadowlambre = openCVMethods.opencvRecortar(shadowlambre, SourcePointsConstants
                .getShadowLambrequinPoints(windowDrawable, windowBitmap, catalogSelected,
                        SourcePointsConstants.sideways, R.drawable.part_romanas_lambrequin_sombra));

        Bitmap lambreBitmap = openCVMethods.opencvRecortar(blindBitmap, SourcePointsConstants
                .getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants
                        .sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, shadowlambre, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, lambreBitmap, false);

        if (haveDoubleWindow) {
            lambreBitmap = openCVMethods.opencvRecortar(blindBitmap, SourcePointsConstants
                    .getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants
                            .head_on));
            mBitmapBlindBackgroundBuffer = overlay(mBitmapBlindBackgroundBuffer, shadowlambre,
                    false);
            mBitmapBlindBackgroundBuffer = overlay(mBitmapBlindBackgroundBuffer, lambreBitmap,
                    false);


        }

        // The window image is put underneath only in drawable mode. In photo mode the composite is
        // passed on without the photo under it.
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
            }
        }

        // The same bitmap is passed for both windows.
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);
    }


    /**
     * Returns the divisor given to getPointsWindow. Position 0 gives 1, and 1 gives 1.5 for the
     * arch window or 2 otherwise. Any other value, negative included, gives 2.6 for the arch
     * window or 3.3 otherwise.
     */
    public double dividerWindow(int position) {
        double divisor;
        if (position == 0) {
            divisor = 1;
        } else if (position == 1) {
            if (windowDrawable == R.drawable.captura_ventanaarco) {
                divisor = 1.5;
            } else {
                divisor = 2;
            }
        } else {
            if (windowDrawable == R.drawable.captura_ventanaarco) {
                divisor = 2.6;
            } else {
                divisor = 3.3;
            }
        }
        return divisor;
    }

    /**
     * Builds the miniblind composite for idBlind tinted with color and cut at place, plus a second
     * blind when haveDoubleWindow is set.
     */
    public void drawResMiniblinds(int idBlind, int color, int place) {
        // Stays null without a double window and is then passed on as null.
        Bitmap mBitmapSecondBlindBackgroud = null;
        Bitmap windowBitmap;
        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            // As in drawResRomanaDayNight, photo mode leaves windowDrawable at 1 for the lookups
            // below and afterwards.
            windowDrawable = 1;
        }

        int idSecondBlind = 0;
        // Position 0 picks the cerrada part, 1 the alzada part, and any other value the abierta
        // part.
        if (haveDoubleWindow) {
            if (position == 0) {
                idSecondBlind = R.drawable.part_cerrada_miniblinds_dcha;
            } else if (position == 1) {
                idSecondBlind = R.drawable.part_alzada_miniblinds_dcha;
            } else {
                idSecondBlind = R.drawable.part_abierta_miniblinds_dcha;
            }
        }

        Bitmap blindBitmap = BitmapFactory.decodeResource(getResources(), idBlind);
        Bitmap chainBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                .part_cordones_miniblinds);

        blindBitmap = getResizedBitmap(blindBitmap, windowBitmap.getHeight(), windowBitmap
                .getWidth());
        chainBitmap = getResizedBitmap(chainBitmap, windowBitmap.getHeight(), windowBitmap
                .getWidth());

        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        // The tint is applied by drawing the blind onto its own canvas through the MULTIPLY
        // filter, so each channel becomes pixel times color over 255. A grey of 128 under a
        // channel of 200 gives about 100, white takes the full color, and shading is kept. Canvas
        // rejects an immutable bitmap, so getResizedBitmap must return a mutable one here.
        Canvas canvas = new Canvas(blindBitmap);
        canvas.drawBitmap(blindBitmap, 0, 0, paint);

        chainBitmap = openCVMethods.opencvRecortar(chainBitmap, SourcePointsConstants
                .getChainPosition(windowDrawable, windowBitmap,
                        catalogSelected));
        mBitmapBlindBackground = openCVMethods.opencvRecortar(blindBitmap, SourcePointsConstants
                .getPointsWindow(windowDrawable,
                        windowBitmap, catalogSelected, dividerWindow(position),
                        place));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chainBitmap, false);

        if (haveDoubleWindow) {
            Bitmap secondblindoverlay = BitmapFactory.decodeResource(getResources(), idSecondBlind);
            secondblindoverlay = getResizedBitmap(secondblindoverlay, windowBitmap.getHeight(), windowBitmap
                    .getWidth());
            Canvas secondCanvas = new Canvas(secondblindoverlay);
            // The same paint is reused, so the second blind gets the same tint.
            secondCanvas.drawBitmap(secondblindoverlay, 0, 0, paint);
            mBitmapSecondBlindBackgroud = openCVMethods.opencvRecortar(secondblindoverlay, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, dividerWindow(position), SourcePointsConstants
                    .head_on));
            mBitmapSecondBlindBackgroud = overlay(mBitmapSecondBlindBackgroud, chainBitmap, false);
            mBitmapSecondBlindBackgroud = overlay(windowBitmap, mBitmapSecondBlindBackgroud, false);
        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
        }

        setWindowBackgroud(mBitmapBlindBackground, mBitmapSecondBlindBackgroud);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    public void releaseBitmap() {
        // The recycled check makes repeated calls harmless. Nulling the field makes the null
        // checks in onPostExecute skip showing it.
        if (mBitmapBlindBackground != null && !mBitmapBlindBackground.isRecycled()) {
            mBitmapBlindBackground.recycle();
            mBitmapBlindBackground = null;
        }
    }

    private class CreateBitmapAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // mDialog is about to be replaced, so an earlier dialog still showing is closed first.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar);
            // The dialog is shown while not focusable, given the activity's system UI visibility,
            // and only then made focusable, so showing it does not bring back system bars the
            // activity has hidden. Keep this order.
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams
                    .FLAG_NOT_FOCUSABLE);
            mDialog.show();
            mDialog.setContentView(R.layout.custom_progressdialog);

            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mDialog.getWindow().getDecorView().setSystemUiVisibility(EnvironmentActivity.this.getWindow().getDecorView().getSystemUiVisibility());


            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                createBitmapBackground(mResourceImages);
            } catch (Exception ex) {
                ex.printStackTrace();

                EnvironmentActivity.this.finish();
                EnvironmentActivity.this.startActivity(EnvironmentActivity.this.getIntent());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            // In photo mode the selector is refreshed and frozen and the composite is shown
            // directly. Otherwise loadPager is called with 1.
            if (isOptionsActive) {
                loadPager(1);
            } else {
                selector.invalidate();
                selector.disableEdit();
                if (mBitmapBlindBackground != null) {
                    image_background_blind.setImageBitmap(mBitmapBlindBackground);
                }
                isSelectorEnabled = false;
            }

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                selector.invalidate();
                selector.enableEdit();
            }
        }
    }

    /**
     * Works like CreateBitmapAsync, but uses a ProgressDialog and does not close an earlier dialog
     * before replacing mDialog.
     */
    private class AsyncTaskAdapter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(EnvironmentActivity.this);
            mDialog.show();
            mDialog.setContentView(R.layout.custom_progressdialog);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                createBitmapBackground(mResourceImages);
            } catch (OutOfMemoryError e) {
                EnvironmentActivity.this.finish();
                EnvironmentActivity.this.startActivity(EnvironmentActivity.this.getIntent());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            if (isOptionsActive) {
                loadPager(1);
            } else {
                selector.invalidate();
                selector.disableEdit();

                if (mBitmapBlindBackground != null) {
                    image_background_blind.setImageBitmap(mBitmapBlindBackground);
                }
                isSelectorEnabled = false;
            }

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

    }
}
