/*
 * Pages through environment images in a ViewPager, each page showing the same picture in two
 * stacked image views. The bitmap array passed to the constructor sets the page count;
 * instantiateItem inflates a page, fills both views from the resource-id array when it is non-null
 * or else from the bitmap at that position, then adds the page to the pager, and destroyItem
 * removes it again.
 */
package com.vallanor.vallanor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vallanor.vallanor.R;

public class ViewPagerAdapter extends PagerAdapter {

    private static final String TAG = ViewPagerAdapter.class.getSimpleName();
    private Context mContext;
    private Bitmap[] mEnvironmentWindows;
    private int[] mEnvironmentImages;
    private DisplayImageOptions options;
    ImageView im;
    ImageView imTop;

    @Override
    public int getCount() {
        // The count comes from the bitmap array, so a null array makes this call throw.
        return mEnvironmentWindows.length;
    }

    private View layout;

    public ViewPagerAdapter(Context context, Bitmap[] environmentWindows) {
        mContext = context;
        mEnvironmentWindows = environmentWindows;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public Object instantiateItem(View collection, int position) {

        LayoutInflater inflater = (LayoutInflater) collection.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the page is attached to the pager explicitly just below.
        layout = inflater.inflate(R.layout.custom_pager_envoriments, null);
        im = (ImageView) layout.findViewById(R.id.image_envoriment_pager);

        imTop = (ImageView) layout.findViewById(R.id.image_envoriment_pagerTop);

        if (mEnvironmentImages != null) {
            Glide.with(mContext).load(mEnvironmentImages[position]).into(im);
            Glide.with(mContext).load(mEnvironmentImages[position]).into(imTop);
            im.setImageResource(mEnvironmentImages[position]);
            imTop.setImageResource(mEnvironmentImages[position]);
        } else {
            im.setImageBitmap(mEnvironmentWindows[position]);
            imTop.setImageBitmap(mEnvironmentWindows[position]);
        }

        ((ViewPager) collection).addView(layout, 0);
        // The page view itself is returned as the key object the pager later hands to destroyItem
        // and isViewFromObject.
        return layout;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == (View) arg1;
    }

    @Override
    public Parcelable saveState() {
        // Returning null tells the pager there is no adapter state to save or restore.
        return null;
    }
}
