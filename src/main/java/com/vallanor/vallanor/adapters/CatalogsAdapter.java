package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.interfaces.GridInterface;
import com.vallanor.vallanor.models.ResourceImage;

import java.util.ArrayList;

/*
 * Clase adaptadora para la vista de rejilla, en los diferentes listados de catalogos
 */
public class CatalogsAdapter extends BaseAdapter {
    public static final String TAG = CatalogsAdapter.class.getSimpleName(); // Tag para el Log
    private Context mContext; // Variable que contiene el context
    private LayoutInflater mInflater; // Variable que contiene al Inflater
    private ArrayList<ResourceImage> mCatalogSelected; // Variable que contiene el modelo con los datos necesarios
    private GridInterface mInterface; // Variable que contiene a la interfaz para los elementos clicleable de la tabla
    private String mSubcatalog;

    /**
     * The list is stored as given, not copied, and its size drives getCount.
     */
    public CatalogsAdapter(Context context, ArrayList<ResourceImage> catalogSelected, GridInterface anInterface, String subcatalog) {
        mContext = context; // Contexto
        mInflater = LayoutInflater.from(mContext); // Se crea el inflater
        mCatalogSelected = catalogSelected;
        mInterface = anInterface;
        mSubcatalog = subcatalog;
    }

    @Override
    public int getCount() {
        return mCatalogSelected.size();
    }

    @Override
    public Object getItem(int position) {
        return mCatalogSelected.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through the ViewHolder kept in the tag. Only a newly inflated row looks up
     * its child views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder; // Variable que contiene a los elementos del adaptador
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.grid_catalogs_items, parent, false);
            mHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            mHolder.ivCatalog = (ImageView) convertView.findViewById(R.id.ivCatalog);
            convertView.setTag(mHolder); // Se asigna el View Holder al objeto
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // These verbose logs run for every row that is bound, so scrolling writes seven lines per
        // row.
        Log.v(TAG, "File: " + mCatalogSelected.get(position).getBitmap());
        Log.v(TAG, "ResourceName: " + mCatalogSelected.get(position).getResourceName());
        Log.v(TAG, "Name: " + mCatalogSelected.get(position).getName());
        Log.v(TAG, "Catalog: " + mCatalogSelected.get(position).getCatalog());
        Log.v(TAG, "Subcatalog: " + mCatalogSelected.get(position).getSubCatalog());
        Log.v(TAG, "type: " + mCatalogSelected.get(position).getType());
        Log.v(TAG, "havesubcatalog?: " + mCatalogSelected.get(position).isHaveSubCatalog());
        mHolder.txtName.setText(mCatalogSelected.get(position).getName());
        // The bitmap shown here and the one passed on click both come from the entry at this
        // position, so they always match.
        mHolder.ivCatalog.setImageBitmap(mCatalogSelected.get(position).getBitmap());
        // A new listener is attached on each bind and captures this call's position. A recycled
        // image view therefore reports the current item, not an earlier one.
        mHolder.ivCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.onImageClick(mCatalogSelected.get(position).getBitmap());
            }
        });
        return convertView;
    }

    /*
     * ViewHolder que contiene los atributos para cada elemento de la tabla
     */
    private class ViewHolder {
        private TextView txtName; // TextView con el nombre del elemento
        private ImageView ivCatalog;
    }
}
