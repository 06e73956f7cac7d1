package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallanor.vallanor.DeviceStorage;
import com.vallanor.vallanor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Before
    public void setUp() {
        DeviceStorage.setUp();
    }

    @After
    public void tearDown() {
        DeviceStorage.cleanUp();
    }

    @Test
    public void fourButtonsStartTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] buttons = {R.id.btnCatalog, R.id.btnEnvironment, R.id.btnGallery, R.id.btnAboutUs};
        Class<?>[] screens = {TNBGridCatalogActivity.class, EnvironmentActivity.class, GalleryActivity.class,
                AboutUsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = home.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertFalse(screen.isFinishing());
        }
    }
}
