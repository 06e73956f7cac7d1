/*
 * Shows the entries of one leaf catalog array, passed as JSON text in the intent, as a grid of
 * color models. onCreate reads the extras, builds the views with the subcatalog name as title,
 * then parses the array synchronously and sets the adapter. When the adapter reports a preview,
 * its path is opened as a file in a full-screen zoomable dialog.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.squareup.picasso.Picasso;
import com.vallanor.vallanor.R;
import com.vallanor.vallanor.adapters.TNBCatalogColorAdapter;
import com.vallanor.vallanor.interfaces.IPreviewListener;
import com.vallanor.vallanor.models.TNBColorModel;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class TNBGridSubcatalogActivity extends BaseActivity implements IPreviewListener {
    private View layoutProgress;
    private GridViewWithHeaderAndFooter mGrid;
    private String subcatalogName;
    private JSONArray jsonArray = new JSONArray();
    private ArrayList<TNBColorModel> arrayColors;
    private IPreviewListener previewListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        getExtras();
        initViews();
        loadCatalog();
    }

    /**
     * Must run before initViews, which uses subcatalogName as the toolbar title.
     */
    private void getExtras() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A parse failure is caught and leaves jsonArray empty, so the grid shows nothing.
                jsonArray = new JSONArray(extras.getString("jsonArray"));
                subcatalogName = extras.getString("subcatalog");
            } else finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        previewListener = this;
        initToolbar(true, subcatalogName);
        layoutProgress = findViewById(R.id.layoutProgress);
        mGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);
        // Shown here and hidden at the end of loadCatalog, both on the UI thread, since parsing
        // happens inline.
        layoutProgress.setVisibility(View.VISIBLE);
    }

    private void loadCatalog() {
        arrayColors = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                TNBColorModel colorModel = new TNBColorModel();
                // "nombre" is optional (optString yields an empty string), but a missing "tela"
                // throws and stops the loop, keeping only the entries before it.
                colorModel.setNombre(object.optString("nombre"));
                colorModel.setTela(object.getString("tela"));
                arrayColors.add(colorModel);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Set even after a parse error, so a partial or empty grid is shown instead of none.
        mGrid.setAdapter(new TNBCatalogColorAdapter(this, arrayColors, previewListener));
        layoutProgress.setVisibility(View.GONE);
    }

    /**
     * imagePath is treated as a local file path, loaded through Picasso into a PhotoView that
     * supports zoom.
     */
    @Override
    public void onPreviewSelected(String imagePath) {
        mDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Same pattern as the catalog dialog: unfocusable while copying the activity's system UI
        // flags, then made focusable again.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.setContentView(R.layout.dialog_preview_zoom);

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        PhotoView previewZoom = (PhotoView) mDialog.findViewById(R.id.previewZoom);
        View layout = mDialog.findViewById(R.id.layout);
        File temp = new File(imagePath);
        Picasso.with(this).load(temp).into(previewZoom);
        // Tapping the dialog's outer layout is the way to close the preview apart from back.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a preview that is still open so its window does not outlive the activity.
        if (mDialog != null) mDialog.dismiss();
        Runtime.getRuntime().gc();
    }
}
