/*
 * Builds a circle detail page from three row types: type 7 is the circle header with introduction
 * and join button, type 8 a two-column grid of the management team, and type 9 a member list with
 * follow buttons. Rows 8 and 9 get a fresh MoCircleDetailsUserListAdapter on each bind. The type 9
 * adapter is kept in userListAdapter so updateFollowState can mark a followed member later.
 * Return, join and follow taps all go to one OnCircleActionListener.
 */
package com.lorlarel.xbd.ui.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageLoader;
import app.ui.presenter.ThrottledClickListener700;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.home.FindMoCircleItem;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.view.ExpandTextView;
import com.lorlarel.xbd.ui.find.view.NoConflictRecyclerView;

import java.util.List;

public class MoCircleDetailsAdapter extends BaseMultiItemQuickAdapter<FindMoCircleItem, BaseViewHolder> {

    /**
     * Receives every action from this page; each call site checks it for null, so taps made before
     * it is set are dropped.
     */
    public OnCircleActionListener listener;
    /**
     * Inner adapter of the most recently bound type 9 row; stays null until such a row with manage
     * info has been bound.
     */
    private MoCircleDetailsUserListAdapter userListAdapter;
    /**
     * Join state copied from the header's circle info on each bind and read again when the join
     * button is tapped.
     */
    private boolean joinFlag = false;
    private boolean pendingFlag = false;

    public MoCircleDetailsAdapter(List<FindMoCircleItem> data, Context mContext) {
        super(data);
        // Types 8 and 9 share one layout and differ only in how convert binds them.
        addItemType(7, R.layout.layout_mocircledetails_top);
        addItemType(8, R.layout.layout_mocircledetails_userlist);//管理
        addItemType(9, R.layout.layout_mocircledetails_userlist);
        this.mContext = mContext;
    }

    private void onReturnClick(View v) {
        if (listener != null) {
            listener.onReturnClick();
        }
    }
    private void bindManageTeam(BaseViewHolder helper, FindMoCircleItem item) {

        TextView title = helper.getView(R.id.tv_title);
        MoCircleManageInfo mMoCircleManageInfo = item.getMoCircleManageInfo();
        NoConflictRecyclerView mRecyclerView = helper.getView(R.id.norecyclerview);

        // Starts with no data so the empty view shows until members are set below.
        MoCircleDetailsUserListAdapter mMoCirclePersonAdapter = new MoCircleDetailsUserListAdapter(null, mContext);
        mMoCirclePersonAdapter.setDisplayStyle(MoCircleDetailsUserListAdapter.StyleType.NO_DISPLAY_TYPE);//关注不展示
        mMoCirclePersonAdapter.setBrandStyle(MoCircleDetailsUserListAdapter.StyleType.NO_BRANDANDLEVEL_TYPE);//品牌和等级不展示
        // Two columns, laid out row by row vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null, false);
        TextView emptyView_tv = emptyView.findViewById(R.id.gift_empty);
        emptyView_tv.setText("暂无数据");
        // Set as the inner adapter's empty view so an empty team still shows a message instead of
        // a blank area.
        mMoCirclePersonAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mMoCirclePersonAdapter);

        // Without manage info, the title keeps its layout text and the grid stays empty.
        if (mMoCircleManageInfo != null) {
            // The title is the team label plus the member total in full-width parentheses; for
            // example, a total of 5 appends "（5）".
            title.setText(mContext.getString(R.string.txt_moquanguanlituandui) + "（" + mMoCircleManageInfo.getMoBarMemberTotal() + "）");
            // Only a non-empty member list replaces the data; a null or empty list leaves the
            // empty view showing.
            if (mMoCircleManageInfo.getMoBarMembers() != null && mMoCircleManageInfo.getMoBarMembers().size() > 0) {
                mMoCirclePersonAdapter.setNewData(mMoCircleManageInfo.getMoBarMembers());
            }

        }

    }
    private void bindMemberList(BaseViewHolder helper, FindMoCircleItem item) {

        TextView title = helper.getView(R.id.tv_title);
        NoConflictRecyclerView mRecyclerView = helper.getView(R.id.norecyclerview);
        MoCircleManageInfo mMoCircleManageInfo = item.getMoCircleManageInfo();
        // Without manage info nothing here runs, and userListAdapter keeps its previous value.
        if(mMoCircleManageInfo != null) {
            title.setText(mContext.getString(R.string.txt_moquanchengyuantuandui) + "（" + mMoCircleManageInfo.getMoBarMemberTotal() + "）");

            // A new adapter replaces the field on every bind, so updateFollowState acts on the
            // list shown by the latest bound type 9 row.
            userListAdapter = new MoCircleDetailsUserListAdapter(mMoCircleManageInfo.getMoBarMembers(), mContext);

            // Unlike the management grid, this list shows follow buttons and brand and level
            // icons.
            userListAdapter.setDisplayStyle(MoCircleDetailsUserListAdapter.StyleType.DISPLAY_TYPE);//显示关注
            userListAdapter.setBrandStyle(MoCircleDetailsUserListAdapter.StyleType.BRANDANDLEVEL_TYPE);//展示品牌和等级


            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLayoutManager);

            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null, false);
            TextView emptyView_tv = emptyView.findViewById(R.id.gift_empty);
            emptyView_tv.setText("暂无数据");
            userListAdapter.setEmptyView(emptyView);
            mRecyclerView.setAdapter(userListAdapter);
            // Forwards follow taps to the page listener with the member's position in this inner
            // list and the member's uid.
            userListAdapter.setListener(new MoCircleDetailsUserListAdapter.OnFollowClickListener() {
                @Override
                public void onFollow(int position, long uid) {
                    if (listener != null) {
                        listener.onFollowClick(position, uid);
                    }
                }
            });
        }

    }

    private void bindCircleInfo(BaseViewHolder helper, FindMoCircleItem item) {
        MoCircleInfo info = item.getMoCircleInfo();
        if (info != null) {
            // The join handler below reads this field when tapped, so it reports the flag from the
            // most recent header bind.
            joinFlag = info.isJoinFlag();
            ImageLoader.displayUrlCenteredWithFallback(mContext,info.getAvatar(),helper.getView(R.id.iv_avatar),R.drawable.default_occupation);
            ((TextView) helper.getView(R.id.tv_name)).setText(info.getNick());
            ((TextView) helper.getView(R.id.tv_theme)).setText(info.getShowMemberNumText() + " " +mContext.getString(R.string.txt_moyoujilushenghuo));
            ((TextView) helper.getView(R.id.tv_sendnum)).setText(mContext.getString(R.string.txt_gongfabu) +info.getMomentsNum() + mContext.getString(R.string.txt_getiezi));
            ExpandTextView mTextView = helper.getView(R.id.tv_introduction);
            String introductionText = info.getIntroduce();
            // Lays out the introduction in the screen width minus 50dp.
            mTextView.initWidth(DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 50));
            // Collapses to two lines, with the expand and collapse suffixes drawn in #ffb300.
            mTextView.setMaxLines(2);
            mTextView.setHasAnimation(true);
            mTextView.setCloseInNewLine(true);
            mTextView.setOpenSuffixColor(Color.parseColor("#ffb300"));
            mTextView.setCloseSuffixColor(Color.parseColor("#ffb300"));
            // The text is set and refreshed only after all the settings above are in place.
            mTextView.setOriginalText(introductionText);
            mTextView.refreshText();


            // Joined circles get the stroked background and joined text; other circles get the
            // filled background and join text.
            helper.getView(R.id.tv_add).setBackgroundResource(joinFlag ? R.drawable.shape_stroke_black_radius20
                    : R.drawable.bg_send_gift_momi);
            ((TextView) helper.getView(R.id.tv_add)).setText(mContext.getString(joinFlag ? R.string.txt_yijiaru
                    : R.string.txt_jiaru));
            helper.getView(R.id.iv_return).setOnClickListener((v) -> {
                onReturnClick(v);
            });
            helper.getView(R.id.tv_add).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    if (listener != null) {
                        // The position is looked up with indexOf at tap time, so it is -1 if the
                        // item has left the list. joinFlag is the field's value at that moment.
                        listener.onJoinClick(info.getId(), getData().indexOf(item), joinFlag);
                    }
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FindMoCircleItem item) {
        // Types other than 7, 8 and 9 fall through and bind nothing.
        switch (item.getItemType()) {
            case 7:
                bindCircleInfo(helper, item);
                break;
            case 8:
                bindManageTeam(helper, item);
                break;
            case 9:
                bindMemberList(helper, item);
                break;
        }
    }

    /**
     * Marks the member at position as followed only if its uid still equals followUid, which
     * guards against the list having changed since the tap. position must be a valid index into
     * that list. Does nothing if no type 9 row has been bound.
     */
    public void updateFollowState(int position, long followUid) {

        if (null != userListAdapter) {
            List<MoCircleManageInfo.MoBarMembersBean> data = userListAdapter.getData();
            if (null != data) {

                if (data.get(position).getUid() == followUid) {
                    data.get(position).setFollowFlag(true);
                    // Only that row is redrawn, now in the followed style.
                    userListAdapter.notifyItemChanged(position);
                }
            }

        }

    }
    public void setListener(OnCircleActionListener listener) {
        this.listener = listener;
    }
    /**
     * Rebinding a row rebuilds its nested adapter for types 8 and 9, and re-reads joinFlag for
     * type 7.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Callbacks for the page's taps. pos in onJoinClick is the row's index in this adapter, while
     * position in onFollowClick is the index in the member list.
     */
    public interface OnCircleActionListener {
        void onReturnClick();

        void onJoinClick(int circId, int pos, boolean join);

        void onFollowClick(int position, long uid);

    }
}
