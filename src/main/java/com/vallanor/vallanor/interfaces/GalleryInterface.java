/*
 * Callback reporting a click on a preview item, with its holder and image model.
 */
package com.vallanor.vallanor.interfaces;

import com.vallanor.vallanor.models.ResourceImage;
import com.vallanor.vallanor.models.ViewHolderImages;

public interface GalleryInterface {
    void previewItemClick(ViewHolderImages holder, ResourceImage model);
}
