/*
 * Gives the app one logging helper: createLog writes the message at error level, tagged with this
 * class's simple name.
 */
package com.vallanor.vallanor;

import android.app.Application;
import android.util.Log;

/**
 * The app's Application, named in the manifest.
 */
public class VallanorApplication extends Application {

    private static final String TAG = VallanorApplication.class.getSimpleName();

    public void createLog(String message) {
        Log.e(TAG, message);
    }
}
