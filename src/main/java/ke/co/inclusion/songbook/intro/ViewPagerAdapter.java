/*
 * Supplies one welcome page per WelcomePagerEnum constant, inflating that constant's layout.
 * instantiateItem adds the inflated view to the pager and returns that same view as the page key.
 * isViewFromObject can then match by identity, and destroyItem removes the key as a view.
 */
package ke.co.inclusion.songbook.intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WelcomePagerEnum.values().length > 0 ? WelcomePagerEnum.values().length : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // Indexing values() stays in range because getCount returns that same array's length.
        WelcomePagerEnum customPagerEnum = WelcomePagerEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(context);
        // It inflates with attach set to false and then calls addView, so the layout itself can be
        // returned as the key.
        ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResourceId(), collection, false);
        collection.addView(layout);
        return layout;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView(((View) view));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
