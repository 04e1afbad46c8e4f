/*
 * Shows a charge/withdraw screen where a radio-button tab row and a ViewPager drive each other.
 * Checking a tab moves the pager without animation and restyles the tabs. Swiping the pager checks
 * the matching tab, which re-enters the same checked-change path. Tab position and pager index are
 * tied through child order in the RadioGroup, and PagerAdapter2 reads the pages live from the
 * fragments list. onCreate must fill that list before setting the adapter, and must add the
 * listeners before checking the first tab.
 */
package com.lorlarel.xbd.ui.me.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.widget.MyRadioButton;
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener;

import app.recharge.RechargeFragment;

import java.util.ArrayList;
import java.util.List;

public class ChargeAndWithDrawActivity extends BaseActivity {
    private AppToolBar toolBar;

    private MyRadioButton chargeRadio;
    private MyRadioButton withdrawRadio;
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    private void bindViews(View v) {
        toolBar = v.findViewById(R.id.toolbar);
        chargeRadio = v.findViewById(R.id.rb_btn_charge);
        withdrawRadio = v.findViewById(R.id.rb_btn_withdraw);
        tabGroup = v.findViewById(R.id.rg_charge_withdraw_tab);
        viewPager = v.findViewById(R.id.vp_container);
    }

    /**
     * Casts every child of tabGroup to MyRadioButton, so a child of another type would throw; the
     * tab at position gets fake-bold paint and the rest plain, all at 18sp.
     */
    private void updateTabStyle(int position) {
        int count = tabGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            MyRadioButton rb = (MyRadioButton) tabGroup.getChildAt(i);
            if (i == position) {
                rb.setTextSize(18f);
                rb.getPaint().setFakeBoldText(true);
            } else {
                rb.getPaint().setFakeBoldText(false);
                rb.setTextSize(18f);
            }
        }
    }

    private void initListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_btn_charge) {
                    // Passing false skips the scroll animation, so the page switches at once with
                    // the tab.
                    viewPager.setCurrentItem(0, false);
                    updateTabStyle(0);
                } else if (i == R.id.rb_btn_withdraw) {
                    viewPager.setCurrentItem(1, false);
                    updateTabStyle(1);
                }
            }
        });

        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The child index equals the page index; checking the radio fires
                // onCheckedChanged, which sets the same page again and updates the bold styling.
                MyRadioButton rb = (MyRadioButton) tabGroup.getChildAt(position);
                rb.setChecked(true);
            }
        });

        toolBar.setOnBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChargeAndWithDrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_and_withdraw);
        bindViews(getWindow().getDecorView());

        // Only RechargeFragment is added, so the adapter reports one page.
        fragments = new ArrayList<>();
        RechargeFragment rechargeFragment = new RechargeFragment();
        fragments.add(rechargeFragment);

        PagerAdapter2 adapter = new PagerAdapter2(getSupportFragmentManager());
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        // Listeners are registered before the first tab is checked, so that check runs
        // onCheckedChanged and applies the initial bold style to tab 0.
        initListeners();

        MyRadioButton rb = (MyRadioButton) tabGroup.getChildAt(0);
        rb.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inner class so that getCount and getItem read the activity's fragments list directly; its
     * size is the page count.
     */
    public class PagerAdapter2 extends FragmentPagerAdapter {

        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }
}
