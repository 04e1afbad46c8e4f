/*
 * Shows one discussion topic, whose id arrives in the launch intent, with a collapsing header, an
 * optional two-sided vote bar, and two swipeable moment lists (recommended and latest). onCreate
 * binds views, wires listeners, then asks TopicDetailPresenter for the topic and builds the pages;
 * the presenter answers through the TopicDetailView callbacks, which fill the header and vote bar.
 * The fields tabType, the radio tabs and the ViewPager page are kept in step: page index 0 or 1
 * maps to tabType 1 or 2. Vote clicks open a progress dialog that the failure and error callbacks
 * close.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelridor.xchat_core.find.family.bean.MomentsBean;
import com.pelridor.xchat_core.find.family.bean.TopicDetailInfo;
import com.pelridor.xchat_framework.custom_view.ExpandableTextView;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener;

import app.common.ImageLoader;

import app.find.presenter.TopicDetailPresenter;

import app.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.ShareDialog;

import app.find.ui.MomentsListFragment;

import app.moment.TopicDetailView;

@RequiresPresenter(TopicDetailPresenter.class)
public class DynamicTopicDetailActivity extends BaseMvpActivity<TopicDetailView, TopicDetailPresenter> implements TopicDetailView, ShareDialog.MessageClickListener {

    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    private RelativeLayout headLayout;
    private ImageView topicCover;

    private RadioGroup tabGroup;

    private TextView topicTitle;
    private ExpandableTextView leadText;
    private TextView publishCount;

    private ImageView background;
    private ImageView backButton;
    private ImageView shareButton;

    private FrameLayout pkLayout;
    private TextView blueDesc;
    private TextView blueOption;
    private TextView redDesc;
    private TextView redOption;
    private TextView redBar;
    private TextView blueBar;
    private TextView redVoteNum;
    private TextView blueVoteNum;

    private TextView titleView;
    private FrameLayout titleLayout;
    private FrameLayout contentLayout;
    private SwipeRefreshLayout refreshLayout;

    private TextView publishButton;
    private View publishView;

    /**
     * Stays 0 when the launching intent carries no "id_key" extra.
     */
    private int topicId = 0;
    /**
     * These values equal page index plus one, which is how the page listeners derive tabType from
     * a position.
     */
    private final int typeRecommend = 1;
    private final int typeLatest = 2;
    private int tabType = typeRecommend;
    /**
     * Null until showTopicDetail runs; publishing and the vote error path both do nothing with the
     * topic until it is set.
     */
    private TopicDetailInfo detailInfo;

    private MomentsListFragment recommendFragment;
    private MomentsListFragment latestFragment;
    /**
     * Order matters: index 0 is the recommended list and index 1 the latest list, matching the tab
     * indexes and the adapter positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private final String tag = this.getClass().getSimpleName();

    /**
     * The extra key must match the one onCreate reads, or the screen opens with topic id 0.
     */
    public static void launch(Activity context, int id) {
        Intent intent = new Intent(context, DynamicTopicDetailActivity.class);
        intent.putExtra("id_key", id);
        context.startActivity(intent);
    }

    /**
     * Must run before setListeners, which dereferences most of these fields.
     */
    private void bindViews(View rootView) {
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        headLayout = rootView.findViewById(R.id.ll_head_layout);
        topicCover = rootView.findViewById(R.id.iv);
        topicTitle = rootView.findViewById(R.id.tv_topic_title);
        leadText = rootView.findViewById(R.id.expand_text_view);
        publishCount = rootView.findViewById(R.id.tv_publish_dynamic_count);
        background = rootView.findViewById(R.id.iv_bg);
        backButton = rootView.findViewById(R.id.iv_go_back);
        shareButton = rootView.findViewById(R.id.iv_share);
        pkLayout = rootView.findViewById(R.id.fl_pk);
        blueDesc = rootView.findViewById(R.id.tv_blue);
        blueOption = rootView.findViewById(R.id.tv_blue_option);
        redDesc = rootView.findViewById(R.id.tv_red);
        redOption = rootView.findViewById(R.id.tv_red_option);
        redBar = rootView.findViewById(R.id.tv_red_percentage);
        blueBar = rootView.findViewById(R.id.tv_blue_percentage);
        redVoteNum = rootView.findViewById(R.id.tv_red_vote_num);
        blueVoteNum = rootView.findViewById(R.id.tv_blue_vote_num);
        titleView = rootView.findViewById(R.id.tv_title);
        titleLayout = rootView.findViewById(R.id.fl_title);
        contentLayout = rootView.findViewById(R.id.fl);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        publishButton = rootView.findViewById(R.id.tv_publish_dynamic);
        tabGroup = rootView.findViewById(R.id.rg_zone_tab);
        // Only this reference gets the click listener; the click is routed through onClick so the
        // repeat-click guard and id switch apply.
        publishView = rootView.findViewById(R.id.tv_publish_dynamic);
        publishView.setOnClickListener(v -> onPublishClick(v));
    }

    /**
     * Takes a child index, not a view id, and casts every child of the group to RadioButton, so
     * the group must hold only radio buttons in tab order; the chosen tab gets 17sp bold text with
     * an underline drawable, the rest 14sp plain.
     */
    private void updateTabStyle(int checkedId) {
        int len = tabGroup.getChildCount();
        for (int i = 0; i < len; i++) {
            RadioButton childView = (RadioButton) tabGroup.getChildAt(i);
            if (i == checkedId) {
                childView.setTextSize(17);
                childView.getPaint().setFakeBoldText(true);
                childView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.shape_2dp_ffd143_width_20));
            } else {
                childView.getPaint().setFakeBoldText(false);
                childView.setTextSize(14);
                childView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Needs the loaded topic for its title; concatenating with an empty string passes the text
     * "null" instead of a null reference when the title is missing.
     */
    private void jumpToPublish() {
        if (detailInfo != null) {
            PublishDynamicTextActivity.launchWithTopic(this, topicId, detailInfo.getTitle() + "");
        }
    }

    private void onPublishClick(View v) {
        onClick(v);
    }

    /**
     * Vote side 1 is red and 2 is blue; the same numbering is read back as the type in
     * showTopicError.
     */
    private void onRedVoteClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        // The dialog stays up until the presenter reports back through showTopicFail or
        // showTopicError.
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        getMvpPresenter().voteTopic(topicId, 1);
    }

    private void onBlueVoteClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        getMvpPresenter().voteTopic(topicId, 2);
    }

    private void onBackClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        finish();
    }

    private void onShareClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);
        shareDialog.show();
    }

    /**
     * Sets the title to an empty string in both branches, so the collapsing toolbar never shows a
     * title.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i <= -headLayout.getHeight() / 2) {
            collapsingToolbar.setTitle("");
        } else {
            collapsingToolbar.setTitle("");
        }
    }

    /**
     * Uses the current tabType, so a pull-to-refresh reloads whichever tab is showing; the spinner
     * is stopped in showMoments or showJoinFail.
     */
    private void refreshMoments() {
        getMvpPresenter().loadTopicMoments(topicId, tabType, 1, 5);
    }

    /**
     * Switching the page without animation also fires the page-change listeners, which set the
     * same tabType again.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab_latest:
                viewPager.setCurrentItem(1, false);
                updateTabStyle(1);
                tabType = 2;
                break;
            case R.id.rb_tab_recommend:
                viewPager.setCurrentItem(0, false);
                updateTabStyle(0);
                tabType = 1;
                break;
            default:
                break;
        }
    }

    private void setListeners() {

        redOption.setOnClickListener(v -> {
            onRedVoteClick(v);
        });

        blueOption.setOnClickListener(v -> {
            onBlueVoteClick(v);
        });

        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });

        shareButton.setOnClickListener(v -> {
            onShareClick(v);
        });

        appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            onOffsetChanged(appBarLayout, i);
        });

        // Keeps tabType in step when the user swipes rather than taps a tab; initFragments adds a
        // second listener that does the same and also restyles the tabs.
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tabType = i + 1;
            }
        });
        refreshLayout.setOnRefreshListener(() -> {
            refreshMoments();
        });

        //这里，监听折叠滑动。
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int offset_new = Math.abs(i);
                if (offset_new >= (appBarLayout.getTotalScrollRange() / 2)) {
                    if (offset_new > (appBarLayout.getTotalScrollRange() / 2)) {
                        int offset = appBarLayout.getTotalScrollRange() / 2;
                        int offsets = appBarLayout.getTotalScrollRange() / 2;
                    }
                }

                // Pull-to-refresh is only allowed when the app bar is fully expanded (offset 0 or
                // -1), so a downward swipe while collapsed expands the header instead of
                // triggering a refresh.
                if (i >= -1) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

            }
        });
    }

    /**
     * Each list gets its type and the topic id as arguments, so this must run after topicId is
     * read from the intent.
     */
    private void initFragments() {
        recommendFragment = new MomentsListFragment();
        latestFragment = new MomentsListFragment();
        fragments.add(recommendFragment);
        fragments.add(latestFragment);
        Bundle recommendBundle = new Bundle();
        recommendBundle.putInt("type_key", typeRecommend);
        recommendBundle.putInt("id_key", topicId);
        Bundle latestBundle = new Bundle();
        latestBundle.putInt("type_key", typeLatest);
        latestBundle.putInt("id_key", topicId);
        recommendFragment.setArguments(recommendBundle);
        latestFragment.setArguments(latestBundle);
        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
                tabType = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
        // Styles the first tab as selected at start, since the page listener only fires on later
        // changes.
        updateTabStyle(0);
    }

    /**
     * Pages come straight from the shared fragments list, so its size (two) is the page count and
     * positions index into it.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Weights split the bar by vote share; for red 3 and blue 1 the total is 4, giving weights
     * 0.75 and 0.25, and with no votes at all each side gets 0.5 to avoid dividing by zero.
     */
    private void updateVoteBar(int redVote, int blueVote) {
        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) redBar.getLayoutParams();
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) blueBar.getLayoutParams();
        redVoteNum.setText(redVote + getString(R.string.people));
        blueVoteNum.setText(blueVote + getString(R.string.people));
        float total = redVote + blueVote;
        float redRatio = total == 0 ? 0.5f : redVote / total;
        float blueRatio = total == 0 ? 0.5f : blueVote / total;
        leftLayoutParams.weight = redRatio;
        rightLayoutParams.weight = blueRatio;
        redBar.setLayoutParams(leftLayoutParams);
        blueBar.setLayoutParams(rightLayoutParams);
        // When one side has no votes the other side alone fills the bar, so it takes the fully
        // rounded background; for red 0 and blue 5 only the blue drawable changes.
        if (redRatio <= 0) {
            blueBar.setBackgroundResource(R.drawable.shape_7b8bff_all_blue_vote_30dp);
        } else if (blueRatio <= 0) {
            redBar.setBackgroundResource(R.drawable.shape_ff4796_all_red_vote_30dp);
        } else {
            redBar.setBackgroundResource(R.drawable.shape_ff4796_red_vote_30dp);
            blueBar.setBackgroundResource(R.drawable.shape_7b8bff_blue_vote_30dp);
        }
    }

    /**
     * Returns early when isSingleClick reports true; only the publish view is dispatched here.
     */
    private void onClick(View v) {
        if (isSingleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_publish_dynamic:
                jumpToPublish();
                break;
            default:
        }

    }

    @Override
    public void showTopicDetail(TopicDetailInfo topicDetailInfo) {
        this.detailInfo = topicDetailInfo;
        if (topicDetailInfo != null) {
            ImageLoader.displaySmallImage(this, topicDetailInfo.getPic(), topicCover, 20);
            if (topicTitle != null) {
                topicTitle.setText(topicDetailInfo.getTitle() + "");
            }
            leadText.setText(topicDetailInfo.getLead() + "");
            publishCount.setText(topicDetailInfo.getMomentsNum() + " " + "人发帖");
            //传1显示，传0不显示
            if (topicDetailInfo.getPk() == 1) {
                pkLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(topicDetailInfo.getBlueDesc())) {
                    blueDesc.setText(topicDetailInfo.getBlueDesc());
                }
                if (!TextUtils.isEmpty(topicDetailInfo.getBlueOption())) {
                    blueOption.setText(topicDetailInfo.getBlueOption());
                }
                if (!TextUtils.isEmpty(topicDetailInfo.getRedDesc())) {
                    redDesc.setText(topicDetailInfo.getRedDesc());
                }
                if (!TextUtils.isEmpty(topicDetailInfo.getRedOption())) {
                    redOption.setText(topicDetailInfo.getRedOption());
                }
                int blueVote = topicDetailInfo.getBlueTicket();
                int redVote = topicDetailInfo.getRedTicket();
                updateVoteBar(redVote, blueVote);

            } else {
                pkLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showTopicFail(String error) {
        toast(error);
        getDialogManager().dismissDialog();
    }

    @Override
    public void showTopicError(int type, String error) {
        if (detailInfo != null) {
            if (type == 1) {
                updateVoteBar(detailInfo.getRedTicket() + 1, detailInfo.getBlueTicket());
            } else {
                updateVoteBar(detailInfo.getRedTicket(), detailInfo.getBlueTicket() + 1);
            }
        }
        toast(error);
        getDialogManager().dismissDialog();
    }

    @Override
    public void showMoments(List<MomentsBean> moments) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showJoinFail(String error) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showLeaveFail(String error) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_topic_detail);
        // Binding against the decor view works because setContentView has already inflated the
        // layout into the window.
        bindViews(getWindow().getDecorView());
        setListeners();
        Intent intent = getIntent();
        // Without an intent neither the topic nor the moment pages are loaded.
        if (intent != null) {
            topicId = intent.getIntExtra("id_key", 0);
            getMvpPresenter().loadTopicDetail(topicId);
            initFragments();
        }
    }
}
