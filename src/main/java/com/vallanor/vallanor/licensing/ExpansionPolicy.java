/*
 * A licensing policy built on the library's APKExpansionPolicy. At construction it presets one
 * expansion file, slot 0, with a fixed file name and size in bytes.
 */
package com.vallanor.vallanor.licensing;

import android.content.Context;

import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.Obfuscator;

public class ExpansionPolicy extends APKExpansionPolicy {
    public ExpansionPolicy(Context context, Obfuscator obfuscator) {
        super(context, obfuscator);
        super.setExpansionFileName(0, "main.13.com.vallanor.vallanor.obb");
        super.setExpansionFileSize(0, 398867905);
    }
}
