/*
 * Lets the user give a shop item to someone chosen from a friends list or an attention list, shown
 * as the two pages of a ViewPager. onCreate reads the item details from the launching intent and
 * wires both list fragments so that tapping an entry opens a purchase confirmation dialog;
 * confirming sends the give request through the presenter. A radio group, a MagicIndicator title
 * strip and the pager are kept in step through onCheckedChanged, onPageSelected and the tab select
 * listener. The presenter reports back through onGiveSuccess or showError, which close the dialog
 * manager's dialog opened when sending.
 */
package com.lorlarel.xbd.ui.me.shopping.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.home.TabInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

import app.mvp.RequiresPresenter;

import app.syvinex.presenter.SyviNexPresenter;

import app.dialog.ConfirmPurchaseDialog;

import java.util.ArrayList;
import java.util.List;

import app.shopping.cars.AttentionListFragment;
import app.shopping.cars.FriendListFragment;
import app.syvinex.view.SyviNexView;
import view.DressUpViewHelper;
import app.indicator.ViewPagerIndicatorHelper;
import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import app.navigator.CommonIndicatorNavigator;
import tab.TabTitleAdapter;
@RequiresPresenter(SyviNexPresenter.class)
public class GiveGoodsActivity extends BaseMvpActivity<SyviNexView, SyviNexPresenter>
        implements SyviNexView, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private AppToolBar toolbar;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private RadioGroup giftIndicatorGroup;
    private RadioButton attendTab;
    private RadioButton friendTab;
    /**
     * Item details copied from the launching intent in onCreate; the strings may be null, and the
     * ints are 0 when the extra is missing.
     */
    private String carName;
    private String goodsId;
    private String day;
    private int type;
    private int buyType;
    private int goldPrice;

    /**
     * The two list fragments in page order; the pager adapter reads this list on demand, so it is
     * filled before the adapter is set.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * onCreate calls this with the window's decor view right after setContentView, so the ids
     * resolve against the inflated layout.
     */
    private void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        indicator = view.findViewById(R.id.give_goods_indicator);
        viewPager = view.findViewById(R.id.vp_give_goods);
        giftIndicatorGroup = view.findViewById(R.id.rg_gift_indicator);
        attendTab = view.findViewById(R.id.rb_attend_tab);
        friendTab = view.findViewById(R.id.rb_friend_tab);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * An empty uid or goodsId (null also counts as empty) ends with a toast and no request.
     * Otherwise the dialog manager's dialog is shown before sending, and onGiveSuccess or
     * showError closes it when the presenter answers.
     */
    private void submitGiveGoods(String uid) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(goodsId)) {
            toast("参数异常");
            return;
        }
        getDialogManager().show(this);
        getMvpPresenter().sendSyviNex(type, uid, goodsId);
    }

    /**
     * Fills the confirmation dialog's arguments from the intent values plus the chosen nick; on
     * confirm, the uid captured here is passed to submitGiveGoods.
     */
    private void showGiftConfirmDialog(String uid, String nick) {
        String title = getString(R.string.confirm_purchase);
        String desc = getString(R.string.give_itto);
        Bundle bundle = new Bundle();
        // shopType and purseType are fixed at 1 for every gift sent from this screen.
        bundle.putInt("shopType", 1);
        bundle.putInt("purseType", 1);
        bundle.putString("carName", carName);
        bundle.putInt("buyType", buyType);
        bundle.putInt("goldPrice", goldPrice);
        bundle.putString("userName", nick);
        bundle.putString("day", day);
        ConfirmPurchaseDialog confirmPurchaseDialog = ConfirmPurchaseDialog.newInstance();
        confirmPurchaseDialog.setArguments(bundle);
        confirmPurchaseDialog.show(getSupportFragmentManager(), confirmPurchaseDialog.getTag());
        confirmPurchaseDialog.setListener(new ConfirmPurchaseDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                submitGiveGoods(uid);
            }
        });
    }

    @Override
    public void showError(String error) {
        // Guarded so that a missing dialog manager still lets the error toast show.
        if (getDialogManager() != null) {
            getDialogManager().dismiss();
        }
        toast(error);
    }

    /**
     * This and the following view callbacks hand the value to DressUpViewHelper together with this
     * activity.
     */
    @Override
    public void showErrorCode(int errorCode) {
        DressUpViewHelper.showErrorCode(this, errorCode);
    }

    @Override
    public void showStatusCode(int statusCode) {
        DressUpViewHelper.showStatusCode(this, statusCode);
    }

    @Override
    public void showMessage(String message) {
        DressUpViewHelper.showMessage(this, message);
    }

    @Override
    public void showWarning(String message) {
        DressUpViewHelper.showWarning(this, message);
    }

    @Override
    public void showTip(String message) {
        DressUpViewHelper.showTip(this, message);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The attention button shows page 1 and the friend button page 0, matching the fragment
        // order. The checked button is set to 18 and the other to 14; setTextSize(float) uses sp
        // units.
        switch (checkedId) {
            case R.id.rb_attend_tab:
                friendTab.setTextSize(14);
                attendTab.setTextSize(18);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_friend_tab:
                attendTab.setTextSize(14);
                friendTab.setTextSize(18);
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_goods);
        initViews(getWindow().getDecorView());

        // Must be read before any list item can be tapped, because showGiftConfirmDialog and
        // submitGiveGoods use these fields.
        carName = getIntent().getStringExtra("carName");
        goodsId = getIntent().getStringExtra("goodsId");
        type = getIntent().getIntExtra("type", 0);
        buyType = getIntent().getIntExtra("buyType", 0);
        goldPrice = getIntent().getIntExtra("goldPrice", 0);
        day = getIntent().getStringExtra("day");

        AttentionListFragment attendFragment = new AttentionListFragment();
        attendFragment.setListener(new AttentionListFragment.AttentionItemClickListener() {
            @Override
            public void onAttentionItemClick(String uid, String nick) {
                showGiftConfirmDialog(uid, nick);
            }
        });
        FriendListFragment friendFragment = new FriendListFragment();
        friendFragment.setListener(new FriendListFragment.FriendItemClickListener() {
            @Override
            public void onFriendItemClick(String uid, String nick) {
                showGiftConfirmDialog(uid, nick);
            }
        });

        // Page 0 is the friends list, page 1 the attention list
        fragments.add(friendFragment);
        fragments.add(attendFragment);
        // The radio group is listened to from here on; onPageSelected checks buttons, which calls
        // back into onCheckedChanged.
        giftIndicatorGroup.setOnCheckedChangeListener(this);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        List<TabInfo> tabInfos = new ArrayList<>();
        // Titles are added in the same order as the fragments, so the index from onTabSelected is
        // the pager page: index 1 shows the attention list.
        tabInfos.add(new TabInfo(1, getString(R.string.friends)));
        tabInfos.add(new TabInfo(2, getString(R.string.main_attention)));
        CommonIndicatorNavigator indicatorNavigator = new CommonIndicatorNavigator(this);
        int wrapPagerIndicatorLineHeight = DpUtils.dpToPx(this, 4.0);
        TabTitleAdapter titleAdapter = new TabTitleAdapter(this, tabInfos, wrapPagerIndicatorLineHeight);
        titleAdapter.setTextColor(R.color.color_000000);
        titleAdapter.setTabSelectListener(new TabTitleAdapter.TabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        indicatorNavigator.setAdapter(titleAdapter);
        indicator.setNavigator(indicatorNavigator);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        ViewPagerIndicatorHelper.bind(this.indicator, viewPager);

        // The toolbar's back button closes the activity.
        toolbar.setOnBackBtnListener(v -> onBackClicked(v));
        // The title is made bold twice: once through the typeface and once through the paint's
        // fake bold flag.
        toolbar.getTvTitle().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbar.getTvTitle().getPaint().setFakeBoldText(true);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio buttons in step after a swipe or a title tap. setChecked fires
        // onCheckedChanged, which asks the pager for the page it already shows, so the sizes end
        // the same either way: on page 0 the friend button is 18 and the attention button 14.
        if (position == 0) {
            friendTab.setChecked(true);
            friendTab.setTextSize(18);
            attendTab.setTextSize(14);
        } else {
            attendTab.setChecked(true);
            friendTab.setTextSize(14);
            attendTab.setTextSize(18);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onGiveSuccess() {
        // Guarded the same way as showError before the success toast.
        if (getDialogManager() != null) {
            getDialogManager().dismiss();
        }
        toast("赠送礼物成功");
    }

    @Override
    public void showGiftList(List gifts) {
        DressUpViewHelper.showGiftList(this, gifts);
    }
}
