/*
 * Binds a list of branch records to rows that show address, email and phone, and reports taps on
 * the phone, email or map area to the BranchesInterface callback together with that row's model.
 * Rows are reused through a ViewHolder kept in the view tag. The holder also stores the model last
 * bound to the row, so a tap on a reused row reports the current item and not the one the row
 * first showed.
 */
package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.interfaces.BranchesInterface;
import com.vallanor.vallanor.models.BranchesModel;

import java.util.List;

public class BranchesAdapter extends BaseAdapter {

    /**
     * Callback that receives an action code and the branch model for each tap handled in getView.
     */
    private final BranchesInterface mInterface;
    /**
     * Kept by reference, not copied, so getCount and getView read whatever the caller's list holds
     * at the time they run.
     */
    private List<BranchesModel> mBranchesModelList;
    private LayoutInflater mInflater;
    private Context mContext;

    public BranchesAdapter(Context context, List<BranchesModel> modelList, BranchesInterface mInterface) {
        mContext = context;
        mBranchesModelList = modelList;
        this.mInterface = mInterface;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mBranchesModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBranchesModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is built only when there is no recycled view; otherwise the holder saved in
        // the view's tag is reused.
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_branch, null);
            mHolder.txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
            mHolder.txtEmail = (TextView) convertView.findViewById(R.id.txtEmail);
            mHolder.txtPhone = (TextView) convertView.findViewById(R.id.txtPhone);
            mHolder.showInMap = (LinearLayout) convertView.findViewById(R.id.showInMap);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.txtAddress.setText(mBranchesModelList.get(position).getAddress());
        mHolder.txtEmail.setText(mBranchesModelList.get(position).getEmail());
        mHolder.txtPhone.setText(mBranchesModelList.get(position).getCellphone());
        // Stored on the holder so the listener looks up the model at tap time instead of capturing
        // a position.
        mHolder.model = mBranchesModelList.get(position);
        // 0 = llamar, 1 = correo, 2 = mapa
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.txtPhone:
                        mInterface.onBranchSelected(0, mHolder.model);
                        break;
                    case R.id.txtEmail:
                        mInterface.onBranchSelected(1, mHolder.model);
                        break;
                    case R.id.showInMap:
                        mInterface.onBranchSelected(2, mHolder.model);
                        break;
                }
            }
        };
        // Setting the listeners on every bind replaces any listeners a recycled row still held.
        mHolder.showInMap.setOnClickListener(mListener);
        mHolder.txtEmail.setOnClickListener(mListener);
        mHolder.txtPhone.setOnClickListener(mListener);
        return convertView;
    }

    private class ViewHolder {
        private TextView txtAddress, txtEmail, txtPhone;
        private LinearLayout showInMap;
        private BranchesModel model;

    }
}
