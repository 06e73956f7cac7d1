/*
 * Checks the catalog screens against pictures written into the OBB dir: the catalog menu, its
 * subcatalog dialog, the grids they start, the zoom dialog and the gallery. Each grid is started
 * from the intent its caller recorded and is waited on until every cell is filled. The names and
 * colours then show which pictures the grid chose and in what order.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallanor.vallanor.DeviceStorage;
import com.vallanor.vallanor.R;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogActivityTest {

    /**
     * Three distinct colours, one for each written picture, so a zoomed pixel tells which file is
     * shown.
     */
    private static final int PVC = 0xFFECEFF1;
    private static final int TELA = 0xFF8D6E63;
    private static final int ELEGANCE = 0xFF26A69A;

    @Rule
    public final DeviceStorage deviceStorage = new DeviceStorage();

    private static List<String> names(Activity grid) {
        GridView gridView = grid.findViewById(R.id.gridView);
        List<String> names = new ArrayList<>();
        // Reads only the cells the grid has created as child views, not the adapter's entries.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            names.add(((TextView) gridView.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    /**
     * Taps the picture of the first cell and gives the colour of the zoomed picture.
     */
    private static int zoomFirst(Activity grid) {
        GridView gridView = grid.findViewById(R.id.gridView);
        gridView.getChildAt(0).findViewById(R.id.ivCatalog).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        ImageView picture = zoom.findViewById(R.id.ivImageWithZoom);
        // Pixel (0,0) is enough because every picture here is one plain colour.
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static Activity startGrid(Class<? extends Activity> screen, Intent intent) throws Exception {
        Activity grid = Robolectric.buildActivity(screen, intent).setup().get();
        final GridView gridView = grid.findViewById(R.id.gridView);
        // Waits until every adapter entry has a cell; with no entries this holds at once.
        DeviceStorage.idleUntil(() -> gridView.getChildCount() == gridView.getAdapter().getCount());
        return grid;
    }

    @Test
    public void catalogMenuOpensASubcatalogsFilteredGridAndZoomsAPicture() throws Exception {
        DeviceStorage.writePicture("vertical_pvc_liso_blanco.png", PVC);
        DeviceStorage.writePicture("vertical_tela_lino_natural_claro.png", TELA);
        DeviceStorage.writePicture("elegance_duo_arena.png", ELEGANCE);
        CatalogActivity menu = Robolectric.buildActivity(CatalogActivity.class).setup().get();

        menu.findViewById(R.id.btnCatalogVerticales).performClick();
        Dialog subcatalogs = ShadowDialog.getLatestDialog();
        ListView list = subcatalogs.findViewById(R.id.list);
        // The first two subcatalogs must be PVC and then Tela.
        assertEquals(Arrays.asList("PVC", "Tela"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        list.getAdapter().getView(0, null, list).findViewById(R.id.listItem).performClick();
        Intent pvc = shadowOf(menu).getNextStartedActivity();
        // The grid intent names both the catalog and the picked subcatalog.
        assertEquals("vertical", pvc.getStringExtra("catalog"));
        assertEquals("PVC", pvc.getStringExtra("subcatalog"));
        Activity pvcGrid = startGrid(CatalogGridActivity.class, pvc);
        // Only the PVC picture shows in the PVC grid, although the Tela and Elegance pictures sit
        // in the same folder.
        assertEquals(Arrays.asList("BLANCO"), names(pvcGrid));
        assertEquals(PVC, zoomFirst(pvcGrid));

        list.getAdapter().getView(1, null, list).findViewById(R.id.listItem).performClick();
        assertEquals(Arrays.asList("NATURAL CLARO"),
                names(startGrid(CatalogGridActivity.class, shadowOf(menu).getNextStartedActivity())));

        menu.findViewById(R.id.btnCatalogElegance).performClick();
        Intent elegance = shadowOf(menu).getNextStartedActivity();
        // A catalog without subcatalogs opens its grid straight from the menu, with no subcatalog
        // extra.
        assertNull(elegance.getStringExtra("subcatalog"));
        Activity eleganceGrid = startGrid(CatalogGridActivity.class, elegance);
        assertEquals(Arrays.asList("ARENA"), names(eleganceGrid));
        assertEquals(ELEGANCE, zoomFirst(eleganceGrid));

        // A grid started with no catalog extra finishes at once.
        assertTrue(Robolectric.buildActivity(CatalogGridActivity.class).setup().get().isFinishing());
    }

    @Test
    public void galleryShowsTheGalleryPicturesAndZoomsOne() throws Exception {
        DeviceStorage.writePicture("gallery_trabajo_sala_grande.png", 0xFFFFB300);
        DeviceStorage.writePicture("gallery_trabajo_cocina.png", 0xFF5C6BC0);
        // The Elegance picture is written as well, to check that the gallery leaves it out.
        DeviceStorage.writePicture("elegance_duo_arena.png", ELEGANCE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnGallery).performClick();

        Activity gallery = startGrid(GalleryActivity.class, shadowOf(home).getNextStartedActivity());
        // COCINA comes before SALA GRANDE although it was written second, so the order does not
        // follow the order of writing.
        assertEquals(Arrays.asList("COCINA", "SALA GRANDE"), names(gallery));
        // The first cell is therefore the cocina picture.
        assertEquals(0xFF5C6BC0, zoomFirst(gallery));
    }
}
