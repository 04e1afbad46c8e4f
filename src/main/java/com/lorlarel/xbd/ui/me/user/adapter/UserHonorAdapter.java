/*
 * Builds a user's honor page as one multi-type list: each item type maps to a row layout, and
 * convert hands the row to a matching binder. Title rows (types 1, 3, 9 and 11) show a header with
 * counts. Types 5, 10 and 12 host a nested RecyclerView with its own child adapter for gifts,
 * honor medals or remembrance medals. Type 2 shows dress-up previews, type 4 shows the gift
 * handbook and type 13 shows up to four worn memory medals. Clicks either open other screens using
 * the uid from setUid, or go to the OnHonorActionListener from setListener.
 */
package com.lorlarel.xbd.ui.me.user.adapter;

import app.common.ImageLoader;
import app.logging.AppLog;
import app.ui.presenter.ThrottledClickListener700;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.UserHonorItem;
import com.pelridor.xchat_core.user.bean.SyviNexVO;
import com.pelridor.xchat_core.user.bean.GiftBookLevelVO;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.SyviNexLibraryActivity;
import com.lorlarel.xbd.ui.me.user.activity.GiftGuideActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import java.util.List;

import app.util.ListUtils;
public class UserHonorAdapter extends BaseMultiItemQuickAdapter<UserHonorItem, BaseViewHolder> {


    /**
     * Receives title, gift and medal clicks. It may be null; every forwarding path checks for that
     * and then skips the call.
     */
    private OnHonorActionListener listener;
    /**
     * Read by every binder for images, strings, drawables and starting screens; only the
     * two-argument constructor sets it.
     */
    private Context context;
    /**
     * The profile owner's id, 0 until setUid is called. It is read when a title row binds, to
     * decide on the arrow, and again when a click opens a screen.
     */
    private long uid;

    /**
     * Callbacks raised from row clicks. The second argument of onMedalClick is 1 for honor medals
     * and 2 for remembrance and worn memory medals.
     */
    public interface OnHonorActionListener {
        void onTitleClick();
        void onGiftClick(SpaceInfoBean.GiftWalllistBean gift);
        void onMedalClick(MedalInfo medal, int isWearIng);
    }

    public UserHonorAdapter(List<UserHonorItem> data,Context context) {
        this(data);
        this.context = context;
    }

    /**
     * Registers a layout for each item type. Types 1, 3, 9 and 11 share the title layout, and
     * types 5, 10 and 12 share the wrap-content RecyclerView layout, so rows of those types differ
     * only by what their binder fills in.
     */
    public UserHonorAdapter(List<UserHonorItem> data) {
        super(data);
        addItemType(1, R.layout.layout_userhonor_item);
        addItemType(2, R.layout.layout_syvinex_item);
        addItemType(3, R.layout.layout_userhonor_item);
        addItemType(4, R.layout.layout_gift_handbook_item);
        addItemType(5, R.layout.layout_recyclerview_wrapcontent);
        addItemType(9, R.layout.layout_userhonor_item);
        addItemType(10, R.layout.layout_recyclerview_wrapcontent);
        addItemType(11, R.layout.layout_userhonor_item);
        addItemType(12, R.layout.layout_recyclerview_wrapcontent);
        addItemType(13, R.layout.layout_wearingcommemoratemedal_item);
    }




    /**
     * Looks up the tapped gift in the nested adapter's own data by position and casts it, so it
     * must only be wired to the gift-wall adapter.
     */
    private void onGiftItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(listener != null){
            listener.onGiftClick((SpaceInfoBean.GiftWalllistBean) adapter.getData().get(position));
        }
    }

    /**
     * Forwards a tapped honor medal with flag 1; the remembrance handler below uses flag 2.
     */
    private void onHonorMedalItemClick(BaseQuickAdapter adapter,View view, int position) {
        if(listener != null){
            listener.onMedalClick((MedalInfo) adapter.getData().get(position),1);
        }
    }

    private void onRemembranceMedalItemClick(BaseQuickAdapter adapter,View view, int position) {
        if(listener != null){
            listener.onMedalClick((MedalInfo) adapter.getData().get(position),2);
        }
    }

    /**
     * Does nothing when the item has no handbook data. Otherwise it fills the icon, the level
     * title and the lit-gift count, then wires the card click.
     */
    private void bindGiftHandbook(BaseViewHolder holder, UserHonorItem item) {
        GiftBookLevelVO giftBookLevelVO = item.getGiftBookLevelVO();
        if (giftBookLevelVO != null) {
            if (StringUtils.isNotEmpty(giftBookLevelVO.getLevelIcon())) {
                // Each text and image is set only when its source string is non-empty.
                ImageLoader.displayUrl(context, giftBookLevelVO.getLevelIcon(), (ImageView) holder.getView(R.id.iv_pic));
            }
            if (StringUtils.isNotEmpty(giftBookLevelVO.getLevelName())) {
                ((TextView) holder.getView(R.id.tv_handbook_name)).setText(giftBookLevelVO.getLevelName() + " 級圖鑒");
            }
            // The lit-count text is gated on the level name, not on the count, so a row with an
            // empty name leaves this text as the layout or an earlier bind set it.
            if (StringUtils.isNotEmpty(giftBookLevelVO.getLevelName())) {
                ((TextView) holder.getView(R.id.tv_gift_num)).setText("已點亮 " + item.getGiftWallNum() + " 款禮物");
            }
            // The more arrow is always shown once handbook data exists.
            holder.getView(R.id.iv_handbook_more).setVisibility(View.VISIBLE);
            holder.getView(R.id.bg_handbook).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    AppLog.debug("礼物图鉴","uid = " + uid);
                    // The level object is placed in a shared static field before the guide screen
                    // starts. The screen itself receives the uid, the lit count, the rank and the
                    // rank trend as arguments.
                    Constants.giftBookLevelVO = giftBookLevelVO;
                    GiftGuideActivity.start(context, uid, item.getGiftWallNum(),
                            item.getGiftBookLevelVO().getGiftBookRank(), item.getGiftBookLevelVO().getGiftBookRankTrend());
                }
            });
        }
    }

    /**
     * Shows each of four dress-up previews (headwear, car, bubble, taillight) only when its object
     * exists and has a non-empty picture URL, and records whether any was shown.
     */
    private void bindSyviNex(BaseViewHolder holder, UserHonorItem item){
        boolean showData = false;
        SyviNexVO syviNexVO = item.getSyviNexVO();
        if(syviNexVO != null ){
            if(syviNexVO.getHeadwearDTO()!=null && StringUtils.isNotEmpty(syviNexVO.getHeadwearDTO().getPicUrl())){
                ImageLoader.displayUrl(context, syviNexVO.getHeadwearDTO().getPicUrl(), (ImageView) holder.getView(R.id.iv_headwear));
                holder.getView(R.id.iv_headwear).setVisibility(View.VISIBLE);
                showData = true;
            }else {
                holder.getView(R.id.iv_headwear).setVisibility(View.GONE);
            }
            if(syviNexVO.getGiftCarDTO()!=null && StringUtils.isNotEmpty(syviNexVO.getGiftCarDTO().getPicUrl())){
                ImageLoader.displayUrl(context, syviNexVO.getGiftCarDTO().getPicUrl(), (ImageView) holder.getView(R.id.iv_car));
                holder.getView(R.id.iv_car).setVisibility(View.VISIBLE);
                showData = true;
            }else {
                holder.getView(R.id.iv_car).setVisibility(View.GONE);
            }
            if(syviNexVO.getBubbleDTO()!=null && StringUtils.isNotEmpty(syviNexVO.getBubbleDTO().getPicUrl())){
                ImageLoader.displayUrl(context, syviNexVO.getBubbleDTO().getPicUrl(), (ImageView) holder.getView(R.id.iv_bubble));
                holder.getView(R.id.iv_bubble).setVisibility(View.VISIBLE);
                // The bubble and taillight slots each toggle a companion view together with their
                // image, so the pair always share one visibility.
                holder.getView(R.id.view3).setVisibility(View.VISIBLE);
                showData = true;
            }else {
                holder.getView(R.id.iv_bubble).setVisibility(View.GONE);
                holder.getView(R.id.view3).setVisibility(View.GONE);
            }
            if(syviNexVO.getTaillightDTO()!=null && StringUtils.isNotEmpty(syviNexVO.getTaillightDTO().getPicUrl())){
                ImageLoader.displayUrl(context, syviNexVO.getTaillightDTO().getPicUrl(), (ImageView) holder.getView(R.id.iv_taillight));
                holder.getView(R.id.iv_taillight).setVisibility(View.VISIBLE);
                holder.getView(R.id.view4).setVisibility(View.VISIBLE);
                showData = true;
            }else {
                holder.getView(R.id.iv_taillight).setVisibility(View.GONE);
                holder.getView(R.id.view4).setVisibility(View.GONE);
            }
        }

        // If at least one preview is shown, the data area replaces the default placeholder. When
        // none is shown, including when the object is null, these two views are not touched.
        if(showData){
            holder.getView(R.id.layout_data).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_default).setVisibility(View.GONE);
        }

        // The click is wired even without preview data. It opens the library screen with the uid
        // and five category counts.
        holder.getView(R.id.bg).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                SyviNexLibraryActivity.start(context, uid,
                        item.getHeadwearNum(),
                        item.getGiftCarNum(),
                        item.getBubbleNum(),
                        item.getTaillightNum(),
                        item.getSonicNum());
            }
        });
    }


    /**
     * Builds a fresh child adapter on each bind, so the grid follows the item's current gift list.
     */
    private void bindGiftWall(BaseViewHolder holder, UserHonorItem item) {
        RecyclerView recyclerView = holder.getView(R.id.view_recycler);
        // Four gifts per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        BaseQuickAdapter<SpaceInfoBean.GiftWalllistBean, BaseViewHolder> mAdapter = new UserGetGiftAdapter(context, R.layout.item_get_gift);
        mAdapter.setNewData(item.getGiftWallDTOS());
        recyclerView.setAdapter(mAdapter);
        // Nested scrolling is off so the outer list does all the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        View empty = LayoutInflater.from(context).inflate(R.layout.view_empty, null, false);
        TextView tv = empty.findViewById(R.id.gift_empty);
        Drawable drawable = context.getDrawable(R.mipmap.img_wuliwu);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without this step the image would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The empty view shows only the picture, placed above an empty text with no padding
        // between them.
        tv.setText("");
        tv.setCompoundDrawablePadding(0);
        tv.setCompoundDrawables(null,drawable,null,null);
        mAdapter.setEmptyView(empty);
        // Taps go through onGiftItemClick to the listener.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onGiftItemClick(adapter, view,position));
    }

    private void bindHonorMedals(BaseViewHolder holder, UserHonorItem item){
        RecyclerView recyclerView = holder.getView(R.id.view_recycler);
        // Honor medals are listed vertically in a child adapter built on each bind, which also
        // receives the item's informationist uid.
        UserHonorMedalAdapter mAdapter = new UserHonorMedalAdapter(context, item.getHonorMedals(), item.getInformationistUid());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        View empty = LayoutInflater.from(context).inflate(R.layout.view_empty, null, false);
        TextView tv = empty.findViewById(R.id.gift_empty);
        Drawable drawable = context.getDrawable(R.mipmap.img_rongyaoxunzhang_empty);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setText("");
        tv.setCompoundDrawablePadding(0);
        tv.setCompoundDrawables(null,drawable,null,null);
        mAdapter.setEmptyView(empty);
        // Taps are forwarded with flag 1.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onHonorMedalItemClick(adapter, view,position));
    }


    private void bindRemembranceMedals(BaseViewHolder holder, UserHonorItem item){
        RecyclerView recyclerView = holder.getView(R.id.view_recycler);
        UserRemembranceMedalAdapter mAdapter = new UserRemembranceMedalAdapter(context, item.getRemembranceMedals());
        // Remembrance medals use a three-column grid, and the empty view uses its own picture.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        View empty = LayoutInflater.from(context).inflate(R.layout.view_empty, null, false);
        TextView tv = empty.findViewById(R.id.gift_empty);
        Drawable drawable = context.getDrawable(R.mipmap.img_jinianxunzhang_empty);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setText("");
        tv.setCompoundDrawablePadding(0);
        tv.setCompoundDrawables(null,drawable,null,null);
        mAdapter.setEmptyView(empty);
        // Taps are forwarded with flag 2.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRemembranceMedalItemClick(adapter, view,position));

    }

    /**
     * Fills the shared title layout differently per type. A null item, or a type outside 1, 3, 9
     * and 11, leaves the views untouched.
     */
    private void bindTitle(BaseViewHolder holder, UserHonorItem item){
        if(item!=null){

            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvSort = holder.getView(R.id.tv_sort);
            ImageView ivPic = holder.getView(R.id.iv_pic);

            if(item.getItemType() == 1){
                // Type 1 shows the dress-up total through a format string, and the sort label and
                // side picture are hidden.
                tvTitle.setText(String.format(context.getString(R.string.txt_zhuangbancangguan),item.getDressNum()));
                Drawable drawable = context.getDrawable(R.mipmap.data_ic_herad);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitle.setCompoundDrawables(drawable,null, null, null);
                tvSort.setVisibility(View.GONE);
                ivPic.setVisibility(View.GONE);
            }else if(item.getItemType() == 3){
                // Type 3 does the same with the lit gift count.
                tvTitle.setText(String.format(context.getString(R.string.txt_liwutujian),item.getGiftWallNum()));
                Drawable drawable = context.getDrawable(R.mipmap.data_ic_gift);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitle.setCompoundDrawables(drawable,null, null, null);
                tvSort.setVisibility(View.GONE);
                ivPic.setVisibility(View.GONE);
            }else if(item.getItemType() == 9){
                // Type 9 appends the count in brackets, so 4 medals gives the label followed by
                // (4).
                tvTitle.setText(context.getString(R.string.txt_rongyaoxunzhang) + "(" + item.getHonorMedalNum() + ")");
                Drawable leftDrawable = context.getDrawable(R.mipmap.ic_honor_medal);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                Drawable rightDrawable = null;
                // The right arrow appears only when the profile uid equals the logged-in uid, so
                // setUid must run before binding; for other users the right slot is null.
                if (this.uid == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    rightDrawable = context.getDrawable(R.mipmap.right_arrow);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                }
                tvTitle.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                tvSort.setVisibility(View.GONE);
                // Only type 9 shows the side picture, which opens the honor web page, while a tap
                // on the title calls back onTitleClick.
                ivPic.setVisibility(View.VISIBLE);
                ivPic.setImageResource(R.mipmap.icon_rydt);
                tvTitle.setOnClickListener(new ThrottledClickListener700() {
                    @Override
                    public void onThrottledClick(View v) {
                        if(listener != null){
                            listener.onTitleClick();
                        }

                    }
                });
                ivPic.setOnClickListener(new ThrottledClickListener700() {
                    @Override
                    public void onThrottledClick(View v) {
                        CommonWebViewActivity.start(context, WebUrl.HALL_HONOR_H5);
                    }
                });
            }else if(item.getItemType() == 11){
                // Type 11 follows type 9 with the remembrance count, but it hides the side picture
                // and has no web link.
                tvTitle.setText(context.getString(R.string.txt_jinianxunzhang) + "(" + item.getRemembranceMedalNum() + ")");
                Drawable leftDrawable = context.getDrawable(R.mipmap.ic_remembrance_medal);
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                Drawable rightDrawable = null;
                if (this.uid == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                     rightDrawable = context.getDrawable(R.mipmap.right_arrow);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                }
                tvTitle.setCompoundDrawables(leftDrawable,null, rightDrawable, null);
                tvSort.setVisibility(View.GONE);
                ivPic.setVisibility(View.GONE);
                tvTitle.setOnClickListener(new ThrottledClickListener700() {
                    @Override
                    public void onThrottledClick(View v) {
                        if(listener != null){
                            listener.onTitleClick();
                        }
                    }
                });
            }
        }
    }


    /**
     * Fills up to four fixed slots with worn medals; an empty list leaves the whole row untouched.
     */
    private void bindWearMemoryMedals(BaseViewHolder holder, UserHonorItem item){
        if(!ListUtils.isEmpty(item.getWearMemoryMedalList())){
            int size = item.getWearMemoryMedalList().size();
            // Slot n is shown only when the list has at least n entries. With 2 medals, slots 1
            // and 2 are shown and slots 3 and 4 are gone.
            holder.getView(R.id.iv1).setVisibility(size>0 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv1).setVisibility(size>0 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.iv2).setVisibility(size>1 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv2).setVisibility(size>1 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.iv3).setVisibility(size>2 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv3).setVisibility(size>2 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.iv4).setVisibility(size>3 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv4).setVisibility(size>3 ? View.VISIBLE : View.GONE);

            // Indexes past 3 match no branch, so a fifth medal and any after it are not shown.
            for(int i=0; i<item.getWearMemoryMedalList().size(); i++){
                if(i==0){
                    ImageLoader.displayUrl(context, item.getWearMemoryMedalList().get(i).getPicUrl(), (ImageView) holder.getView(R.id.iv1));
                    ((TextView) holder.getView(R.id.tv1)).setText(item.getWearMemoryMedalList().get(i).getMedalName());
                }else if(i==1){
                    ImageLoader.displayUrl(context, item.getWearMemoryMedalList().get(i).getPicUrl(), (ImageView) holder.getView(R.id.iv2));
                    ((TextView) holder.getView(R.id.tv2)).setText(item.getWearMemoryMedalList().get(i).getMedalName());
                }else if(i==2){
                    ImageLoader.displayUrl(context, item.getWearMemoryMedalList().get(i).getPicUrl(), (ImageView) holder.getView(R.id.iv3));
                    ((TextView) holder.getView(R.id.tv3)).setText(item.getWearMemoryMedalList().get(i).getMedalName());
                }else if(i==3){
                    ImageLoader.displayUrl(context, item.getWearMemoryMedalList().get(i).getPicUrl(), (ImageView) holder.getView(R.id.iv4));
                    ((TextView) holder.getView(R.id.tv4)).setText(item.getWearMemoryMedalList().get(i).getMedalName());
                }
            }

            // Each slot's click passes the medal at that slot's index with flag 2. Listeners are
            // set on all four image views whatever the list size.
            holder.getView(R.id.iv1).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    if(listener != null){
                        listener.onMedalClick(item.getWearMemoryMedalList().get(0),2);
                    }
                }
            });

            holder.getView(R.id.iv2).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    if(listener != null){
                        listener.onMedalClick(item.getWearMemoryMedalList().get(1),2);
                    }
                }
            });

            holder.getView(R.id.iv3).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    if(listener != null){
                        listener.onMedalClick(item.getWearMemoryMedalList().get(2),2);
                    }
                }
            });

            holder.getView(R.id.iv4).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    if(listener != null){
                        listener.onMedalClick(item.getWearMemoryMedalList().get(3),2);
                    }
                }
            });


        }
    }

    @Override
    protected void convert(BaseViewHolder holder, UserHonorItem item) {
        // Every registered type is handled here; any other type binds nothing.
        switch (item.getItemType()){
            case 1:
            case 3:
            case 9:
            case 11:
                bindTitle(holder, item);
                break;
            case 4:
                bindGiftHandbook(holder,item);
                break;
            case 2:
                bindSyviNex(holder,item);
                break;
            case 5:
                bindGiftWall(holder,item);
                break;
            case 10:
                bindHonorMedals(holder,item);
                break;
            case 12:
                bindRemembranceMedals(holder,item);
                break;
            case 13:
                bindWearMemoryMedals(holder,item);
                break;
        }
    }


    /**
     * Can be set after binding, because the click paths read this field only when a click happens.
     */
    public void setListener(OnHonorActionListener listener) {
        this.listener = listener;
    }

    /**
     * Should be called before rows bind, because bindTitle compares this value with the logged-in
     * uid at bind time; click targets read it again at click time.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }
}
