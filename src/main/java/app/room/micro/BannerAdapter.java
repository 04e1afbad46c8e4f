/*
 * Supplies pages to a BannerPagerAdapter. Each page is a freshly inflated ImageView that shows its
 * entry's popup picture, with a placeholder while it loads. Tapping the page opens the entry's
 * skip URL in the common web view activity.
 */
package app.room.micro;

import app.common.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import java.util.List;

import app.ui.presenter.ThrottledClickListener700;
import app.widget.BannerPagerAdapter;

public class BannerAdapter extends BannerPagerAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<ActionDialogInfo> items;

    public BannerAdapter(List<ActionDialogInfo> items, Context context) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The entry is captured by the click listener below, so each page opens the URL of the
        // item it was built from.
        ActionDialogInfo resBean = items.get(position);
        ImageView simpleDraweeView = (ImageView) inflater.inflate(R.layout.banner_page_item, container, false);
        ImageLoader.displayBannerWithPlaceholder(context,resBean.getAlertWinPic(),simpleDraweeView,R.dimen.common_cover_round_size, R.drawable.default_occupation);

        // Uses a throttled listener, so quick repeated taps do not start several web pages at
        // once.
        simpleDraweeView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                CommonWebViewActivity.start(context, resBean.getSkipUrl());
            }
        });
        return simpleDraweeView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return items == null ? 0 : items.size();
    }
}
