package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallanor.vallanor.R;
import com.vallanor.vallanor.models.CatalogsModel;
import com.vallanor.vallanor.models.ResourceImage;

import java.io.File;
import java.util.ArrayList;

public class GalleryScrollAdapter extends BaseAdapter {

    private static final String TAG = GalleryScrollAdapter.class.getSimpleName();
    private ArrayList<ResourceImage> resourceImages; // Array que contiene datos a mostrar en el Gallery
    private Context mContext; // Variable del context para su uso en la vista
    private LayoutInflater mLayoutInflater; // Variable Layout Inflater para manejo de Vistas
    private String mCatalog; // Cadena de cexto que almacena el catalogo seleccionado
    private boolean isPreview;

    /**
     * List mode: the list is stored as given, not copied, and each entry is shown with its cleaned
     * resource name.
     */
    public GalleryScrollAdapter(Context context, ArrayList<ResourceImage> modelArrayList) {
        mContext = context;
        resourceImages = modelArrayList;
        mLayoutInflater = LayoutInflater.from(mContext);
        isPreview = false;
    }

    public GalleryScrollAdapter(Context context, String catalog) {

        mContext = context; // Se asigna el context al context local

        // Se caracterizan los identificadores para el catalogo seleccionado
        mCatalog = catalog;
        mLayoutInflater = LayoutInflater.from(mContext);
        isPreview = true;
        // Filters are taken from the catalog name as passed, before it is folded below. For
        // example, "plisada" gives the plisada filter names but draws its images from the
        // "cellular" catalog. A name unknown to getNamesSubcatalogs gives one empty filter; every
        // resource name contains it, so only the first image is kept.
        String[] filters = getNamesSubcatalogs(catalog).split("/");
        CatalogsModel model = new CatalogsModel(); // Se instancia el modelo de los catalogos
        model.initValues(mContext);
        ArrayList<ResourceImage> temp = new ArrayList<>(); // Array temporal para filtrar las imagenes necesarias
        // Segornel catalogo seleccionado...
        if (catalog.contains("cellular") || catalog.contains("plisada")) catalog = "cellular"; // Cellular
        if (catalog.contains("enrrollables") || catalog.contains("roman") || catalog.contains("roller"))
            catalog = "roller"; // Enrrollables

        temp = model.getCatalog(catalog); // Se agrega el catalogo seleccionado a la lista necesaria

        resourceImages = new ArrayList<>(); // Se instancia la lista de imagenes a mostrar

        // For each filter in order, the first resource whose name contains it is taken and the
        // search stops. That yields at most one image per filter, and a filter that matches
        // nothing is skipped. Matching is by substring, so "sheer" also matches a name containing
        // "milleniasheer".
        for (int x = 0; x < filters.length; x++)
            for (int y = 0; y < temp.size(); y++) {
                Log.v(TAG, "\n\nFiltro: " + filters[x]);
                Log.v(TAG, "Resource name: " + temp.get(y).getResourceName());
                if (temp.get(y).getResourceName().contains(filters[x])) {
                    resourceImages.add(temp.get(y));
                    break;
                }
            }
        Log.v(TAG, "Recursos: " + resourceImages);
    }

    @Override
    public int getCount() {
        return resourceImages.size();
    }

    @Override
    public Object getItem(int position) {
        return resourceImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.gallery_item, parent, false);
            mHolder.txtName = (TextView) convertView.findViewById(R.id.txtName); // TV Nombre del elemento
            mHolder.txtIdentifier = (TextView) convertView.findViewById(R.id.txtIdentifier); // TV Identificador del diseño
            mHolder.ivPreview = (ImageView) convertView.findViewById(R.id.ivPreview); // IV con la imagen
            convertView.setTag(mHolder); // Se asigna el ViewHolder a la vista
        } else mHolder = (ViewHolder) convertView.getTag(); // Se obtiene el ViewHolder en caso de no ser nulo
        mHolder.mResource = resourceImages.get(position); // Se obtiene el recurso correspondiente para la posición
        // Worked example: "roller_sheer_tela" in catalog "roller" becomes "  sheer tela", then "
        // sheer ". removeSpaces leaves "sheer ", which is shown as "Sheer ".
        String tempName = mHolder.mResource.getResourceName().toLowerCase(); // Se toma el nombre del reccurso
        tempName = tempName.replaceAll("_", " "); // Se remplazan los guiones bajos por espacios
        // replaceAll treats the catalog and sub-catalog names as regular expressions, so a
        // character such as '.' in them matches more than itself.
        tempName = tempName.replaceAll(mHolder.mResource.getCatalog().toLowerCase(), " "); // Se eliminan indicaciones del catálogo
        tempName = tempName.replaceAll("tela", ""); // Se eliminan indicaciones de materiales
        tempName = tempName.replaceAll("pvc", ""); // Se eliminan indicaciones de materiales
        String tempTitle = removeSpaces(tempName); // Se remueven espacios en blanco

        if (mHolder.mResource.getSubCatalog() != null) { // En caso de tener subcatalogo, se procede a limpiar el titulo
            final String subc = mHolder.mResource.getSubCatalog().toLowerCase();
            tempTitle = tempTitle.replaceAll(subc, ""); // Se eliminan indicaciones del subcatálogo
            tempTitle = removeSpaces(tempTitle); // Se remueven espacios en blanco de delante
        }

        if (isPreview) {
            String s;
            if (mHolder.mResource.getSubCatalog() != null) s = mHolder.mResource.getSubCatalog().toLowerCase();
            else s = mHolder.mResource.getType().toLowerCase();
            // substring(0, 1) needs a non-empty string. The label is the sub-catalog when present,
            // otherwise the type, which then must not be null.
            mHolder.txtName.setText(s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase());
        } else {// Se utiliza el titulo sin espacios
            // The cleaned title must not be empty here, since substring(0, 1) on an empty string
            // throws.
            mHolder.txtName.setText(tempTitle.substring(0, 1).toUpperCase() + tempTitle.substring(1).toLowerCase());
        }

        // Images are read from a fixed directory as the resource name plus ".png". Picasso loads
        // them asynchronously into the view, replacing any earlier request for a recycled row.
        Picasso.with(mContext).
                load(new File("/storage/emulated/0/Android/obb/com.vallanor.vallanor", mHolder.mResource.getResourceName() + ".png")).into(mHolder.ivPreview);
        return convertView; // Se devuelve la vista
    }

    /**
     * Maps a catalog name to its sub-catalog filters separated by '/'. Any other name returns an
     * empty string.
     */
    private String getNamesSubcatalogs(String subCatalog) {
        String namesValues = "";
        switch (subCatalog) {
            case "cellular":
                namesValues = "clearcell/designeriilight/designeriiblackout/doublecellblackout/doublecelllight";
                break;
            case "cellular_d":
                namesValues = "designeriiblackout/doublecellblackout";
                break;
            case "cellular_n":
                namesValues = "clearcell/designeriilight/doublecelllight";
                break;
            case "wood":
                namesValues = "basswood/almostwood";
                break;
            case "roller":
                namesValues = "sheer/sunscreen/vanguard/wooven";
                break;
            case "plisada":
                namesValues = "antique/crepe/glory/milleniasheer/newlinen/spun/textura/versalles/vita";
                break;
            case "enrrollables":
                namesValues = "blackout/sheer/sunscreen/vanguard/wooven/nova/privacy/screen2000/screen4000/sunblock/valerie";
                break;
            case "roman":
                namesValues = "blackout/sheer/sunscreen/vanguard/wooven";
                break;
            case "miniblinds":
                namesValues = "privee/vallanor/tecnolight";
                break;
        }
        return namesValues;
    }

    public boolean isPreview() {
        return isPreview;
    }

    /**
     * Changes only how labels are built on the next bind. The image list chosen in the constructor
     * stays the same.
     */
    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public String getCatalog() {
        return mCatalog;
    }

    /**
     * Strips leading spaces only; inner and trailing spaces stay.
     */
    private String removeSpaces(String name) {
        String tempString = name; // Se toma el nombre del reccurso
        while (tempString.startsWith(" ")) tempString = tempString.replaceFirst(" ", "");
        return tempString;
    }

    private static class ViewHolder {
        private TextView txtName, txtIdentifier; // TextViews con el nombre del elemento y su identificador del diseño
        private ImageView ivPreview; // ImageView con la imagen
        private ResourceImage mResource; // Recurso para cargar la imagen
    }
}
