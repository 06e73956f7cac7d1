/*
 * Robolectric tests that drive the catalog screens as a user would: the home screen's btnCatalog
 * starts TNBGridCatalogActivity, its grid cells open chained list dialogs, and a leaf row starts
 * TNBGridSubcatalogActivity with a name and a JSON colour array. The DeviceStorage rule writes
 * picture files, and pictures are told apart by the single colour written into each, read back
 * with colorOf. Whatever appears only after loading is checked through idleUntil, not read once.
 * Each step fetches ShadowDialog.getLatestDialog right after the click that opened it.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallanor.vallanor.DeviceStorage;
import com.vallanor.vallanor.R;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.vallanor.vallanor.DeviceStorage.colorOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TNBGridCatalogActivityTest {

    /**
     * Each colour marks which picture file an ImageView shows; IMAGE_NOT_FOUND is expected where
     * no file was written, as for Arena below.
     */
    private static final int ICON = 0xFF3F51B5;
    private static final int TELA = 0xFF00897B;
    private static final int IMAGE_NOT_FOUND = 0xFF9E9E9E;

    /**
     * Must be public for JUnit to apply the rule to each test.
     */
    @Rule
    public final DeviceStorage deviceStorage = new DeviceStorage();

    /**
     * Clicks btnCatalog on a set-up HomeActivity, takes the Intent Robolectric recorded instead of
     * launching it, and builds the catalog from that Intent so its extras match. It returns only
     * after the grid holds 11 children, so callers can look cells up by title at once.
     */
    private TNBGridCatalogActivity openCatalogsFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnCatalog).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        TNBGridCatalogActivity catalogs = Robolectric.buildActivity(TNBGridCatalogActivity.class, started).setup().get();
        final GridView grid = catalogs.findViewById(R.id.gridView);
        assertTrue(DeviceStorage.idleUntil(() -> grid.getChildCount() == 11));
        return catalogs;
    }

    /**
     * Scans only the children the GridView has created, by txtTitle text; a missing title fails
     * the test naming it.
     */
    private View cell(TNBGridCatalogActivity catalogs, String title) {
        GridView grid = catalogs.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.txtTitle)).getText().toString().equals(title)) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + title);
    }

    /**
     * Reads the adapter, not the list's child views, so the result does not depend on layout;
     * items must be plain Strings.
     */
    private static List<String> rows(Dialog dialog) {
        ListAdapter adapter = ((ListView) dialog.findViewById(R.id.list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    /**
     * Gets the row view straight from the adapter and clicks its layoutItem; the title must be in
     * rows(dialog), since indexOf gives -1 otherwise.
     */
    private static void clickRow(Dialog dialog, String title) {
        ListView list = dialog.findViewById(R.id.list);
        int position = rows(dialog).indexOf(title);
        list.getAdapter().getView(position, null, list).findViewById(R.id.layoutItem).performClick();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void gridOpensNestedDialogsThatReturnToTheFirstLevel() throws Exception {
        DeviceStorage.writePicture("icon_roller.png", ICON);
        TNBGridCatalogActivity catalogs = openCatalogsFromHome();
        final ImageView icon = cell(catalogs, "Roller").findViewById(R.id.ivPreview);
        assertTrue(DeviceStorage.idleUntil(() -> colorOf(icon.getDrawable()) == ICON));

        cell(catalogs, "Roller").findViewById(R.id.item).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("roller", title(first));
        assertEquals(Arrays.asList("Actuel", "Sunscreen", "Blackout", "Sheer", "Vanguard", "Woven"), rows(first));
        assertEquals(View.GONE, first.findViewById(R.id.btnReturn).getVisibility());

        // A row with children replaces the dialog: the first stops showing, and the nested one,
        // titled after the row, shows btnReturn.
        clickRow(first, "Sunscreen");
        Dialog nested = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertEquals("Sunscreen", title(nested));
        assertEquals(Arrays.asList("Screen 2000", "Screen 4000"), rows(nested));
        assertEquals(View.VISIBLE, nested.findViewById(R.id.btnReturn).getVisibility());

        // Return gives a dialog that is fetched again and must again read roller with btnReturn
        // hidden.
        nested.findViewById(R.id.btnReturn).performClick();
        Dialog back = ShadowDialog.getLatestDialog();
        assertFalse(nested.isShowing());
        assertEquals("roller", title(back));
        assertEquals(View.GONE, back.findViewById(R.id.btnReturn).getVisibility());

        // Tapping around the list closes the dialog and clears the path: the next dialog is a
        // first level again.
        back.findViewById(R.id.layoutBack).performClick();
        assertFalse(back.isShowing());
        cell(catalogs, "Roller").findViewById(R.id.item).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnReturn).getVisibility());

        // A row with no children ends the chain by starting TNBGridSubcatalogActivity with the row
        // name as subcatalog and a JSON array string of two colours.
        clickRow(ShadowDialog.getLatestDialog(), "Sunscreen");
        clickRow(ShadowDialog.getLatestDialog(), "Screen 4000");
        Intent colours = shadowOf(catalogs).getNextStartedActivity();
        assertEquals(TNBGridSubcatalogActivity.class.getName(), colours.getComponent().getClassName());
        assertEquals("Screen 4000", colours.getStringExtra("subcatalog"));
        assertEquals(2, new JSONArray(colours.getStringExtra("jsonArray")).length());
    }

    @Test
    public void colourGridShowsNamesAndPicturesAndAZoomablePreview() throws Exception {
        // Only Blanco gets a file, so Arena must show IMAGE_NOT_FOUND.
        DeviceStorage.writePicture("tela_elegance_blanco.png", TELA);
        TNBGridCatalogActivity catalogs = openCatalogsFromHome();
        // Elegance starts the colour grid straight away, with no dialog.
        cell(catalogs, "Elegance").findViewById(R.id.item).performClick();
        Intent started = shadowOf(catalogs).getNextStartedActivity();
        TNBGridSubcatalogActivity colours = Robolectric.buildActivity(TNBGridSubcatalogActivity.class, started)
                .setup().get();
        assertEquals("elegance", ((TextView) colours.findViewById(R.id.txtTitle)).getText().toString());

        final GridView grid = colours.findViewById(R.id.gridView);
        assertTrue(DeviceStorage.idleUntil(() -> grid.getChildCount() == 2));
        View blanco = grid.getChildAt(0);
        View arena = grid.getChildAt(1);
        assertEquals("Blanco", ((TextView) blanco.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Arena", ((TextView) arena.findViewById(R.id.txtName)).getText().toString());
        final ImageView blancoPicture = blanco.findViewById(R.id.ivCatalog);
        final ImageView arenaPicture = arena.findViewById(R.id.ivCatalog);
        assertTrue(DeviceStorage.idleUntil(() -> colorOf(blancoPicture.getDrawable()) == TELA
                && colorOf(arenaPicture.getDrawable()) == IMAGE_NOT_FOUND));

        // layoutPreview opens a dialog whose previewZoom shows the same file; clicking its layout
        // root dismisses it.
        blanco.findViewById(R.id.layoutPreview).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        final ImageView zoom = preview.findViewById(R.id.previewZoom);
        assertTrue(DeviceStorage.idleUntil(() -> colorOf(zoom.getDrawable()) == TELA));
        preview.findViewById(R.id.layout).performClick();
        assertFalse(preview.isShowing());
    }

    @Test
    public void colourGridWithoutAColourListIsEmptyOrClosed() {
        // "{" cannot be parsed as a JSON array; the activity must still start, with an empty grid.
        Intent malformed = new Intent().putExtra("subcatalog", "Screen 4000").putExtra("jsonArray", "{");
        TNBGridSubcatalogActivity colours = Robolectric.buildActivity(TNBGridSubcatalogActivity.class, malformed)
                .setup().get();
        assertEquals(0, ((GridView) colours.findViewById(R.id.gridView)).getAdapter().getCount());
        // With no extras at all, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(TNBGridSubcatalogActivity.class).setup().get().isFinishing());
    }
}
