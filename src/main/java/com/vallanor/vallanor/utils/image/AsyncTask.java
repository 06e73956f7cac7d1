/*
 * Runs one job off the main thread and delivers its result back on the main thread, with a new
 * thread for every execute call.
 */
package com.vallanor.vallanor.utils.image;

import android.os.Handler;
import android.os.Looper;

/**
 * Background task: onPreExecute runs on the calling thread, doInBackground on a thread of its
 * own and onPostExecute on the main thread with its result.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        onPreExecute();
        // The handler is bound to the main looper, so onPostExecute runs on the main thread
        // whichever thread called execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, the thread dies and onPostExecute never runs.
                final Result result = doInBackground(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}
