/*
 * Pages a ViewPager through a fixed list of prebuilt views, one page per view; each page's key
 * object is the view itself, so isViewFromObject compares by identity.
 */
package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewListPagerAdapter(List<View> views){
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){ container.removeView((View)object); }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Attaches the view at this position; destroyItem removes it again.
        container.addView(views.get(position));
        return views.get(position);
    }
}
