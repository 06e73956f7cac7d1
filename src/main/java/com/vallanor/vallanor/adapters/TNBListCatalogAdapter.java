/*
 * Shows catalog titles as a vertical list with separators between rows and forwards a tapped title
 * to the listener. Titles are capitalised for display, but the listener receives the unchanged
 * string from the list.
 */
package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.interfaces.IListCatalogListener;

import java.util.ArrayList;

public class TNBListCatalogAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mTitles;
    private LayoutInflater mInflater;
    private IListCatalogListener mListener;


    public TNBListCatalogAdapter(Context mContext, ArrayList<String> mTitles, IListCatalogListener listener) {
        this.mContext = mContext;
        this.mTitles = mTitles;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int _position) {
        return _position;
    }

    @Override
    public View getView(int _position, View _view, ViewGroup _parent) {
        // Kept final so the click listener below reports this row's original, uncapitalised title.
        final String title = (String) getItem(_position);
        ViewHolder mHolder;

        // New rows are inflated only when nothing is recycled; the holder in the tag caches the
        // three child views.
        if (_view == null) {
            _view = mInflater.inflate(R.layout.list_item_catalog, _parent, false);
            mHolder = new ViewHolder();

            mHolder.layoutItem = _view.findViewById(R.id.layoutItem);
            mHolder.separator = _view.findViewById(R.id.separator);
            mHolder.txtTitle = (TextView) _view.findViewById(R.id.txtTitle);

            _view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) _view.getTag();
        }

        mHolder.txtTitle.setText(title.substring(0, 1).toUpperCase() + title.substring(1));
        // Hides the separator only under the last row: with three titles, positions 0 and 1 show
        // it and position 2 does not; because rows are recycled, visibility must be set on every
        // bind.
        int visibility = (_position == getCount() - 1) ? View.GONE : View.VISIBLE;
        mHolder.separator.setVisibility(visibility);

        // Rebound on each call so a recycled row reports the title it currently shows.
        mHolder.layoutItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onSubcatalogSelected(title);
            }
        });

        return _view;
    }

    private static class ViewHolder {
        private View layoutItem, separator;
        private TextView txtTitle;
    }
}
