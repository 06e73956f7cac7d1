/*
 * Fills a grid with color swatches, one per model, showing a capitalised name and a fabric image
 * read from the app's OBB directory. Each cell's preview area hands the absolute image path to the
 * preview listener, so the listener receives the same file path that Glide was asked to display.
 */
package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallanor.vallanor.R;
import com.vallanor.vallanor.interfaces.IPreviewListener;
import com.vallanor.vallanor.models.TNBColorModel;

import java.util.ArrayList;

public class TNBCatalogColorAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TNBColorModel> arrayColors;
    private IPreviewListener mHandler;
    private LayoutInflater mInflater;

    public TNBCatalogColorAdapter(Context mContext, ArrayList<TNBColorModel> arrayColors, IPreviewListener previewListener) {
        this.mContext = mContext;
        this.arrayColors = arrayColors;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mHandler = previewListener;
    }

    @Override
    public int getCount() {
        return arrayColors.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayColors.get(position);
    }

    @Override
    public long getItemId(int _position) {
        return _position;
    }

    @Override
    public View getView(int _position, View _view, ViewGroup _parent) {
        final TNBColorModel mModel = (TNBColorModel) getItem(_position);
        ViewHolder mHolder;

        // Recycled cells reuse the holder kept in the view tag; only new cells are inflated and
        // have their child views looked up.
        if (_view == null) {
            mHolder = new ViewHolder();
            _view = mInflater.inflate(R.layout.grid_catalogs_items, _parent, false);
            mHolder.txtName = (TextView) _view.findViewById(R.id.txtName);
            mHolder.ivCatalog = (ImageView) _view.findViewById(R.id.ivCatalog);
            mHolder.layoutPreview = _view.findViewById(R.id.layoutPreview);
            _view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) _view.getTag();
        }

        String txtTitle = mModel.getNombre();
        // Only the first letter is upper-cased, so "sheer" shows as "Sheer"; an empty name makes
        // substring(0, 1) throw.
        mHolder.txtName.setText(txtTitle.substring(0, 1).toUpperCase() + txtTitle.substring(1));
        // The image path is the OBB directory plus the model's relative file name, e.g. a
        // directory "/obb/app" and "a.jpg" give "/obb/app/a.jpg".
        final String pathTela = String.format("%s/%s", mContext.getObbDir().getAbsolutePath(), mModel.getTela());
        // If the file is missing or cannot be decoded, Glide shows the not-found drawable in its
        // place.
        Glide.with(mContext).load(pathTela).error(R.drawable.image_not_found).into(mHolder.ivCatalog);

        // Rebinding the listener on each call keeps a recycled cell pointing at the image path it
        // now shows.
        mHolder.layoutPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.onPreviewSelected(pathTela);
            }
        });

        return _view;
    }

    private static class ViewHolder {
        private TextView txtName;
        private ImageView ivCatalog;
        private View layoutPreview;
    }
}
