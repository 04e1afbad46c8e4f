/*
 * Runs the newer bill flow as one activity with six pages in a NoScrollViewPager. Page 0 is a
 * choice menu, and pages 1 to 5 are the received-gift, sent-gift, recharge, withdrawal and red-bag
 * records. The choice fragment's listener switches pages without animation, each record fragment
 * calls onFinishRequested to return to page 0, and the key handler does the same. start passes an
 * initial page through the "page" extra, which onCreate reads once.
 */
package com.lorlarel.xbd.ui.me.bills.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.bill.BillChoiceFragment;
import bill.BillFragment;
import bill.ExtractRecordFragment;
import bill.RechargeRecordFragment;
import bill.ReceivePresentRecordFragment;
import app.bill.RedBagBillsFragment;
import bill.SendPresentRecordFragment;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.me.bills.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 新账单相关消息明细 </p>
 */
public class NewBillActivity
        extends BaseActivity
        implements BillFragment.Listener {


    private NoScrollViewPager pager;
    private List<Fragment> fragments;

    /**
     * page is a pager position as laid out in onCreate: 0 menu, 1 received gifts, 2 sent gifts, 3
     * recharge, 4 withdrawal, 5 red bag.
     */
    public static void start(Context context, int page) {
        Intent intent = new Intent(context, NewBillActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    public void onFinishRequested() {
        pager.setCurrentItem(0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bill);

        pager = (NoScrollViewPager) findViewById(R.id.vp_new_bill_content);
        fragments = new ArrayList<>();

        BillChoiceFragment billChoiceFragment = new BillChoiceFragment();

        BillFragment receivePresentRecordFragment = new ReceivePresentRecordFragment();
        BillFragment SendPresentRecordFragment = new SendPresentRecordFragment();
        BillFragment RechargeRecordFragment = new RechargeRecordFragment();
        BillFragment extractRecordFragment = new ExtractRecordFragment();
        BillFragment redBagFragment = new RedBagBillsFragment();

        // Insertion order fixes the pager positions used by the click handlers, by start and by
        // onKeyDown, so reordering here means changing those indices too.
        fragments.add(billChoiceFragment);
        fragments.add(receivePresentRecordFragment);
        fragments.add(SendPresentRecordFragment);
        fragments.add(RechargeRecordFragment);
        fragments.add(extractRecordFragment);
        fragments.add(redBagFragment);

        // A limit of 6 covers all six pages, so each fragment is kept once created rather than
        // torn down when left.
        pager.setOffscreenPageLimit(6);
        PagerAdapter2 adapter = new PagerAdapter2(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setScroll(false);

        // The menu listener has no red-bag entry, so position 5 is reached only through the "page"
        // extra passed to start.
        billChoiceFragment.setListener(new BillChoiceFragment.BillChoiceListener() {
            @Override
            public void onReceivePresentRecordClick() {
                pager.setCurrentItem(1, false);
            }

            @Override
            public void onSendPresentRecordClick() {
                pager.setCurrentItem(2, false);
            }

            @Override
            public void onRechargeRecordClick() {
                pager.setCurrentItem(3, false);
            }

            @Override
            public void onExtractRecordClick() {
                pager.setCurrentItem(4, false);
            }

            @Override
            public void onBackClick() {
                NewBillActivity.this.finish();
            }
        });

        receivePresentRecordFragment.setListener(this);
        SendPresentRecordFragment.setListener(this);
        RechargeRecordFragment.setListener(this);
        extractRecordFragment.setListener(this);
        redBagFragment.setListener(this);

        if (getIntent() != null) {
            // Defaults to 0, the menu, when no extra was given.
            int page = getIntent().getIntExtra("page", 0);
            pager.setCurrentItem(page, false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key pressed while a record page is showing returns to the menu and is consumed. Only
        // on the menu does a key reach the base handler, so only from there can back do its
        // default handling.
        if (pager.getCurrentItem() == 0) {
            return super.onKeyDown(keyCode, event);
        } else {
            pager.setCurrentItem(0, false);
            return true;
        }
    }

    public class PagerAdapter2 extends FragmentPagerAdapter {
        public PagerAdapter2(FragmentManager fm) {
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

}
