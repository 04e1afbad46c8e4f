/*
 * Shows a RecyclerView list of SyviNexBean shop items; dressType picks the name getter, id getter,
 * preview styling and broadcast event for every row. convert fills each row's name, style picture
 * or nine-patch bubble background, time, price with currency icon, and badges. onBindViewHolder
 * then adds click handlers that send preview events through CoreManager to IRoomCoreClient
 * receivers and move the selection. Selection is kept both in each bean's isSelect value and in
 * selectedPosition, selectedItemId and selectedBean, and setNewData resets it from the first item
 * with isPurse 2. Bubble bitmaps load through the BitmapLoader created in the constructor, and
 * view tags let a late result spot a row that now shows another item.
 */
package com.lorlarel.xbd.ui.me.shopping.adapter;

import app.common.BitmapLoader;
import app.common.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.user.bean.SyviNexBean;
import com.pelridor.xchat_core.utils.NinePatchChunk;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.DrawableUtil;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import java.util.List;
import java.util.Objects;

public
class CarAdapter extends BaseQuickAdapter<SyviNexBean, CarAdapter.SyviNexViewHolder> {

    /**
     * Item kind, 0 to 5, fixed at construction. It is read by convert and by the click handler.
     * Any other value gives an empty name, an id of -1 and no preview event.
     */
    private int dressType;

    private ItemListener itemListener;

    private SelectListener selectListener;

    private PreviewListener previewListener;

    // 类型 0头饰 1座驾 2气泡 3尾灯 4音波 5入场
    private boolean purseVisible;
    /**
     * Source of resources for colors, currency drawables, dp conversions and the nine-patch
     * drawable built in the bubble callback.
     */
    private Context context;
    /**
     * 0 shows each item's effective time in the time text; any other value shows its remaining
     * days.
     */
    private int timeMode;


    /**
     * -1 means no row is selected. The value is changed by row clicks and by setNewData, and its
     * range is checked against the data size before the old bean is touched.
     */
    public int selectedPosition = -1; //当前选中的项
    /**
     * Id of the last item clicked while it was not yet selected, read with the id getter that
     * matches dressType (for example getBubbleId when dressType is 2). setNewData sets it back to
     * -2.
     */
    public int selectedItemId = -2;

    /**
     * Written only by setNewData; row clicks never change it.
     */
    public int initialPosition; // 初始选中的项

    /**
     * Set to -2 by setNewData and nowhere else in this adapter.
     */
    public int defaultPosition;
    private SyviNexBean selectedBean; // 保存选中的 SyviNexBean

    /**
     * The bean from the most recent row click, whether or not that click changed the selection. It
     * is null until the first click, and new data does not clear it.
     */
    public SyviNexBean getSelectedBean() {
        return selectedBean;
    }

    /**
     * type becomes dressType. All six kinds share the single item_car_select layout.
     */
    public CarAdapter(int type, boolean purseVisible, Context context, int timeMode) {
        super(R.layout.item_car_select);
        this.purseVisible = purseVisible;
        this.context = context;
        this.timeMode = timeMode;
        this.dressType = type;
        imageLoader = new BitmapLoader(context); // 初始化 BitmapLoader 实例
    }

    /**
     * Fills one row. The name comes from the getter for the current dressType (type 3 reads
     * getTaillightName), then the style visuals, time text, selection colors and background, wear
     * icon, price and limit badge follow. Views are reused between items, so each step sets
     * visibility or content explicitly.
     */
    @Override
    protected void convert(SyviNexViewHolder helper, SyviNexBean item) {
        //ic_car_tag是那个标签 ，ic_car_time是时间图标，尾部元素
        helper.getNameText().setText(
                dressType == 0 ? item.getHeadwearName() :
                        dressType == 1 ? item.getCarName() :
                                dressType == 2 ? item.getBubbleName() :
                                        dressType == 3 ? item.getTaillightName() :
                                                dressType == 4 ? item.getSonicName() :
                                                        dressType == 5 ? item.getCardName() : "");
        SVGAImageView svgImage = helper.getView(R.id.svg_style);

        LinearLayout svgLayout = helper.getView(R.id.ly_bg);
        // ly_bg is the same view as bgLayout, so this tag holds the URL of the picture the row
        // should now show. The bubble callback below compares against it.
        svgLayout.setTag(item.getPicUrl());

        svgImage.setTag(item.getVggUrl());

        // Kind 0 shows the static picture in the style icon and hides the SVGA view.
        if (dressType == 0) {
            helper.getSvgImage().setVisibility(View.GONE);
            helper.getStyleIcon().setVisibility(View.VISIBLE);
            ImageLoader.displayUrl(helper.getStyleIcon().getContext(), item.getPicUrl(), helper.getStyleIcon());
        } else if (dressType == 2) {
            helper.getStyleIcon().setVisibility(View.GONE);
            helper.getSvgImage().setVisibility(View.GONE);
            helper.getMessageText().setText("                            ");
            // Clearing the background first keeps a reused row from showing the previous item's
            // bubble while the new bitmap loads.
            helper.getBgLayout().setBackground(null);
            // A null picture URL is passed to the loader as an empty string.
            imageLoader.loadBitmap(item.getPicUrl() != null ? item.getPicUrl() : "", new BitmapLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The bitmap is dropped if the row has since been bound to an item with a
                    // different picture URL. For example, a row rebound from item A to item B
                    // ignores A's late result.
                    if (!Objects.equals(helper.getBgLayout().getTag(), item.getPicUrl())) {
                        return;
                    }
                    // Only bitmaps that carry nine-patch chunk data become the background. A plain
                    // bitmap leaves the background cleared.
                    byte[] chunk = bitmap.getNinePatchChunk();
                    if (NinePatch.isNinePatchChunk(chunk)) {
                        // The padding read from the chunk becomes the drawable's padding, so the
                        // row's content is inset by the bubble's padding.
                        NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(obtainContext().getResources(), bitmap, chunk, NinePatchChunk.deserialize(chunk).mPaddings, null);
                        helper.getBgLayout().setBackground(ninePatchDrawable);
                    }
                }
            });
        } else if (dressType == 3) {
            helper.getStyleIcon().setVisibility(View.VISIBLE);
            helper.getSvgImage().setVisibility(View.GONE);
            // The cast requires the style icon's parent to be a RelativeLayout. The added rule
            // centers the icon horizontally.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getStyleIcon().getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // sizeType sets the icon size in dp and its top margin. 1 gives 50x50 with a 40
            // margin. 2, 3 and 4 give 25-high strips 99, 115 or 130 wide with a 60 margin. Any
            // other value gives 107x88 with a 40 margin.
            if (item.getSizeType() == 1){
                layoutParams.width = ScreenUtil.dip2px(50);
                layoutParams.height = ScreenUtil.dip2px(50);
                layoutParams.setMargins(0,DensityUtil.dip2px(context,40),0,0);}//设置边距
            else if (item.getSizeType() == 2) {
                layoutParams.width = ScreenUtil.dip2px(99);
                layoutParams.height = ScreenUtil.dip2px(25);
                layoutParams.setMargins(0,DensityUtil.dip2px(context,60),0,0);
            } else if (item.getSizeType() == 3) {
                layoutParams.width = ScreenUtil.dip2px(115);
                layoutParams.height = ScreenUtil.dip2px(25);
                layoutParams.setMargins(0,DensityUtil.dip2px(context,60),0,0);
            } else if (item.getSizeType() == 4) {
                layoutParams.width = ScreenUtil.dip2px(130);
                layoutParams.height = ScreenUtil.dip2px(25);
                layoutParams.setMargins(0,DensityUtil.dip2px(context,60),0,0);
            } else {
                layoutParams.width = ScreenUtil.dip2px(107);
                layoutParams.height = ScreenUtil.dip2px(88);
                layoutParams.setMargins(0,DensityUtil.dip2px(context,40),0,0);
            }
            helper.getStyleIcon().setLayoutParams(layoutParams);

            ImageLoader.displayUrl(helper.getStyleIcon().getContext(), item.getPicUrl(), helper.getStyleIcon());
        }else if (dressType == 4) {
            helper.getStyleIcon().setVisibility(View.VISIBLE);
            ImageLoader.displayUrl(helper.getStyleIcon().getContext(), item.getPicUrl(), helper.getStyleIcon());
        } else {
            helper.getStyleIcon().setVisibility(View.VISIBLE);
            helper.getSvgImage().setVisibility(View.GONE);
            ImageLoader.displayUrl(helper.getStyleIcon().getContext(), item.getPicUrl(), helper.getStyleIcon());
        }

        //选中
        // 需要 开始是否是选中的
        int isPurse = item.getIsPurse();
        int isSelect = item.getIsSelect();

        helper.getTimeText().setText(timeMode == 0 ? item.getEffectiveTime() : item.getDaysRemaining());
        helper.getTagIcon().setImageResource(R.drawable.ic_car_time);

        // isSelect 0 and 1 both draw as not selected, with the shop_select_n background, and 2
        // draws with shop_select. Any other value leaves the colors and background from the view's
        // previous binding.
        if (isSelect == 0 || isSelect == 1) {
            helper.getNameText().setTextColor(context.getResources().getColor(R.color.white));
            helper.getPriceText().setTextColor(context.getResources().getColor(R.color.color_999999));
            helper.getTimeText().setTextColor(context.getResources().getColor(R.color.color_999999));
            helper.getRootView().setBackgroundResource(R.drawable.shop_select_n);
            // With purseVisible set, the wear icon is shown only for isPurse 2 and hidden for 0
            // and 1, whatever the dressType. Without purseVisible, the icon keeps whatever state
            // it had.
            if (purseVisible) {

                if (isPurse == 0) {
                    if (dressType == 0) {
                        helper.getWearIcon().setVisibility(View.GONE);
                    } else if (dressType == 1) {
                        helper.getWearIcon().setVisibility(View.GONE);
                    } else {
                        helper.getWearIcon().setVisibility(View.GONE);
                    }
                } else if (isPurse == 1) {
                    if (dressType == 0) {
                        helper.getWearIcon().setVisibility(View.GONE);
                    } else if (dressType == 1) {
                        helper.getWearIcon().setVisibility(View.GONE);
                    } else {
                        helper.getWearIcon().setVisibility(View.GONE);
                    }
                } else if (isPurse == 2) {
                    if (dressType == 0) {
                        helper.getWearIcon().setVisibility(View.VISIBLE);
                    } else if (dressType == 1) {
                        helper.getWearIcon().setVisibility(View.VISIBLE);
                    } else {
                        helper.getWearIcon().setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (isSelect == 2) {
            helper.getNameText().setTextColor(context.getResources().getColor(R.color.white));
            helper.getPriceText().setTextColor(context.getResources().getColor(R.color.color_999999));
            helper.getTimeText().setTextColor(context.getResources().getColor(R.color.color_999999));
            helper.getRootView().setBackgroundResource(R.drawable.shop_select);
            if (purseVisible) {
                if (isPurse == 0) {
                    if (dressType == 0) {
                        helper.getWearIcon().setVisibility(View.GONE);
                    } else if (dressType == 1) {
                        helper.getWearIcon().setVisibility(View.GONE);
                    } else {
                        helper.getWearIcon().setVisibility(View.GONE);
                    }
                } else if (isPurse == 1) {
                    if (dressType == 0) {
                        helper.getWearIcon().setVisibility(View.GONE);
                    } else if (dressType == 1) {
                        helper.getWearIcon().setVisibility(View.GONE);
                    } else {
                        helper.getWearIcon().setVisibility(View.GONE);
                    }
                } else if (isPurse == 2) {
                    if (dressType == 0) {
                        helper.getWearIcon().setVisibility(View.VISIBLE);
                    } else if (dressType == 1) {
                        helper.getWearIcon().setVisibility(View.VISIBLE);
                    } else {
                        helper.getWearIcon().setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // A gold price of zero hides both the time text and the price text; any other price shows
        // both.
        if (item.getGoldPrice() == 0) {
            helper.getTimeText().setVisibility(View.GONE);
            helper.getPriceText().setVisibility(View.GONE);
        } else {
            helper.getTimeText().setVisibility(View.VISIBLE);
            helper.getPriceText().setVisibility(View.VISIBLE);
        }

        // 设置价格是金币还是守护币，1 金币 2 守护币
        if (item.getBuyType() == 2) {
            // 设置守护币
            Drawable drawable = DrawableUtil.getDrawable(context, R.drawable.ic_sign_in_coin);
            // The relative start position puts the currency icon before the price, on the right in
            // right-to-left layouts.
            helper.getPriceText().setCompoundDrawablesRelative(drawable, null, null, null);
        } else {
            // 设置金币
            Drawable drawable = DrawableUtil.getDrawable(context, R.drawable.ic_shop_gold);
            helper.getPriceText().setCompoundDrawablesRelative(drawable, null, null, null);
        }
        // Limit badge: for cars, carType 2 and 3 each show their own image and any other carType
        // hides it. For the other kinds, the badge shows only when isAllowPurse is false.
        ImageView view1 = helper.getView(R.id.iv_limit);
        if (dressType == 1) {
            if (item.getCarType() == 1) {
                view1.setVisibility(View.GONE);
            } else if (item.getCarType() == 2) {
                view1.setVisibility(View.VISIBLE);
                view1.setImageResource(R.mipmap.xsqg);
            } else if (item.getCarType() == 3) {
                view1.setVisibility(View.VISIBLE);
                view1.setImageResource(R.mipmap.ic_shop_xiyou);
            } else {
                view1.setVisibility(View.GONE);
            }
        } else {
            if (item.isAllowPurse()) {
                view1.setVisibility(View.GONE);
            } else {
                view1.setVisibility(View.VISIBLE);
            }
        }

        // The price text is the gold price value itself, with no unit or formatting.
        helper.getPriceText().setText(String.valueOf(item.getGoldPrice()));
    }

    private Context obtainContext() {
        return context;
    }

    /**
     * The base binding runs first and, in BaseQuickAdapter, leads to convert. The listeners added
     * afterwards capture this position's bean, state and URLs.
     */
    @Override
    public void onBindViewHolder(@NonNull SyviNexViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
        SyviNexBean resUserInfo = getData().get(position);
        // These values are captured at bind time. After a click changes isSelect,
        // notifyDataSetChanged rebinds the rows so the handlers capture the new state.
        int isSelect = resUserInfo.getIsSelect();
        int isPurse = resUserInfo.getIsPurse();

        String picUrl = resUserInfo.getPicUrl();
        String vggUrl = resUserInfo.getVggUrl();
        String bubbleTxtColor = resUserInfo.getTextColorCode();

        // Only cars show the play icon. Its click previews the video when the bean has one,
        // otherwise it previews the animation URL as an image, and does nothing while no preview
        // listener is set.
        if (dressType == 1) {
            holder.getPlayIcon().setVisibility(View.VISIBLE);
            holder.getPlayIcon().setOnClickListener(v -> {
                if (previewListener != null) {
                    if (resUserInfo.isHasVideoPic()) {
                        //预览视频
                        previewListener.onPreviewVideo(resUserInfo.getVideoUrl());
                    } else {
                        //预览图片
                        previewListener.onPreviewImage(vggUrl);
                    }
                }
            });
        } else {
            holder.getPlayIcon().setVisibility(View.GONE);
        }

        // A row click first sends a preview event for its kind to every IRoomCoreClient, then
        // updates the selection, notifies the select listener and records the bean. Cars send no
        // preview event here.
        holder.getRootView().setOnClickListener(view -> {
            // Headwear uses the animated URL when it is not empty and falls back to the static
            // picture otherwise.
            if (dressType == 0) {
                if (!StringUtil.isEmpty(vggUrl)) {
                    // 有会是 svg 的动态动画, 就展示
                    CoreManager.notifyClients(IRoomCoreClient.class,
                            "showSVGHeadWear", vggUrl);
                } else {
                    CoreManager.notifyClients(IRoomCoreClient.class,
                            "showHeadWear", picUrl);
                }
            }
            // The bubble preview is sent as two events: the picture first, then the text color
            // code.
            if (dressType == 2) {
                CoreManager.notifyClients(IRoomCoreClient.class,
                        "showBubble", picUrl);
                CoreManager.notifyClients(IRoomCoreClient.class,
                        "showBubbleTextColor", bubbleTxtColor);
            }
            // Tail lights send the whole bean rather than a URL.
            if (dressType == 3) {
                CoreManager.notifyClients(IRoomCoreClient.class,
                        "showTaillight", resUserInfo);
            }
            // Sound waves send an event only when an animation URL is present; otherwise there is
            // no preview.
            if (dressType == 4 && !StringUtil.isEmpty(vggUrl)) {
                CoreManager.notifyClients(IRoomCoreClient.class,
                        "showSVGSoundWave", vggUrl);
            }

            if (dressType == 5) {
                CoreManager.notifyClients(IRoomCoreClient.class,
                        "showCard", picUrl);
            }

            // Clicking a row that is already selected (isSelect 2) skips this block, so the
            // selection and selectedItemId stay as they were, but the listener below still fires.
            if (isSelect == 0 || isSelect == 1) {
                selectedItemId = dressType == 0 ? resUserInfo.getHeadwearId() :
                        dressType == 1 ? resUserInfo.getCarId() :
                                dressType == 2 ? resUserInfo.getBubbleId() :
                                        dressType == 3 ? resUserInfo.getTaillightId() :
                                                dressType == 4 ? resUserInfo.getSonicId() :
                                                        dressType == 5 ? resUserInfo.getCardId() : -1;

                //之前的点击 设置为 1 未选中
                if (selectedPosition > -1 && selectedPosition < getData().size()) {
                    SyviNexBean syviNexBean = getData().get(selectedPosition);
                    syviNexBean.setIsSelect(1);
                }
                //当前的点击 设置为 2 选中
                selectedPosition = position;
                resUserInfo.setIsSelect(2);
                // A full refresh redraws every row from its updated isSelect value. For example,
                // moving from row 3 to row 5 sets bean 3 to 1 and bean 5 to 2, and both rows
                // redraw.
                notifyDataSetChanged();
            }

            if (selectListener != null) {
                selectListener.onItemSelected(resUserInfo, dressType, position);
            }

            selectedBean = resUserInfo;
        });
    }


    @Override
    public void onViewAttachedToWindow(SyviNexViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView svgAImage = holder.getView(R.id.svg_style);
        LinearLayout svgLayout = holder.getView(R.id.ly_bg); // 注意这里应该是LinearLayout
        TextView svgTextView = holder.getView(R.id.tv_msg);
    }

    /**
     * Stops the SVGA animation when a row is recycled, so it does not keep running in a view that
     * is waiting for reuse.
     */
    @Override
    public void onViewRecycled(SyviNexViewHolder holder) {
        super.onViewRecycled(holder);
        SVGAImageView svgAImage = holder.getView(R.id.svg_style);
        if (svgAImage != null) {
            svgAImage.stopAnimation();
        }
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public interface ItemListener {
    }

    /**
     * Called on every row click after the selection is updated. It gets the clicked bean, the
     * adapter's dressType and the bound position.
     */
    public interface SelectListener {
        void onItemSelected(SyviNexBean selectedItem, int dressType, int pos);
    }

    /**
     * Receives car previews: the video URL when the bean has a video, otherwise its animation URL.
     */
    public interface PreviewListener {
        void onPreviewVideo(String videoUrl);

        void onPreviewImage(String imageUrl);
    }

    /**
     * Finds each row view by id once, when the holder is created. The getters return the cached
     * views without searching again.
     */
    static
    class SyviNexViewHolder extends BaseViewHolder {

        private ImageView tagIcon;
        private ImageView wearIcon;
        private TextView timeText;
        private ImageView typeIcon;
        private ImageView styleIcon;
        private TextView priceText;
        private TextView nameText;
        private ImageView playIcon;
        private RelativeLayout rootView;
        private SVGAImageView svgImage;

        private LinearLayout bgLayout;

        private TextView messageText;

        SyviNexViewHolder(View view) {
            super(view);
            tagIcon = view.findViewById(R.id.ic_car_tag);
            timeText = view.findViewById(R.id.tv_car_time);
            typeIcon = view.findViewById(R.id.tv_car_type);
            styleIcon = view.findViewById(R.id.iv_car_style);
            priceText = view.findViewById(R.id.tv_car_price);
            nameText = view.findViewById(R.id.tv_car_name);
            playIcon = view.findViewById(R.id.play);
            rootView = view.findViewById(R.id.root_view);
            svgImage = view.findViewById(R.id.svg_style);
            bgLayout = view.findViewById(R.id.ly_bg);
            messageText = view.findViewById(R.id.tv_msg);
            wearIcon = view.findViewById(R.id.iv_wear);
        }

        ImageView getStyleIcon() {
            return styleIcon;
        }

        ImageView getTagIcon() {
            return tagIcon;
        }

        ImageView getWearIcon() {
            return wearIcon;
        }

        LinearLayout getBgLayout() {
            return bgLayout;
        }

        ImageView getPlayIcon() {
            return playIcon;
        }

        RelativeLayout getRootView() {
            return rootView;
        }

        SVGAImageView getSvgImage() {
            return svgImage;
        }



        TextView getNameText() {
            return nameText;
        }

        TextView getPriceText() {
            return priceText;
        }

        TextView getTimeText() {
            return timeText;
        }

        public TextView getMessageText() {
            return messageText;
        }
    }
    /**
     * Created in the constructor; convert uses it only for bubble backgrounds.
     */
    private BitmapLoader imageLoader;
    /**
     * Replaces the list and then recomputes the selection from the beans' isPurse values.
     * selectedItemId and defaultPosition go back to -2 even when data is null.
     */
    @Override
    public void setNewData(@Nullable List<SyviNexBean> data) {
        super.setNewData(data);
        // 在这里遍历数据，找到需要选中的项的位置，并设置 selectedPosition
        if (data != null) {
            // The first item with isPurse 2 becomes both the selected and the initial position. If
            // no item matches, selectedPosition is -1 and initialPosition keeps its earlier value.
            selectedPosition = -1;
            for (int i = 0; i < data.size(); i++) {
                SyviNexBean item = data.get(i);
                // 根据需要的条件，确定哪一项应该被选中
                if (item.getIsPurse() == 2) {
                    selectedPosition = i;
                    initialPosition = i;
                    break; // 找到第一个满足条件的项后退出循环
                }
            }
        }

        selectedItemId = -2;
        defaultPosition = -2;
    }
}
