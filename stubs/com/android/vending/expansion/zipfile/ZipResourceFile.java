/*
 * Stand-in for the APK expansion zip library, which no registry here serves: the entries of one
 * or more expansion zips, read with java.util.zip. An entry of a file added later hides the entry
 * of the same name in an earlier one.
 */
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

    public static final class ZipEntryRO {
        /**
         * Only the name; the library's ZipEntryRO also holds file, offsets, sizes and compression
         * method.
         */
        public final String mFileName;

        ZipEntryRO(String fileName) {
            mFileName = fileName;
        }
    }

    /**
     * Newest file first, so that its entries are found first.
     */
    private final List<ZipFile> mZipFiles = new ArrayList<>();

    public ZipResourceFile(String zipFileName) throws IOException {
        addPatchFile(zipFileName);
    }

    void addPatchFile(String zipFileName) throws IOException {
        mZipFiles.add(0, new ZipFile(zipFileName));
    }

    public ZipEntryRO[] getAllEntries() {
        Set<String> names = new LinkedHashSet<>();
        for (ZipFile zipFile : mZipFiles) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                names.add(entries.nextElement().getName());
            }
        }
        ZipEntryRO[] entries = new ZipEntryRO[names.size()];
        int i = 0;
        for (String name : names) {
            entries[i++] = new ZipEntryRO(name);
        }
        return entries;
    }

    /**
     * The stream of the entry named assetPath, or null when no file holds it.
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        for (ZipFile zipFile : mZipFiles) {
            ZipEntry entry = zipFile.getEntry(assetPath);
            if (entry != null) {
                return zipFile.getInputStream(entry);
            }
        }
        return null;
    }
}
