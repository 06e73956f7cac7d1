/*
 * Checks HomeActivity under Robolectric: its four buttons each start their screen while a progress
 * overlay shows, and at start it unpacks an expansion zip into DeviceStorage.OBB_DIR behind a
 * progress dialog. writeExpansionFile builds that zip with each file's content equal to its own
 * entry name, so an unpacked file can be matched byte for byte to the entry it came from. The
 * tests read the outcome through the files in OBB_DIR and through Utils.ifExist("uncompressed").
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.vallanor.vallanor.DeviceStorage;
import com.vallanor.vallanor.R;
import com.vallanor.vallanor.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode, the same as the environment tests, so the screens started below draw real
 * bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Rule
    public final DeviceStorage deviceStorage = new DeviceStorage();

    @Test
    public void fourButtonsStartTheirScreensBehindTheProgressOverlay() {
        // The controller is kept so the home screen can be paused and stopped at the end.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View progress = home.findViewById(R.id.progressLayout);
        assertEquals(View.GONE, progress.getVisibility());
        int[] buttons = {R.id.btnCatalog, R.id.btnEnvironment, R.id.btnGallery, R.id.btnAboutUs};
        Class<?>[] screens = {TNBGridCatalogActivity.class, EnvironmentActivity.class, GalleryActivity.class,
                AboutUsActivity.class};
        // Per button: tap it, see the overlay shown, read the intent home started and build that
        // screen from it; the overlay is not reset between taps.
        for (int i = 0; i < buttons.length; i++) {
            View button = home.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertEquals(View.VISIBLE, progress.getVisibility());
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // asSubclass turns the class into Class<? extends Activity> for buildActivity, and
            // throws if a listed screen is not an Activity.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertFalse(screen.isFinishing());
        }
        // Pausing and stopping home hides the overlay again.
        controller.pause().stop();
        assertEquals(View.GONE, progress.getVisibility());
    }

    /**
     * Writes main.13.com.vallanor.vallanor.obb, the expansion file of versionCode 13, holding the
     * given entries with their own names as content; a name ending in "/" is a folder.
     */
    private File writeExpansionFile(String... entries) throws IOException {
        // The zip is written into OBB_DIR itself; the path used is the file DeviceStorage.remember
        // returns.
        File obb = DeviceStorage.remember(new File(DeviceStorage.OBB_DIR, "main.13.com.vallanor.vallanor.obb"));
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb));
        for (String entry : entries) {
            zip.putNextEntry(new ZipEntry(entry));
            // An entry ending in "/" is a folder and gets no bytes.
            if (!entry.endsWith("/")) {
                zip.write(entry.getBytes("UTF-8"));
            }
            zip.closeEntry();
        }
        zip.close();
        return obb;
    }

    @Test
    public void unpacksTheExpansionFileIntoTheObbDir() throws Exception {
        // Entries under this prefix are expected in OBB_DIR with the prefix removed, e.g. prefix +
        // "sub/wood_d.png" becomes sub/wood_d.png.
        String prefix = "main.4.com.vallanor.vallanor/assets/";
        writeExpansionFile(prefix + "gallery_a.png", prefix + "gallery_b.png", prefix + "wood_c.png", ".hidden",
                prefix + "sub/", prefix + "sub/wood_d.png");
        // Each expected output, including the sub folder and ".hidden", is passed to
        // DeviceStorage.remember before home starts.
        for (String name : new String[]{"gallery_a.png", "gallery_b.png", "wood_c.png", ".hidden", "sub/wood_d.png", "sub"}) {
            DeviceStorage.remember(new File(DeviceStorage.OBB_DIR, name));
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The latest dialog is the unpacking progress dialog, cast to ProgressDialog to read its
        // message.
        final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Descomprimiendo...", shadowOf(dialog).getMessage());
        assertTrue(DeviceStorage.idleUntil(() -> !dialog.isShowing()));

        for (String name : new String[]{"gallery_a.png", "gallery_b.png", "wood_c.png", "sub/wood_d.png"}) {
            // Each unpacked file must hold exactly its full entry name, prefix included, in UTF-8.
            assertArrayEquals((prefix + name).getBytes("UTF-8"),
                    Files.readAllBytes(new File(DeviceStorage.OBB_DIR, name).toPath()));
        }
        // ".hidden" lies outside the prefix and is not unpacked.
        assertFalse(new File(DeviceStorage.OBB_DIR, ".hidden").exists());
        // Unpacking leaves the "uncompressed" mark that Utils.ifExist reports.
        assertTrue(new Utils(home).ifExist("uncompressed"));
    }

    @Test
    public void unpacksNothingWhenMoreThanTenFilesAreThere() throws Exception {
        // The zip in OBB_DIR plus the ten pictures make eleven files there before home starts.
        writeExpansionFile("main.4.com.vallanor.vallanor/assets/gallery_a.png");
        DeviceStorage.remember(new File(DeviceStorage.OBB_DIR, "gallery_a.png"));
        for (int i = 0; i < 10; i++) {
            DeviceStorage.writePicture("wood_" + i + ".png", 0xFF795548);
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // No progress dialog is shown when unpacking is skipped.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(DeviceStorage.OBB_DIR, "gallery_a.png").exists());
        // The "uncompressed" mark is not set when nothing is unpacked.
        assertFalse(new Utils(home).ifExist("uncompressed"));
    }
}
