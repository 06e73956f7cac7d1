/*
 * Stand-in for the APK expansion zip library, which no registry here serves: opens the app's main
 * and patch expansion files, main.<version>.<package>.obb and patch.<version>.<package>.obb in the
 * OBB dir, as one ZipResourceFile.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {

    /**
     * A version of 0 or less names no file. Null when neither file is there.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        String[] kinds = {"main", "patch"};
        int[] versions = {mainVersion, patchVersion};
        ZipResourceFile zip = null;
        for (int i = 0; i < kinds.length; i++) {
            // Skips the mounted external storage check the library makes before looking for files.
            File file = new File(ctx.getObbDir(),
                    String.format("%s.%d.%s.obb", kinds[i], versions[i], ctx.getPackageName()));
            if (versions[i] > 0 && file.exists()) {
                if (zip == null) {
                    zip = new ZipResourceFile(file.getPath());
                } else {
                    zip.addPatchFile(file.getPath());
                }
            }
        }
        return zip;
    }
}
