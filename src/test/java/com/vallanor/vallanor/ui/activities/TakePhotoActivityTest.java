/*
 * Robolectric test of the capture path: with one back-facing camera registered, a click on
 * btnTakePhoto must finish TakePhotoActivity with RESULT_OK and an Intent holding an existing
 * file's path under ruta and the orientation under orientacion.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.vallanor.vallanor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    /**
     * Runs before the activity is built, since ShadowCamera reports no cameras until one is added.
     */
    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void takenPhotoGoesBackWithItsPathAndOrientation() {
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        camera.findViewById(R.id.btnTakePhoto).performClick();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        assertTrue(new File(result.getStringExtra("ruta")).isFile());
        // -1 is only the fallback for a missing extra, so 0 must have been put.
        assertEquals(0, result.getIntExtra("orientacion", -1));
    }
}
