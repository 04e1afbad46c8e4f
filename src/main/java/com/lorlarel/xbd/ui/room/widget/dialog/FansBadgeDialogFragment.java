/*
 * Bottom-anchored 450dp dialog holding two fan-badge pages in a ViewPager, with a two-button
 * RadioGroup acting as tabs. onViewCreated binds the views, then builds the pager, then wires the
 * listeners. Checking a tab moves the pager and restyles the tabs; changing the page checks the
 * matching tab and asks that page's fragment to reload its fan info. The dialog is registered with
 * CoreManager from onCreate until onDestroy, and closeDialog is bound to IMMessageCoreClient. The
 * pager adapter keeps the fragment list and the two typed fields pointing at the instances the
 * FragmentManager actually attaches.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.priterix.FansBadgeFragment;
import app.priterix.RoomFansBadgeFragment;
import app.ui.presenter.ThrottledClickListener700;

import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.im.coreclient.IMMessageCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.MyRadioButton;
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝徽章弹窗
 */
public class FansBadgeDialogFragment extends BaseDialogFragment {
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private ConstraintLayout rootLayout;
    private ImageView tipsIcon;
    /**
     * Both references are reassigned in the adapter's instantiateItem, so they track the fragments
     * the pager shows rather than only the ones created in setupPager.
     */
    private RoomFansBadgeFragment roomFragment;
    private FansBadgeFragment meFragment;
    private List<Fragment> fragments;
    private FansBadgePagerAdapter pagerAdapter;

    /**
     * Restyles every tab: the tab at index gets 18sp and dark text, and the rest get 16sp and
     * translucent white. Every RadioGroup child is cast to MyRadioButton, so the group must hold
     * only those.
     */
    private void highlightTab(int index) {
        int count = tabGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            MyRadioButton myRadioButton = (MyRadioButton) tabGroup.getChildAt(i);
            if (i == index) {
                myRadioButton.setTextSize(18);
                myRadioButton.setTextColor(getResources().getColor(R.color.color_262626));
            } else {
                myRadioButton.setTextColor(getResources().getColor(R.color.color_80ffffff));
                myRadioButton.setTextSize(16);
            }
        }
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        roomFragment = new RoomFansBadgeFragment();
        meFragment = new FansBadgeFragment();
        fragments.add(roomFragment);
        fragments.add(meFragment);
        pagerAdapter = new FansBadgePagerAdapter(getChildFragmentManager());

        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindViews(@NonNull View view) {
        this.viewPager = view.findViewById(R.id.view_pager);
        this.tabGroup = view.findViewById(R.id.radio_group);
        this.rootLayout = view.findViewById(R.id.layout);
        this.tipsIcon = view.findViewById(R.id.iv_tips);
    }

    private void setupListeners() {
        this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The "me" button maps to page 1 and the room button to page 0; any other id is
                // ignored.
                if (checkedId == R.id.rb_btn_me_fansbadge) {
                    highlightTab(1);
                    viewPager.setCurrentItem(1);
                } else if (checkedId == R.id.rb_btn_room_fansbadge) {
                    highlightTab(0);
                    viewPager.setCurrentItem(0);
                }
            }
        });
        this.viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The child position must equal the page index. Checking the button can fire the
                // checked-change listener above, which restyles the tabs and requests the page
                // already shown.
                MyRadioButton myRadioButton = (MyRadioButton) tabGroup.getChildAt(position);
                myRadioButton.setChecked(true);

                // Any position other than 0 is treated as the personal page.
                if (position == 0) {
                    roomFragment.reloadFansInfo();
                } else {
                    meFragment.reloadFansInfo();
                }
            }
        });
        this.tipsIcon.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                CommonWebViewActivity.start(getContext(), WebUrl.ME_FANSRULE_H5);
            }
        });
    }

    /**
     * Only dismisses the dialog; it is reachable through the CoreManager registration made in
     * onCreate.
     */
    @CoreClient(coreClientClass = IMMessageCoreClient.class)
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration lasts until onDestroy removes it.
        CoreManager.addClient(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        int height = DensityUtil.dip2px(getContext(), 450.0f);
        window.setDimAmount(0.0F);
        // The view is inflated against the window's content view only for layout params;
        // attachToRoot is false, so the dialog attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.layout_fansbadge_dialog, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed 450dp height in pixels at full width, pinned to the bottom with no dim and a
        // transparent background.
        attr.height = height;
        window.setAttributes(attr);
        setCancelable(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreManager.removeClient(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the later two steps use the views bindViews finds, and the page listener
        // uses the fragments setupPager creates.
        bindViews(view);
        setupPager();
        setupListeners();
    }

    /**
     * Serves pages from the shared fragments list, so getCount is 2 and position 0 is the room
     * page.
     */
    public class FansBadgePagerAdapter extends FragmentPagerAdapter {

        public FansBadgePagerAdapter(FragmentManager fm) {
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

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation the FragmentManager can return an existing fragment without calling
            // getItem, so the list and the typed fields are updated to that instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            // Position 0 is cast to the room page type; every other position is cast to the
            // personal page type.
            if (position == 0) {
                roomFragment = (RoomFansBadgeFragment) fragment;
            } else {
                meFragment = (FansBadgeFragment) fragment;
            }
            return fragment;
        }
    }
}
