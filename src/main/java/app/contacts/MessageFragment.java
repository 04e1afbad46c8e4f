package app.contacts;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.NoticeAttachment;
import com.pelridor.xchat_core.im.custom.bean.RedPacketAttachment;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.redpacket.bean.RedPacketInfoV2;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.find.activity.MoCricleInteractionMsgActivity;
import com.lorlarel.xbd.ui.search.SearchActivity;
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.PrivacySwitchDialog;

import app.ui.presenter.ThrottledClickListener700;

public class MessageFragment extends BaseFragment implements RecentContactsCallback {

    public class MessagePagerAdapter extends FragmentPagerAdapter {

        public MessagePagerAdapter(FragmentManager fm) {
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

    private RadioGroup tabGroup;
    private ImageView searchIcon;
    private ImageView noticeIcon; //消息界面右上角图标
    private ViewPager viewPager;
    private RelativeLayout topBar;//顶部栏
    private List<Fragment> fragments = new ArrayList<>();
    private RecentContactsFragment recentFragment;
    private int currentTab; //当前选中的页

    /**
     * 该uid代表陌吧小助手，
     * 点击其消息时跳转至互动消息页，
     * 而不是聊天
     */
    private String moBarUid;

    /**
     * 将陌吧互动消息标记为已读
     */
    @SuppressLint("CheckResult")
    private void markMomentsRead() {
        RxNet.create(MomiApi.class).momentsReadMsg().compose(RxHelper.<ServiceResult>handleSchedulers())
                .compose(RxHelper.<ServiceResult>bindContext(mContext))
                .subscribe((result, throwable) -> onMomentsReadResult(result, throwable));
    }

    private void updateTabStyles(int checkedId) {
        int childCount = tabGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton rbTemp = (RadioButton) tabGroup.getChildAt(i);
            if (rbTemp.getId() == checkedId) {
                rbTemp.setTextSize(19f);
                rbTemp.getPaint().setFakeBoldText(true);
                rbTemp.setChecked(true);
                rbTemp.setTextColor(getResources().getColor(R.color.color_262626));
                rbTemp.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.shape_2dp_ffd143_width_20));
            } else {
                rbTemp.setTextColor(getResources().getColor(R.color.color_555555));
                rbTemp.setChecked(false);
                rbTemp.getPaint().setFakeBoldText(false);
                rbTemp.setTextSize(14f);
                rbTemp.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    private void setPageItem(int pagePosition) {
        viewPager.setCurrentItem(pagePosition, false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_msg_new;
    }

    @Override
    public void onFindViews() {
        tabGroup = mView.findViewById(R.id.rg_msg_tab);
        searchIcon = mView.findViewById(R.id.iv_search);
        noticeIcon = mView.findViewById(R.id.iv_notice);
        viewPager = mView.findViewById(R.id.vp_container);
        topBar = mView.findViewById(R.id.rl_msg_top);
        noticeIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        updateTabStyles(tabGroup.getChildAt(0).getId());
    }

    @Override
    public void onSetListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_btn_contacts) {
                    currentTab = 1;
                    setPageItem(1);
                    updateTabStyles(checkedId);
                    searchIcon.setImageResource(R.mipmap.ic_home_search);
                } else if (checkedId == R.id.rb_btn_msg) {
                    setPageItem(0);
                    currentTab = 0;
                    updateTabStyles(checkedId);
                    searchIcon.setImageResource(R.mipmap.ic_qingli);
                }
            }
        });
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
                if (position == 0) {
                    searchIcon.setImageResource(R.mipmap.ic_qingli);

                }
                if (position == 1) {
                    searchIcon.setImageResource(R.mipmap.ic_home_search);
                }
            }
        });
        searchIcon.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                if (currentTab == 0) {
                    //消息点亮时，搜索按钮变成全部已读按钮
                    CoreManager.getCore(IIMMessageCore.class).clearAllUnreadMsg();
                    ToastUtil.show(mContext.getString(R.string.unread_messages_cleared));
                } else if (currentTab == 1) {
                    //搜索按钮
                    SearchActivity.start(mContext);
                }
            }
        });
        noticeIcon.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                PrivacySwitchDialog privacySwitchDialog = new PrivacySwitchDialog();
                privacySwitchDialog.show(getFragmentManager(), "");
            }
        });
    }

    @Override
    public void initiate() {

    }

    @Override
    protected void initFragments() {
        recentFragment = new RecentContactsFragment();
        ContactsFragment contactsFragment = new ContactsFragment();
        recentFragment.setCallback(this);
        fragments.add(recentFragment);
        fragments.add(contactsFragment);
        MessagePagerAdapter adapter = new MessagePagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
    }

    private void loadMoBarUid() {
        /*
          如果此消息是陌吧助手由配置控制的一个专属uid，需要处理一下
         */
        JsonWrapper json = JsonWrapper.parse(String.valueOf(PreferenceUtils.get(getContext(), "config_key", "")));
        if (json != null && json.has("moBarUid")) {
            moBarUid = json.getString("moBarUid");
        }
    }

    @Override
    public void onItemClick(RecentContact recent) {
        if (recent != null && recent.getContactId() != null) {
            if (recent.getSessionType() == SessionTypeEnum.Team) { //群聊的业务
                NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                return;
            }

            if (recent.getSessionType() == SessionTypeEnum.P2P) {
                loadMoBarUid();
                if (moBarUid == null || !moBarUid.equals(recent.getContactId())) {
                    //单聊的业务
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                } else {
                    //点上事件消除上边的红点
                    MoCricleInteractionMsgActivity.start(getContext());
                    markMomentsRead();
                    CoreManager.getCore(IIMMessageCore.class).clearIdUnreadMsg(recent.getContactId(), recent.getSessionType());
                }
            }
        }
    }

    @Override
    public void onUnreadCountChange(int unreadCp) {

    }

    @Override
    public void onRecentContactsLoaded() {

    }

    @Override
    public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment msgAttachment) {
        if (msgAttachment instanceof IMCustomAttachment) {
            if (((IMCustomAttachment) msgAttachment).getFirst() == 6) {
                return mContext.getString(R.string.go_and_watch_it);
            } else if (((IMCustomAttachment) msgAttachment).getFirst() == 109) {
                return mContext.getString(R.string.k_gift);
            } else if (((IMCustomAttachment) msgAttachment).getFirst() == 10) {
                NoticeAttachment noticeAttachment = (NoticeAttachment) msgAttachment;
                return noticeAttachment.getTitle();
            } else if (((IMCustomAttachment) msgAttachment).getFirst() == 11) {
                RedPacketAttachment redPacketAttachment = (RedPacketAttachment) msgAttachment;
                RedPacketInfoV2 packetInfoV2 = redPacketAttachment.getRedPacketInfo();
                if (packetInfoV2 == null) {
                    return mContext.getString(R.string.get_hongbao);
                }
                return mContext.getString(R.string.get_one) + packetInfoV2.getPacketName() + mContext.getString(R.string.hongbao);
            } else if (((IMCustomAttachment) msgAttachment).getFirst() == 13) {
                return mContext.getString(R.string.lucky_draw);
            } else if (((IMCustomAttachment) msgAttachment).getFirst() == 20) {
                return mContext.getString(R.string.k_room_invitation);
            }
        } else if (msgAttachment instanceof AudioAttachment) {
            return mContext.getString(R.string.k_voice);
        }
        return null;
    }

    @Override
    public String getDigestOfTipMsg(RecentContact recentContact) {
        return null;
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        //用户信息更新时刷新会话列表
        recentFragment.requestMessages(true);
    }

    private void onMomentsReadResult(ServiceResult result, Throwable error) throws Throwable {
        if (error != null) {
            toast(error.getMessage());
            return;
        }
        if (!result.isSuccess()) {
            toast(result.getMessage());
        }
    }

}
