/*
 * Callback for a chosen branch, giving its list position and model.
 */
package com.vallanor.vallanor.interfaces;

import com.vallanor.vallanor.models.BranchesModel;

public interface BranchesInterface {
    void onBranchSelected(int position, BranchesModel branchModel);
}
