/*
 * Search screen for posts in one circle: it shows stored search keywords as tags until a search
 * runs, then pages matching posts from FindPresenter into a RecyclerView. The keyword history
 * lives in preferences as a JSON object whose keys are the keywords, and is mirrored newest-first
 * in mHisGroup for the tag view. A search, a tag tap, a refresh or a load-more sets keyword and
 * page and calls requestPosts. The presenter answers through showPosts, which builds rows and
 * hands them to updateList. Row actions go to the presenter and come back through CircleView
 * callbacks, many of which pass straight to CircleViewUtils.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.refresh.listener.OnRefreshLifecycleListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.home.FindMoCircleItem;
import com.pelridor.xchat_core.im.coreclient.StateMsgCoreClient;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.MoCircleThemePostsList2Adapter;
import com.lorlarel.xbd.ui.find.adapter.MoCircleThemePostsListAdapter;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import flow.FlowContainer;

import app.find.presenter.FindPresenter;

import mvp.CreatePresenter;

import app.moment.CircleView;
import app.moment.CircleViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import refresh.RefreshKernel;

import app.ui.presenter.ThrottledClickListener;
/**
 * FindPresenter is created through the annotation and reached with getMvpPresenter; this activity
 * is its CircleView, so every result arrives through the callback methods below.
 */
@CreatePresenter(FindPresenter.class)
public class SearchPostsListActivity extends BaseMvpActivity<CircleView, FindPresenter> implements CircleView {

    private TextView tv_txt1, tv_txt2, tv_cancel;
    private EditText edit_search;
    private ImageView iv_search, iv_close;
    /**
     * History store whose keys are the keywords and whose values are empty strings; it is parsed
     * in initHistoryList and replaced by an empty wrapper in clearHistory.
     */
    private JsonWrapper mJsonWrapper;
    /**
     * Backing list of the tag adapter, newest keyword at index 0; search keeps it at about ten
     * entries.
     */
    private List<String> mHisGroup = new ArrayList<>();
    private TagAdapter<String> adapter;
    private TagFlowLayout searchTagFlow;
    private Group group1;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartrefreshlayout;
    /**
     * 1-based page of the current query; it is reset to 1 for each new search or refresh and
     * raised by one for load-more, and showPosts and updateList read it to tell a first page from
     * a later one.
     */
    private int page = 1;
    /**
     * Keyword sent with every request, set by search or by tapping a history tag.
     */
    private String keyword;
    private int moBarId;
    /**
     * Rows gathered over all pages of the current query; it is cleared when a first-page result
     * arrives.
     */
    private List<FindMoCircleItem> items = new ArrayList<>();
    private MoCircleThemePostsListAdapter mAdapter;
    private int type;
    /**
     * Time of the last Enter-key search, used to drop repeated Enter presses within 1000 ms; 0
     * means no Enter search has run yet.
     */
    private long timeStamp;
    /**
     * Post count of the most recent page, used by updateList to decide whether more pages may
     * exist.
     */
    private int lastPageSize;

    /**
     * Reads the launch extras, loads the history and wires both adapters; it needs the views found
     * by initViews, since initHistoryList and bindListener touch them.
     */
    private void init() {
        moBarId = getIntent().getIntExtra("moBarId", 0);
        type = getIntent().getIntExtra("type", 0);
        initHistoryList();
        adapter = new TagAdapter<String>(mHisGroup) {
            @Override
            public View getView(FlowContainer parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(SearchPostsListActivity.this).inflate(R.layout.tv_flowlayout_menu_search, searchTagFlow, false);
                tv.setText(o);
                return tv;
            }
        };
        searchTagFlow.setAdapter(adapter);
        // The list adapter starts with no data, so the empty view below shows until results
        // arrive.
        mAdapter = new MoCircleThemePostsListAdapter(null, this, getSupportFragmentManager());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty3, null, false);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.default_page);
        mAdapter.setEmptyView(emptyView);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bindListener();
    }

    private void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        searchTagFlow = findViewById(R.id.flow_search);
        tv_txt1 = findViewById(R.id.tv_txt1);
        tv_txt2 = findViewById(R.id.tv_txt2);
        tv_cancel = findViewById(R.id.tv_cancel);
        edit_search = findViewById(R.id.edit_search);
        iv_search = findViewById(R.id.iv_search);
        iv_close = findViewById(R.id.iv_close);
        smartrefreshlayout = findViewById(R.id.smartrefreshlayout);
        group1 = findViewById(R.id.group1);
        // init runs last because every step in it uses the views found above.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_postslist);
        initViews();
    }

    /**
     * Sends the current circle id, page, keyword and type; the answer comes back through
     * showPosts.
     */
    private void requestPosts() {
        getMvpPresenter().loadCommentsPage(moBarId, page, keyword, type);
    }

    private void initHistoryList() {
        // With nothing stored the default is an empty string.
        String historyStr = (String) PreferenceUtils.get(SearchPostsListActivity.this, "search_video_history", "");
        if ((mJsonWrapper = JsonWrapper.parse(historyStr)) != null) {
            // Each stored key becomes one history entry, and the history panel and its two labels
            // are shown.
            mHisGroup.clear();
            for (String key : mJsonWrapper.getKeys()) {
                mHisGroup.add(key);
            }
            setVisibility(true);
            tv_txt1.setVisibility(View.VISIBLE);
            tv_txt2.setVisibility(View.VISIBLE);
            // Reversed so the oldest key comes last, matching search, which inserts new keywords
            // at index 0.
            Collections.reverse(mHisGroup);
        }
    }

    /**
     * true 显示搜索历史，false 显示搜索结果
     */
    private void setVisibility(boolean isShow) {
        // The history panel and the result list are never shown together; showPosts switches to
        // results when a first page arrives.
        recyclerview.setVisibility(isShow ? View.GONE : View.VISIBLE);
        smartrefreshlayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        searchTagFlow.setVisibility(isShow ? View.VISIBLE : View.GONE);
        group1.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void bindListener() {
        iv_search.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                search();
            }
        });
        iv_close.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Only empties the input; results and history stay as they are.
                edit_search.setText("");
            }
        });
        tv_cancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        });
        tv_txt2.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                clearHistory();
            }
        });
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN counts, so one press of Enter searches once rather than on both
                // down and up; Enter is always consumed.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (timeStamp == 0) {
                        timeStamp = System.currentTimeMillis();
                        //搜索
                        search();
                    } else {
                        // Example: a search at t=5000 ms, Enter again at 5600 is ignored, and
                        // Enter at 6200 searches and resets the stamp.
                        if (System.currentTimeMillis() - timeStamp > 1000) {
                            timeStamp = System.currentTimeMillis();
                            //搜索
                            search();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        searchTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowContainer parent) {
                // A tag tap reuses the stored keyword without touching the input text or the
                // history order.
                keyword = mHisGroup.get(position);
                page = 1;
                requestPosts();
                return false;
            }
        });
        // Each row action passes its row position to the presenter, so the matching result
        // callback can update that row.
        mAdapter.setListener(new MoCircleThemePostsListAdapter.OnPostActionListener() {
            @Override
            public void onUnlike(int position, int postId) {
                getMvpPresenter().loadPostPage(position, postId);
            }

            @Override
            public void onFollow(int position, int postId) {
                getMvpPresenter().loadMemberPage(position, postId);
            }

            @Override
            public void onLike(int position, int postId) {
                getMvpPresenter().loadPostDetail(position, postId);
            }

            @Override
            public void onUntop(int position, int postId) {
                getMvpPresenter().quitCircle(position, postId);
            }

            @Override
            public void onReport(int position, int userId) {
                getMvpPresenter().removeMoment(position, userId);
            }

            @Override
            public void onTop(int position, int postId) {
                getMvpPresenter().deleteComment(position, postId);
            }

            @Override
            public void onSignIn(int position) {
                getMvpPresenter().setCircleStatus(position);
            }

            @Override
            public void onJoin(int position, int moBarId) {
                getMvpPresenter().loadCountStatus(position, moBarId);
            }
        });
        // onRefreshEnd reloads page 1 and onRefreshStart asks for the next page; both reuse the
        // current keyword.
        smartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLifecycleListener() {
            @Override
            public void onRefreshEnd(RefreshKernel refreshLayout) {
                page = 1;
                requestPosts();
            }

            @Override
            public void onRefreshStart(RefreshKernel refreshLayout) {
                page += 1;
                requestPosts();
            }
        });
    }

    /**
     * 搜索
     */
    private void search() {
        // The text is trimmed first, so input of only spaces counts as empty and shows a toast.
        if (edit_search.getEditableText().toString().trim().length() > 0) {
            keyword = edit_search.getEditableText().toString().trim();
            // More than nine stored keys drops arr[0] before the new key is added, keeping the
            // store near ten keys.
            String[] arr = mJsonWrapper.getKeys();
            if (arr.length > 9) {
                mJsonWrapper.remove(arr[0]);
            }
            // Example: with ten entries, index 9 (the oldest) is removed, then the new keyword
            // goes to index 0, so the size stays ten.
            if (mHisGroup.size() > 9) {
                mHisGroup.remove(9);
            }
            mHisGroup.add(0, keyword);
            mJsonWrapper.put(keyword, "");
            // The whole history is written back after every search, so it survives the next
            // launch.
            PreferenceUtils.put(SearchPostsListActivity.this, "search_video_history", mJsonWrapper.toString());
            page = 1;
            requestPosts();
        } else {
            showToast("搜索内容不能为空");
        }
    }

    /**
     * 清除历史数据
     */
    private void clearHistory() {
        // After this an empty string is stored, the same as the default read in initHistoryList.
        PreferenceUtils.put(SearchPostsListActivity.this, "search_video_history", "");
        // A fresh empty wrapper lets later searches add keys again.
        mJsonWrapper = new JsonWrapper();
        mHisGroup.clear();
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void showCircles(List moCircles) {
        CircleViewUtils.showCircles(this, moCircles);
    }

    @Override
    public void showChildComments(List training) {
        CircleViewUtils.showComments(this, training);
    }

    @Override
    public void showPosts(List<PostsInfo> posts, int page) {
        // The page field, not the page argument, decides whether this is a first page; a first
        // page swaps to the result view and drops earlier rows.
        if (this.page == 1) {
            setVisibility(false);
            this.items.clear();
        }
        lastPageSize = posts == null ? 0 : posts.size();
        if (posts == null || posts.size() == 0) {
            if (this.page == 1) {
                // An empty first page adds one row of type 100; an empty later page adds nothing.
                FindMoCircleItem item = new FindMoCircleItem();
                item.setItemType(100);
                items.add(item);
            }
        } else {
            for (int i = 0; i < posts.size(); i++) {
                FindMoCircleItem item = new FindMoCircleItem();
                // Each post becomes a type-6 row carrying its index within this page.
                item.setItemType(6);
                item.setItemIndex(i);
                item.setPostsInfo(posts.get(i));
                items.add(item);
            }
        }
        updateList();
    }

    @Override
    public void updatePost(int id, PostsInfo item, boolean clearList) {
        CoreManager.notifyClients(StateMsgCoreClient.class, "onPostsPraiser", item);
    }

    @Override
    public void onPostsError(int position) {
        CircleViewUtils.showLikeCount(this, position);
    }

    @Override
    public void onUserFollowed(int position, long followStatus) {
        if (mAdapter != null) {
            // The bounds check skips stale positions after the list has changed.
            if (mAdapter.getData() != null && mAdapter.getData().size() > position) {
                mAdapter.getData().get(position).getPostsInfo().setFollowFlag(true);
                mAdapter.notifyItemChanged(position, MoCircleThemePostsList2Adapter.ViewType.FOLLOW);
            }
        }
    }

    @Override
    public void onRefreshDone() {
        if (mAdapter != null) {
            // Marks the circle info of row 0 as signed and redraws only that row.
            mAdapter.getData().get(0).getMoCircleInfo().setSignFlag(true);
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showCircleManage(MoCircleManageInfo item, int position) {
        CircleViewUtils.showManageCircle(this, item, position);
    }

    @Override
    public void onCommentLiked(ChildCommentInfo item) {
        CircleViewUtils.showChildComment(this, item);
    }

    @Override
    public void onPraiseResult(DianZhanInfo item) {
        CircleViewUtils.showLikeUser(this, item);
    }

    public void onPostLoaded(PostsInfo info) {
        CircleViewUtils.showPostInfo(this, info);
    }

    @Override
    public void onCircleDeleted(int upperid) {
        CircleViewUtils.showCommentCount(this, upperid);
    }

    @Override
    public void showUserList(List datas) {
        CircleViewUtils.showMorePosts(this, datas);
    }

    /**
     * 更新列表
     */
    private void updateList() {
        if (mAdapter != null) {
            // Page 1 hands the whole list to the adapter. Later pages branch on whether the
            // latest page returned fewer than 20 posts.
            if (page == 1) {
                mAdapter.setNewData(items);
                smartrefreshlayout.finishRefresh();
            } else {
                // Example: a later page of 13 posts ends load-more with no further data, while a
                // page of 20 leaves load-more open. First pages are not checked.
                if (lastPageSize < 20) {
                    smartrefreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartrefreshlayout.finishLoadMore();
                }
            }
            // The whole list is redrawn after every page.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showInteractionMsgs(List datas) {
        CircleViewUtils.showHomeCircles(this, datas);
    }

    @Override
    public void onPostSent(String msg) {
        CircleViewUtils.showTip(this, msg);
    }

    @Override
    public void onCommentReplied(ChildCommentInfo item) {
        CircleViewUtils.showCommentLike(this, item);
    }

    @Override
    public void onCommentReported(ChildCommentInfo item) {
        CircleViewUtils.hideChildComment(this, item);
    }

    @Override
    public void showHomeCircle(HomeMoCircleInfo item, int uid) {
        CircleViewUtils.showHomeCircle(this, item, uid);
    }

    @Override
    public void onCountLoaded(int position) {
        // Reloads the current query from page 1.
        page = 1;
        requestPosts();
    }

    @Override
    public void showMoreComments(List labels) {
        CircleViewUtils.showTopPosts(this, labels);
    }

    @Override
    public void showJoinedCircles(List item) {
        CircleViewUtils.showManageList(this, item);
    }

    @Override
    public void onStatusChanged(int item) {
        // Reloads the current query from page 1.
        page = 1;
        requestPosts();
    }

    @Override
    public void onCircleJoined(MoCircleInfo info) {
        CircleViewUtils.showCircleInfo(this, info);
    }

    @Override
    public void onPageChanged(int postid) {
        if (mAdapter != null) {
            // The argument is used as a row position: that row's circle is marked as joined and
            // redrawn.
            mAdapter.getData().get(postid).getMoCircleInfo().setJoinFlag(true);
            mAdapter.notifyItemChanged(postid);
        }
    }

    @Override
    public void onFollowChanged(int position) {
        if (mAdapter != null) {
            if (mAdapter.getData() != null && mAdapter.getData().size() > position) {
                // The post is broadcast before the row is removed, while it can still be read from
                // the adapter.
                CoreManager.notifyClients(StateMsgCoreClient.class, "onDetelePosts", mAdapter.getData().get(position).getPostsInfo());
                mAdapter.getData().remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        }
    }

    public void updateChildComment(int item, ChildCommentInfo info, boolean clearList) {
        CircleViewUtils.updateChildComment(this, item, info, clearList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerview != null) {
            // The adapter is detached so the RecyclerView no longer holds it; the fields are then
            // set to null.
            recyclerview.setAdapter(null);
            recyclerview.addItemDecoration(null);
            recyclerview = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mHisGroup != null) {
            mHisGroup.clear();
            mHisGroup = null;
        }
    }

    /**
     * Starts this screen; init reads back the id as moBarId and the type.
     */
    public static void start(Context context, int id, int type) {
        Intent intent = new Intent(context, SearchPostsListActivity.class);
        intent.putExtra("moBarId", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * updatePost sends this same event. For each row whose post id equals the incoming one, the
     * post is replaced and only its praise part is redrawn through the PRAISE payload.
     */
    @CoreClient(coreClientClass = StateMsgCoreClient.class)
    public void onPostsPraiser(PostsInfo info) {
        if (info == null) {
            return;
        }
        if (this.mAdapter != null) {
            if (this.mAdapter.getData() == null) {
                return;
            }
            for (int i = 0; i < this.mAdapter.getData().size(); i++) {
                if (this.mAdapter.getData().get(i) != null &&
                        this.mAdapter.getData().get(i).getPostsInfo() != null &&
                        info.getId() == this.mAdapter.getData().get(i).getPostsInfo().getId()) {
                    this.mAdapter.getData().get(i).setPostsInfo(info);
                    this.mAdapter.notifyItemChanged(i, MoCircleThemePostsList2Adapter.ViewType.PRAISE);
                }
            }
        }
    }
}
