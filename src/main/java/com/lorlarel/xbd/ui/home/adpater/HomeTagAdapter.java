/*
 * Binds the mixed home feed by item type, 1 to 6. The constructor maps each type to a layout, and
 * convert sends each item to one bind helper. Room tiles get fixed widths worked out once from the
 * screen width in the two-argument constructor. The banner row builds a BannerPagerAdapter whose
 * taps reach bannerListener. The public-screen row keeps its MsgDanMuView in danMuView so the host
 * can pause, resume or release it later.
 */
package com.lorlarel.xbd.ui.home.adpater;

import app.common.ImageLoader;
import app.common.RoomNavigator;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.home.BannerInfo;
import com.pelridor.xchat_core.home.NewHomeItem;
import com.pelridor.xchat_core.home.UserPublicTopInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.SquareActivity;
import com.lorlarel.xbd.ui.home.view.danmu.MsgDanMuView;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.Banner;
import com.lorlarel.xbd.ui.widget.NameTextView;

import app.indicator.DotDrawableProvider;
import app.ui.presenter.ThrottledClickListener700;
import app.util.ListUtils;
import java.util.List;

public class HomeTagAdapter extends BaseMultiItemQuickAdapter<com.pelridor.xchat_core.home.NewHomeItem, BaseViewHolder> {

    /**
     * Width of style-4 room tiles, three per row: (screen width − 45dp) / 3. For a 1080px screen
     * at density 3 this gives (1080 − 135) / 3 = 315px. It stays 0 when only the one-argument
     * constructor is used.
     */
    private int tagItemWidth = 0;
    /**
     * Width of style-6 room tiles, two per row: (screen width − 35dp) / 2. For a 1080px screen at
     * density 3, integer division gives (1080 − 105) / 2 = 487px.
     */
    private int roomItemWidth = 0;
    /**
     * Holds the view from the most recent type-2 bind that had square data, and is replaced on
     * each such bind. pauseDanMu, resumeDanMu and stopDanMu act only on this one view.
     */
    private MsgDanMuView danMuView;

    public interface BannerClickListener {
        void onBannerClick(BannerInfo banner);
    }

    private BannerClickListener bannerListener;

    /**
     * Bridge from each BannerPagerAdapter to the host. With no listener set, taps are dropped.
     */
    private void notifyBannerClick(BannerInfo banner) {
        if (bannerListener != null) {
            bannerListener.onBannerClick(banner);
        }
    }

    /**
     * Does nothing when the item has no banner infos or the holder lacks R.id.banner. A fresh
     * BannerPagerAdapter is built on every bind, with bannerType 1, so the default_banner fallback
     * is used.
     */
    private void bindBanner(BaseViewHolder baseViewHolder, com.pelridor.xchat_core.home.NewHomeItem item) {
        Banner banner = baseViewHolder.getView(R.id.banner);
        if (!ListUtils.isEmpty(item.getBannerInfos())) {
            if (banner != null) {
                if (null != banner.getViewPager()) {
                    BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(banner, mContext, item.getBannerInfos(), 1);
                    bannerPagerAdapter.setOnBannerClickListener(bannerInfo -> notifyBannerClick(bannerInfo));
                    banner.setAnimationDurtion(500);
                    // Timing values given to Banner: 500 for the page animation and 3000 for the
                    // play delay.
                    banner.setPlayDelay(3000);//3秒钟切换一张图片
                    banner.setHintView(new DotDrawableProvider(mContext, Color.parseColor("#FFFFFF"), Color.parseColor("#BEBEBE")));
                    banner.setAdapter(bannerPagerAdapter);
                }
                // The "config_key" preference is read as JSON text, defaulting to an empty string
                // when absent. JsonWrapper.parse may return null, which the next check handles.
                String frameMsg = String.valueOf(PreferenceUtils.get(mContext, "config_key", ""));
                JsonWrapper jsonWrapper = JsonWrapper.parse(frameMsg);
                // The frame overlay over the banner comes from appThemeSkinDTO.bannerUrl. It is
                // shown only when that URL is non-empty, and iv_frame is hidden when the JSON or
                // the DTO is missing.
                if (jsonWrapper != null && jsonWrapper.has("appThemeSkinDTO") && jsonWrapper.getObject("appThemeSkinDTO") != null) {
                    String bannerUrl = jsonWrapper.getObject("appThemeSkinDTO").getString("bannerUrl");
                    if (bannerUrl != null && bannerUrl.length() > 0) {
                        baseViewHolder.getView(R.id.iv_frame).setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(mContext, bannerUrl, (ImageView) baseViewHolder.getView(R.id.iv_frame));
                    }
                } else {
                    baseViewHolder.getView(R.id.iv_frame).setVisibility(View.GONE);
                }
            }
        }
    }

    public HomeTagAdapter(List<com.pelridor.xchat_core.home.NewHomeItem> data) {
        super(data);
        // The type numbers must match NewHomeItem.getItemType values used in convert. Types 3 and
        // 5 share item_home_tag and differ only in the title text set by bindTagName.
        addItemType(1, R.layout.layout_home_tag_banner);
        addItemType(2, R.layout.layout_home_public_bullet_item);
        addItemType(3, R.layout.item_home_tag);
        addItemType(4, R.layout.layout_home_room_style);
        addItemType(5, R.layout.item_home_tag);
        addItemType(6, R.layout.layout_home_room_hot_style);
    }

    /**
     * Passing true shows the pinned-user views (avatar, portraits, name, content) and hides
     * iv_gotop. Passing false does the reverse. Setting both sides on every bind matters because
     * holders are reused.
     */
    private void setProfileVisible(BaseViewHolder baseViewHolder, boolean bool) {
        baseViewHolder.getView(R.id.iv_gotop).setVisibility(bool ? View.GONE : View.VISIBLE);
        baseViewHolder.getView(R.id.avatar).setVisibility(bool ? View.VISIBLE : View.GONE);
        baseViewHolder.getView(R.id.iv_protraits).setVisibility(bool ? View.VISIBLE : View.GONE);
        baseViewHolder.getView(R.id.tv_name).setVisibility(bool ? View.VISIBLE : View.GONE);
        baseViewHolder.getView(R.id.tv_content).setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定公屏资料
     */
    private void bindPublicTop(BaseViewHolder baseViewHolder, NewHomeItem item) {
        // With a pinned user result present, the profile is shown. Otherwise the go-top icon is
        // shown and opens SquareActivity.
        if (item.getUserPublicTopResult() != null && item.getUserPublicTopResult().getUserPublicTopResultDTO() != null) {
            setProfileVisible(baseViewHolder, true);
            UserPublicTopInfo userPublicTopResultDTO = item.getUserPublicTopResult().getUserPublicTopResultDTO();
            if (userPublicTopResultDTO != null) {
                ImageLoader.displayUrl(mContext, userPublicTopResultDTO.getAvatar(), (ImageView) baseViewHolder.getView(R.id.avatar));
                ((NameTextView) baseViewHolder.getView(R.id.tv_name)).setText(userPublicTopResultDTO.getNick());
                ((TextView) baseViewHolder.getView(R.id.tv_content)).setText(userPublicTopResultDTO.getMsg());
                // The name shine comes from the user core's cache. If the uid isn't cached,
                // setShine is not called and the view keeps its current shine state.
                UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userPublicTopResultDTO.getUid());
                if (cacheUserInfoByUid != null) {
                    ((NameTextView) baseViewHolder.getView(R.id.tv_name)).setShine(cacheUserInfoByUid.isHasPrettyErbanNo());
                }
            }
        } else {
            setProfileVisible(baseViewHolder, false);
            baseViewHolder.getView(R.id.iv_gotop).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View view) {
                    SquareActivity.start(mContext);
                }
            });
        }
        // The danmu view is set up only when square infos are non-empty. It is switched to
        // auto-play and given a click handler that opens SquareActivity, while data callbacks are
        // ignored.
        if (!ListUtils.isEmpty(item.getHomeSquareInfos())) {
            danMuView = baseViewHolder.getView(R.id.msgDanMuView);
            danMuView.setAutoPlay(true);
            danMuView.setDanMuData(item.getHomeSquareInfos());
            danMuView.setOnDanMuDataListener(new MsgDanMuView.DanMuListener() {
                @Override
                public void onDanMuClick() {
                    SquareActivity.start(mContext);
                }

                @Override
                public void onDanMuData(Object data) {

                }
            });
        }
        // The whole top background also opens SquareActivity, whether or not a pinned user is
        // shown.
        baseViewHolder.getView(R.id.topbg).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                SquareActivity.start(mContext);
            }
        });
    }

    /**
     * Picks a tile style from itemIndex % 6. For example, index 7 gives 1, a lilac background, and
     * if the item is an exhibition it becomes a placeholder card. A real room, when present, then
     * fills and overrides the tile.
     */
    private void bindRoomStyle(final BaseViewHolder baseViewHolder, final com.pelridor.xchat_core.home.NewHomeItem item) {
        TextView textView = baseViewHolder.getView(R.id.tv_room_name);

        // Java's % keeps the sign of the dividend, so a negative index gives a negative remainder.
        // That matches no branch and leaves the text background unchanged.
        int netItemType = item.getItemIndex() % 6;

        // Remainders 0 and 3 only set a background colour. Remainders 1, 2, 4 and 5 can also show
        // an exhibition card: 1 and 4 use img_commendroomstyle1 with txt_woyaoshangtuijian, and 2
        // and 5 use img_commendroomstyle2 with txt_woyaoqiangtuijian.
        if (netItemType == 0) {
            textView.setBackgroundResource(R.color.color_ffe1e1);
        } else if (netItemType == 1) {
            textView.setBackgroundResource(R.color.color_ddd3ff);
            if (item.isExhibition()) {
                ((ImageView) baseViewHolder.getView(R.id.iv_roomimg)).setImageResource(R.mipmap.img_commendroomstyle1);
                textView.setText(mContext.getString(R.string.txt_woyaoshangtuijian));
                // An exhibition card hides the tag label, online count and iv_mengceng overlay,
                // and its tap opens the web page at HOME_RECOMMEND_PLACEHOLDER_URL.
                baseViewHolder.getView(R.id.iv_tab_label).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.count).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_mengceng).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                    @Override
                    public void onThrottledClick(View view) {
                        CommonWebViewActivity.start(mContext, WebUrl.HOME_RECOMMEND_PLACEHOLDER_URL);
                    }
                });
            } else {
                // Non-exhibition items show the three views again, since a reused holder may have
                // hidden them for an earlier exhibition card.
                baseViewHolder.getView(R.id.iv_tab_label).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.count).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.iv_mengceng).setVisibility(View.VISIBLE);
            }
        } else if (netItemType == 2) {
            textView.setBackgroundResource(R.color.color_d3e5ff);
            if (item.isExhibition()) {
                ((ImageView) baseViewHolder.getView(R.id.iv_roomimg)).setImageResource(R.mipmap.img_commendroomstyle2);
                textView.setText(mContext.getString(R.string.txt_woyaoqiangtuijian));
                baseViewHolder.getView(R.id.iv_tab_label).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.count).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_mengceng).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                    @Override
                    public void onThrottledClick(View view) {
                        CommonWebViewActivity.start(mContext, WebUrl.HOME_RECOMMEND_PLACEHOLDER_URL);

                    }
                });
            } else {
                baseViewHolder.getView(R.id.iv_tab_label).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.count).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.iv_mengceng).setVisibility(View.VISIBLE);
            }
        } else if (netItemType == 3) {
            textView.setBackgroundResource(R.color.color_ddd3ff);
        } else if (netItemType == 4) {
            textView.setBackgroundResource(R.color.color_d3e5ff);
            if (item.isExhibition()) {
                ((ImageView) baseViewHolder.getView(R.id.iv_roomimg)).setImageResource(R.mipmap.img_commendroomstyle1);
                textView.setText(mContext.getString(R.string.txt_woyaoshangtuijian));
                baseViewHolder.getView(R.id.iv_tab_label).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.count).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_mengceng).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                    @Override
                    public void onThrottledClick(View view) {
                        CommonWebViewActivity.start(mContext, WebUrl.HOME_RECOMMEND_PLACEHOLDER_URL);

                    }
                });
            } else {
                baseViewHolder.getView(R.id.iv_tab_label).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.count).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.iv_mengceng).setVisibility(View.VISIBLE);
            }
        } else if (netItemType == 5) {
            textView.setBackgroundResource(R.color.color_ffe1e1);
            if (item.isExhibition()) {
                ((ImageView) baseViewHolder.getView(R.id.iv_roomimg)).setImageResource(R.mipmap.img_commendroomstyle2);
                textView.setText(mContext.getString(R.string.txt_woyaoqiangtuijian));
                baseViewHolder.getView(R.id.iv_tab_label).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.count).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.iv_mengceng).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                    @Override
                    public void onThrottledClick(View view) {
                        CommonWebViewActivity.start(mContext, WebUrl.HOME_RECOMMEND_PLACEHOLDER_URL);
                    }
                });
            } else {
                baseViewHolder.getView(R.id.iv_tab_label).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.count).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.iv_mengceng).setVisibility(View.VISIBLE);
            }
        }

        // The width is reset on every bind so reused holders keep three-per-row sizing.
        ViewGroup.LayoutParams layoutParams = baseViewHolder.getView(R.id.layout).getLayoutParams();
        layoutParams.width = tagItemWidth;
        baseViewHolder.getView(R.id.layout).setLayoutParams(layoutParams);
        // The room fills the image, label, count and title. Its click listener replaces any
        // exhibition listener set above, so a tile with a room always opens the room.
        if (item.getHomeRoom() != null) {
            ImageLoader.displayUrl(mContext, item.getHomeRoom().getAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_roomimg));
            ImageLoader.displayUrl(mContext, item.getHomeRoom().getTagPict(), (ImageView) baseViewHolder.getView(R.id.iv_tab_label));
            ((TextView) baseViewHolder.getView(R.id.count)).setText("" + item.getHomeRoom().getOnlineNum());
            ((TextView) baseViewHolder.getView(R.id.tv_room_name)).setText(item.getHomeRoom().getTitle());
            if (StringUtils.isNotEmpty(item.getHomeRoom().getCustomFrameUrl())) {
                baseViewHolder.getView(R.id.iv_frame).setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(mContext, item.getHomeRoom().getCustomFrameUrl(), (ImageView) baseViewHolder.getView(R.id.iv_frame));
            } else {
                baseViewHolder.getView(R.id.iv_frame).setVisibility(View.GONE);
            }
            baseViewHolder.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View view) {
                    // Uids of 0 or below are ignored. This path passes 1 to enterRoom, while
                    // bindHomeRoom passes 0.
                    if (item.getHomeRoom().getUid() > 0) {
                        RoomNavigator.enterRoom(mContext, item.getHomeRoom().getUid(), 1);
                    }
                }
            });
        } else {
            baseViewHolder.getView(R.id.iv_frame).setVisibility(View.GONE);
        }
    }

    /**
     * mContext, the base adapter's field, is assigned before the widths because DensityUtil needs
     * a context.
     */
    public HomeTagAdapter(List<com.pelridor.xchat_core.home.NewHomeItem> data, Context context) {
        this(data);
        mContext = context;
        tagItemWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 45.0F)) / 3;
        roomItemWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 35.0F)) / 2;
    }

    private void bindTagName(BaseViewHolder baseViewHolder, com.pelridor.xchat_core.home.NewHomeItem item) {
        // Type 3 gets the recommended_room title and type 5 gets hot_room. Other types leave
        // tag_name as laid out.
        if (item.getItemType() == 3) {
            ((TextView) baseViewHolder.getView(R.id.tag_name)).setText(mContext.getString(R.string.recommended_room));
        } else if (item.getItemType() == 5) {
            ((TextView) baseViewHolder.getView(R.id.tag_name)).setText(mContext.getString(R.string.hot_room));
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, com.pelridor.xchat_core.home.NewHomeItem item) {
        // Each type registered in the constructor has a case here, and anything else is left
        // unbound.
        switch (item.getItemType()) {
            case 1:
                bindBanner(baseViewHolder, item);
                break;
            case 2:
                bindPublicTop(baseViewHolder, item);
                break;
            case 3:
            case 5:
                bindTagName(baseViewHolder, item);
                break;
            case 4:
                bindRoomStyle(baseViewHolder, item);
                break;
            case 6:
                bindHomeRoom(baseViewHolder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Two-column room tile sized by roomItemWidth. When the item has no room, only the width is
     * set and the holder's other views and listener stay as they were.
     */
    private void bindHomeRoom(BaseViewHolder baseViewHolder, com.pelridor.xchat_core.home.NewHomeItem item) {
        ViewGroup.LayoutParams layoutParams = baseViewHolder.getView(R.id.layout).getLayoutParams();
        layoutParams.width = roomItemWidth;
        baseViewHolder.getView(R.id.layout).setLayoutParams(layoutParams);
        if (item.getHomeRoom() != null) {
            ImageLoader.displayUrl(mContext, item.getHomeRoom().getAvatar(), (ImageView) baseViewHolder.getView(R.id.iv_roomimg));
            ImageLoader.displayUrl(mContext, item.getHomeRoom().getTagPict(), (ImageView) baseViewHolder.getView(R.id.iv_tab_label));
            ((TextView) baseViewHolder.getView(R.id.tv_room_name)).setText(item.getHomeRoom().getTitle());
            ((TextView) baseViewHolder.getView(R.id.count)).setText("" + item.getHomeRoom().getOnlineNum());
            ((TextView) baseViewHolder.getView(R.id.tv_room_name)).setText(item.getHomeRoom().getTitle());
            if (StringUtils.isNotEmpty(item.getHomeRoom().getCustomFrameUrl())) {
                baseViewHolder.getView(R.id.iv_frame).setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(mContext, item.getHomeRoom().getCustomFrameUrl(), (ImageView) baseViewHolder.getView(R.id.iv_frame));
            } else {
                baseViewHolder.getView(R.id.iv_frame).setVisibility(View.GONE);
            }
            baseViewHolder.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View view) {
                    // Same uid guard as bindRoomStyle, but entering with 0.
                    if (item.getHomeRoom().getUid() > 0) {
                        RoomNavigator.enterRoom(mContext, item.getHomeRoom().getUid(), 0);
                    }
                }
            });
        }
    }

    /**
     * Has no effect until a type-2 item with square data has been bound.
     */
    public void pauseDanMu() {
        if (danMuView != null) {
            danMuView.pause();
        }
    }

    public void resumeDanMu() {
        if (danMuView != null) {
            danMuView.start();
        }
    }

    /**
     * Releases the tracked danmu view without clearing the danMuView reference.
     */
    public void stopDanMu() {
        if (danMuView != null) {
            danMuView.release();
        }
    }

    /**
     * bannerListener is read when a banner is tapped, so it can be set before or after the banner
     * row binds.
     */
    public void setBannerListener(BannerClickListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
