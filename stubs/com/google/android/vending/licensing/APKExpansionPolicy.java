/*
 * Stand-in for the Play licensing library's APKExpansionPolicy, a licence-server policy, which no
 * registry here serves. It holds the expansion file names and sizes it is given and has no way to
 * grant access: no licence server answers here.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class APKExpansionPolicy {

    private final String[] mExpansionFileNames = new String[2];
    private final long[] mExpansionFileSizes = new long[2];

    public APKExpansionPolicy(Context context, Obfuscator obfuscator) {
    }

    public void setExpansionFileName(int index, String name) {
        mExpansionFileNames[index] = name;
    }

    public void setExpansionFileSize(int index, long size) {
        mExpansionFileSizes[index] = size;
    }
}
