/*
 * Hosts the received-gift record page on its own inside a NoScrollViewPager. onCreate builds a
 * one-element fragment list, hands it to the inner PagerAdapter2, and registers this activity as
 * the fragment's listener. When the fragment calls onFinishRequested, the activity closes. start
 * is the entry point and passes no extras.
 */
package com.lorlarel.xbd.ui.me.bills.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bill.BillFragment;
import bill.ReceivePresentRecordFragment;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.me.bills.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class BillIncomeActivity extends BaseActivity
        implements BillFragment.Listener {


    private NoScrollViewPager pager;
    private List<Fragment> fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, BillIncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onFinishRequested() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bill);

        pager = (NoScrollViewPager) findViewById(R.id.vp_new_bill_content);
        fragments = new ArrayList<>();

        BillFragment incomeRecord = new ReceivePresentRecordFragment();

        fragments.add(incomeRecord);

        pager.setOffscreenPageLimit(1);
        PagerAdapter2 adapter = new PagerAdapter2(getSupportFragmentManager());

        pager.setAdapter(adapter);
        pager.setScroll(false);
        incomeRecord.setListener(this);

    }

    /**
     * Reads the outer activity's fragments list on every call, so the list must be filled before
     * setAdapter and must not change afterwards without notifying the adapter.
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
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
