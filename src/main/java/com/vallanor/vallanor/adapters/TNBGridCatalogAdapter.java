/*
 * Backs a grid of catalogs, each cell showing a capitalised catalog name and an icon that Picasso
 * loads from a local file path. Tapping anywhere on a cell passes that cell's whole catalog model
 * to the grid listener.
 */
package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vallanor.vallanor.R;
import com.vallanor.vallanor.interfaces.IGridCatalogListener;
import com.vallanor.vallanor.models.TNBCatalogsModel;

import java.io.File;
import java.util.ArrayList;

public class TNBGridCatalogAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's list determines what the grid shows.
     */
    private ArrayList<TNBCatalogsModel> mCatalogArray;
    private LayoutInflater mInflater;
    private IGridCatalogListener catalogListener;

    /**
     * Constructor
     * @param mContext Context
     * @param _array Data
     */
    public TNBGridCatalogAdapter(Context mContext, ArrayList<TNBCatalogsModel> _array, IGridCatalogListener listener) {
        this.mContext = mContext;
        this.mCatalogArray = _array;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.catalogListener = listener;
    }

    @Override
    public int getCount() {
        return mCatalogArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mCatalogArray.get(position);
    }

    @Override
    public long getItemId(int _position) {
        return _position;
    }

    @Override
    public View getView(final int _position, View _view, ViewGroup _parent) {
        final TNBCatalogsModel cat = (TNBCatalogsModel) getItem(_position);

        ViewHolder mHolder;

        // Only a null convertView causes inflation; otherwise the holder saved in the tag supplies
        // the child views.
        if (_view == null) {
            mHolder = new ViewHolder();
            _view = mInflater.inflate(R.layout.grid_item_catalog, _parent, false);

            mHolder.item = _view.findViewById(R.id.item);
            mHolder.ivPreview = (ImageView) _view.findViewById(R.id.ivPreview);
            mHolder.txtTitle = (TextView) _view.findViewById(R.id.txtTitle);

            _view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) _view.getTag();
        }

        final String name = cat.getCatalogName();
        // For example "wood" becomes "Wood"; an empty name makes substring throw.
        String Title = name.substring(0, 1).toUpperCase() + name.substring(1);
        mHolder.txtTitle.setText(Title);

        // The icon string is treated as a filesystem path, not a URL or resource id, so Picasso
        // reads the file directly.
        File tempFile = new File(cat.getCatalogIcon());
        Picasso.with(mContext).load(tempFile).into(mHolder.ivPreview);

        // The listener is replaced on every bind so a reused cell reports the model it now
        // displays.
        mHolder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                catalogListener.onItemSelected(cat);
            }

        });

        return _view;
    }

    /**
     * View Holder
     */
    private static class ViewHolder {
        private View item;
        private ImageView ivPreview;
        private TextView txtTitle;
    }
}
