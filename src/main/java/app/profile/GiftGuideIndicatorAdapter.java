/*
 * Builds pager tab titles from a list of strings, one TitleTabView per title, and draws no
 * separate indicator because getIndicator returns null. Each tab swaps its title's background and
 * text color when it is selected or deselected. A tap on the title forwards the tab's index to the
 * OnTabClickListener if one is set. Every tab that is built is also appended to the indicators
 * list.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlarel.momi.R;

import java.util.ArrayList;
import java.util.List;

import app.indicator.NavigatorAdapter;
import app.indicator.PagerIndicator;
import app.indicator.PagerTitleView;
import app.widget.TitleTabView;

public class GiftGuideIndicatorAdapter extends NavigatorAdapter {

  private Context context;
  private List<String> titles;
  private List<TitleTabView> indicators;
  private boolean enabled = true;
  private OnTabClickListener listener;

  public GiftGuideIndicatorAdapter(Context context, List<String> titles) {
    this.context = context;
    this.titles = titles;
    indicators = new ArrayList<>();
    indicators.clear();
  }

  @Override public int getCount() {
    return titles == null ? 0 : titles.size();
  }

  /**
   * The context parameter shadows the field: the tab is inflated with the parameter, while the
   * color lookups below name the outer field explicitly.
   */
  @Override public PagerTitleView getTitleView(Context context, int index) {
    TitleTabView tabView = new TitleTabView(context);
    tabView.setContentView(R.layout.layout_giftguide_indicator);
    TextView tv_title = (TextView) tabView.findViewById(R.id.tv_title);
    tv_title.setText(titles.get(index));
    tabView.setOnPagerTitleChangeListener(new TitleTabView.OnPagerTitleChangeListener() {
      @Override public void onEnter(int index, int totalCount, float enterPercent,
          boolean leftToRight) {
      }

      @Override public void onLeave(int index, int totalCount, float leavePercent,
          boolean leftToRight) {
      }

      // The selected tab gets the selected background with white text; onDeselected restores the
      // normal background and its own text color.
      @Override public void onSelected(int index, int totalCount) {
        tv_title.setBackgroundResource(R.mipmap.but_liwu_s);
        tv_title.setTextColor(GiftGuideIndicatorAdapter.this.context.getResources().getColor(R.color.white));
      }

      @Override public void onDeselected(int index, int totalCount) {
        tv_title.setBackgroundResource(R.mipmap.but_liwu_n);
        tv_title.setTextColor(GiftGuideIndicatorAdapter.this.context.getResources().getColor(R.color.color_FF7C80B6));
      }
    });

    // Only the title view takes clicks, not the whole tab, and it reports the index captured when
    // this tab was built.
    tv_title.setOnClickListener(v -> {
      onTabClicked(index, v);
    });

    // Entries are only ever added, so building the titles again appends new tabs after the earlier
    // ones.
    indicators.add(tabView);
    return tabView;
  }

  @Override public PagerIndicator getIndicator(Context context) {
    return null;
  }

  private void onTabClicked(int position, View v) {
    if (listener != null) {
      listener.onTabClicked(position);
    }
  }

  public interface OnTabClickListener {
    void onTabClicked(int position);
  }

  public void setOnTabClickListener(OnTabClickListener listener) {
    this.listener = listener;
  }
}
