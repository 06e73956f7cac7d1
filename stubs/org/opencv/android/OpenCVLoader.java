/*
 * Stand-in for OpenCV's Android loader, whose natives are built for Android only: loads the
 * native library of the openpnp OpenCV package for this machine.
 */
package org.opencv.android;

public class OpenCVLoader {

    /**
     * True when the native library loaded.
     */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
