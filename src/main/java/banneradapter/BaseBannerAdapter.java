package banneradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.banner.BannerBase;

/**
 * Pager adapter of a banner carousel: with more than one page it repeats them endlessly, mapping
 * each pager position to a real page (position % getRealCount()).
 */
public abstract class BaseBannerAdapter extends PagerAdapter {

    private static final int LOOP_COUNT = 10000;

    protected final BannerBase banner;

    public BaseBannerAdapter(BannerBase banner) {
        this.banner = banner;
    }

    public abstract int getRealCount();

    public abstract View getView(ViewGroup container, int position);

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * LOOP_COUNT;
    }

    public int getRealPosition(int position) {
        int real = getRealCount();
        return real == 0 ? 0 : position % real;
    }

    /**
     * Pager position of the first page, in the middle of the loop, so the user can swipe both ways.
     */
    public int getStartPosition() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * (LOOP_COUNT / 2);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, getRealPosition(position));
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
