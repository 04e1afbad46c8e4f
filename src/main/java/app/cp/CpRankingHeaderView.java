/*
 * Header for a couples ranking list. It shows the overall top three couples in gold, silver and
 * copper slots, and a weekly top three in three smaller slots, each with both partners' avatars
 * and nicknames. The constructor inflates the layout and binds every view once, and setData then
 * stores both lists and renders them. The stored lists are kept so that a later tap on a slot can
 * look up the same entry by index and open that couple's web page. The reward button instead opens
 * a reward page. Until setData runs, both lists are null and taps on slots open nothing.
 */
package app.cp;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.bean.CoupleVOInfo;
import com.pelridor.xchat_framework.util.ClickUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.MarqueeTextView;

import java.util.List;

public class CpRankingHeaderView extends RelativeLayout {

    /**
     * Kept for the ImageLoader calls, which all load images into this view's children.
     */
    private Context context;
    /**
     * Overall ranking as last passed to setData; indices 0, 1 and 2 feed the gold, silver and
     * copper slots and the matching taps.
     */
    List<CoupleVOInfo.CoupleInfoListBean> coupleList;
    /**
     * Weekly ranking as last passed to setData; indices 0 to 2 feed the three last* slots and
     * their taps.
     */
    List<CoupleVOInfo.CoupleInfoListBean> week3CoupleList;

    /**
     * Gold (first place) slot: the Mine fields show the list entry's own avatar and nick, the Mycp
     * fields show its partner's, and CpNum shows the entry's getTol() value.
     */
    private CircleImageView goldAvatarMine;
    private CircleImageView goldAvatarMineMycp;
    private MarqueeTextView goldNickMine;
    private MarqueeTextView goldNickMycp;
    private MarqueeTextView goldCpNum;

    /**
     * Silver and copper use the same split for entries 1 and 2; their count views are plain
     * TextViews rather than marquee views.
     */
    private CircleImageView silverAvatarMine;
    private CircleImageView silverAvatarMineMycp;
    private MarqueeTextView silverNickMine;
    private MarqueeTextView silverNickMycp;
    private TextView silverCpNum;

    private CircleImageView copperAvatarMine;
    private CircleImageView copperAvatarMineMycp;
    private MarqueeTextView copperNickMine;
    private MarqueeTextView copperNickMycp;
    private TextView copperCpNum;

    /**
     * Weekly slots one to three, filled from week3CoupleList entries 0 to 2; Mine is the entry
     * itself and Mycp is its partner.
     */
    private CircleImageView lastOneAvatarMine;
    private CircleImageView lastTwoAvatarMine;
    private CircleImageView lastThreeAvatarMine;
    private CircleImageView lastOneAvatarMycp;
    private CircleImageView lastTwoAvatarMycp;
    private CircleImageView lastThreeAvatarMycp;
    private TextView lastOneNickMine;
    private TextView lastTwoNickMine;
    private TextView lastThreeNickMine;
    private TextView lastOneNickMycp;
    private TextView lastTwoNickMycp;
    private TextView lastThreeNickMycp;

    private View rewardButton;
    /**
     * These click areas are looked up by the same ids as goldLayout, silverLayout and
     * copperLayout, so they are the same views.
     */
    private View goldClickArea, silverClickArea, copperClickArea;
    private View lastOneClickArea, lastTwoClickArea, lastThreeClickArea;
    private RelativeLayout copperLayout;
    private RelativeLayout silverLayout;
    private RelativeLayout goldLayout;
    private RelativeLayout centerLayout;


    /**
     * Only a Context constructor exists, so the view is built in code; inflating here means every
     * field is set before setData can be called.
     */
    public CpRankingHeaderView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout to this RelativeLayout and returns this
        // view, so the lookups in bindViews search the inflated children.
        View root = inflate(context, R.layout.layout_ranking_cp_list_header, this);
        bindViews(root);
    }

    /**
     * Each lookup is cast to its expected widget type; a layout whose view at one of these ids has
     * a different type fails with ClassCastException here, at construction.
     */
    private void bindViews(View root) {
        silverCpNum = (TextView) root.findViewById(R.id.tv_silver_cp_num);
        silverNickMycp = (MarqueeTextView) root.findViewById(R.id.tv_silver_nick_mycp);
        silverNickMine = (MarqueeTextView) root.findViewById(R.id.tv_silver_nick_mine);
        silverAvatarMine = (CircleImageView) root.findViewById(R.id.civ_silver_avatar_mine);
        silverAvatarMineMycp = (CircleImageView) root.findViewById(R.id.civ_silver_avatar_mine_mycp);
        silverLayout = (RelativeLayout) root.findViewById(R.id.rl_silver);// 第二名的点击区域

        goldCpNum = (MarqueeTextView) root.findViewById(R.id.tv_gold_cp_num);
        goldNickMycp = (MarqueeTextView) root.findViewById(R.id.tv_gold_nick_mycp);
        goldNickMine = (MarqueeTextView) root.findViewById(R.id.tv_gold_nick_mine);
        goldAvatarMine = (CircleImageView) root.findViewById(R.id.civ_gold_avatar_mine);
        goldAvatarMineMycp = (CircleImageView) root.findViewById(R.id.civ_gold_avatar_mine_mycp);
        goldLayout = (RelativeLayout) root.findViewById(R.id.rl_gold); // 第一名的点击区域

        copperCpNum = (TextView) root.findViewById(R.id.tv_copper_cp_num);
        copperNickMycp = (MarqueeTextView) root.findViewById(R.id.tv_copper_nick_mycp);
        copperNickMine = (MarqueeTextView) root.findViewById(R.id.tv_copper_nick_mine);
        copperAvatarMine = (CircleImageView) root.findViewById(R.id.civ_copper_avatar_mine);
        copperAvatarMineMycp = (CircleImageView) root.findViewById(R.id.civ_copper_avatar_mine_mycp);
        copperLayout = (RelativeLayout) root.findViewById(R.id.rl_copper); // 第三名的点击区域

        centerLayout = (RelativeLayout) root.findViewById(R.id.rl_center);

        lastOneAvatarMine = (CircleImageView) root.findViewById(R.id.civ_lastOne_mine);
        lastOneAvatarMycp = (CircleImageView) root.findViewById(R.id.civ_lastOne_mycp);

        lastTwoAvatarMine = (CircleImageView) root.findViewById(R.id.civ_lastTwo_mine);
        lastTwoAvatarMycp = (CircleImageView) root.findViewById(R.id.civ_lastTwo_mycp);

        lastThreeAvatarMine = (CircleImageView) root.findViewById(R.id.civ_lastThree_mine);
        lastThreeAvatarMycp = (CircleImageView) root.findViewById(R.id.civ_lastThree_mycp);

        lastOneNickMine = (TextView) root.findViewById(R.id.tv_lastOne_mine);
        lastOneNickMycp = (TextView) root.findViewById(R.id.tv_lastOne_mycp);

        lastTwoNickMine = (TextView) root.findViewById(R.id.tv_lastTow_mine);
        lastTwoNickMycp = (TextView) root.findViewById(R.id.tv_lastTow_mycp);

        lastThreeNickMine = (TextView) root.findViewById(R.id.tv_lastThree_mine);
        lastThreeNickMycp = (TextView) root.findViewById(R.id.tv_lastThree_mycp);

        rewardButton = root.findViewById(R.id.btn_reward);
        copperClickArea = root.findViewById(R.id.rl_copper);
        silverClickArea = root.findViewById(R.id.rl_silver);
        goldClickArea = root.findViewById(R.id.rl_gold);

        lastOneClickArea = root.findViewById(R.id.fl_last_one);
        lastTwoClickArea = root.findViewById(R.id.fl_last_two);
        lastThreeClickArea = root.findViewById(R.id.fl_last_three);

        // All seven handlers forward to onClick, which picks the action by the clicked view's id,
        // so the id, not the handler, decides what a tap does.
        rewardButton.setOnClickListener(this::onRewardClick);
        copperClickArea.setOnClickListener(this::onCopperClick);
        silverClickArea.setOnClickListener(this::onSilverClick);
        goldClickArea.setOnClickListener(this::onGoldClick);

        lastOneClickArea.setOnClickListener(this::onLastOneClick);
        lastTwoClickArea.setOnClickListener(this::onLastTwoClick);
        lastThreeClickArea.setOnClickListener(this::onLastThreeClick);
    }

    private void onRewardClick(View view) {
        //跳转cp发奖规则
        onClick(view);
    }

    private void onCopperClick(View view) {
        onClick(view);
    }

    private void onSilverClick(View view) {
        onClick(view);
    }

    private void onGoldClick(View view) {
        onClick(view);
    }

    private void onLastOneClick(View view) {
        onClick(view);
    }

    private void onLastTwoClick(View view) {
        onClick(view);
    }

    private void onLastThreeClick(View view) {
        onClick(view);
    }

    /**
     * Dispatches on the view id. Each slot case first drops the tap when ClickUtil.isFastClick
     * reports true for the view. It then opens the love-zone page only if the backing list has an
     * entry at that slot's index; for example, a copper tap with a two-entry coupleList opens
     * nothing.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_silver:
                if (ClickUtil.isFastClick(view)) {
                    return;
                }
                if (coupleList != null && coupleList.size() > 1) {
                    //cp列表第二名
                    openLoveZone(String.valueOf(coupleList.get(1).getUid()),
                            String.valueOf(coupleList.get(1).getCoupleUid()));
                }
            case R.id.rl_copper:
                if (ClickUtil.isFastClick(view)) {
                    return;
                }
                if (coupleList != null && coupleList.size() > 2) {
                    //cp列表第三名
                    openLoveZone(String.valueOf(coupleList.get(2).getUid()),
                            String.valueOf(coupleList.get(2).getCoupleUid()));
                }
                break;
            case R.id.rl_gold:
                if (ClickUtil.isFastClick(view)) {
                    return;
                }
                // size() > 0 guards get(0); each slot checks that the size is greater than the
                // index it reads, so short lists never throw here.
                if (coupleList != null && coupleList.size() > 0) {
                    //cp列表第一名
                    openLoveZone(String.valueOf(coupleList.get(0).getUid()),
                            String.valueOf(coupleList.get(0).getCoupleUid()));
                }
                break;
            case R.id.fl_last_one:
                if (ClickUtil.isFastClick(view)) {
                    return;
                }
                // Weekly slots read week3CoupleList, not coupleList, so overall and weekly taps
                // resolve against separate data.
                if (week3CoupleList != null && week3CoupleList.size() > 0) {
                    //cp周榜单第一名
                    openLoveZone(String.valueOf(week3CoupleList.get(0).getUid()),
                            String.valueOf(week3CoupleList.get(0).getCoupleUid()));
                }
                break;
            case R.id.fl_last_two:
                if (ClickUtil.isFastClick(view)) {
                    return;
                }
                if (week3CoupleList != null && week3CoupleList.size() > 1) {
                    //cp周榜单第二名
                    openLoveZone(String.valueOf(week3CoupleList.get(1).getUid()),
                            String.valueOf(week3CoupleList.get(1).getCoupleUid()));
                }
                break;
            case R.id.fl_last_three:
                if (ClickUtil.isFastClick(view)) {
                    return;
                }
                if (week3CoupleList != null && week3CoupleList.size() > 2) {
                    //cp周榜单第三名
                    openLoveZone(String.valueOf(week3CoupleList.get(2).getUid()),
                            String.valueOf(week3CoupleList.get(2).getCoupleUid()));
                }
                break;
            case R.id.btn_reward:
                // The reward button opens a fixed page from WebUrl with no couple parameters.
                CommonWebViewActivity.start(getContext(), WebUrl.CP_CHONGBANGJIANGLI_H5);
            default:
                break;
        }
    }

    /**
     * Returns early on a null or empty list, leaving the weekly slots as they were. Otherwise it
     * fills slot n only when index n-1 exists. With two entries, slots one and two are updated and
     * slot three keeps its earlier content, because no placeholder is ever set for missing weekly
     * entries.
     */
    private void showWeekTop3(List<CoupleVOInfo.CoupleInfoListBean> week3CoupleList) {
        if (week3CoupleList == null || week3CoupleList.size() <= 0) {
            return;
        }
        if (week3CoupleList.size() > 0) {
            ImageLoader.displayUrl(context, week3CoupleList.get(0).getAvatar(), lastOneAvatarMine);
            ImageLoader.displayUrl(context, week3CoupleList.get(0).getCoupleAvatar(), lastOneAvatarMycp);
            lastOneNickMine.setText(week3CoupleList.get(0).getNick());
            lastOneNickMycp.setText(week3CoupleList.get(0).getCoupleNick());
        }

        if (week3CoupleList.size() > 1) {
            ImageLoader.displayUrl(context, week3CoupleList.get(1).getAvatar(), lastTwoAvatarMine);
            ImageLoader.displayUrl(context, week3CoupleList.get(1).getCoupleAvatar(), lastTwoAvatarMycp);
            lastTwoNickMine.setText(week3CoupleList.get(1).getNick());
            lastTwoNickMycp.setText(week3CoupleList.get(1).getCoupleNick());
        }

        if (week3CoupleList.size() > 2) {
            ImageLoader.displayUrl(context, week3CoupleList.get(2).getAvatar(), lastThreeAvatarMine);
            ImageLoader.displayUrl(context, week3CoupleList.get(2).getCoupleAvatar(), lastThreeAvatarMycp);
            lastThreeNickMine.setText(week3CoupleList.get(2).getNick());
            lastThreeNickMycp.setText(week3CoupleList.get(2).getCoupleNick());
        }
    }


    /**
     * Placeholder for an unfilled gold slot: default drawables for both partners, the same
     * placeholder text in both nick fields, and a count of "0". Silver and copper have matching
     * versions below.
     */
    private void showGoldEmpty() {
        goldAvatarMine.setImageResource(R.drawable.img_nodata_cp_mine);
        goldAvatarMineMycp.setImageResource(R.drawable.img_nodata_cp_mycp);
        goldNickMine.setText("敬请期待");
        goldNickMycp.setText("敬请期待");
        goldCpNum.setText("0");
    }

    private void showSilverEmpty() {
        silverAvatarMine.setImageResource(R.drawable.img_nodata_cp_mine);
        silverAvatarMineMycp.setImageResource(R.drawable.img_nodata_cp_mycp);
        silverNickMine.setText("敬请期待");
        silverNickMycp.setText("敬请期待");
        silverCpNum.setText("0");
    }

    private void showCopperEmpty() {
        copperAvatarMine.setImageResource(R.drawable.img_nodata_cp_mine);
        copperAvatarMineMycp.setImageResource(R.drawable.img_nodata_cp_mycp);
        copperNickMine.setText("敬请期待");
        copperNickMycp.setText("敬请期待");
        copperCpNum.setText("0");
    }

    /**
     * Fills the gold slot from entry 0, which the caller must ensure exists; getTol() is written
     * as text into the count view.
     */
    private void setFirstCPData(List<CoupleVOInfo.CoupleInfoListBean> coupleList) {
        ImageLoader.displayUrl(context, coupleList.get(0).getAvatar(), goldAvatarMine);
        ImageLoader.displayUrl(context, coupleList.get(0).getCoupleAvatar(), goldAvatarMineMycp);
        goldNickMine.setText(String.valueOf(coupleList.get(0).getNick()));
        goldNickMycp.setText(String.valueOf(coupleList.get(0).getCoupleNick()));
        goldCpNum.setText(String.valueOf(coupleList.get(0).getTol()));
    }

    /**
     * Does the same as setFirstCPData, for entry 1 into the silver slot, so it needs at least two
     * entries.
     */
    private void setSecondCPData(List<CoupleVOInfo.CoupleInfoListBean> coupleList) {
        ImageLoader.displayUrl(context, coupleList.get(1).getAvatar(), silverAvatarMine);
        ImageLoader.displayUrl(context, coupleList.get(1).getCoupleAvatar(), silverAvatarMineMycp);
        silverNickMine.setText(String.valueOf(coupleList.get(1).getNick()));
        silverNickMycp.setText(String.valueOf(coupleList.get(1).getCoupleNick()));
        silverCpNum.setText(String.valueOf(coupleList.get(1).getTol()));
    }

    /**
     * Chooses real data or a placeholder for each slot by list size. 0 gives three placeholders, 1
     * fills gold only, 2 fills gold and silver, and 3 or more fill all three while ignoring
     * entries past index 2 (a list of 5 shows entries 0 to 2). Unlike the weekly slots, every slot
     * is rewritten on each call, so no stale entry remains. The list must be non-null.
     */
    private void setTheCP(List<CoupleVOInfo.CoupleInfoListBean> coupleList) {
        if (coupleList.size() == 0) {
            showGoldEmpty();
            showSilverEmpty();
            showCopperEmpty();
        } else if (coupleList.size() == 1) {
            setFirstCPData(coupleList);
            showSilverEmpty();
            showCopperEmpty();
        } else if (coupleList.size() == 2) {
            setFirstCPData(coupleList);
            setSecondCPData(coupleList);
            showCopperEmpty();
        } else {
            // 前三名
            setFirstCPData(coupleList);
            setSecondCPData(coupleList);
            setThirdCPData(coupleList);
        }
    }

    /**
     * Puts entry 2 into the copper slot; it is only reached when setTheCP has seen at least three
     * entries.
     */
    private void setThirdCPData(List<CoupleVOInfo.CoupleInfoListBean> coupleList) {
        ImageLoader.displayUrl(context, coupleList.get(2).getAvatar(), copperAvatarMine);
        ImageLoader.displayUrl(context, coupleList.get(2).getCoupleAvatar(), copperAvatarMineMycp);
        copperNickMine.setText(String.valueOf(coupleList.get(2).getNick()));
        copperNickMycp.setText(String.valueOf(coupleList.get(2).getCoupleNick()));
        copperCpNum.setText(String.valueOf(coupleList.get(2).getTol()));
    }


    /**
     * Builds the love-zone URL by appending the two ids as query parameters, then opens it in the
     * shared web view activity. For example, uid 12 and coupleUid 34 give CP_LOVE_ZONE followed by
     * "?queryUid=12&coupleUid=34".
     */
    private void openLoveZone(String uid, String coupleUid) {
        String url = WebUrl.CP_LOVE_ZONE + "?queryUid=" + uid + "&coupleUid=" +
                coupleUid;
        CommonWebViewActivity.start(getContext(), url);
    }

    /**
     * Stores both lists before rendering, so later taps resolve against the data that is shown.
     * data must be non-null. getCoupleInfoList() must not return null, because setTheCP reads its
     * size; a null weekly list is tolerated.
     */
    public void setData(CoupleVOInfo data) {
        coupleList = data.getCoupleInfoList();
        week3CoupleList = data.getWeek3CoupleInfoList();

        setTheCP(coupleList);
        showWeekTop3(week3CoupleList);
    }

}
