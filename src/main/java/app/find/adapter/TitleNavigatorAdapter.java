/*
 * Supplies a pager navigator with one tab per title, each built from a layout with a single text
 * view. A tab grows to 20sp and darkens when selected, and returns to 16sp grey when deselected. A
 * tap on a tab passes its index to the optional OnTitleClickListener. No indicator is supplied.
 */
package app.find.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorlarel.momi.R;

import java.util.List;

import app.indicator.NavigatorAdapter;
import app.indicator.PagerIndicator;
import app.indicator.PagerTitleView;
import app.widget.TitleTabView;

public class TitleNavigatorAdapter extends NavigatorAdapter {

    private Context context;
    private List<String> titles;
    private OnTitleClickListener listener;

    public TitleNavigatorAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null title list gives zero tabs, so getTitleView is never asked for an index.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public PagerTitleView getTitleView(Context context, int index) {
        // The parameter context is used to build the view, while colours come from the adapter's
        // own context field, which the parameter hides inside this method.
        TitleTabView tabView = new TitleTabView(context);
        tabView.setContentView(R.layout.layout_find_title_tab);
        TextView title = (TextView) tabView.findViewById(R.id.tv_title);
        title.setText(titles.get(index));
        tabView.setOnPagerTitleChangeListener(new TitleTabView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                title.setTextSize(20);
                // The outer-instance qualifier is needed because the parameter named context hides
                // the field.
                title.setTextColor(TitleNavigatorAdapter.this.context.getResources().getColor(R.color.color_262626));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                title.setTextSize(16);
                title.setTextColor(TitleNavigatorAdapter.this.context.getResources().getColor(R.color.color_999999));
            }
        });
        // The listener is read when the tap happens, so one set after the tabs were built still
        // receives taps.
        tabView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(index);
            }
        });
        return tabView;
    }

    @Override
    public PagerIndicator getIndicator(Context context) {
        return null;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }
}
