/*
 * Shows a live camera preview and saves a picture on the button tap, returning its path and the
 * device's turn to the caller. The camera is opened in onResume and released in onPause. The
 * preview starts only when the camera is open and the surface is valid, so onResume and
 * surfaceCreated both try, and whichever runs second succeeds. An orientation listener keeps the
 * latest quarter turn in a field that the shutter tap copies.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.vallanor.vallanor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's camera screen: the preview of the camera and a button that takes the picture. The
 * JPEG's path goes back as "ruta" and how far the device was turned clockwise from upright, in
 * degrees, as "orientacion".
 */
public class TakePhotoActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = TakePhotoActivity.class.getSimpleName();

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private OrientationEventListener mOrientationListener;
    /**
     * Last rounded reading in degrees: 0, 90, 180 or 270.
     */
    private int orientation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);

        mHolder = ((SurfaceView) findViewById(R.id.surfaceView)).getHolder();
        mHolder.addCallback(this);

        // Rounded to the nearest quarter turn.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    // 44 gives 89/90 = 0, 45 gives 1 and so 90, and 350 gives 395/90 = 4, which %
                    // 4 wraps back to 0.
                    orientation = ((degrees + 45) / 90 % 4) * 90;
                }
            }
        };

        findViewById(R.id.btnTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mOrientationListener.enable();
        mCamera = Camera.open();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener and the camera stop with the screen; mCamera is nulled, so startPreview
        // does nothing until onResume opens the camera again.
        mOrientationListener.disable();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview() {
        if (mCamera != null && mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
            try {
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
            } catch (IOException e) {
                Log.e(TAG, "Error: ", e);
            }
        }
    }

    private void takePhoto() {
        // Copied at tap time, so turning the device while the shutter works does not change the
        // reported orientation.
        final int turned = orientation;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Always the same file in the app's files dir, so each picture replaces the one
                // before.
                File photo = new File(getFilesDir(), "foto.jpg");
                try {
                    FileOutputStream outputStream = new FileOutputStream(photo);
                    outputStream.write(data);
                    outputStream.close();
                    Intent result = new Intent();
                    result.putExtra("ruta", photo.getAbsolutePath());
                    result.putExtra("orientacion", turned);
                    setResult(RESULT_OK, result);
                } catch (IOException e) {
                    Log.e(TAG, "Error: ", e);
                }
                finish();
            }
        });
    }
}
