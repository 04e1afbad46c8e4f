/*
 * Search screen that sends the trimmed keyword and the current page index to the presenter's
 * removePost. The search runs from the search icon or from an Enter key-up, shows a progress
 * dialog and lists results in a MoCircleMyListAdapter. Results come back through
 * showJoinedCircles, which closes the dialog, installs an empty view once, and replaces or appends
 * rows depending on pageIndex. A row's join action calls loadCountStatus with the circle id and
 * row position. onPageChanged sets the join flag on the row at a given position and redraws that
 * row.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.MoCircleMyListAdapter;

import app.find.presenter.FindPresenter;

import mvp.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

import app.moment.CircleViewUtils;
import app.moment.CircleView;

@CreatePresenter(FindPresenter.class)
public class MoCircleSearchActivity extends BaseMvpActivity<CircleView, FindPresenter> implements CircleView {

    private EditText searchEdit;
    private RecyclerView resultList;
    private MoCircleMyListAdapter adapter;
    /**
     * Sent with every search. Nothing in this class changes it from 1, so showJoinedCircles always
     * takes its replace branch.
     */
    private int pageIndex = 1;
    /**
     * Guards the one-time install of the empty view in showJoinedCircles.
     */
    private boolean emptyViewSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mocirclesearch);
        // init must run first: bindListeners sets a listener on the adapter it creates, and
        // initRecyclerView attaches that adapter.
        init();
        bindListeners();
        initRecyclerView();
    }

    private void init(){
        searchEdit = findViewById(R.id.edit_search);
        resultList = findViewById(R.id.recyclerview);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Starts with an empty list, so no rows show until results arrive.
        adapter = new MoCircleMyListAdapter(new ArrayList<>(), this);
    }

    private void bindListeners() {
        // tv_clear closes the screen, iv_close empties the field and iv_search runs the search.
        findViewById(R.id.tv_clear).setOnClickListener(this::onClearClicked);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        findViewById(R.id.iv_search).setOnClickListener(this::onSearchClicked);

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnKeyListener((view, keyCode, event) -> onSearchKey(view, keyCode, event));

        adapter.setListener(new MoCircleMyListAdapter.OnMyCircleJoinListener() {
            @Override
            public void onJoin(int circleId, int position) {
                // Forwards the circle id and the row position to the presenter.
                getMvpPresenter().loadCountStatus(circleId, position);
            }
        });
    }

    private void onClearClicked(View v) {
        finish();
    }

    private void onCloseClicked(View v) {
        searchEdit.setText("");
    }

    private void onSearchClicked(View v) {
        String keyword = searchEdit.getEditableText().toString().trim();
        if (keyword.length() > 0) {
            // Results return through showJoinedCircles, which dismisses this dialog; showToast
            // dismisses it as well.
            getMvpPresenter().removePost(pageIndex, keyword);
            getDialogManager().showProgressDialog(MoCircleSearchActivity.this, getString(R.string.waiting_text));
        } else {
            toast("搜索内容不能为空");
        }
    }

    /**
     * Runs the same search as the icon on Enter key-up. It returns true for that event whether or
     * not the keyword is empty, and false for every other key or action.
     */
    private boolean onSearchKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            String keyword = searchEdit.getEditableText().toString().trim();
            if (keyword.length() > 0) {
                getMvpPresenter().removePost(pageIndex, keyword);
                getDialogManager().showProgressDialog(MoCircleSearchActivity.this, getString(R.string.waiting_text));
            } else {
                toast("搜索内容不能为空");
            }
            return true;
        }
        return false;
    }

    private void initRecyclerView() {
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MoCircleSearchActivity.class));
    }

    @Override
    public void showCircles(List circles) {
        CircleViewUtils.showCircles(this, circles);
    }

    @Override
    public void onFollowChanged(int followed) {
        CircleViewUtils.onFollowChanged(this, followed);
    }

    @Override
    public void onStatusChanged(int status) {
        CircleViewUtils.onStatusChanged(this, status);
    }

    @Override
    public void showPosts(List posts, int reqCount) {
        CircleViewUtils.showPosts(this, posts, reqCount);
    }

    @Override
    public void onPostsError(int status) {
        CircleViewUtils.onPostsError(this, status);
    }

    @Override
    public void onRefreshDone() {
        CircleViewUtils.onRefreshDone(this);
    }

    @Override
    public void showMoreComments(List comments) {
        CircleViewUtils.showMoreComments(this, comments);
    }

    @Override
    public void onPraiseResult(DianZhanInfo result) {
        CircleViewUtils.onPraiseResult(this, result);
    }

    @Override
    public void onPostDetail(PostsInfo result) {
        CircleViewUtils.onPostDetail(this, result);
    }

    @Override
    public void showUserList(List users) {
        CircleViewUtils.showUserList(this, users);
    }

    @Override
    public void showInteractionMsgs(List msgs) {
        CircleViewUtils.showInteractionMsgs(this, msgs);
    }

    @Override
    public void onPostSent(String msg) {
        CircleViewUtils.onPostSent(this, msg);
    }

    @Override
    public void updatePost(int position, PostsInfo postsInfo, boolean isRepost) {
        CircleViewUtils.updatePost(this, position, postsInfo, isRepost);
    }

    @Override
    public void onUserFollowed(int targetId, long follow) {
        CircleViewUtils.onUserFollowed(this, targetId, follow);
    }

    @Override
    public void onCommentUpdated(int position, ChildCommentInfo commentInfo, boolean isAdd) {
        CircleViewUtils.onCommentUpdated(this, position, commentInfo, isAdd);
    }

    @Override
    public void onCommentReported(ChildCommentInfo commentInfo) {
        CircleViewUtils.onCommentReported(this, commentInfo);
    }

    @Override
    public void onCommentReplied(ChildCommentInfo commentInfo) {
        CircleViewUtils.onCommentReplied(this, commentInfo);
    }

    @Override
    public void onCircleDeleted(int circleId) {
        CircleViewUtils.onCircleDeleted(this, circleId);
    }

    @Override
    public void onCountLoaded(int circleCount) {
        CircleViewUtils.onCountLoaded(this, circleCount);
    }

    @Override
    public void showHomeCircle(HomeMoCircleInfo info, int pageCount) {
        CircleViewUtils.showHomeCircle(this, info, pageCount);
    }

    @Override
    public void showChildComments(List comments) {
        CircleViewUtils.showChildComments(this, comments);
    }

    @Override
    public void showCircleManage(MoCircleManageInfo manageInfo, int circleId) {
        CircleViewUtils.showCircleManage(this, manageInfo, circleId);
    }

    @Override
    public void onCircleJoined(MoCircleInfo circleInfo) {
        CircleViewUtils.onCircleJoined(this, circleInfo);
    }

    @Override
    public void showJoinedCircles(List<MoCircleInfo> circles) {
        getDialogManager().dismissDialog();
        if (!emptyViewSet){
            // The empty view is inflated on the first result rather than at setup, so no empty
            // message shows before a search has run.
            View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null, false);
            TextView tipsTextView = emptyView.findViewById(R.id.gift_empty);
            tipsTextView.setText("暂无数据");
            adapter.setEmptyView(emptyView);
            emptyViewSet = true;
        }
        if (circles != null) {
            // Page 1 replaces the rows and any other page appends. A null result leaves the list
            // as it is.
            if (pageIndex == 1) {
                adapter.setNewData(circles);
            } else {
                adapter.addData(circles);
            }
        }
    }

    @Override
    public void onCommentLiked(ChildCommentInfo commentInfo) {
        CircleViewUtils.onCommentLiked(this, commentInfo);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // Closing the progress dialog here keeps it from staying up when a message arrives instead
        // of results.
        getDialogManager().dismissDialog();
    }

    @Override
    public void onPageChanged(int position) {
        // Ignores a missing list or a position past its end; otherwise it marks that row as joined
        // and redraws only that row.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position) {
            return;
        }
        adapter.getData().get(position).setJoinFlag(true);
        adapter.notifyItemChanged(position);
    }
}
