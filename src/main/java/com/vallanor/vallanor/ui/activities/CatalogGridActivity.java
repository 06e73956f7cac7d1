/*
 * Shows one catalog's images in a header-and-footer grid and opens a zoomable dialog for a tapped
 * image. onCreate looks up the grid and makes sure CatalogsModel has its values, then reads the
 * catalog and optional subcatalog keys from the intent. It takes that catalog's ResourceImage
 * list, filters it by subcatalog when one is given, and binds it through CatalogsAdapter. The
 * activity passes itself to the adapter as GridInterface, and onImageClick shows the bitmap
 * through setZoomImage.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.widget.ImageView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.adapters.CatalogsAdapter;
import com.vallanor.vallanor.interfaces.GridInterface;
import com.vallanor.vallanor.models.CatalogsModel;
import com.vallanor.vallanor.models.ResourceImage;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CatalogGridActivity extends BaseActivity implements GridInterface {

    public static final String TAG = CatalogGridActivity.class.getSimpleName();
    private GridViewWithHeaderAndFooter gridView;

    private CatalogsAdapter mAdapter;
    private GridInterface mInterface;
    private CatalogsModel allCatalogs;

    private String mCatalog;
    private String mSubcatalog;
    private ArrayList<ResourceImage> mCatalogSelected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_catalog);

        // initViews must come first, because getExtras uses the grid, the loaded CatalogsModel and
        // mInterface that it sets up.
        initViews();
        getExtras();
    }

    private void initViews() {
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);

        allCatalogs = new CatalogsModel();

        // initValues runs only when the model reports that its values are not created yet.
        if (!allCatalogs.isValuesCreated()) {
            allCatalogs.initValues(this);
        }

        mInterface = this;
    }

    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCatalog = extras.getString("catalog");
            mSubcatalog = extras.getString("subcatalog", null);

            mCatalogSelected = allCatalogs.getCatalog(mCatalog);

            // Keeps only images whose resource name contains the lowercased subcatalog. The name
            // itself is not lowercased, so subcatalog "Screen" matches "roller_screen_01" but not
            // "roller_SCREEN_01".
            if (mSubcatalog != null) {
                ArrayList<ResourceImage> temp = new ArrayList<>();
                for (int i = 0; i < mCatalogSelected.size(); i++) {
                    if (mCatalogSelected.get(i).getResourceName().contains(mSubcatalog.toLowerCase())) {
                        temp.add(mCatalogSelected.get(i));
                    }
                }
                mAdapter = new CatalogsAdapter(this, temp, mInterface, mSubcatalog);
            } else {
                mAdapter = new CatalogsAdapter(this, mCatalogSelected, mInterface, mSubcatalog);
            }

            mAdapter.notifyDataSetChanged();
            gridView.setAdapter(mAdapter);
        } else {
            // Without extras there is no catalog to show, so the screen closes at once.
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a new title-less dialog on each call. The PhotoViewAttacher is tied to the image view
     * before the bitmap is set, so update() is called afterwards to make it take the new image
     * into account.
     */
    public void setZoomImage(Bitmap bm) {
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_image_with_zoom);

        ImageView ivImageWithZoom = (ImageView) mDialog.findViewById(R.id.ivImageWithZoom);
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(ivImageWithZoom);
        ivImageWithZoom.setImageBitmap(bm);
        mAttacher.update();


        mDialog.show();
    }

    @Override
    public void onImageClick(Bitmap bitmap) {
        setZoomImage(bitmap);
    }
}
