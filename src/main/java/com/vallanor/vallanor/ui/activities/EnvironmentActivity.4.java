package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.extras.Selector;
import com.vallanor.vallanor.interfaces.GalleryInterface;
import com.vallanor.vallanor.models.ResourceImage;
import com.vallanor.vallanor.models.ViewHolderImages;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class EnvironmentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GalleryInterface {

    private static String TAG = EnvironmentActivity.class.getSimpleName();
    private Context mContext;
    private HorizontalScrollView envoriment_scroll_type_of_blind;
    private LinearLayout envoriment_windows_layout;
    public static final int CATALOG_FUSION;
    public static final int CATALOG_DUPLE;
    private RelativeLayout layout_envoriment_controls;
    private RelativeLayout layout_camera_controls;
    private ImageButton envoriments_btn_blind;
    private ImageButton envoriments_btn_window;

    protected View layout;
    private Gallery galleryImages;
    private Gallery galleryImages_preview;

    private View envoriments_layout_tool_cam;

    private int catalogSelected;

    private File mPath;
    private Dialog mDialog;
    private ImageButton lateral_menu_btn_color;
    private ViewHolderImages mHolderImages;
    private ResourceImage mResourceImages;
    public boolean isOptionsActive = true;

    private int windowDrawable = R.drawable.captura_ventanapisoatecho;

    private Uri imageUri;
    /**
     * Blind position index, cycled from 0 to 2 by changePositionBlind.
     */
    private int position = 0;

    private Selector selector;


    private int windowDrawableHelper = 0;



    private Bitmap mBitmapPhoto;


    private void showCameraDialog(int option) {

        AlertDialog alert;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Option 1 offers camera or gallery, 2 reports a successful save, 3 reports a failed save;
        // any other value shows nothing.
        switch (option) {

            case 1:
                CharSequence[] items = new CharSequence[]{mContext.getResources()
                        .getString(R.string.take_photo), "Elegir de la galería"};

                builder.setTitle("Elige una opción");

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        if (item == 0) {

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    Intent intent = new Intent(EnvironmentActivity.this,
                                            TakePhotoActivity.class);
                                    onPause();
                                    // Request code 3 is handled by case 3 of onActivityResult,
                                    // which expects the "ruta" and "orientacion" extras.
                                    startActivityForResult(intent, 3);
                                }
                            });


                        } else {
                            selectFromRoll();
                        }
                    }
                });

                alert = builder.create();

                alert.setCancelable(true);

                alert.show();

                break;

            case 2:

                builder.setTitle("Guardado correctamente");
                alert = builder.create();


                alert.setCancelable(true);

                alert.show();

                break;

            case 3:

                builder.setTitle("Error al guardar");
                alert = builder.create();


                alert.setCancelable(true);

                alert.show();

                break;

        }

    }

    public void selectFromRoll() {

        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is handled by case 1 of onActivityResult, which crops the picked image to
        // a square.
        startActivityForResult(pickPhoto, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        Uri selectedImage;

        Log.v(TAG, "requestCode: " + requestCode);

        // Request codes must match the callers: 1 comes from selectFromRoll and 3 from the
        // TakePhotoActivity launch in showCameraDialog. Case 0 decodes from imageUri, which must
        // already be set. A cancelled result clears mBitmapPhoto.
        switch (requestCode) {

            case 0:
                if (resultCode == Activity.RESULT_OK) {

                    isOptionsActive = false;

                    // Keeps the window drawable that was active when this photo arrived.
                    windowDrawableHelper = windowDrawable;



                    try {
                        mBitmapPhoto = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), imageUri);

                        // Argument order is height then width, matching the parameter order of
                        // scaleToActualAspectRatio.
                        mBitmapPhoto = scaleToActualAspectRatio(mBitmapPhoto, selector.getHeight(),
                                selector.getWidth());

                        loadBackground(mBitmapPhoto);

                        hideElementsLateralOptionsMenu(0);
                        showMenuLayout(0);

                    } catch (Exception e) {
                        Log.e(TAG, "Error: ", e);
                    }

                } else {
                    mBitmapPhoto = null;
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    isOptionsActive = false;

                    windowDrawableHelper = windowDrawable;


                    selectedImage = imageReturnedIntent.getData();

                    try {

                        this.getWindowManager().getDefaultDisplay();

                        mBitmapPhoto = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), selectedImage);

                        mBitmapPhoto = scaleToSquare(mBitmapPhoto);

                        loadBackground(mBitmapPhoto);

                        hideElementsLateralOptionsMenu(0);
                        showMenuLayout(0);

                    } catch (Exception e) {
                        Log.e(TAG, "Error: ", e);
                    }

                } else {
                    mBitmapPhoto = null;
                }
                break;
            case 3:

                if (resultCode == Activity.RESULT_OK) {

                    isOptionsActive = false;

                    windowDrawableHelper = windowDrawable;

                    String ruta = imageReturnedIntent.getStringExtra("ruta");
                    // The orientation extra defaults to 0 when absent, so the rotation passed is
                    // then 90.
                    int orientacion = imageReturnedIntent.getIntExtra("orientacion", 0);

                    File file = new File(ruta);
                    mBitmapPhoto = BitmapFactory.decodeFile(file.getAbsolutePath());
                    mBitmapPhoto = RotateBitmap(mBitmapPhoto, orientacion + 90);

                    // Crops to exactly the selector's width and height, filling it with no empty
                    // bands.
                    mBitmapPhoto = scaleCenterCrop(mBitmapPhoto, selector.getWidth(),
                            selector.getHeight());

                    loadBackground(mBitmapPhoto);

                    hideElementsLateralOptionsMenu(0);
                    showMenuLayout(0);

                } else {
                    mBitmapPhoto = null;
                }

                break;

        }
    }

    public Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width,
        // respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // The larger factor makes the scaled image cover the whole target, and the overflow is
        // cropped evenly. For example, a 400x300 source into 200x200 gives xScale 0.5 and yScale
        // about 0.667, so the scaled size is about 267x200 and left is about -33, trimming 33 px
        // from each side.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Upper left coordinates of the scaled bitmap when centered
        // in the new size given by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top
                + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our
        // new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
                source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);
        // The source is recycled once drawn, so callers must not touch the bitmap they passed in;
        // onActivityResult overwrites its only reference with the result.
        source.recycle();
        return dest;
    }

    /**
     * Option 0 shows the camera controls and hides the color button; 1 shows the environment
     * controls and the color button. Neither option hides the other layout, and other values do
     * nothing.
     */
    public void hideElementsLateralOptionsMenu(int option) {
        switch (option) {

            case 0:
                lateral_menu_btn_color.setVisibility(View.GONE);
                layout_camera_controls.setVisibility(View.VISIBLE);
                break;
            case 1:
                lateral_menu_btn_color.setVisibility(View.VISIBLE);
                layout_envoriment_controls.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void loadBackground(Bitmap mBitmap) {
        BitmapDrawable myBitmap = new BitmapDrawable(mBitmap);
        if (myBitmap != null) {
            selector.setBackgroundDrawable(myBitmap);

            // The ellipse and line colors are reapplied after each new background.
            selector.setEllipseColor(getResources().getColor(R.color.EllipsesColor));
            selector.setLineColor(getResources().getColor(R.color.LinesColor));
        }
    }

    public Bitmap scaleToActualAspectRatio(Bitmap bitmap, int deviceHeight,
                                           int deviceWidth) {

        // A null bitmap is returned as is.
        if (bitmap != null) {
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();

            Log.d(TAG, String.format(
                    "Valores:\nAlto imagen: %d\nAlto dispositivo: %d\n" +
                            "Ancho imagen: %d\nAncho dispositivo: %d",
                    bitmapHeight, deviceHeight,
                    bitmapWidth, deviceWidth));

            // The result fits inside the device box. For example, 2000x1500 on a 1080 wide by 1920
            // high box gives 1080x810. When the computed side has to be clamped, the aspect ratio
            // is no longer kept.
            if (bitmapWidth > deviceWidth) {
                // Resize
                int scaledWidth = deviceWidth;
                int scaledHeight = scaledWidth * bitmapHeight / bitmapWidth;
                if (scaledHeight > deviceHeight) {
                    scaledHeight = deviceHeight;
                }

                // If scaling throws, the unscaled bitmap is returned unchanged.
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                            scaledHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Resize
                int scaledHeight = deviceHeight;
                // Images narrower than the box are scaled to the full device height, so they may
                // be enlarged, not only shrunk.
                int scaledWidth = scaledHeight * bitmapWidth / bitmapHeight;

                if (scaledWidth > deviceWidth) {
                    scaledWidth = deviceWidth;
                }

                try {


                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                            scaledHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return bitmap;
    }

    private Bitmap scaleToSquare(Bitmap srcBmp) {
        int dim = getSquareCropDimensionForBitmap(srcBmp);
        // Both passes center-crop to the shorter side, so a 4000x3000 photo becomes 3000x3000. The
        // second pass recycles the bitmap from the first, so only its result may be used; srcBmp
        // itself is not recycled.
        Bitmap dstBmp = ThumbnailUtils.extractThumbnail(srcBmp, dim, dim);
        dstBmp = ThumbnailUtils.extractThumbnail(dstBmp, dim, dim,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        return dstBmp;
    }

    public int getSquareCropDimensionForBitmap(Bitmap bitmap) {
        //If the bitmap is wider than it is tall
        //use the height as the square crop dimension
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            return bitmap.getHeight();
        } else {
            //If the bitmap is taller than it is wide
            //use the width as the square crop dimension
            return bitmap.getWidth();
        }
    }

    private void changePositionBlind() {

        switch (position) {
            case 0:
                position = 1;
                break;
            case 1:
                position = 2;
                break;
            case 2:
                position = 0;
                break;
        }

        // For these catalogs there are only two positions, so 2 is skipped and the cycle is 0 to 1
        // and back to 0. Values outside 0 to 2 are left as they are by the switch above.
        if (catalogSelected == 0 ||
                catalogSelected == 1 ||
                catalogSelected == 3 ||
                catalogSelected == 4 ||
                catalogSelected == 6 ||
                catalogSelected == 7 ||
                catalogSelected == 8 ||
                catalogSelected == 12 ||
                catalogSelected == CATALOG_DUPLE ||
                catalogSelected == 14 ||
                catalogSelected == 17 ||
                catalogSelected == CATALOG_FUSION) {

            if (position == 2) {
                position = 0;
            }
        }

        // The blind bitmap is rebuilt off the UI thread with a fresh task each time; failures to
        // start it are only logged.
        try {
            new CreateBitmapAsync().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only the button whose id matches gets its highlighted icon; any other id resets both
     * buttons.
     */
    public void setBackgroundSelectedButtons(int idSelected) {

        int captura_ventana = R.drawable.captura_ventana;
        int captura_ventana_hl = R.drawable.captura_ventana_hl;
        int captura_persiana = R.drawable.captura_persiana;
        int captura_persiana_hl = R.drawable.captura_persiana_hl;

        if (idSelected == R.id.envoriments_btn_window) {
            envoriments_btn_window.setImageResource(captura_ventana_hl);
        } else {
            envoriments_btn_window.setImageResource(captura_ventana);
        }

        if (idSelected == R.id.envoriments_btn_blind) {
            envoriments_btn_blind.setImageResource(captura_persiana_hl);
        } else {
            envoriments_btn_blind.setImageResource(captura_persiana);
        }

    }

     public void saveBitmap(Bitmap image) {

        // This creates the Pictures/Vallanor directory; the file itself is written under
        // DCIM/Vallanor from getDir.
        getPath();

        File pictureFileDir = getDir();

        // If the directory cannot be created, this returns before any dialog is shown or
        // dismissed.
        if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {

            Log.e(TAG, "No se puede crear el directorio");
            return;

        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        // Names are unique per millisecond; a second save within the same millisecond would write
        // to the same file.
        String photoFile = System.currentTimeMillis() + "_" + "vallanor.jpg";

        String filename = pictureFileDir.getPath() + File.separator + photoFile;
        File pictureFile = new File(filename);

        Log.v("Ruta: ", filename);

        try {

            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(byteArray);
            fos.close();
            Log.v(TAG, "Imagen guardada en: " + filename);
            showCameraDialog(2);
        } catch (Exception error) {
            Log.e(TAG, "Error al guardar la imágen: ", error);
            showCameraDialog(3);
        }

        // mDialog must already have been built by showAlertDialog; it is dismissed whether the
        // write succeeded or failed.
        mDialog.dismiss();

    }


    private void getPath() {

        mPath = new File(Environment.getExternalStorageDirectory(), "Pictures/Vallanor/");

        Log.d(TAG, "Ruta donde se almacena: " + mPath.toString());

        if (!mPath.exists() && !mPath.mkdirs()) {
            return;
        }

        Calendar today = Calendar.getInstance();

        // Calendar.MONTH is zero-based, hence the +1.
        String imageName = String.format("%d%02d%02d_%02d%02d%02d.jpg", today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
                today.get(Calendar.HOUR_OF_DAY),
                today.get(Calendar.MINUTE), today.get(Calendar.SECOND));

    }

    private File getDir() {
        File sdDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(sdDir, "Vallanor");
    }

    /**
     * Captures the drawing cache of the given view as a Bitmap
     *
     * @return the captured bitmap, or null if it could not be captured
     */
    public Bitmap captureScreen(View v) {

        Bitmap b = null;

        if (v != null) {
            View content = v;
            View screenshot = content;
            try {

                screenshot.refreshDrawableState();

                screenshot.setDrawingCacheEnabled(true);
                b = screenshot.getDrawingCache();


            } catch (Exception e) {
                Log.e(TAG, "Failed to capture screenshot because: " + e.getMessage());
                b = null;
            }
        }


        return b;

    }

    @Override
    public void onBackPressed() {
        Log.v(TAG, "OnBackPressed");
        // With the camera toolbar visible, Back steps out from galleryImages to the preview, then
        // to the blind type scroll. At the scroll nothing changes, and with none of them visible
        // it asks before closing.
        if (envoriments_layout_tool_cam.getVisibility() == View.VISIBLE) {

            if (envoriment_scroll_type_of_blind.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "envoriment_scroll_type_of_blind");
            } else if (galleryImages_preview.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "galleryImages_preview");
                galleryImages_preview.setVisibility(View.GONE);
                envoriment_scroll_type_of_blind.setVisibility(View.VISIBLE);
            } else if (galleryImages.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "galleryImages");
                galleryImages.setVisibility(View.GONE);
                galleryImages_preview.setVisibility(View.VISIBLE);
            } else {
                showAlertDialog();
            }

        } else if (envoriment_windows_layout.getVisibility() == View.VISIBLE) {

            showAlertDialog();
        } else if(envoriment_scroll_type_of_blind.getVisibility() == View.VISIBLE){
            Log.d(TAG, "envoriment_scroll_type_of_blind");

            envoriment_scroll_type_of_blind.setVisibility(View.GONE);
            envoriment_windows_layout.setVisibility(View.VISIBLE);
            envoriments_btn_blind.setImageResource(R.drawable.captura_persiana);
        }else if (galleryImages_preview.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "galleryImages_preview");
            galleryImages_preview.setVisibility(View.GONE);
            envoriment_scroll_type_of_blind.setVisibility(View.VISIBLE);
        } else if (galleryImages.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "galleryImages");
            galleryImages.setVisibility(View.GONE);
            galleryImages_preview.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    // Set when the user confirms closing the screen
    private boolean res;

    private void showAlertDialog() {
        // res is reset on every dialog and becomes true only when the user taps Yes. Each call
        // replaces mDialog.
        res = false;
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_alert_back);
        TextView btnDialogNo = (TextView) mDialog.findViewById(R.id.btnDialogNo);
        TextView btnDialogYes = (TextView) mDialog.findViewById(R.id.btnDialogYes);

        btnDialogNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        btnDialogYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        res = true;
                        mDialog.dismiss();

                        finish();
                }
                    });
            }

        });

        mDialog.show();


    }

    @Override
    public void previewItemClick(ViewHolderImages holder, ResourceImage resourceImages) {
        // Kept so a later action can use the last tapped preview item.
        this.mHolderImages = holder;
        this.mResourceImages = resourceImages;
    }


    /**
     * Returns the real name of the image searched, ignoring case
     *
     * @param name Name of image without extension
     * @return name of the matching ".png" file, or an empty string if none is found
     */
    private String getFullName(String name){

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/obb/com.vallanor.vallanor/";

        String realName = "";

        File fp = new File(path);
        File[] file = fp.listFiles();

        if (file == null) {
            return realName;
        }

        for (int i = 0; i < file.length; i++) {
            if (file[i].getName().equalsIgnoreCase(name+".png")) {
                realName = file[i].getName();
                break;
            }
        }

        return realName;

    }

    /**
     * As a side effect this sets the static sendToBack for catalogs 0 and 1. With haveLambrequin
     * set, sendToBack is left as it was.
     */
    public String getNameHead(int catalog_selected, String nameSelected) {

        String name = "";

        if (catalog_selected == 0) {


            if (haveLambrequin) {
                name = "galera_cortina_olee_"+nameSelected;
            }else{
                if (position == 0) {
                    sendToBack = true;
                    name = "part_tubo_cerrada_olee";
                } else {
                    sendToBack = true;
                    name = "part_tubo_abierta_olee";
                }

            }
        } else if(catalog_selected == 1){
            name = "part_tubo_paloma";
            sendToBack=true;


        }

        // Any catalog other than 0 or 1 gets the fallback "cuadrotransparente.png".
        name = name != "" ? name + ".png" : "cuadrotransparente.png";

        return name;

    }

    /**
     * These flags are static, so every instance shares them and they outlive a recreated activity.
     */
    public static boolean haveLambrequin = false;
    public static boolean sendToBack = false;
}
