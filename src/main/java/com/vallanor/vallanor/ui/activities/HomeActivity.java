/*
 * Home screen that opens the four main sections and, on start, unpacks the app's expansion OBB
 * file into its OBB folder when that is needed; OpenCV is loaded once when the class loads.
 * onCreate builds the expected file name from the version code and package name and looks for it
 * in each OBB folder. The number of files already in that folder decides whether the Descomprimir
 * task starts. That task shows a blocking progress dialog while unzipFiles lists the zip entries,
 * copies each one under getObbDir() and stores an "uncompressed" flag through Utils. The static
 * version field and the fileName field carry what onCreate found into unzipFiles.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.vallanor.vallanor.R;
import com.vallanor.vallanor.utils.Utils;
import com.vallanor.vallanor.utils.image.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.opencv.android.OpenCVLoader;

public class HomeActivity extends Activity implements View.OnClickListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    public static String LAST_TAG;
    private ImageButton btnCatalog;
    private ImageButton btnEnvironment;
    private ImageButton btnGallery;
    private ImageButton btnAboutUs;
    private View progressLayout;
    /**
     * Shared with Descomprimir, whose constructor creates it and whose callbacks show and dismiss
     * it.
     */
    private ProgressDialog mDialog;

    /**
     * Set in onCreate to the candidate OBB path of the folder where the file was found, or else of
     * the last folder checked; unzipFiles reads it and checks again that it exists.
     */
    private String fileName;

    /**
     * Version code from the package info, set in onCreate and read by unzipFiles; being static, it
     * is shared by all instances of this activity.
     */
    private static int version;

    private Utils utils;

    static {
        //Load the opencv library
        if (!OpenCVLoader.initDebug()) {
            // Failure is only logged; the class still loads and the home screen still starts.
            Log.i(TAG, "opencv initialization failed");
        } else {
            Log.i(TAG, "opencv initialization succesful");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initViews(); //Inicializa las vistas
        initListeners(); //Inicializa los Listeners

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
            String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.v(TAG, "External path: " + externalPath);
            // Stops at the first OBB folder that holds the expected file and skips folders
            // returned as null. With versionCode 7 the name built below is
            // <folder>/main.7.<package name>.obb.
            for (File file : this.getObbDirs()) {
                if (file != null) {
                    String path = file.getAbsolutePath();
                    fileName = String.format("%s/main.%d.%s.obb", path, version, getPackageName());
                    if (new File(fileName).exists()) {
                        Log.v(TAG, "Ruta encontrada: " + fileName);
                        File pa = new File(path);
                        Log.v(TAG, "Archivos: " + pa.listFiles().length);
                        // The number of files in that folder decides: none logs and stops, more
                        // than ten counts as already unpacked, and one to ten starts the unzip
                        // task; a folder holding only the .obb counts 1 and is unpacked.
                        if (pa.listFiles().length == 0) {
                            Log.v(TAG, "No se encuentra el archivo");
                            break;
                        } else if (pa.listFiles().length > 10) {
                            Log.v(TAG, "Archivos descomprimidos");
                            break;
                        } else {
                            Log.v(TAG, "Descomprimir archivos");
                            new Descomprimir(this).execute();
                            break;
                        }
                    }
                }
            }
            Log.v(TAG, "fileName: " + fileName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        btnCatalog = (ImageButton) findViewById(R.id.btnCatalog);
        btnEnvironment = (ImageButton) findViewById(R.id.btnEnvironment);
        btnGallery = (ImageButton) findViewById(R.id.btnGallery);
        btnAboutUs = (ImageButton) findViewById(R.id.btnAboutUs);

        progressLayout = findViewById(R.id.progressLayout);
        utils = new Utils(this);
        // The progress overlay starts hidden; onClick shows it and onStop hides it again.
        progressLayout.setVisibility(View.GONE);
    }

    private void initListeners() {
        btnCatalog.setOnClickListener(this);
        btnEnvironment.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnAboutUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The overlay is shown before the next screen starts and stays up until onStop hides it
        // once this activity is no longer visible.
        progressLayout.setVisibility(View.VISIBLE);
        switch (v.getId()) {
            case R.id.btnCatalog:
                //Catálogos
                Intent catalog = new Intent(this, TNBGridCatalogActivity.class);
                startActivity(catalog);
                break;
            case R.id.btnEnvironment:
                //Ambientes
                Intent environment = new Intent(this, EnvironmentActivity.class);
                startActivity(environment);
                break;
            case R.id.btnGallery:
                //Galería de Trabajos
                Intent gallery = new Intent(this, GalleryActivity.class);
                startActivity(gallery);
                break;
            case R.id.btnAboutUs:
                //Ubícanos
                Intent aboutUs = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUs);
                break;
            default:
                break;
        }
    }

    /**
     * Makes two passes over the archive: the first collects the names worth extracting, the second
     * opens the archive again and copies each one out. An exception while opening or listing is
     * caught by the outer catch and only printed, so in that case nothing is written.
     */
    private void unzipFiles() throws IOException {
        if (new File(fileName).exists()) {
            ArrayList<String> unzippedFiles = new ArrayList<>();
            try {
                Log.v(TAG, "Descomprimiendo archivos...");
                Log.v(TAG, "Archivo: " + new File(fileName).exists());
                ZipResourceFile zrf = new ZipResourceFile(fileName);
                for (ZipResourceFile.ZipEntryRO file : zrf.getAllEntries()) {
                    String filePath = file.mFileName;
                    // Hidden entries, "__MACOSX" folders and folder entries are skipped. Names of
                    // length 0 or 1 left after stripping the prefix are dropped; the entry keeps
                    // its full name.
                    if (!filePath.startsWith(".") && !filePath.startsWith("__MACOSX") && !filePath.endsWith("/")) {
                        if (filePath.replaceAll("main.4.com.vallanor.vallanor/assets/", "").length() > 1) {
                            Log.v(TAG, "Archivo a descomprimir: " + filePath);
                            unzippedFiles.add(filePath);
                        }
                    }
                }

                Log.v(TAG, "Total de archivos a guardar: " + unzippedFiles.size());
                ZipResourceFile zip = new ZipResourceFile(fileName);
                APKExpansionSupport.getAPKExpansionZipFile(this, version, 0);

                for (int i = 0; i < unzippedFiles.size(); i++) {
                    try {
                        Log.v(TAG, String.format(" %d Descomprimiendo: %s", i, unzippedFiles.get(i)));
                        if (!unzippedFiles.get(i).equalsIgnoreCase("main.1.com.vallanor.vallanor/")) {
                            InputStream inputStream = zip.getInputStream(unzippedFiles.get(i));
                            // The relative path is kept under getObbDir(), its folders made first.
                            // A file that can't be written is caught per entry, so the loop moves
                            // on to the next file.
                            File outputFile = new File(getObbDir() + "/", unzippedFiles.get(i).replaceAll("main.4.com.vallanor.vallanor/assets/", ""));
                            outputFile.getParentFile().mkdirs();

                            FileOutputStream outputStream = new FileOutputStream(outputFile);
                            int len;
                            byte buf[] = new byte[1024];
                            // Copies in 1024-byte chunks and stops as soon as read returns 0 or
                            // -1.
                            while ((len = inputStream.read(buf)) > 0) {
                                outputStream.write(buf, 0, len);
                            }

                            outputStream.flush();
                            outputStream.close();
                            inputStream.close();

                            // The "uncompressed" flag is written after the first file that copies,
                            // if Utils does not hold it yet. It is written again once the loop
                            // ends, whatever happened to single entries.
                            if (!new Utils(this).ifExist("uncompressed")) {
                                utils.saveData("uncompressed;true");
                            }
                        } else {
                            Log.e(TAG, "No se encontró el archivo");
                        }

                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
                utils.saveData("uncompressed;true");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Log.v(TAG, "No se encuentra el archivo");
        }
    }

    @Override
    protected void onStop() {
        // Hides the overlay that onClick showed, so it is gone when the user comes back to this
        // screen.
        progressLayout.setVisibility(View.GONE);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //ASYNC TASKS

    private class Descomprimir extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is indeterminate and can't be cancelled, so it blocks the screen until
         * onPostExecute dismisses it.
         */
        public Descomprimir(HomeActivity activity) {
            mDialog = new ProgressDialog(activity);
            mDialog.setIndeterminate(true);
            mDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            mDialog.setMessage("Descomprimiendo...");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An IOException from unzipFiles is only printed; the task returns null either
                // way.
                unzipFiles();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes the progress dialog opened in onPreExecute.
            mDialog.dismiss();
        }

    }

}
