/*
 * Builds a flat list of catalog images for one selected catalog code and shows each one as a
 * gallery cell with its type label and a picture loaded from a PNG file on device storage. Both
 * constructors prepare a CatalogsModel and a HelperCatalogs, which is keyed by the product type
 * when one is given, and then call selectCatalogs. That method maps the integer code to one or
 * more catalog names and appends the helper's results to imagesItemsList, which getCount, getItem
 * and getView then read by position. selectCatalogs only appends, so calling it again after
 * construction adds to the existing items instead of replacing them.
 */
package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallanor.vallanor.R;
import com.vallanor.vallanor.interfaces.GalleryInterface;
import com.vallanor.vallanor.models.CatalogsModel;
import com.vallanor.vallanor.models.HelperCatalogs;
import com.vallanor.vallanor.models.ResourceImage;
import com.vallanor.vallanor.models.ViewHolderImages;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private static final String TAG = GalleryAdapter.class.getSimpleName();
    /**
     * Filled only by selectCatalogs; getCount, getItem and getView all index into it.
     */
    private List<ResourceImage> imagesItemsList;
    private ResourceImage itemImages;
    /**
     * Passed unchanged to every HelperCatalogs lookup as its preview flag.
     */
    private boolean havePreview;
    private Context mContext;
    /**
     * Rebuilt on each matching switch case. The loops read keys 0 through size-1, so the keys must
     * run from 0 with no gaps or get(i) returns null.
     */
    private HashMap<Integer, String> catalogs;
    private int mKey;
    private CatalogsModel CatalogModel;
    /**
     * Codes accepted by selectCatalogs. Which catalog names a code loads is set only by its switch
     * case.
     */
    public final static int CATALOG_OLEE = 0;
    public final static int CATALOG_PALOMA = 1;
    public final static int CATALOG_ACTUEL_SHADES = 2;
    public final static int CATALOG_CELULAR = 3;
    public final static int CATALOG_ENRROLLABLE = 4;
    public final static int CATALOG_HORIZONTALDEMADERA = 5;
    public final static int CATALOG_PANEL = 6;
    public final static int CATALOG_PLISADA = 7;
    public final static int CATALOG_ROMANA = 8;
    public final static int CATALOG_VERTICAL_PVC = 9;
    public final static int CATALOG_VERTICAL_TELA = 10;
    public final static int CATALOG_MINIBLINDS = 11;
    public final static int CATALOG_CELULAR_NIGHT_DAY = 12;
    public final static int CATALOG_ELEGANCE = 13;
    public final static int CATALOG_ELITE = 14;
    public final static int CATALOG_FUSION = 15;
    public final static int CATALOG_ROMANA_LUJO = 16;
    public final static int CATALOG_ROMANA_DAY_NIGHT = 17;
    public final static int CATALOG_DUPLE = 18;
    /**
     * These two codes reach cases in selectCatalogs that add nothing.
     */
    public final static int CELULAR_DAY = 333;
    public final static int CELULAR_NIGHT = 334;
    /**
     * Held as a field but reassigned at the start of each getView, so it is only meaningful inside
     * one getView call.
     */
    private ViewHolderImages mHolder;
    private String mTypeName;
    private GalleryInterface mInterface;
    private HelperCatalogs mHelper;

    /**
     * Passes a null sub-filter, so the cases that use getSelectedCatalogFilter receive null as the
     * filter.
     */
    public GalleryAdapter(Context context, boolean havePreview, String typeProduct, int catalog, GalleryInterface anInterface) {
        mContext = context;
        this.havePreview = havePreview;
        mTypeName = typeProduct;
        mKey = catalog;
        mInterface = anInterface;
        imagesItemsList = new ArrayList<>();
        CatalogModel = new CatalogsModel();
        // initValues runs only when the model reports its values are not created yet.
        if (!CatalogModel.isValuesCreated()) {
            // Si no se tienen valores en el modelo, se crean
            CatalogModel.initValues(context);
        }
        // A null product type selects the no-argument helper; otherwise the helper is keyed by the
        // type.
        if (typeProduct == null) {
            mHelper = new HelperCatalogs();
        } else {
            mHelper = new HelperCatalogs(typeProduct);
        }
        // The item list is filled during construction, so the adapter has its rows before it is
        // attached.
        selectCatalogs(catalog,null);
    }

    /**
     * Same setup as the other constructor, except that subFiltersNames is forwarded as the
     * sub-catalog filter.
     */
    public GalleryAdapter(Context context, boolean havePreview, String typeProduct, String subFiltersNames, int catalog, GalleryInterface anInterface) {
        mContext = context;
        this.havePreview = havePreview;
        mTypeName = typeProduct;
        mKey = catalog;
        mInterface = anInterface;
        imagesItemsList = new ArrayList<>();
        CatalogModel = new CatalogsModel();
        if (!CatalogModel.isValuesCreated()) {
            // Si no se tienen valores en el modelo, se crean
            CatalogModel.initValues(context);
        }
        if (typeProduct == null) {
            mHelper = new HelperCatalogs();
        } else {
            mHelper = new HelperCatalogs(typeProduct);
        }
        selectCatalogs(catalog,subFiltersNames);
    }

    // validamos selección de catálogos a visualizar según se indique
    public void selectCatalogs(int catalogSelected, String subCatalogFilterSelected) {


        // Each case uses one of two lookups: getCatalogSelected takes only the name and preview
        // flag, while getSelectedCatalogFilter also passes mTypeName and the sub-filter. A code
        // with no case, such as -1, leaves both the list and the map unchanged.
        switch (catalogSelected) {
            // Two names at keys 0 and 1 make the loop run for i = 0 and then i = 1, appending both
            // catalogs' results in that order.
            case CATALOG_OLEE:
                catalogs = new HashMap<>();
                catalogs.put(0, "drapperyci");
                catalogs.put(1, "drapperycii");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getCatalogSelected(catalogs.get(i), havePreview));
                }
                break;
            case CATALOG_PALOMA:
                catalogs = new HashMap<>();
                catalogs.put(0, "actuel");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getCatalogSelected(catalogs.get(i), havePreview));
                }
                break;
            // A filtered case: the results depend on the product type and sub-filter as well as
            // the catalog name.
            case CATALOG_ACTUEL_SHADES:
                catalogs = new HashMap<>();
                catalogs.put(0, "cellular");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getSelectedCatalogFilter(catalogs.get(i), havePreview, mTypeName, subCatalogFilterSelected));
                }
                break;
            case CATALOG_CELULAR:
                catalogs = new HashMap<>();
                catalogs.put(0, "roller");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    // The map holds only key 0 here, so the loop takes the filtered lookup below.
                    if (i == 1) {
                        imagesItemsList.addAll(mHelper.getCatalogSelected(catalogs.get(i), havePreview));
                    } else {
                        imagesItemsList.addAll(mHelper.getSelectedCatalogFilter(catalogs.get(i), havePreview, mTypeName, subCatalogFilterSelected));
                    }
                }
                break;
            case CATALOG_ENRROLLABLE:
                catalogs = new HashMap<>();
                catalogs.put(0, "miniblinds");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getCatalogSelected(catalogs.get(i), havePreview));
                }
                break;
            case CATALOG_HORIZONTALDEMADERA:
                catalogs = new HashMap<>();
                catalogs.put(0, "wood");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getSelectedCatalogFilter(catalogs.get(i), havePreview, mTypeName, subCatalogFilterSelected));
                }
                break;
            case CATALOG_PANEL:
                catalogs = new HashMap<>();
                catalogs.put(0, "cellular");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getSelectedCatalogFilter(catalogs.get(i), havePreview, mTypeName, subCatalogFilterSelected));
                }
                break;
            case CATALOG_PLISADA:
                catalogs = new HashMap<>();
                catalogs.put(0, "vertical");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getSelectedCatalogFilter(catalogs.get(i), havePreview, mTypeName, subCatalogFilterSelected));
                }
                break;
            case CATALOG_ROMANA:
                catalogs = new HashMap<>();
                catalogs.put(0, "vertical");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getSelectedCatalogFilter(catalogs.get(i), havePreview, mTypeName, subCatalogFilterSelected));
                }
                break;
            // These cases add nothing, so after construction the list stays empty and getCount
            // returns 0.
            case CATALOG_VERTICAL_PVC:
                break;
            case CATALOG_VERTICAL_TELA:
                break;
            case CATALOG_MINIBLINDS:
                break;
            case CATALOG_CELULAR_NIGHT_DAY:
                break;
            case CATALOG_ELEGANCE:
                catalogs = new HashMap<>();
                catalogs.put(0, "elegance");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getSelectedCatalogFilter(catalogs.get(i), havePreview, mTypeName, subCatalogFilterSelected));
                }
                break;
            case CATALOG_ELITE:
                catalogs = new HashMap<>();
                catalogs.put(0, "elite");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getCatalogSelected(catalogs.get(i), havePreview));
                }
                break;
            case CATALOG_FUSION:
                catalogs = new HashMap<>();
                catalogs.put(0, "fusion");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getCatalogSelected(catalogs.get(i), havePreview));
                }
                break;
            // Results for both names are appended, those for key 0 first.
            case CATALOG_ROMANA_LUJO:
                catalogs = new HashMap<>();
                catalogs.put(0, "roller");
                catalogs.put(1, "actuel");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getCatalogSelected(catalogs.get(i), havePreview));
                }
                break;
            case CATALOG_ROMANA_DAY_NIGHT:
                break;
            case CATALOG_DUPLE:
                catalogs = new HashMap<>();
                catalogs.put(0, "dupple");
                // Obtenemos el catalogo o catalogos seleccionados
                for (int i = 0; i < catalogs.size(); i++) {
                    imagesItemsList.addAll(mHelper.getCatalogSelected(catalogs.get(i), havePreview));
                }
                break;
            case CELULAR_DAY:
                break;
            case CELULAR_NIGHT:
                break;
        }
    }

    @Override
    public int getCount() {
        // Equals the total number of items appended by every selectCatalogs call so far.
        return imagesItemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return imagesItemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view and holder are created only when there is nothing to recycle; otherwise the
        // holder comes from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, null);
            mHolder = new ViewHolderImages();
            mHolder.mPicture = (ImageView) convertView.findViewById(R.id.ivPreview);
            mHolder.mText = (TextView) convertView.findViewById(R.id.txtName);
            mHolder.mName = imagesItemsList.get(position).getName();
            convertView.setTag(mHolder);
        } else mHolder = (ViewHolderImages) convertView.getTag();
        // Set on every bind, so recycled cells always get the same label background.
        mHolder.mText.setBackgroundColor(mContext.getResources().getColor(R.color.morado));
        // The label shows the item's type, not its name.
        mHolder.mText.setText(imagesItemsList.get(position).getType());

        // The image file name is the resource name plus ".png" inside a fixed storage directory;
        // for example, a resource named "abc" maps to that directory followed by "abc.png".
        mHolder.mPath = "/storage/emulated/0/Android/obb/com.vallanor.vallanor/" + imagesItemsList.get(position).getResourceName() + ".png";
        File file = new File(mHolder.mPath);
        // Glide is given a file Uri built from the path above, not the path string itself.
        Uri imageUri = Uri.fromFile(file);

        // Glide loads the local file asynchronously. The holder's path is set from the list item on
        // every bind.
        Glide.with(mContext).load(imageUri).into(mHolder.mPicture);
        return convertView;
    }
}
