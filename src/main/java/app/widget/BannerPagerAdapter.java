/*
 * Keeps each page as a plain View: instantiateItem asks the subclass for the view, adds it to the
 * container and returns the view itself as the page key. This makes isViewFromObject an identity
 * check and lets destroyItem remove exactly that view.
 */
package app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 轮播页适配器：子类只需提供页面视图与页数
 */
public abstract class BannerPagerAdapter extends PagerAdapter {

    /**
     * Must return a view that has no parent, because instantiateItem adds it to the container.
     */
    public abstract View getView(ViewGroup container, int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
