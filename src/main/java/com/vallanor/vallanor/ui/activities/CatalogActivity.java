/*
 * Lists the product catalogs as eleven tappable layouts and sends each tap down one of two paths.
 * Most catalogs open CatalogGridActivity at once with a catalog key and no subcatalog. Three of
 * them first show a dialog of subcatalogs built with SubcatalogsAdapter. The activity is also that
 * adapter's SubcatalogInterface, so a pick in the dialog comes back to onClickItem, which closes
 * the dialog and opens the same grid with both keys.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.adapters.SubcatalogsAdapter;
import com.vallanor.vallanor.interfaces.SubcatalogInterface;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;

public class CatalogActivity extends BaseActivity implements View.OnClickListener, SubcatalogInterface {

    private static final String TAG = CatalogActivity.class.getSimpleName();

    private RelativeLayout btnCatalogElegance;
    private RelativeLayout btnCatalogEnrollablesRomanas;
    private RelativeLayout btnCatalogMiniblinds;
    private RelativeLayout btnCatalogCortinasPaloma;
    private RelativeLayout btnCatalogCelularesPlisadas;
    private RelativeLayout btnCatalogElite;
    private RelativeLayout btnCatalogHorizontalesMadera;
    private RelativeLayout btnCatalogOlee;
    private RelativeLayout btnCatalogFusion;
    private RelativeLayout btnCatalogDupple;
    private RelativeLayout btnCatalogVerticales;

    private SubcatalogsAdapter mAdapter;
    /**
     * Points at this activity itself, set in initViews; it is handed to every SubcatalogsAdapter
     * so that dialog picks call back into onClickItem.
     */
    private SubcatalogInterface subcatalogInterface;

    /**
     * Holds only the most recently opened subcatalog dialog; onClickItem dismisses whatever this
     * points to.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_catalogs);

        initToolbar(true, "Catálogos");

        // initViews has to run before initListeners, because the listeners are set on the layouts
        // it looks up; in the other order those fields would still be null.
        initViews();
        initListeners();
    }

    private void initViews() {
        btnCatalogElegance = (RelativeLayout) findViewById(R.id.btnCatalogElegance);
        btnCatalogEnrollablesRomanas = (RelativeLayout) findViewById(R.id.btnCatalogEnrollablesRomanas);
        btnCatalogMiniblinds = (RelativeLayout) findViewById(R.id.btnCatalogMiniblinds);
        btnCatalogCortinasPaloma = (RelativeLayout) findViewById(R.id.btnCatalogCortinasPaloma);
        btnCatalogCelularesPlisadas = (RelativeLayout) findViewById(R.id.btnCatalogCelularesPlisadas);
        btnCatalogElite = (RelativeLayout) findViewById(R.id.btnCatalogElite);
        btnCatalogHorizontalesMadera = (RelativeLayout) findViewById(R.id.btnCatalogHorizontalesMadera);
        btnCatalogOlee = (RelativeLayout) findViewById(R.id.btnCatalogOlee);
        btnCatalogFusion = (RelativeLayout) findViewById(R.id.btnCatalogFusion);
        btnCatalogDupple = (RelativeLayout) findViewById(R.id.btnCatalogDupple);
        btnCatalogVerticales = (RelativeLayout) findViewById(R.id.btnCatalogVerticales);

        subcatalogInterface = this;
    }

    private void initListeners() {
        btnCatalogElegance.setOnClickListener(this);
        btnCatalogEnrollablesRomanas.setOnClickListener(this);
        btnCatalogMiniblinds.setOnClickListener(this);
        btnCatalogCortinasPaloma.setOnClickListener(this);
        btnCatalogCelularesPlisadas.setOnClickListener(this);
        btnCatalogElite.setOnClickListener(this);
        btnCatalogHorizontalesMadera.setOnClickListener(this);
        btnCatalogOlee.setOnClickListener(this);
        btnCatalogFusion.setOnClickListener(this);
        btnCatalogDupple.setOnClickListener(this);
        btnCatalogVerticales.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees the click first; the switch then routes by view id, and any id not
        // listed reaches default and does nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnCatalogElegance:
                showGridCatalogs("elegance", null);
                break;
            // Roller, wood and vertical have subcatalogs, so these three buttons open the picker
            // dialog instead of going straight to the grid.
            case R.id.btnCatalogEnrollablesRomanas:
                showSubcatalogs("roller");
                break;
            case R.id.btnCatalogMiniblinds:
                showGridCatalogs("miniblinds", null);
                break;
            case R.id.btnCatalogCortinasPaloma:
                showGridCatalogs("drapperyci", null);
                break;
            case R.id.btnCatalogCelularesPlisadas:
                showGridCatalogs("cellular", null);
                break;
            case R.id.btnCatalogElite:
                showGridCatalogs("elite", null);
                break;
            case R.id.btnCatalogHorizontalesMadera:
                showSubcatalogs("wood");
                break;
            case R.id.btnCatalogOlee:
                showGridCatalogs("drapperycii", null);
                break;
            case R.id.btnCatalogFusion:
                showGridCatalogs("fusion", null);
                break;
            case R.id.btnCatalogDupple:
                showGridCatalogs("dupple", null);
                break;
            case R.id.btnCatalogVerticales:
                showSubcatalogs("vertical");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh title-less dialog on each call and replaces mDialog with it. The list is
     * looked up only after setContentView, since before that the dialog holds no R.id.list view.
     * The adapter gets the catalog key and subcatalogInterface, through which a tap returns as
     * onClickItem.
     */
    private void showSubcatalogs(String catalog) {
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_catalogs);
        mDialog.show();

        mAdapter = new SubcatalogsAdapter(this, catalog, subcatalogInterface);

        ListView list = (ListView) mDialog.findViewById(R.id.list);
        list.setAdapter(mAdapter);
    }

    /**
     * Puts both keys into the extras "catalog" and "subcatalog" that CatalogGridActivity reads; a
     * null subcatalog means the grid shows the whole catalog unfiltered. For example, the Elegance
     * button sends catalog "elegance" with subcatalog null.
     */
    private void showGridCatalogs(String catalog, String subcatalog) {
        Intent gridIntent = new Intent(this, CatalogGridActivity.class);
        gridIntent.putExtra("catalog", catalog);
        gridIntent.putExtra("subcatalog", subcatalog);
        Log.v(TAG, "Catalogo: " + catalog);
        Log.v(TAG, "Subcatalogo: " + subcatalog);
        startActivity(gridIntent);
    }

    /**
     * Callback from the subcatalog list: the open dialog is dismissed first, then the picked
     * catalog and subcatalog are passed on to showGridCatalogs.
     */
    @Override
    public void onClickItem(String catalog, String subcatalogo) {
        mDialog.dismiss();
        showGridCatalogs(catalog, subcatalogo);
    }
}
