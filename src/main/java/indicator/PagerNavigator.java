/*
 * Page-change callbacks like those of a ViewPager listener, plus attach, detach and data-change
 * notifications.
 */
package indicator;

public interface PagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttach();

    void onDetach();

    void notifyDataSetChanged();
}
