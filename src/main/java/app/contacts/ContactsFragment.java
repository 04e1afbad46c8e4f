/*
 * Shows a four-page contacts screen made of a pager holding friend, attention, fans and blacklist
 * child fragments, plus four clickable tab layouts. onFindViews binds the views and onSetListener
 * sends tab clicks to onClick. initiate fills the fragment list and attaches the adapter, so
 * onFindViews must run before initiate or viewPager is still null. Each click both jumps the pager
 * to the matching index and restyles all four tabs through updateTabs, which keeps the shown page
 * and the highlighted tab in step.
 */
package app.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.widget.NoSlidingViewPager;
import app.shopping.cars.FriendListFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment {
    private NoSlidingViewPager viewPager;
    private TextView friendText;
    private TextView attentionText;
    private TextView fansText;
    private TextView blackListText;

    private ImageView friendIcon;
    private ImageView attentionIcon;
    private ImageView fansIcon;
    private ImageView blackListIcon;

    private RelativeLayout friendLayout;
    private RelativeLayout attentionLayout;
    private RelativeLayout fansLayout;
    private RelativeLayout blackListLayout;
    /**
     * Insertion order defines the page indexes 0 to 3 that onClick and updateTabs rely on. The
     * adapter reads this list directly, so it must be filled before setAdapter is called.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Passing false jumps to the page without the scroll animation. This only moves the pager, so
     * each caller pairs it with updateTabs to keep the tab styling matching.
     */
    private void selectPage(int page) {
        viewPager.setCurrentItem(page, false);
    }

    /**
     * Each tab is checked on its own. The tab whose index matches gets its _s icon and
     * color_262626 text, and every other tab gets the plain icon and color_80262626. For example,
     * page 2 highlights fans and dims the other three. A value outside 0 to 3 dims all four.
     */
    private void updateTabs(int page) {
        if (page == 0) {
            friendIcon.setImageResource(R.mipmap.message_ic_haoyou_s);
            friendText.setTextColor(getResources().getColor(R.color.color_262626));
        } else {
            friendIcon.setImageResource(R.mipmap.message_ic_haoyou);
            friendText.setTextColor(getResources().getColor(R.color.color_80262626));
        }
        if (page == 1) {
            attentionText.setTextColor(getResources().getColor(R.color.color_262626));
            attentionIcon.setImageResource(R.mipmap.message_ic_guanzhu_s);
        } else {
            attentionText.setTextColor(getResources().getColor(R.color.color_80262626));
            attentionIcon.setImageResource(R.mipmap.message_ic_guanzhu);
        }
        if (page == 2) {
            fansText.setTextColor(getResources().getColor(R.color.color_262626));
            fansIcon.setImageResource(R.mipmap.message_ic_fensi_s);
        } else {
            fansText.setTextColor(getResources().getColor(R.color.color_80262626));
            fansIcon.setImageResource(R.mipmap.message_ic_fensi);
        }
        if (page == 3) {
            blackListText.setTextColor(getResources().getColor(R.color.color_262626));
            blackListIcon.setImageResource(R.mipmap.message_ic_heimingdan_s);
        } else {
            blackListText.setTextColor(getResources().getColor(R.color.color_80262626));
            blackListIcon.setImageResource(R.mipmap.message_ic_heimingdan);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void initiate() {
        FriendListFragment friendFragment = new FriendListFragment();
        AttentionFragment attentionFragment = new AttentionFragment();
        FansFragment fansFragment = new FansFragment();
        BlackListFragment blackListFragment = new BlackListFragment();
        fragments.add(friendFragment);
        fragments.add(attentionFragment);
        fragments.add(fansFragment);
        fragments.add(blackListFragment);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        ContactsPagerAdapter adapter = new ContactsPagerAdapter(getChildFragmentManager());
        // A limit of 4 is more than the three neighbours any of the four pages has, so every
        // page's view stays alive when switching tabs instead of being torn down.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);

        // Starts on the friend page with its tab highlighted.
        selectPage(0);
        updateTabs(0);
    }


    @Override
    public void onClick(View view) {
        // Each tab layout id maps to the page index of its fragment in the fragments list. Clicks
        // from any other view fall through to default and change nothing.
        switch (view.getId()) {
            case R.id.rl_friend:
                selectPage(0);
                updateTabs(0);
                break;
            case R.id.rl_attention:
                selectPage(1);
                updateTabs(1);
                break;
            case R.id.rl_fans:
                selectPage(2);
                updateTabs(2);
                break;
            case R.id.rl_friend_black:
                selectPage(3);
                updateTabs(3);
                break;
            default:
                break;
        }
    }


    @Override
    public void onFindViews() {
        viewPager = (NoSlidingViewPager) mView.findViewById(R.id.vp_contacts);
        friendText = (TextView) mView.findViewById(R.id.tv_friend);
        attentionText = (TextView) mView.findViewById(R.id.tv_attention);
        fansText = (TextView) mView.findViewById(R.id.tv_fans);
        blackListText = (TextView) mView.findViewById(R.id.tv_list_black);

        friendIcon = (ImageView) mView.findViewById(R.id.iv_friend);
        attentionIcon = (ImageView) mView.findViewById(R.id.iv_attention);
        fansIcon = (ImageView) mView.findViewById(R.id.iv_fans);
        blackListIcon = (ImageView) mView.findViewById(R.id.iv_list_black);

        friendLayout = (RelativeLayout) mView.findViewById(R.id.rl_friend);
        attentionLayout = (RelativeLayout) mView.findViewById(R.id.rl_attention);
        fansLayout = (RelativeLayout) mView.findViewById(R.id.rl_fans);
        blackListLayout = (RelativeLayout) mView.findViewById(R.id.rl_friend_black);
    }

    @Override
    public void onSetListener() {
        friendLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
    }

    /**
     * Serves pages straight from the enclosing fragments list, so its count always follows that
     * list's size.
     */
    public class ContactsPagerAdapter extends FragmentPagerAdapter {
        public ContactsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already built in initiate rather than creating a new one. The
            // position stays within 0 to size minus one because getCount bounds it.
            return fragments.get(position);
        }
    }
}
