/*
 * Stand-in for the Play licensing library's Obfuscator, which no registry here serves: only the
 * type that ExpansionPolicy takes.
 */
package com.google.android.vending.licensing;

public interface Obfuscator {
}
