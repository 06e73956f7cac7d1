/*
 * Supplies a list view with the fixed subcatalog names of one catalog and reports taps back
 * through the callback interface. The constructor builds the name list once from the catalog key,
 * so the rows stay the same for the life of an adapter instance. getView binds each name into a
 * recycled row and attaches a listener that passes both the catalog key and the tapped name to the
 * callback.
 */
package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.interfaces.SubcatalogInterface;

import java.util.ArrayList;

public class SubcatalogsAdapter extends BaseAdapter {

    private static final String TAG = SubcatalogsAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<String> mCatalogList;
    private LayoutInflater mInflater;
    private SubcatalogInterface mInterface;
    private String mCatalog;

    public SubcatalogsAdapter(Context mContext, String catalog, SubcatalogInterface subcatalogInterface) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mCatalog = catalog;
        // The list is built once here; an unrecognised key yields an empty list, so the list view
        // shows no rows.
        this.mCatalogList = getCatalogList(mCatalog);
        this.mInterface = subcatalogInterface;
    }

    @Override
    public int getCount() {
        return mCatalogList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCatalogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup container) {
        ViewHolder mHolder;

        // Rows are inflated only when the list view has no recycled view to offer; the holder
        // stored in the tag avoids repeated findViewById calls on reuse.
        if (v == null) {
            mHolder = new ViewHolder();
            v = mInflater.inflate(R.layout.list_item_subcatalog, container, false);

            mHolder.listItem = (TextView) v.findViewById(R.id.listItem);

            v.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) v.getTag();
        }

        String CatalogName = mCatalogList.get(position);
        mHolder.listItem.setText(CatalogName);

        // A fresh listener is set on each bind so a recycled row reports the position it currently
        // shows, not the one it was first inflated for.
        mHolder.listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.onClickItem(mCatalog, mCatalogList.get(position));
            }
        });

        return v;
    }

    /**
     * Returns the fixed subcatalog names for the given catalog, or an empty list if unknown.
     */
    private ArrayList<String> getCatalogList(String catalog) {
        ArrayList<String> catalogList = new ArrayList<>();

        // Keys must match exactly, case included, and a null key makes the string switch throw
        // NullPointerException; for example "vertical" yields two entries, PVC and Tela.
        switch (catalog) {
            case "roller":
                catalogList.add("Actuel");
                catalogList.add("Sunscreen");
                catalogList.add("Blackout");
                catalogList.add("Sheer");
                catalogList.add("Vanguard");
                catalogList.add("Woven");
                break;

            case "vertical":
                catalogList.add("PVC");
                catalogList.add("Tela");
                break;

            case "wood":
                catalogList.add("AlmostWood");
                catalogList.add("Basswood");
                break;
        }

        return catalogList;
    }

    private class ViewHolder {
        private TextView listItem;
    }
}
