/*
 * Each title view is built from layout_ranking_tab. Its text color and fake-bold state are
 * switched by the title change callbacks, using resource colors from the adapter's own context.
 * Clicks are caught on the text view only and forwarded with the tab's index.
 */
package tab;

import android.content.Context;
import android.widget.TextView;

import com.lorlarel.momi.R;

import java.util.List;

import app.indicator.NavigatorAdapter;
import app.indicator.PagerIndicator;
import app.indicator.PagerTitleView;
import app.widget.TitleTabView;

/**
 * Ranking tabs (tycoon, charm, CP ...): one title per entry, the selected one bold and white,
 * no indicator line. Taps are passed on through OnTabClickListener.
 */
public class RankingTabAdapter extends NavigatorAdapter {

    private final Context context;
    private final List<String> titles;
    private OnTabClickListener listener;

    public RankingTabAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null title list yields zero tabs rather than failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public PagerTitleView getTitleView(Context context, int index) {
        TitleTabView tabView = new TitleTabView(context);
        tabView.setContentView(R.layout.layout_ranking_tab);
        TextView titleView = tabView.findViewById(R.id.tv_title);
        // The list is held by reference, so later edits to it show up in title views built
        // afterwards.
        titleView.setText(titles.get(index));
        tabView.setOnPagerTitleChangeListener(new TitleTabView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // Colors come from the adapter's stored context, not the context passed to
                // getTitleView, which only creates the views.
                titleView.setTextColor(RankingTabAdapter.this.context.getResources().getColor(R.color.p9_tab_selected));
                titleView.getPaint().setFakeBoldText(true);
                titleView.invalidate();
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                titleView.setTextColor(RankingTabAdapter.this.context.getResources().getColor(R.color.p9_tab_normal));
                titleView.getPaint().setFakeBoldText(false);
                titleView.invalidate();
            }
        });
        // The listener is read at tap time, so setting it after the views exist still works. Taps
        // on other parts of the tab view are not forwarded.
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTabClick(index);
            }
        });
        return tabView;
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        return null;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
