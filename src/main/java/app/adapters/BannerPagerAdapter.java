/*
 * Shows four fixed banner images in a ViewPager, one per page. The pager takes the page total from
 * getCount, builds each page's ImageView in instantiateItem, matches views to pages with
 * isViewFromObject and removes them in destroyItem.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import bo.ecofuturo.com.R;

public final class BannerPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Pages appear in this array's order, and getCount returns its length, so valid positions run
     * from 0 to 3.
     */
    private final int[] imageIds = new int[]{R.drawable.protegemostodosbanner, R.drawable.seguronobligatorio, R.drawable.segurciclistas, R.drawable.pub1};


    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(this.imageIds[position]);
        // Index 0 adds the view as the container's first child. The returned view is the key the
        // pager later passes back to isViewFromObject and destroyItem.
        container.addView((View)imageView, 0);
        return imageView;
    }

    // Removes a page's image view from the container
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((ImageView)object);
    }

    public int getCount() {
        return this.imageIds.length;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
