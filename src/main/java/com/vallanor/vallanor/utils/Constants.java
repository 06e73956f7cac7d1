/*
 * Shared constants: a context type code and the preferences file name.
 */
package com.vallanor.vallanor.utils;

public class Constants {

    public static final int TYPE_CONTEXT = 0;
    public static final String NAME_SHARED_PREFERENCE = "com.vallanor.vallanor.shared_preferences";

}
