/*
 * Launches the home screen through creation and layout, then draws its whole window into a bitmap,
 * saves that as a PNG and prints the file's absolute path. It calls DeviceStorage.setUp directly,
 * without the rule, so nothing is cleaned up afterwards.
 */
package com.vallanor.vallanor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vallanor.vallanor.ui.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the real HomeActivity under Robolectric, the app's host here, on the device
 * storage of the app, and writes a picture of its window to target/screens/home.png. Not a test:
 * run it with `mvn test -Dtest=HomeLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLauncher {

    @Test
    public void start() throws Exception {
        DeviceStorage.setUp();

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View window = home.getWindow().getDecorView();
        // The bitmap takes the size of the decor view as laid out by setup().
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File screens = new File("target/screens");
        // The path is relative, so the folder is created under the directory the run starts in.
        screens.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(screens, "home.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Home started; its window is in " + new File(screens, "home.png").getAbsolutePath());
    }
}
