/*
 * Supplies the pages of a banner carousel from a list of BannerInfo. For each position, getView
 * inflates an ImageView and loads that banner's picture, with a fallback image picked by
 * bannerType. It routes taps to the listener set through setOnBannerClickListener. The listener is
 * read at tap time, so it can be set after pages are built.
 */
package com.lorlarel.xbd.ui.home.adpater;

import app.common.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelridor.xchat_core.home.BannerInfo;
import com.lorlarel.momi.R;

import banneradapter.BaseBannerAdapter;
import app.banner.BannerBase;
import app.ui.presenter.ThrottledClickListener700;

import java.util.List;

public class BannerPagerAdapter extends BaseBannerAdapter {

    private List<BannerInfo> banners;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Selects the fallback image: 0 uses default_occupation and any other value uses
     * default_banner. HomeTagAdapter passes 1.
     */
    private int bannerType;

    public BannerPagerAdapter(BannerBase banner, Context context, List<BannerInfo> banners, int top) {
        super(banner);
        this.context = context;
        this.banners = banners;
        this.bannerType = top;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getRealCount() {
        // banners is the caller's list stored by reference, so later changes to that list change
        // this count.
        return banners.size();
    }


    @Override
    public View getView(ViewGroup container, final int position) {
        // position must lie in 0 to getRealCount() minus 1, or List.get throws.
        final BannerInfo bannerInfo = banners.get(position);
        ImageView imageView = (ImageView) inflater.inflate(R.layout.banner_page_item, container, false);
        if (bannerType == 0) {
            ImageLoader.displayUrlWithFallback(context, bannerInfo.getBannerPic(), imageView, R.drawable.default_occupation);
        } else {
            ImageLoader.displayUrlWithFallback(context, bannerInfo.getBannerPic(), imageView, R.drawable.default_banner);
        }
        imageView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                // Null check lets pages be tapped before any listener is registered.
                if (clickListener != null) {
                    clickListener.onBannerClick(bannerInfo);
                }
            }
        });
        return imageView;
    }

    private BannerPagerAdapter.OnBannerClickListener clickListener;

    public void setOnBannerClickListener(BannerPagerAdapter.OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 图片点击监听
     */
    public interface OnBannerClickListener {
        void onBannerClick(BannerInfo bannerInfo);
    }

}
