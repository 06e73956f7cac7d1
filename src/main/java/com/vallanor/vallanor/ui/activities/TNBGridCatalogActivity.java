/*
 * Shows the catalogs parsed from the "catalogs" asset as a grid and lets the user walk their
 * nested JSON in a chain of list dialogs. A grid tap arrives in onItemSelected and a list tap in
 * onSubcatalogSelected; both descend one level through tempJson, and a JSON array at any level
 * opens TNBGridSubcatalogActivity with that array. fullPath records the names of the dialogs
 * shown, joined with "&". Return uses it to reopen the first level of the root catalog, while back
 * or cancel clears it. LoadCatalogs must finish before a grid tap can occur, since it fills
 * jsonCatalogos, which Return reads again.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.adapters.TNBGridCatalogAdapter;
import com.vallanor.vallanor.adapters.TNBListCatalogAdapter;
import com.vallanor.vallanor.interfaces.IGridCatalogListener;
import com.vallanor.vallanor.interfaces.IListCatalogListener;
import com.vallanor.vallanor.models.TNBCatalogsModel;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TNBGridCatalogActivity extends BaseActivity implements IGridCatalogListener,
        IListCatalogListener,
        View.OnClickListener {

    public static final String TAG = TNBGridCatalogActivity.class.getSimpleName();
    private View layoutProgress, btnReturn;
    private GridViewWithHeaderAndFooter gridView;
    private IGridCatalogListener catalogListener;
    private ArrayList<String> tempArray;
    private JSONObject tempJson;
    /**
     * Static, holds the whole parsed asset; set by LoadCatalogs and read by the Return handler to
     * rebuild the top-level models.
     */
    private static JSONObject jsonCatalogos;
    private Context mContext;
    /**
     * Static trail of dialog titles, each followed by "&", e.g. "A&B&" after opening catalog A and
     * then its child B.
     */
    private static StringBuffer fullPath;
    private TNBCatalogsModel modelSelected;
    private ListView mList;
    private TNBListCatalogAdapter mListAdapter;
    private JSONArray tempJsonArray;

    /**
     * initViews must run before LoadCatalogs starts, because onPreExecute shows layoutProgress and
     * onResume logs fullPath right after onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        initToolbar(true, "Catálogos");
        initViews();
        new LoadCatalogs().execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "******* onResume Full path: " + fullPath.toString());
    }

    private void initViews() {
        mContext = this;
        catalogListener = this;
        layoutProgress = findViewById(R.id.layoutProgress);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);
        // Created here so that onResume and showCatalogDialog find it non-null.
        fullPath = new StringBuffer();
    }


    @Override
    public void onItemSelected(TNBCatalogsModel model) {
        // Only a JSONObject or JSONArray value is handled; any other value from opt, such as null,
        // does nothing.
        modelSelected = model;
        try {
            if (model.getCatalogs() instanceof JSONObject) {
                // The object's keys become the rows of the next dialog, and tempJson becomes the
                // level that onSubcatalogSelected looks names up in.
                tempArray = new ArrayList<>();
                tempJson = (JSONObject) model.getCatalogs();
                Iterator<String> keys = tempJson.keys();
                while (keys.hasNext()) {
                    tempArray.add(keys.next());
                }
                showCatalogDialog(model.getCatalogName());
            } else if (model.getCatalogs() instanceof JSONArray) {
                tempArray = new ArrayList<>();
                if (model.getCatalogs() instanceof JSONArray) {
                    // A JSON array is a leaf: it is passed on as text and parsed again by the
                    // subcatalog screen.
                    Intent subcatalogActivity = new Intent(this, TNBGridSubcatalogActivity.class);
                    subcatalogActivity.putExtra("subcatalog", model.getCatalogName());
                    subcatalogActivity.putExtra("jsonArray", model.getCatalogs().toString());
                    startActivity(subcatalogActivity);
                } else {
                    Iterator<String> keys = tempJson.keys();
                    while (keys.hasNext()) {
                        tempArray.add(keys.next());
                    }
                    tempJsonArray = (JSONArray) model.getCatalogs();
                    showCatalogDialog(model.getCatalogName());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks the tapped name up in the current level (tempJson), so onItemSelected must have set
     * tempJson first. An array opens the subcatalog screen and keeps this dialog open; an object
     * replaces tempJson and swaps this dialog for a new one a level deeper.
     */
    @Override
    public void onSubcatalogSelected(String subcatalogName) {
        try {
            Object tempObject = tempJson.opt(subcatalogName);
            if (tempObject instanceof JSONArray) {
                Intent subcatalogActivity = new Intent(this, TNBGridSubcatalogActivity.class);
                subcatalogActivity.putExtra("subcatalog", subcatalogName);
                subcatalogActivity.putExtra("jsonArray", tempObject.toString());
                startActivity(subcatalogActivity);
            } else if (tempObject instanceof JSONObject) {
                tempArray = new ArrayList<>();
                tempJson = (JSONObject) tempObject;
                Iterator<String> keys = tempJson.keys();
                while (keys.hasNext()) {
                    tempArray.add(keys.next());
                }
                // Dismissed before showCatalogDialog overwrites mDialog, which would otherwise
                // lose the reference to the dialog still on screen.
                mDialog.dismiss();
                showCatalogDialog(subcatalogName);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends the title to fullPath before building the dialog, so the Return button below counts
     * this level too.
     */
    private void showCatalogDialog(String catalogName) {
        fullPath.append( catalogName + "&");
        mDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);

        // The dialog is kept unfocusable while it copies the activity's system UI visibility, then
        // made focusable again so its list takes taps.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.setContentView(R.layout.dialog_catalogs);

        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        View layoutBack = mDialog.findViewById(R.id.layoutBack);
        TextView txtTitle = (TextView) mDialog.findViewById(R.id.txtTitle);
        txtTitle.setText(catalogName);
        mList = (ListView) mDialog.findViewById(R.id.list);
        btnReturn = mDialog.findViewById(R.id.btnReturn);
        // The adapter reports row taps back to onSubcatalogSelected, because this activity is
        // passed as its listener.
        mListAdapter = new TNBListCatalogAdapter(this, tempArray, this);
        mList.setAdapter(mListAdapter);
        btnReturn.setOnClickListener(this);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                fullPath = new StringBuffer("");
            }
        });
        Log.v(TAG, "******* Full path: " + fullPath.toString());
        // split drops the trailing empty string, so "A&" gives one part (button hidden) and "A&B&"
        // gives two (button shown, second level or deeper).
        btnReturn.setVisibility(fullPath.toString().split("&").length > 1 ? View.VISIBLE : View.GONE);
        // Cancel and the back area both reset the trail, so the next grid tap starts a fresh path.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mDialog.dismiss();
                fullPath = new StringBuffer("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnReturn:
                // Return jumps back to the first level of the root catalog, not one step up. It
                // rebuilds the top models from jsonCatalogos and reselects the one named like
                // path[0], ignoring case.
                if (!fullPath.toString().isEmpty()) {
                    String[] path = fullPath.toString().split("&");
                    Log.v(TAG, "******* Full path: " + jsonCatalogos);
                    if (path.length > 1) {
                        mDialog.dismiss();
                        try {
                            ArrayList<TNBCatalogsModel> catalogArray = new ArrayList<>();
                            Iterator<String> keys = jsonCatalogos.keys();
                            while (keys.hasNext()) {
                                String cn = keys.next();
                                JSONObject catalogObject = jsonCatalogos.getJSONObject(cn);
                                TNBCatalogsModel catalogsModel = new TNBCatalogsModel();
                                catalogsModel.setCatalogName(cn);
                                catalogsModel.setCatalogIcon(String.format("%s/%s", getObbDir().getAbsolutePath(), catalogObject.getString("icon")));
                                catalogsModel.setCatalogs(catalogObject.opt("catalogs"));
                                Log.v(TAG, "Image path: " + catalogsModel.getCatalogIcon());
                                catalogArray.add(catalogsModel);
                            }
                            for(TNBCatalogsModel model : catalogArray) {
                                if(model.getCatalogName().equalsIgnoreCase(path[0])) {
                                    // Reset before onItemSelected so that it appends the root name
                                    // to an empty trail, e.g. "A&B&C&" becomes "A&".
                                    fullPath = new StringBuffer("");
                                    onItemSelected(model);
                                    break;
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        fullPath = new StringBuffer("");
                        mDialog.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * Parsing runs off the UI thread; the adapter is only set in onPostExecute, on the UI thread.
     */
    private class LoadCatalogs extends AsyncTask<Void, Void, Void> {

        ArrayList<TNBCatalogsModel> catalogArray = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            layoutProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A JSONException ends the loop early; models built before it are still shown, and
                // none are shown if the asset itself fails to parse.
                jsonCatalogos = new JSONObject(mToolbox.loadJSONFromAssets("catalogs"));
                Iterator<String> keys = jsonCatalogos.keys();
                while (keys.hasNext()) {
                    String cn = keys.next();
                    JSONObject catalogObject = jsonCatalogos.getJSONObject(cn);
                    TNBCatalogsModel catalogsModel = new TNBCatalogsModel();
                    catalogsModel.setCatalogName(cn);
                    // The icon is resolved against the app's OBB directory, giving "<obb
                    // dir>/<icon>"; a missing "icon" key throws and stops the loop.
                    catalogsModel.setCatalogIcon(String.format("%s/%s", getObbDir().getAbsolutePath(), catalogObject.getString("icon")));
                    // opt keeps whatever type "catalogs" has, which onItemSelected later tests
                    // with instanceof.
                    catalogsModel.setCatalogs(catalogObject.opt("catalogs"));
                    Log.v(TAG, "Image path: " + catalogsModel.getCatalogIcon());
                    catalogArray.add(catalogsModel);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            layoutProgress.setVisibility(View.GONE);
            gridView.setAdapter(new TNBGridCatalogAdapter(mContext, catalogArray, catalogListener));
        }
    }


}
