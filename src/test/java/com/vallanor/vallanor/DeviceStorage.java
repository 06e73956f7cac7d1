/*
 * Support shared by the Robolectric tests. setUp points external storage at a fixed path and
 * creates the OBB folder, writePicture adds pictures there and records them, and cleanUp deletes
 * only the recorded files. idleUntil lets background loading finish, and colorOf reads a colour
 * back out of what a view shows.
 */
package com.vallanor.vallanor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device storage of the app under Robolectric: external storage, getObbDir() and the paths the
 * code names are one real folder. Pictures written here are removed by cleanUp(). As a rule of a
 * test class it sets the storage up before each test and cleans up after it.
 */
public final class DeviceStorage extends ExternalResource {

    @Override
    protected void before() {
        setUp();
    }

    @Override
    protected void after() {
        cleanUp();
    }


    public static final File OBB_DIR = new File("/storage/emulated/0/Android/obb/com.vallanor.vallanor");

    /**
     * Static, so it collects the files of one test from every helper until cleanUp empties it.
     */
    private static final List<File> written = new ArrayList<>();

    public static void setUp() {
        ShadowEnvironment.addExternalDir("/storage/emulated/0");
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs makes the whole chain of folders and does nothing when they already exist.
        OBB_DIR.mkdirs();
        // Each test is a new start of the app: Picasso and Glide drop the app of an earlier test.
        forget(Picasso.class, "singleton");
        forget(Glide.class, "glide");
    }

    private static void forget(Class<?> library, String singleton) {
        try {
            Field field = library.getDeclaredField(singleton);
            field.setAccessible(true);
            // A null target sets the static field itself, which clears the instance kept there.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the setup at once instead of leaving the old instance in
            // place.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a picture of one colour into the OBB dir.
     */
    public static File writePicture(String name, int color) throws IOException {
        // An 8 by 8 PNG of one colour; PNG is lossless, so every pixel reads back as exactly that
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(OBB_DIR, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return remember(file);
    }

    /**
     * The colour at the middle of what the drawable draws, or 0 when there is none.
     */
    public static int colorOf(Drawable drawable) {
        if (drawable == null) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        // The middle pixel of a 16 by 16 drawing; a fully transparent pixel also gives 0, so the
        // two cases can't be told apart.
        return bitmap.getPixel(8, 8);
    }

    public static File remember(File file) {
        written.add(file);
        return file;
    }

    public static void cleanUp() {
        for (File file : written) {
            file.delete();
        }
        written.clear();
    }

    /**
     * Runs the main looper, delayed work included, until done holds or ten seconds pass.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 milliseconds make the ten seconds; each round advances the main
        // looper's clock and also sleeps, so other threads get real time to finish.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
