/*
 * Shows the user's friends, built from cached user records, and lets the user search other users
 * through the presenter, with a delay after typing stops. The text watcher posts the keyword to
 * ActivityHandler, which calls searchUsers after 800 ms; the presenter later calls back into
 * showUserList. That callback checks lastSearchKey so late replies for older keywords are dropped.
 * In forwarding mode the right toolbar button sends selectedUsers, the same list object handed to
 * FindListAdapter, to FindMessageCoreClient listeners. The many CircleView callbacks pass their
 * arguments straight to CircleViewUtils.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.FindMessageCoreClient;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.FindListAdapter;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import app.find.presenter.FindPresenter;

import app.mvp.RequiresPresenter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.moment.CircleViewUtils;
import app.moment.CircleView;

/**
 * @desc 选择转发列表
 */
@RequiresPresenter(FindPresenter.class)
public class FindListActivity extends BaseMvpActivity<CircleView, FindPresenter> implements CircleView {
    private AppToolBar toolbar;
    private EditText searchInput;
    private RecyclerView recyclerView;

    private FindListAdapter adapter;
    /**
     * Carries pending searches as messages with what == 1 and the keyword as obj; it is created in
     * initViews, before the text watcher that uses it is attached.
     */
    private ActivityHandler handler;
    /**
     * Kept as one list object that loadFriendList clears and refills on every call.
     */
    private List<SimplifyUserInfo> friendList;
    private List<SimplifyUserInfo> searchResults;
    // Keyword of the most recent search handed to the presenter.
    private String lastSearchKey;
    /**
     * Passed to the adapter when it is built, and refilled in place by setSelectedUsers, so both
     * always refer to the same list object.
     */
    private List<SimplifyUserInfo> selectedUsers = new ArrayList<>();
    // type 1，转发，默认，查看列表
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews creates the views and the handler that bindListeners uses,
        // and initData then builds the adapter and loads the first friend list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_findlist);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued search so searchUsers is not called after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        toolbar = findViewById(R.id.apptoolbar);
        searchInput = findViewById(R.id.edittext);
        recyclerView = findViewById(R.id.recyclerview);

        handler = new ActivityHandler(this);
    }

    private void bindListeners() {
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = s.toString().trim();
                // Cancels the search queued by the previous keystroke. For example, typing "a"
                // then "b" within 800 ms removes the "a" message, so only "ab" is searched, 800 ms
                // after the last change.
                handler.removeMessages(1);
                // A blank or whitespace-only box restores the friend list at once and clears any
                // loading or no-data status.
                if (StringUtil.isEmpty(keyWord)) {
                    hideStatus();
                    adapter.setNewData(loadFriendList());
                } else {
                    // The loading status shows immediately, even though the request is only sent
                    // when the delayed message fires.
                    showLoading(0, 0);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = keyWord;
                    handler.sendMessageDelayed(message, 800);
                }
            }
        });

        toolbar.setOnLeftImgBtnClickListener(this::closeActivity);
        toolbar.setOnRightImgBtnClickListener(new AppToolBar.OnRightImgBtnClickListener() {
            @Override
            public void onRightClick() {
                // In every other mode the right button does nothing.
                if (type == 1) {
                    //转发
                    CoreManager.notifyClients(FindMessageCoreClient.class, "onTransmitUserListMessage", selectedUsers);
                    finish();
                }
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    private void initData() {
        if (getIntent() != null) {
            // Falls back to 0 when the intent has no "type" extra.
            type = getIntent().getIntExtra("type", 0);

            if (type == 1) {
                toolbar.setTitle(getString(R.string.txt_tixingsheikan2));
            } else {
                toolbar.setTitle(getString(R.string.txt_haoyouliebiao));
            }

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The "UserList" key and the serialized list match what launch puts into the
                // bundle.
                setSelectedUsers((List<SimplifyUserInfo>) bundle.getSerializable("UserList"));
            }
        }
        adapter = new FindListAdapter(new ArrayList<>(), selectedUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(loadFriendList());
    }

    private void searchUsers(String key) {
        // The keyword is recorded before the request is sent, so showUserList can compare it with
        // the current box text when the reply arrives.
        lastSearchKey = key;
        // With no presenter, no request is made.
        if (getPresenter() != null) {
            getPresenter().loadTagList(key);
        }
    }

    private List<SimplifyUserInfo> loadFriendList() {
        if (friendList != null) {
            if (friendList.size() > 0) {
                friendList.clear();
            }
        }else {
            friendList = new ArrayList<>();
        }
        // Uses the friends known to the friend core. Each friend's account string is parsed as a
        // numeric uid to look up the cached user record.
        List<NimUserInfo> myFriends = CoreManager.getCore(IIMFriendCore.class).getMyFriends();
        if (myFriends != null && myFriends.size() > 0) {
            for (int i = 0; i < myFriends.size(); i++) {
                UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(Long.parseLong(myFriends.get(i).getAccount()), true);
                // Friends without a cached record are skipped here. onRequestUserInfo adds them
                // later, once their record arrives.
                if (userInfo != null) {
                    SimplifyUserInfo users = new SimplifyUserInfo();
                    users.setAvatar(userInfo.getAvatar());
                    users.setErbanNo(userInfo.getErbanNo());
                    users.setGender(userInfo.getGender());
                    users.setNick(userInfo.getNick());
                    users.setUid(userInfo.getUid());
                    friendList.add(users);
                }
            }
        } else {
            // No friends at all shows the no-data status and returns the emptied list.
            showNoData(getString(R.string.dearch_no_data), 0);
        }
        return friendList;
    }

    /**
     * A friend skipped by loadFriendList for want of a cached record joins the list once the
     * record arrives, unless a search is showing.
     */
    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // Scans the whole list; listed becomes true if any entry has the same uid as the arriving
        // record.
        boolean listed = false;
        for (SimplifyUserInfo friend : friendList) {
            listed |= friend.getUid() == userInfo.getUid();
        }
        // The list is rebuilt only when all three hold: the user is not yet listed, is a friend,
        // and the search box is blank, so search results on screen are not replaced.
        if (!listed && CoreManager.getCore(IIMFriendCore.class).isMyFriend(String.valueOf(userInfo.getUid()))
                && StringUtil.isEmpty(searchInput.getText().toString().trim())) {
            adapter.setNewData(loadFriendList());
        }
    }

    @Override
    public void showUserList(List<SimplifyUserInfo> userInfoList) {
        // Results for a keyword that no longer matches the search box are ignored.
        if (lastSearchKey == null || !lastSearchKey.equals(searchInput.getText().toString().trim())) {
            return;
        }
        hideStatus();

        // searchResults is reused across searches, like friendList.
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        } else {
            if (searchResults.size() > 0) {
                searchResults.clear();
            }
        }
        if (userInfoList != null && userInfoList.size() > 0) {
            searchResults.addAll(userInfoList);
        } else {
            // An empty or null result shows the no-data status. The adapter still receives the
            // emptied list, which removes the rows from the previous search.
            showNoData(getString(R.string.dearch_no_data), 0);
        }
        adapter.setNewData(searchResults);
    }

    private void setSelectedUsers(List<SimplifyUserInfo> users) {
        // Clearing and refilling keeps the same list object the adapter holds, instead of creating
        // a new one.
        if (selectedUsers != null) {
            if (selectedUsers.size() > 0) {
                selectedUsers.clear();
            }
        } else {
            selectedUsers = new ArrayList<>();
        }
        selectedUsers.addAll(users);
    }

    public static void launch(Context context, int type, List<SimplifyUserInfo> selectedUsers) {
        Intent intent = new Intent(context, FindListActivity.class);
        intent.putExtra("type", type);

        Bundle bundle = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast fails at
        // runtime.
        bundle.putSerializable("UserList", (Serializable) selectedUsers);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static class ActivityHandler extends Handler {
        /**
         * A weak reference, so a delayed search message still in the queue does not keep a
         * finished activity alive.
         */
        private WeakReference<FindListActivity> activityRef;

        public ActivityHandler(FindListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            FindListActivity activity = activityRef.get();
            // If the activity has already been collected, the message is ignored.
            if (activity == null) {
                return;
            }
            // Only what == 1 is handled; it is posted from afterTextChanged with the trimmed
            // keyword.
            if (msg.what == 1) {
                String value = (String) msg.obj;
                activity.searchUsers(value);
            }
        }
    }

    @Override
    public void showCircles(List data) {
        CircleViewUtils.showCircles(this, data);
    }

    @Override
    public void showCircleManage(MoCircleManageInfo data, int isExistence) {
        CircleViewUtils.showManageCircle(this, data, isExistence);
    }

    public void showCircleManageList(List data) {
        CircleViewUtils.showManageList(this, data);
    }

    @Override
    public void showPosts(List data, int isRefreash) {
        CircleViewUtils.showPosts(this, data, isRefreash);
    }

    public void showMorePosts(List data) {
        CircleViewUtils.showTopPosts(this, data);
    }

    public void showSingleComment(ChildCommentInfo data) {
        CircleViewUtils.showChildComment(this, data);
    }

    public void showComments(List data) {
        CircleViewUtils.showComments(this, data);
    }

    public void onPostsSending(String info) {
        CircleViewUtils.showTip(this, info);
    }

    public void onCommentSended(ChildCommentInfo data) {
        CircleViewUtils.showCommentCount(this, data);
    }

    @Override
    public void onPostsError(int errorCode) {
        // As above, errorCode goes to CircleViewUtils.showLikeCount unchanged.
        CircleViewUtils.showLikeCount(this, errorCode);
    }

    @Override
    public void onUserFollowed(int userId, long isFollow) {
        CircleViewUtils.updateReward(this, userId, isFollow);
    }

    @Override
    public void showInteractionMsgs(List data) {
        CircleViewUtils.showHomeCircles(this, data);
    }

    @Override
    public void showHomeCircle(HomeMoCircleInfo data, int isRefresh) {
        CircleViewUtils.showHomeCircle(this, data, isRefresh);
    }

    @Override
    public void onCircleJoined(MoCircleInfo data) {
        CircleViewUtils.showCircleInfo(this, data);
    }

    @Override
    public void onRefreshDone() {
        CircleViewUtils.showEmptyView(this);
    }

    @Override
    public void onCommentUpdated(int likeType, ChildCommentInfo data, boolean isLike) {
        CircleViewUtils.updateChildComment(this, likeType, data, isLike);
    }

    @Override
    public void onStatusChanged(int isPublic) {
        CircleViewUtils.showStatus(this, isPublic);
    }

    @Override
    public void onCircleDeleted(int isJoin) {
        CircleViewUtils.showCircleDeleted(this, isJoin);
    }

    @Override
    public void onPostDetail(PostsInfo data) {
        CircleViewUtils.showPost(this, data);
    }

    @Override
    public void onFollowChanged(int isFollow) {
        CircleViewUtils.showFollowCount(this, isFollow);
    }

    @Override
    public void onCommentReported(ChildCommentInfo data) {
        CircleViewUtils.hideChildComment(this, data);
    }

    @Override
    public void onPraiseResult(DianZhanInfo data) {
        CircleViewUtils.showLikeUser(this, data);
    }

    @Override
    public void onCountLoaded(int data) {
        CircleViewUtils.setCircleType(this, data);
    }

    @Override
    public void onPageChanged(int postCount) {
        CircleViewUtils.showPostCount(this, postCount);
    }

    @Override
    public void updatePost(int tag, PostsInfo data, boolean isShowDialog) {
        // Passes tag, data and isShowDialog through unchanged, like the other forwarding
        // callbacks.
        CircleViewUtils.updatePost(this, tag, data, isShowDialog);
    }
}
