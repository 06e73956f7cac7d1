/*
 * Reuses the catalog grid for the gallery by setting its catalog extra to "gallery".
 */
package com.vallanor.vallanor.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * "Galería de Trabajos": the gallery pictures of the OBB dir, shown as CatalogGridActivity shows
 * a catalog.
 */
public class GalleryActivity extends CatalogGridActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra must be in the intent before super.onCreate runs, so the inherited setup
        // already sees it.
        getIntent().putExtra("catalog", "gallery");
        super.onCreate(savedInstanceState);
    }
}
