package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanor.vallanor.DeviceStorage;
import com.vallanor.vallanor.R;
import com.vallanor.vallanor.models.ResourceImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnvironmentActivityTest {

    // Colours of the window and room placeholders.
    private static final int SINGLE_WINDOW = 0xFF81D4FA;
    private static final int ARCH_WINDOW = 0xFF4FC3F7;
    private static final int FLOOR_TO_CEILING_WINDOW = 0xFF29B6F6;
    private static final int BATHROOM = 0xFFB2DFDB;

    private EnvironmentActivity environment;

    @Before
    public void setUp() throws Exception {
        DeviceStorage.setUp();
    }

    @After
    public void tearDown() {
        DeviceStorage.cleanUp();
    }

    private void openEnvironment() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnEnvironment).performClick();
        environment = Robolectric.buildActivity(EnvironmentActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    /**
     * The picture that the pager shows as page index.
     */
    private Bitmap page(int index) {
        ViewPager pager = environment.findViewById(R.id.viewpager);
        PagerAdapter adapter = pager.getAdapter();
        View page = (View) adapter.instantiateItem(pager, index);
        ImageView picture = page.findViewById(R.id.image_envoriment_pager);
        adapter.destroyItem(pager, index, page);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap();
    }

    /**
     * Whether the colour is somewhere in the single window of the room, (63,182)-(364,522).
     */
    private static boolean inWindow(Bitmap page, int color) {
        for (int y = 182; y < 522; y += 2) {
            for (int x = 63; x < 364; x += 2) {
                if (page.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private void click(int id) {
        environment.findViewById(id).performClick();
    }

    /**
     * Runs the drawing of the blind behind its progress dialog to its end.
     */
    private void awaitDrawing() throws Exception {
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(DeviceStorage.idleUntil(() -> !progress.isShowing()));
        assertFalse("the screen restarted itself", environment.isFinishing());
    }

    /**
     * Opens the blind type's gallery and taps the picture, in a preview gallery and then in the
     * gallery of its subcatalog.
     */
    private void pickFabric(int blindType, String picture) throws Exception {
        click(R.id.envoriments_btn_blind);
        click(blindType);
        Gallery gallery = environment.findViewById(R.id.galleryImages_preview);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        while (environment.findViewById(R.id.btnMore).getVisibility() != View.VISIBLE) {
            int position = 0;
            while (!((ResourceImage) gallery.getAdapter().getItem(position)).getResourceName().equals(picture)) {
                position++;
            }
            gallery.performItemClick(null, position, position);
        }
        awaitDrawing();
    }

    @Test
    public void roomsShowTheChosenWindow() throws Exception {
        openEnvironment();
        ViewPager pager = environment.findViewById(R.id.viewpager);
        assertEquals(7, pager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(SINGLE_WINDOW, page(i).getPixel(213, 356));
        }
        assertEquals(BATHROOM, page(0).getPixel(20, 20));
        pager.setCurrentItem(3);
        assertEquals(R.drawable.paginador_selected, shadowOf(environment.findViewById(R.id.item3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.paginador_no_selected, shadowOf(environment.findViewById(R.id.item0).getBackground()).getCreatedFromResId());

        click(R.id.envoriments_btn_window);
        click(R.id.envoriment_window_double);
        assertEquals(SINGLE_WINDOW, page(0).getPixel(510, 360));
        assertEquals(0, page(1).getPixel(510, 360));

        click(R.id.envoriment_floor_to_ceiling);
        assertEquals(FLOOR_TO_CEILING_WINDOW, page(0).getPixel(100, 760));
        assertEquals(0, page(0).getPixel(510, 360));

        click(R.id.envoriment_window_arch);
        assertEquals(ARCH_WINDOW, page(6).getPixel(213, 356));
    }

    @Test
    public void everyBlindTypeDrawsItsFabricInTheWindow() throws Exception {
        // Per blind type: its button, the fabric's colour and the pictures of its catalog.
        Object[][] blinds = {
            {R.id.envoriments_options_typeofblind_button_olee, 0xFFE53935, "drapperycii_seda_gris", "cortina_olee_seda_gris", "part_tubo_cerrada_olee"},
            {R.id.envoriments_options_typeofblind_button_paloma, 0xFFD81B60, "drapperyci_lino_beige", "cortina_paloma_lino_beige", "part_tubo_paloma"},
            {R.id.envoriments_options_typeofblind_button_celular, 0xFF8E24AA, "cellular_clearcell_blanco", "t_cellular_clearcell_blanco", "abanico_cellular_clearcell_blanco"},
            {R.id.envoriments_options_typeofblind_button_enrrollable, 0xFF5E35B1, "roller_sheer_lino_natural", "t_roller_sheer_lino_natural"},
            {R.id.envoriments_options_typeofblind_button_romana_rolltec, 0xFF3949AB, "roller_nova_bambu_verde", "t_roller_nova_bambu_verde"},
            {R.id.envoriments_options_typeofblind_button_romana_lujo, 0xFF1E88E5, "roller_vanguard_plata_fino", "t_roller_vanguard_plata_fino", "g_t_roller_vanguard_plata_fino", "r_t_roller_vanguard_plata_fino"},
            {R.id.envoriments_options_typeofblind_button_romana_day_night, 0xFF039BE5, "roller_blackout_noche_azul", "t_roller_blackout_noche_azul"},
            {R.id.envoriments_options_typeofblind_button_panel, 0xFF00ACC1, "roller_sunscreen_trama_gris", "t_roller_sunscreen_trama_gris"},
            {R.id.envoriments_options_typeofblind_button_horizontalesdemadera, 0xFF00897B, "wood_basswood_roble_claro", "t_wood_basswood_roble_claro", "p_t_wood_basswood_roble_claro"},
            {R.id.envoriments_options_typeofblind_button_plisada, 0xFF43A047, "cellular_antique_marfil", "t_cellular_antique_marfil", "abanico_cellular_antique_marfil"},
            {R.id.envoriments_options_typeofblind_button_verticalpvc, 0xFF7CB342, "vertical_pvc_liso_blanco", "t_c_vertical_pvc_liso_blanco", "l_t_vertical_pvc_liso_blanco"},
            {R.id.envoriments_options_typeofblind_button_verticalestela, 0xFFC0CA33, "vertical_tela_lino_azul", "t_c_vertical_tela_lino_azul", "l_t_vertical_tela_lino_azul"},
            {R.id.envoriments_options_typeofblind_button_miniblinds, 0xFF1E4E8C, "miniblinds_tecnolight_azul"},
            {R.id.envoriments_options_typeofblind_button_fusion, 0xFFFDD835, "fusion_duo_blanco", "c_t_fusion_duo_blanco"},
            {R.id.envoriments_options_typeofblind_button_elegance, 0xFFFFB300, "elegance_duo_arena", "c_t_elegance_duo_arena"},
            {R.id.envoriments_options_typeofblind_button_elite, 0xFFFB8C00, "elite_duo_marfil", "c_t_elite_duo_marfil"},
            {R.id.envoriments_options_typeofblind_button_dupple, 0xFFF4511E, "dupple_duo_gris", "c_t_dupple_duo_gris"}};
        for (Object[] blind : blinds) {
            for (int i = 2; i < blind.length; i++) {
                DeviceStorage.writePicture(blind[i] + ".png", (Integer) blind[1]);
            }
        }
        openEnvironment();
        for (Object[] blind : blinds) {
            String name = environment.getResources().getResourceEntryName((Integer) blind[0]);
            pickFabric((Integer) blind[0], (String) blind[2]);
            assertTrue(name, inWindow(page(0), (Integer) blind[1]));
            assertTrue(name, inWindow(page(6), (Integer) blind[1]));
            assertEquals(name, View.VISIBLE, environment.findViewById(R.id.btnMore).getVisibility());
        }
    }

    @Test
    public void infoDialogNamesThePickedBlind() throws Exception {
        DeviceStorage.writePicture("roller_sheer_lino_natural.png", 0xFF5E35B1);
        DeviceStorage.writePicture("t_roller_sheer_lino_natural.png", 0xFF5E35B1);
        openEnvironment();
        pickFabric(R.id.envoriments_options_typeofblind_button_enrrollable, "roller_sheer_lino_natural");

        click(R.id.btnMore);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Enrrollables", ((TextView) info.findViewById(R.id.txtBlind)).getText().toString());
        assertEquals("Lino", ((TextView) info.findViewById(R.id.txtCatalogName)).getText().toString());
        assertEquals("Sheer", ((TextView) info.findViewById(R.id.txtSubcatalogName)).getText().toString());
        assertEquals("Natural", ((TextView) info.findViewById(R.id.txtName)).getText().toString());
        info.findViewById(R.id.layout).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void positionCyclesThroughThreeOrTwoPositions() throws Exception {
        // Verticals have three positions: closed, half and open, each its own picture.
        int[] vertical = {0xFF6D4C41, 0xFF546E7A, 0xFF9CCC65};
        DeviceStorage.writePicture("vertical_pvc_liso_blanco.png", vertical[0]);
        DeviceStorage.writePicture("t_c_vertical_pvc_liso_blanco.png", vertical[0]);
        DeviceStorage.writePicture("t_e_vertical_pvc_liso_blanco.png", vertical[1]);
        DeviceStorage.writePicture("t_a_vertical_pvc_liso_blanco.png", vertical[2]);
        DeviceStorage.writePicture("l_t_vertical_pvc_liso_blanco.png", 0xFF37474F);
        // Dupple has two: closed and half; its open picture is never reached.
        int[] dupple = {0xFFAD1457, 0xFF283593, 0xFF00695C};
        DeviceStorage.writePicture("dupple_duo_gris.png", dupple[0]);
        DeviceStorage.writePicture("c_t_dupple_duo_gris.png", dupple[0]);
        DeviceStorage.writePicture("g_a_t_dupple_duo_gris.png", dupple[1]);
        DeviceStorage.writePicture("a_t_dupple_duo_gris.png", dupple[2]);
        openEnvironment();
        click(R.id.lateral_menu_btn_position);
        assertEquals("Selecciona el tipo de persiana", ShadowToast.getTextOfLatestToast());

        pickFabric(R.id.envoriments_options_typeofblind_button_verticalpvc, "vertical_pvc_liso_blanco");
        for (int step : new int[]{1, 2, 0}) {
            click(R.id.lateral_menu_btn_position);
            awaitDrawing();
            assertTrue(inWindow(page(0), vertical[step]));
            assertFalse(inWindow(page(0), vertical[(step + 2) % 3]));
        }

        pickFabric(R.id.envoriments_options_typeofblind_button_dupple, "dupple_duo_gris");
        for (int step : new int[]{1, 0}) {
            click(R.id.lateral_menu_btn_position);
            awaitDrawing();
            assertTrue(inWindow(page(0), dupple[step]));
            assertFalse(inWindow(page(0), dupple[2]));
        }
    }

    @Test
    public void lambrequinButtonDrawsTheLambrequinAndTakesItAway() throws Exception {
        int lambrequin = 0xFF2E7D32;
        DeviceStorage.writePicture("drapperycii_seda_gris.png", 0xFFE53935);
        DeviceStorage.writePicture("cortina_olee_seda_gris.png", 0xFFE53935);
        DeviceStorage.writePicture("part_tubo_cerrada_olee.png", 0xFF212121);
        DeviceStorage.writePicture("galera_cortina_olee_seda_gris.png", lambrequin);
        openEnvironment();
        pickFabric(R.id.envoriments_options_typeofblind_button_olee, "drapperycii_seda_gris");
        assertEquals(View.VISIBLE, environment.findViewById(R.id.lateral_menu_btn_galera).getVisibility());
        assertFalse(inWindow(page(0), lambrequin));

        click(R.id.lateral_menu_btn_galera);
        awaitDrawing();
        assertTrue(inWindow(page(0), lambrequin));
        click(R.id.lateral_menu_btn_galera);
        awaitDrawing();
        assertFalse(inWindow(page(0), lambrequin));
    }
}
