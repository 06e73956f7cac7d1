/*
 * Callback reporting which catalog model was selected in a grid.
 */
package com.vallanor.vallanor.interfaces;

import com.vallanor.vallanor.models.TNBCatalogsModel;

public interface IGridCatalogListener {
    void onItemSelected(TNBCatalogsModel mModel);
}
