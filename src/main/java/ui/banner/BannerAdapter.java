/*
 * Supplies banner pages to the base banner adapter from a list of banner beans. Each page is an
 * inflated image view that loads the banner picture URL, with a default drawable as fallback.
 * Clicks go through a throttling listener and hand the tapped bean to the click listener, which is
 * read at click time and may be null.
 */
package ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelridor.xchat_core.find.family.bean.BannersBean;
import com.lorlarel.momi.R;

import java.util.List;

import app.common.ImageLoader;
import app.ui.presenter.ThrottledClickListener700;
import banneradapter.BaseBannerAdapter;
import app.banner.BannerBase;

public class BannerAdapter extends BaseBannerAdapter {

    private List<BannersBean> banners;
    private Context context;
    private LayoutInflater inflater;
    private OnBannerClickListener clickListener;

    public BannerAdapter(BannerBase banner, Context context, List<BannersBean> banners) {
        super(banner);
        this.context = context;
        this.banners = banners;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getRealCount() {
        // A null banner list reports zero real pages.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The position must be a real index into the list, from 0 to getRealCount()-1; get throws
        // for anything else.
        BannersBean item = banners.get(position);
        // The page is inflated with attachToRoot false, so it is returned unattached for the
        // caller to add.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.banner_page_item, container, false);
        ImageLoader.displayUrlWithFallback(context, item.getBannerPic(), imageView, R.drawable.default_banner);
        // The item captured here is the bean of this page, so a click reports the bean that was
        // shown even if other pages are rebuilt.
        imageView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                if (clickListener != null) {
                    clickListener.onBannerClick(item);
                }
            }
        });
        return imageView;
    }

    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannersBean item);
    }
}
