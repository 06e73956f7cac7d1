/*
 * Drives EnvironmentActivity under Robolectric and checks what its pages and views draw by reading
 * single pixels. Each test first writes fabric pictures of one colour each with
 * DeviceStorage.writePicture, so a fabric can be found by its colour inside a page's window area.
 * Each test then opens the screen through the home screen's button. pickFabric walks the blind
 * menu and both galleries and then waits through awaitDrawing. The camera helpers feed activity
 * results back through the shadow activity. Every helper reads the environment field that
 * openEnvironment sets, so a test must open the screen before calling any of them.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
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
import com.vallanor.vallanor.extras.Selector;
import com.vallanor.vallanor.models.ResourceImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap drawing and getPixel work on real pixels, which every colour
 * check in this class depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnvironmentActivityTest {

    // Colours of the window and room placeholders.
    private static final int SINGLE_WINDOW = 0xFF81D4FA;
    private static final int ARCH_WINDOW = 0xFF4FC3F7;
    private static final int FLOOR_TO_CEILING_WINDOW = 0xFF29B6F6;
    private static final int BATHROOM = 0xFFB2DFDB;
    // Colour of the roller fabric that several tests pick.
    private static final int ROLLER_FABRIC = 0xFF5E35B1;

    /**
     * Set only by openEnvironment; page, click, awaitDrawing and the photo helpers all read it.
     */
    private EnvironmentActivity environment;

    @Rule
    public final DeviceStorage deviceStorage = new DeviceStorage();

    /**
     * The screen is built from the very intent HomeActivity started, so it gets whatever extras
     * home puts in it; setup() runs it through create, start and resume before the test touches
     * it.
     */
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
        // The pager is looked up each call, so the adapter read is the one the screen holds at
        // that moment, after any window or fabric change.
        ViewPager pager = environment.findViewById(R.id.viewpager);
        PagerAdapter adapter = pager.getAdapter();
        // instantiateItem builds the page off-screen and destroyItem hands it straight back; the
        // ImageView reference stays in hand, so its bitmap is read after the page is removed.
        View page = (View) adapter.instantiateItem(pager, index);
        ImageView picture = page.findViewById(R.id.image_envoriment_pager);
        adapter.destroyItem(pager, index, page);
        // The cast needs the page picture to be a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        return ((BitmapDrawable) picture.getDrawable()).getBitmap();
    }

    /**
     * Whether the colour is somewhere in the single window of the room, (63,182)-(364,522).
     */
    private static boolean inWindow(Bitmap page, int color) {
        // Samples every second pixel in both directions: x = 63, 65, …, 363 and y = 182, 184, …,
        // 520, about a quarter of the rectangle, so a one-pixel stripe of the colour can be
        // missed.
        for (int y = 182; y < 522; y += 2) {
            for (int x = 63; x < 364; x += 2) {
                // Exact ARGB equality: a pixel blended with anything else, or drawn with partial
                // alpha, does not count as the colour.
                if (page.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        // No sampled pixel matched, including the case where the page bitmap is wholly
        // transparent.
        return false;
    }

    /**
     * The id is resolved on the current screen each time; if the view is not in the layout,
     * findViewById gives null and performClick throws.
     */
    private void click(int id) {
        environment.findViewById(id).performClick();
    }

    /**
     * Runs the drawing of the blind behind its progress dialog to its end.
     */
    private void awaitDrawing() throws Exception {
        // Takes whatever dialog is latest, so this must come right after the tap that shows the
        // progress dialog; if another dialog is shown later than it, the wait watches that one
        // instead.
        final Dialog progress = ShadowDialog.getLatestDialog();
        // The assertion fails if DeviceStorage.idleUntil returns false, which is taken as the
        // dialog never closing.
        assertTrue(DeviceStorage.idleUntil(() -> !progress.isShowing()));
        assertFalse("the screen restarted itself", environment.isFinishing());
    }

    /**
     * Opens the blind type's gallery and taps the picture, in a preview gallery and then in the
     * gallery of its subcatalog.
     */
    private void pickFabric(int blindType, String picture) throws Exception {
        // Opens the blind menu, then the blind type, which brings up the preview gallery checked
        // just below.
        click(R.id.envoriments_btn_blind);
        click(blindType);
        // The screen is laid out anew between a user's taps.
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = environment.findViewById(R.id.galleryImages_preview);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // Each tap on the named picture goes one level down: the first, in the preview gallery,
        // opens the subcatalog's gallery; a tap there picks the fabric and shows btnMore, which
        // ends the loop. If btnMore never becomes visible, the loop does not end.
        while (environment.findViewById(R.id.btnMore).getVisibility() != View.VISIBLE) {
            int position = 0;
            // The search has no end check, so the picture must be in the gallery's adapter; it
            // compares resource names, not positions.
            while (!((ResourceImage) gallery.getAdapter().getItem(position)).getResourceName().equals(picture)) {
                position++;
            }
            // A null view is passed; the listener gets the found index as both position and id.
            gallery.performItemClick(null, position, position);
        }
        awaitDrawing();
    }

    /**
     * Writes the pictures of the roller fabric roller_sheer_lino_natural into the OBB dir.
     */
    private static void writeRollerFabric() throws Exception {
        // Both the fabric and its t_ picture get the same colour, so whichever of the two the
        // screen draws shows ROLLER_FABRIC.
        DeviceStorage.writePicture("roller_sheer_lino_natural.png", ROLLER_FABRIC);
        DeviceStorage.writePicture("t_roller_sheer_lino_natural.png", ROLLER_FABRIC);
    }

    @Test
    public void roomsShowTheChosenWindow() throws Exception {
        openEnvironment();
        ViewPager pager = environment.findViewById(R.id.viewpager);
        // Seven room pages, indexes 0 to 6, all checked below.
        assertEquals(7, pager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            // (213,356) lies inside the single window's rectangle that inWindow scans, so each
            // room starts with the single window.
            assertEquals(SINGLE_WINDOW, page(i).getPixel(213, 356));
        }
        // The corner (20,20) of the first room lies outside every window and shows the bathroom
        // placeholder.
        assertEquals(BATHROOM, page(0).getPixel(20, 20));
        pager.setCurrentItem(3);
        // The page indicators follow the pager: item3 takes the selected drawable and item0 the
        // unselected one.
        assertEquals(R.drawable.paginador_selected, shadowOf(environment.findViewById(R.id.item3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.paginador_no_selected, shadowOf(environment.findViewById(R.id.item0).getBackground()).getCreatedFromResId());

        click(R.id.envoriments_btn_window);
        // The double window adds a second pane at (510,360), right of the single window's
        // rectangle (x from 63 to 363); page 1 stays transparent (0) there.
        click(R.id.envoriment_window_double);
        assertEquals(SINGLE_WINDOW, page(0).getPixel(510, 360));
        assertEquals(0, page(1).getPixel(510, 360));

        // Floor-to-ceiling replaces the double window: its colour shows low at (100,760), and
        // (510,360) turns transparent again.
        click(R.id.envoriment_floor_to_ceiling);
        assertEquals(FLOOR_TO_CEILING_WINDOW, page(0).getPixel(100, 760));
        assertEquals(0, page(0).getPixel(510, 360));

        click(R.id.envoriment_window_arch);
        // The arch colour is checked at the same point on the last room, index 6.
        assertEquals(ARCH_WINDOW, page(6).getPixel(213, 356));
    }

    @Test
    public void everyBlindTypeDrawsItsFabricInTheWindow() throws Exception {
        // Per blind type: its button, the fabric's colour and the pictures of its catalog.
        Object[][] blinds = {
            {R.id.envoriments_options_typeofblind_button_olee, 0xFFE53935, "drapperycii_seda_gris", "cortina_olee_seda_gris", "part_tubo_cerrada_olee"},
            {R.id.envoriments_options_typeofblind_button_paloma, 0xFFD81B60, "drapperyci_lino_beige", "cortina_paloma_lino_beige", "part_tubo_paloma"},
            {R.id.envoriments_options_typeofblind_button_celular, 0xFF8E24AA, "cellular_clearcell_blanco", "t_cellular_clearcell_blanco", "abanico_cellular_clearcell_blanco"},
            {R.id.envoriments_options_typeofblind_button_enrrollable, ROLLER_FABRIC, "roller_sheer_lino_natural", "t_roller_sheer_lino_natural"},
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
        // Every picture of an entry, from index 2 on, is written in that entry's colour, so
        // whichever of its pictures the screen draws shows that colour.
        for (Object[] blind : blinds) {
            for (int i = 2; i < blind.length; i++) {
                DeviceStorage.writePicture(blind[i] + ".png", (Integer) blind[1]);
            }
        }
        openEnvironment();
        // One screen serves all seventeen types in table order; each pick starts after the
        // previous drawing has finished.
        for (Object[] blind : blinds) {
            // The button's resource entry name labels each assertion, so a failure names the blind
            // type.
            String name = environment.getResources().getResourceEntryName((Integer) blind[0]);
            // The first picture of each entry, blind[2], is the one tapped in both galleries.
            pickFabric((Integer) blind[0], (String) blind[2]);
            // The fabric must show in the first and last rooms alike, through the same window
            // rectangle.
            assertTrue(name, inWindow(page(0), (Integer) blind[1]));
            assertTrue(name, inWindow(page(6), (Integer) blind[1]));
            assertEquals(name, View.VISIBLE, environment.findViewById(R.id.btnMore).getVisibility());
        }
    }

    @Test
    public void dayNightCellularKeepsItsDayAndNightButtonsAndGalleries() throws Exception {
        // Three cellular fabrics in three distinct colours.
        DeviceStorage.writePicture("cellular_designeriiblackout_blanco.png", 0xFF5D4037);
        DeviceStorage.writePicture("cellular_clearcell_blanco.png", 0xFFFFF8E1);
        DeviceStorage.writePicture("cellular_doublecelllight_gris.png", 0xFF9E9E9E);
        openEnvironment();
        // The picked fabric has no drawable of its own: the screen stays as it was.
        pickFabric(R.id.envoriments_options_typeofblind_button_celular_night_day, "cellular_designeriiblackout_blanco");

        View dayNight = environment.findViewById(R.id.celular_night_day_layout);
        click(R.id.lateral_menu_btn_celular_day);
        // The day/night layout stays visible after the day tap and after the night tap.
        assertEquals(View.VISIBLE, dayNight.getVisibility());
        click(R.id.lateral_menu_btn_celular_nigh);
        assertEquals(View.VISIBLE, dayNight.getVisibility());
        // The count is read after both taps and expects two items, though three cellular pictures
        // were written above.
        assertEquals(2, ((Gallery) environment.findViewById(R.id.galleryImages_preview)).getAdapter().getCount());
    }

    @Test
    public void infoDialogNamesThePickedBlind() throws Exception {
        writeRollerFabric();
        openEnvironment();
        pickFabric(R.id.envoriments_options_typeofblind_button_enrrollable, "roller_sheer_lino_natural");

        // btnMore is visible only once a fabric is picked, which pickFabric has already waited
        // for.
        click(R.id.btnMore);
        Dialog info = ShadowDialog.getLatestDialog();
        // The four labels are read from the info dialog in the screen's own language, not from
        // resource names.
        assertEquals("Enrrollables", ((TextView) info.findViewById(R.id.txtBlind)).getText().toString());
        assertEquals("Lino", ((TextView) info.findViewById(R.id.txtCatalogName)).getText().toString());
        assertEquals("Sheer", ((TextView) info.findViewById(R.id.txtSubcatalogName)).getText().toString());
        assertEquals("Natural", ((TextView) info.findViewById(R.id.txtName)).getText().toString());
        // A tap on the dialog's R.id.layout closes it.
        info.findViewById(R.id.layout).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void positionCyclesThroughThreeOrTwoPositions() throws Exception {
        // Verticals have three positions: closed, half and open, each its own picture.
        int[] vertical = {0xFF6D4C41, 0xFF546E7A, 0xFF9CCC65};
        // The plain fabric and the t_c_ picture share the closed colour, so the first drawing
        // after picking shows vertical[0].
        DeviceStorage.writePicture("vertical_pvc_liso_blanco.png", vertical[0]);
        DeviceStorage.writePicture("t_c_vertical_pvc_liso_blanco.png", vertical[0]);
        DeviceStorage.writePicture("t_e_vertical_pvc_liso_blanco.png", vertical[1]);
        DeviceStorage.writePicture("t_a_vertical_pvc_liso_blanco.png", vertical[2]);
        DeviceStorage.writePicture("l_t_vertical_pvc_liso_blanco.png", 0xFF37474F);
        // Dupple has two: closed and half; its open picture is never reached.
        int[] dupple = {0xFFAD1457, 0xFF283593, 0xFF00695C};
        // The plain fabric and the c_t_ picture share dupple[0]; the g_a_t_ and a_t_ pictures get
        // their own colours.
        DeviceStorage.writePicture("dupple_duo_gris.png", dupple[0]);
        DeviceStorage.writePicture("c_t_dupple_duo_gris.png", dupple[0]);
        DeviceStorage.writePicture("g_a_t_dupple_duo_gris.png", dupple[1]);
        DeviceStorage.writePicture("a_t_dupple_duo_gris.png", dupple[2]);
        openEnvironment();
        click(R.id.lateral_menu_btn_position);
        // Before any blind type is picked the position button only shows this toast.
        assertEquals("Selecciona el tipo de persiana", ShadowToast.getTextOfLatestToast());

        pickFabric(R.id.envoriments_options_typeofblind_button_verticalpvc, "vertical_pvc_liso_blanco");
        // From closed (index 0) taps go half, open, back to closed; (step + 2) % 3 is the state
        // just left, e.g. step 0 checks that vertical[2], open, is gone.
        for (int step : new int[]{1, 2, 0}) {
            click(R.id.lateral_menu_btn_position);
            awaitDrawing();
            assertTrue(inWindow(page(0), vertical[step]));
            assertFalse(inWindow(page(0), vertical[(step + 2) % 3]));
        }

        pickFabric(R.id.envoriments_options_typeofblind_button_dupple, "dupple_duo_gris");
        // Two taps go half and back to closed; dupple[2] is checked absent after each, so the
        // third picture is never drawn.
        for (int step : new int[]{1, 0}) {
            click(R.id.lateral_menu_btn_position);
            awaitDrawing();
            assertTrue(inWindow(page(0), dupple[step]));
            assertFalse(inWindow(page(0), dupple[2]));
        }
    }

    @Test
    public void woodRibbonsReachTheBottomOfTheBlindOnTheArchWindow() throws Exception {
        // All three wood pictures share one colour, so the ribbon colour checked at the end is not
        // one of them.
        for (String name : new String[]{"wood_basswood_roble_claro", "t_wood_basswood_roble_claro", "p_t_wood_basswood_roble_claro"}) {
            DeviceStorage.writePicture(name + ".png", 0xFF00897B);
        }
        openEnvironment();
        // The arch window is chosen before the fabric, so the blind is drawn for the arch from the
        // start.
        click(R.id.envoriments_btn_window);
        click(R.id.envoriment_window_arch);
        pickFabric(R.id.envoriments_options_typeofblind_button_horizontalesdemadera, "wood_basswood_roble_claro");
        // The ribbon button starts its own drawing, awaited before the position taps.
        click(R.id.lateral_menu_btn_horizontal_madera_liston);
        awaitDrawing();
        // Two position taps, each awaited before the next, so the drawing checked below is the
        // last one.
        for (int i = 0; i < 2; i++) {
            click(R.id.lateral_menu_btn_position);
            awaitDrawing();
        }
        // The middle ribbon, just above the blind's bottom edge.
        assertEquals(0xFFEFEBE9, page(0).getPixel(228, 425));
    }

    @Test
    public void lambrequinButtonDrawsTheLambrequinAndTakesItAway() throws Exception {
        int lambrequin = 0xFF2E7D32;
        // The fabric and its cortina picture share one colour; the tube part and the galera
        // picture get their own.
        DeviceStorage.writePicture("drapperycii_seda_gris.png", 0xFFE53935);
        DeviceStorage.writePicture("cortina_olee_seda_gris.png", 0xFFE53935);
        DeviceStorage.writePicture("part_tubo_cerrada_olee.png", 0xFF212121);
        DeviceStorage.writePicture("galera_cortina_olee_seda_gris.png", lambrequin);
        openEnvironment();
        pickFabric(R.id.envoriments_options_typeofblind_button_olee, "drapperycii_seda_gris");
        // After an olee pick the galera button shows, yet the galera colour is not drawn until it
        // is tapped.
        assertEquals(View.VISIBLE, environment.findViewById(R.id.lateral_menu_btn_galera).getVisibility());
        assertFalse(inWindow(page(0), lambrequin));

        // The first tap draws the lambrequin and the second takes it away; each is awaited before
        // reading the page.
        click(R.id.lateral_menu_btn_galera);
        awaitDrawing();
        assertTrue(inWindow(page(0), lambrequin));
        click(R.id.lateral_menu_btn_galera);
        awaitDrawing();
        assertFalse(inWindow(page(0), lambrequin));
    }

    /**
     * Hands back to the camera's request a JPEG of one colour, 400x300, as TakePhotoActivity does.
     */
    private void handBackCameraPhoto(ShadowActivity.IntentForResult camera) throws Exception {
        // A 400x300 bitmap filled with one colour.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF4CAF50);
        // The photo goes in the parent of DeviceStorage.OBB_DIR; the path used is the file that
        // DeviceStorage.remember returns.
        File file = DeviceStorage.remember(new File(DeviceStorage.OBB_DIR.getParentFile(), "camera.jpg"));
        FileOutputStream out = new FileOutputStream(file);
        // JPEG at quality 100, so the one-colour photo decodes close to its colour.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // The result is matched to the request through camera.intent; "ruta" carries the file's
        // path and "orientacion" is 0.
        shadowOf(environment).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("ruta", file.getAbsolutePath()).putExtra("orientacion", 0));
    }

    /**
     * Taps the camera button and the option of the list at index, and gives the intent started
     * for its result.
     */
    private ShadowActivity.IntentForResult choosePhotoSource(int index) {
        click(R.id.lateral_menu_btn_camera);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Index 0 is the camera option and index 1 the gallery option; the callers pass these
        // indexes.
        assertEquals("Tomar foto", options.getListView().getAdapter().getItem(0).toString());
        assertEquals("Elegir de la galería", options.getListView().getAdapter().getItem(1).toString());
        shadowOf(options).clickOnItem(index);
        // Idling lets the option's click run, so the started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric gives null here if no activity was started for a result.
        return shadowOf(environment).getNextStartedActivityForResult();
    }

    /**
     * Down, move and up at 0, 10 and 20 ms with no meta state; only the answer to the down event
     * is returned, which tells whether the view took the gesture at that point.
     */
    private static boolean drag(View view, float fromX, float fromY, float toX, float toY) {
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
        return taken;
    }

    @Test
    public void photoFromTheCameraTakesTheBlindInsideTheSelector() throws Exception {
        writeRollerFabric();
        openEnvironment();

        ShadowActivity.IntentForResult camera = choosePhotoSource(0);
        // Request code 3 and TakePhotoActivity identify the camera path; the gallery path below
        // uses code 1.
        assertEquals(3, camera.requestCode);
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        handBackCameraPhoto(camera);

        Selector selector = environment.findViewById(R.id.view_select);
        Bitmap background = ((BitmapDrawable) selector.getBackground()).getBitmap();
        // The photo is scaled to the selector's own width and height.
        assertEquals(selector.getWidth(), background.getWidth());
        assertEquals(selector.getHeight(), background.getHeight());
        assertEquals(View.VISIBLE, environment.findViewById(R.id.envoriments_layout_tool_cam).getVisibility());
        assertEquals(View.VISIBLE, environment.findViewById(R.id.layout_camera_controls).getVisibility());
        // In photo mode the background colour button is hidden.
        assertEquals(View.GONE, environment.findViewById(R.id.lateral_menu_btn_color).getVisibility());

        // The two top corners go down to the photo's lower part, as a user puts them before
        // opening the fabrics; the blind fills that quad on the photo, whose view keeps its size.
        int[] corners = selector.getPoints();
        // Five eighths down the selector: a selector 800 pixels high gives top = 500.
        int top = selector.getHeight() * 5 / 8;
        assertTrue(drag(selector, corners[0], corners[1], corners[0], top));
        assertTrue(drag(selector, corners[2], corners[3], corners[2], top));
        pickFabric(R.id.envoriments_options_typeofblind_button_enrrollable, "roller_sheer_lino_natural");
        ImageView blind = environment.findViewById(R.id.image_background_blind);
        Bitmap drawn = ((BitmapDrawable) blind.getDrawable()).getBitmap();
        // Halfway across the two top corners, e.g. corners at x 100 and 300 give 200.
        int middle = (corners[0] + corners[2]) / 2;
        // Three pixels above the moved top edge is transparent and three below is not, so the
        // blind starts at the dragged corners.
        assertEquals(0, drawn.getPixel(middle, top - 3));
        assertNotEquals(0, drawn.getPixel(middle, top + 3));
        // Midway between the top edge and the bottom y the fabric colour shows; below the bottom
        // edge it is transparent again.
        assertEquals(ROLLER_FABRIC, drawn.getPixel(middle, (top + corners[5]) / 2));
        assertEquals(0, drawn.getPixel(middle, corners[5] + 3));
        // With the blind drawn, the selector no longer takes a drag from its bottom corner.
        assertFalse(drag(selector, corners[4], corners[5], 10, 10));

        // The set-background button clears the blind's bitmap and lets the selector take drags
        // again; a second tap locks it once more.
        click(R.id.lateral_menu_setbackground_btn_image);
        assertNull(((BitmapDrawable) blind.getDrawable()).getBitmap());
        assertTrue(drag(selector, corners[4], corners[5], selector.getWidth(), selector.getHeight()));
        click(R.id.lateral_menu_setbackground_btn_image);
        // The locked drag starts at the corner just moved to the selector's far end.
        assertFalse(drag(selector, selector.getWidth(), selector.getHeight(), 10, 10));

        // The environments button finishes this screen and starts EnvironmentActivity again.
        click(R.id.lateral_menu_btn_envoriments);
        assertTrue(environment.isFinishing());
        assertEquals(EnvironmentActivity.class.getName(),
                shadowOf(environment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPhotoKeepsTheShownOneForTheBlind() throws Exception {
        writeRollerFabric();
        openEnvironment();
        handBackCameraPhoto(choosePhotoSource(0));
        // The second request is cancelled with no data after the first photo was already handed
        // back.
        shadowOf(environment).receiveResult(choosePhotoSource(0).intent, Activity.RESULT_CANCELED, null);

        pickFabric(R.id.envoriments_options_typeofblind_button_enrrollable, "roller_sheer_lino_natural");
        Bitmap drawn = ((BitmapDrawable) ((ImageView) environment.findViewById(R.id.image_background_blind)).getDrawable()).getBitmap();
        // The fabric still shows in the centre of the blind drawing, so the first photo stayed in
        // use after the cancelled request.
        assertEquals(ROLLER_FABRIC, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }

    @Test
    public void photoFromTheGalleryIsSquaredAndSaved() throws Exception {
        // Saved photos are expected in a folder of the public DCIM directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Vallanor");
        openEnvironment();

        ShadowActivity.IntentForResult gallery = choosePhotoSource(1);
        // Request code 1 with ACTION_PICK is the gallery path.
        assertEquals(1, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Robolectric's MediaStore hands back a 100x100 picture for any photo of the gallery.
        shadowOf(environment).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Bitmap background = ((BitmapDrawable) environment.findViewById(R.id.view_select).getBackground()).getBitmap();
        // The picked photo's background bitmap comes out square.
        assertEquals(background.getWidth(), background.getHeight());
        assertEquals(View.VISIBLE, environment.findViewById(R.id.layout_camera_controls).getVisibility());

        // Idling lets layout run so the saved screen has its real width.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.lateral_menu_options_save_btn);
        File[] after = saved.listFiles();
        // Exactly one file is expected, so the folder must hold nothing else when the test starts.
        assertEquals(1, after.length);
        assertTrue(after[0].getName().endsWith("_vallanor.jpg"));
        View screen = environment.findViewById(R.id.envoriments_layout_tool_cam);
        // The saved picture is as wide as envoriments_layout_tool_cam, the view holding the photo
        // and blind.
        assertEquals(screen.getWidth(), BitmapFactory.decodeFile(after[0].getPath()).getWidth());
        assertEquals("Guardado correctamente", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void backStepsOutOfTheMenusAndAsksBeforeLeaving() throws Exception {
        openEnvironment();
        click(R.id.lateral_menu_btn_color);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's content view holds a row of swatches; the sixth, index 5, is the one that
        // sets Color.RED.
        View swatch = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) swatch).getChildAt(5).performClick();
        // Picking a swatch closes the picker and paints the pager's background.
        assertFalse(picker.isShowing());
        assertEquals(Color.RED, ((ColorDrawable) environment.findViewById(R.id.viewpager).getBackground()).getColor());

        // With no menu open, back asks before leaving; No keeps the screen.
        environment.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnDialogNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(environment.isFinishing());

        click(R.id.envoriments_btn_blind);
        click(R.id.envoriments_options_typeofblind_button_miniblinds);
        // The three layouts are read once; back is expected to step from the previews to the blind
        // types and then to the windows.
        View blindTypes = environment.findViewById(R.id.envoriment_scroll_type_of_blind);
        View previews = environment.findViewById(R.id.galleryImages_preview);
        View windows = environment.findViewById(R.id.envoriment_windows_layout);
        environment.onBackPressed();
        assertEquals(View.GONE, previews.getVisibility());
        assertEquals(View.VISIBLE, blindTypes.getVisibility());
        environment.onBackPressed();
        assertEquals(View.GONE, blindTypes.getVisibility());
        assertEquals(View.VISIBLE, windows.getVisibility());

        // A third back has no menu left to close and asks again; Yes finishes the screen once the
        // looper is idle.
        environment.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(environment.isFinishing());
    }
}
