/*
 * Shows one post with its comment list, and lets the user reply with text and at most one picked
 * image. On open, the post id and circle id come from the intent and loadPosts asks the presenter
 * for the post detail. onPostDetail puts the post into items as a type 10 header and requests the
 * first comment page, which showChildComments appends as type 11 rows, or as one type 100
 * placeholder when the first page is empty. A text-only reply goes straight to replyComment; with
 * an image, uploadImage compresses and uploads it, and onUploadPhoto (matched by TAG) sends the
 * reply with the returned URL. pageNo, items, imagePath and imageUrl are shared across these
 * callbacks.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.refresh.listener.OnRefreshLifecycleListener;

import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.common.util.media.BitmapUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.home.CoreClientTransmitInfo;
import com.pelridor.xchat_core.home.FindMoCircleItem;
import com.pelridor.xchat_core.im.coreclient.StateMsgCoreClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.BitmapUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.PostsDetailsAdapter;
import com.lorlarel.xbd.ui.find.view.dialog.CircleDialog;
import com.lorlarel.xbd.utils.image.PictureSelectorHelper;

import app.find.presenter.FindPresenter;

import app.mvp.RequiresPresenter;

import app.util.ListUtils;
import app.moment.CircleView;

import app.moment.CircleViewUtils;

import app.dialog2.MessageDialog;

import app.ui.presenter.ThrottledClickListener700;

import refresh.RefreshKernel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 帖子详情页面
 */
@RequiresPresenter(FindPresenter.class)
public class PostsDetailsActivity extends BaseMvpActivity<CircleView, FindPresenter> implements CircleView{


    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PostsDetailsAdapter adapter;
    private TextView tv_title;
    private ImageView iv_return;
    private ImageView iv_img;
    private EditText ed_comment;
    private ImageView iv_delete;
    private RoundedImageView image;
    /**
     * Divider or frame that is shown and hidden together with the image preview and its delete
     * button.
     */
    private View view;
    private TextView tv_replynick;
    private ImageView iv_send;

    /**
     * Used as the fragment tag for dialogs and as the upload key that onUploadPhoto checks, so
     * only uploads started here trigger a reply.
     */
    private final String TAG = "PostsDetailsActivity";

    /**
     * Post id from the "momentId" extra, 0 when absent; sending does nothing unless it is above 0.
     */
    private int momentId;
    /**
     * 1 means first page: loadPosts then requests the post detail, and showChildComments replaces
     * the list instead of appending.
     */
    private int pageNo = 1;
    /**
     * Starts from the "moBarId" extra and is overwritten by onPostDetail with the server value;
     * the title click needs it above 0.
     */
    private int moBarId;
    /**
     * Remote URL set by onUploadPhoto and passed to replyComment; empty for text-only replies.
     */
    private String imageUrl = "";
    /**
     * Local path or URI string of the picked image; when non-empty, sending goes through
     * uploadImage first.
     */
    private String imagePath = ""; //圖片的本地路經

    /**
     * Rows for the adapter: one post header, then comment rows, or a placeholder; first-page
     * results are handed to the adapter with setNewData.
     */
    private List<FindMoCircleItem> items = new ArrayList<>();


    /**
     * Runs after a comment is posted. It clears the reply nick, the input text and any attached
     * image, and hides the preview views only when an image was set.
     */
    private void resetReplyState(){
        tv_replynick.setText("");
        tv_replynick.setVisibility(View.GONE);
        if (ed_comment.getText().toString().trim().length() > 0){
            ed_comment.setText("");
        }
        if (imageUrl.length() > 0 || imagePath.length() > 0){
            imageUrl = "";
            imagePath = "";
            iv_delete.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_RESIZE shrinks the layout so the input bar stays above the keyboard; STATE_HIDDEN
        // keeps the keyboard closed when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.layout_postsdetails);

        // Order matters: listeners attach to views found in initViews, and initData needs the
        // adapter created there before the first load.
        initViews();
        initListeners();
        initData();
    }

    /**
     * 初始化views
     */
    private void initViews() {
        smartRefreshLayout = findViewById(R.id.smartrefreshlayout);
        recyclerView = findViewById(R.id.recyclerview);
        tv_title = findViewById(R.id.tv_title);
        iv_return = findViewById(R.id.iv_return);
        iv_img = findViewById(R.id.iv_img);
        ed_comment = findViewById(R.id.ed_comment);
        iv_delete = findViewById(R.id.iv_delete);
        image = findViewById(com.appsflyer.R.id.image);
        view = findViewById(R.id.view);
        tv_replynick = findViewById(R.id.tv_replynick);
        iv_send = findViewById(R.id.iv_send);

        // The adapter starts with no data; rows arrive through showChildComments. Missing extras
        // give 0 for both ids.
        adapter = new PostsDetailsAdapter(null, this);
        momentId = getIntent().getIntExtra("momentId", 0);
        moBarId = getIntent().getIntExtra("moBarId", 0);
        adapter.setOwnerId(moBarId);
    }

    //点击了退出键，退出帖子圈
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties and drops the row list when the screen is destroyed.
        items.clear();
        items = null;
    }

    /**
     * Drops both the local path and any uploaded URL, so the next send is text-only.
     */
    private void onDeleteImageClick(View v) {
        imageUrl = "";
        imagePath = "";
        iv_delete.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    /**
     * Storing the path here is what makes the next send upload first. The preview loads the path
     * with default_occupation as fallback.
     */
    private void showSelectedImage(String path){
        imagePath = path;
        ImageLoader.displayUrlCenteredWithFallback(this, path, image, R.drawable.default_occupation);
        iv_delete.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open dialog, such as the progress dialog from uploadImage, so it is not left
        // showing when the page pauses.
        if(getDialogManager()!=null){
            getDialogManager().dismissDialog();
        }
    }

    /**
     * 初始化事件
     */
    private void initListeners() {

        //退出键 - 点击返回按键 退出activity
        iv_return.setOnClickListener(this::onBackClick);

        findViewById(R.id.iv_more).setOnClickListener(new ThrottledClickListener700() {
            @Override public void onThrottledClick(View v) {
                // MessageDialog is a shared instance, so the isAdded check stops it from being
                // shown twice; confirming only shows a toast.
                if (!MessageDialog.getInstance().isAdded()) {
                    MessageDialog.getInstance()
                            .setSubtitle(null)
                            .setContext(PostsDetailsActivity.this)
                            .setMessage(getResources().getString(R.string.txt_jubaotiezineirongweigui))
                            .setConfirmText(getResources().getString(R.string.add))
                            .setIconRes(0)
                            .setCallback(new MessageDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    toast("提交成功，我們將儘快核實處理");
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .show(getSupportFragmentManager(), TAG);
                }

            }
        });

        tv_title.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Opens the post list of circle moBarId; 0 (no extra and no detail loaded yet)
                // only shows a toast.
                if (moBarId > 0){
                    MoCircleThemePostsListActivity.start(PostsDetailsActivity.this, moBarId);
                }else{
                    toast("moBarId == 0 ,无法跳转");
                }
            }
        });

        iv_img.setOnClickListener(new ThrottledClickListener700() {
            // Uses only the first picked item, preferring its sandbox path and otherwise its real
            // path. It returns null because the Kotlin callback expects a Unit result.
            private Unit onImagesPicked(ArrayList<LocalMedia> result) {
                if (result != null && !result.isEmpty()){
                    String path;
                    if (!TextUtils.isEmpty(result.get(0).getSandboxPath())){
                        path = result.get(0).getSandboxPath();
                    }else{
                        path = result.get(0).getRealPath();
                    }

                    showSelectedImage(path);
                }
                return null;
            }

            @Override
            public void onThrottledClick(View v) {
                PictureSelectorHelper.INSTANCE.openGallery2(PostsDetailsActivity.this, result -> onImagesPicked(result), true, true, true);
            }
        });
        iv_delete.setOnClickListener(this::onDeleteImageClick);
        iv_send.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // A reply needs text or an image. With momentId 0 nothing is sent and no toast
                // appears. Example: text "hi", no image, momentId 42 gives replyComment(42, "hi",
                // ""). With an image, the reply is sent later from onUploadPhoto.
                String comment = ed_comment.getText().toString().trim();
                if (comment.length() > 0 || imagePath.toString().length() > 0){
                    if (momentId > 0){
                        if (imagePath.toString().length() > 0){
                            uploadImage();
                        }else{
                            //请求回复评论
                            getPresenter().replyComment(momentId, comment, imageUrl);
                        }
                    }
                }else{
                    toast(getString(R.string.txt_qingshuruyaofabudeneirong));
                }
            }
        });

        // Row actions are forwarded to presenter calls with the row position. Results come back
        // through callbacks such as updatePost, onUserFollowed and onCommentUpdated, which use
        // that position to update the row.
        adapter.setListener(new PostsDetailsAdapter.PostActionListener() {
            @Override
            public void likePost(int position, int postsId) {
                //点赞
                getPresenter().loadPostDetail(position, postsId);
            }

            @Override
            public void unlikePost(int position, int postsId) {
                //点赞
                getPresenter().loadPostPage(position, postsId);
            }

            @Override
            public void followUser(int position, int userId) {
                //关注
                getPresenter().loadMemberPage(position, userId);
            }

            @Override
            public void deleteComment(int postsId, int commentId, int position) {
                //删除评论
                CircleDialog.newInstance()
                        .setContext(PostsDetailsActivity.this)
                        .setTipsText(getString(R.string.txt_shanchupinglun1))
                        .setStyle(CircleDialog.DialogStyleType.TYPE_TIPS)
                        .setListener(new CircleDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                getPresenter().rejectProcess(postsId, commentId, position);
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show(getSupportFragmentManager(), TAG);
            }

            @Override
            public void replyComment(int commentId, int postsId, int position, String replyNick) {
                //打開回覆詳情頁
                ReplyDetailsActivity.start(moBarId,commentId, postsId, 1,PostsDetailsActivity.this);
            }

            @Override
            public void unlikeComment(int commentId, int postsId, int position) {
                //评论点赞
                getPresenter().approveMember(commentId, postsId, position);
            }

            @Override
            public void likeComment(int commentId, int postsId, int position) {
                //评论点赞
                getPresenter().loadChildComments(commentId, postsId, position);
            }
        });

        // Load-more advances the page before loading and refresh resets it to 1. Example: after
        // the first page, load-more makes pageNo 2 and loadPosts calls loadFollowList(momentId,
        // 2).
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLifecycleListener() {
            @Override
            public void onRefreshStart(RefreshKernel smartRefreshLayout) {
                //加载更多
                pageNo += 1;
                loadPosts();
            }

            @Override
            public void onRefreshEnd(RefreshKernel smartRefreshLayout) {
                //下拉刷新
                pageNo = 1;
                loadPosts();
            }
        });
    }

    /**
     * Page 1 fetches the post detail, whose callback then fetches the first comment page; later
     * pages fetch comments directly.
     */
    private void loadPosts(){
        if (pageNo == 1){
            //請求帖子詳情
            getPresenter().loadPostsDetail(momentId);
        }else{
            getPresenter().loadFollowList(momentId, pageNo);
        }
    }

    /**
     * The extra keys here must match those read in initViews.
     */
    public static void start(Context context, int momentId, int moBarId) {
        Intent intent = new Intent(context, PostsDetailsActivity.class);
        intent.putExtra("momentId", momentId);
        intent.putExtra("moBarId", moBarId);
        context.startActivity(intent);
    }

    /**
     * Shows a progress dialog, then compresses the picked image. On API 30 and above, imagePath is
     * parsed as a URI and turned into a file; on older releases it is read as a plain file path. A
     * successful compression uploads under TAG, and the result comes back in onUploadPhoto or
     * onUploadPhotoFail, which close the dialog. A failed compression closes the dialog at once
     * and keeps imagePath, so the user can try again.
     */
    private void uploadImage(){
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            file = BitmapUtil.compressImage(BitmapUtils.uriToFile(Uri.parse(imagePath), this), this);
        }else{
            file = BitmapUtil.compressImage(new File(imagePath), this);
        }

        if (file != null) {
            CoreManager.getCore(IFileCore.class).uploadPhotoAws(file.getPath(), TAG);
        }else{
            //图片压缩失败
            getDialogManager().dismissDialog();
            toast("图片压缩失败，无法发送");
        }

    }

    /**
     * 填充并请求数据
     */
    private void initData() {
        // The layout manager and adapter are set before the first load so its results have a list
        // to render into; the input is limited to 3 lines.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ed_comment.setMaxLines(3);
        loadPosts();
    }

    /**
     * This and the similar callbacks below pass their arguments unchanged to the matching
     * CircleViewUtils helper, with this activity as context.
     */
    @Override
    public void showUserList(List list) {
        CircleViewUtils.showMorePosts(this, list);
    }

    @Override
    public void showCircles(List<MoCircleInfo> list) {
        CircleViewUtils.showCircles(this, list);
    }

    @Override
    public void onPageChanged(int currentPage) {
        CircleViewUtils.showPostCount(this, currentPage);
    }

    @Override
    public void onCircleJoined(MoCircleInfo moCircleInfo) {
        CircleViewUtils.showCircleInfo(this, moCircleInfo);
    }

    @Override
    public void onPostsError(int position) {
        CircleViewUtils.showLikeCount(this, position);
    }

    @Override
    public void onCountLoaded(int count) {
        CircleViewUtils.setCircleType(this, count);
    }

    @Override
    public void onRefreshDone() {
        CircleViewUtils.showEmptyView(this);
    }

    @Override
    public void showPosts(List<PostsInfo> list, int total) {
        CircleViewUtils.showPosts(this, list, total);
    }

    @Override
    public void onPostDetail(PostsInfo postsInfo) {
        //帖子详情查询需求
        if (postsInfo != null) {
            // The list is restarted with the post as its only row (type 10). moBarId takes the
            // server value, so the title link and the adapter's later actions use the real circle.
            tv_title.setText(postsInfo.getMoBarNick());
            if (items != null){
                items.clear();
            }
            moBarId = postsInfo.getMoBarId();
            FindMoCircleItem findMoCircleItem = new FindMoCircleItem();
            findMoCircleItem.setItemType(10);
            findMoCircleItem.setPostsInfo(postsInfo);
            items.add(findMoCircleItem);

            // Requests the comments with the current pageNo, which is 1 here, because loadPosts
            // only asks for the detail on page 1.
            getPresenter().loadFollowList(postsInfo.getId(), pageNo);
        }
    }

    @Override
    public void showCircleManage(MoCircleManageInfo moCircleManageInfo,
                                 int uiFlag) {
        CircleViewUtils.showCircleManage(this, moCircleManageInfo, uiFlag);
    }

    @Override
    public void showJoinedCircles(List list) {
        CircleViewUtils.showJoinedCircles(this, list);
    }


    @Override
    public void showMoreComments(List list) {
        CircleViewUtils.showTopPosts(this, list);
    }


    @Override
    public void showChildComments(List<ChildCommentInfo> list) {
        //評論子類詳情列表
        if (list != null && list.size() > 0) {

            // Each comment becomes a type 11 row. On page 1 the index is i. Later pages continue
            // from the list size minus the header: with a header and 20 comments (size 21), the
            // first row of page 2 gets 21 - 1 + 0 = 20.
            for (int i = 0; i < list.size(); i++) {
                FindMoCircleItem item = new FindMoCircleItem();
                item.setItemType(11);
                if (pageNo == 1) {
                    item.setItemIndex(i);
                } else {
                    item.setItemIndex(items.size() - 1 + i);
                }
                item.setChildCommentInfo(list.get(i));
                items.add(item);
            }
        }
        // The type 100 placeholder is added only when the first page is empty; empty later pages
        // add nothing.
        if (list == null || list.size() == 0) {
            //添加占位
            if (pageNo == 1) {
                FindMoCircleItem item = new FindMoCircleItem();
                item.setItemType(100);
                items.add(item);
            }
        }
        // Page 1 replaces the adapter data and ends the pull refresh. On later pages a full page
        // of exactly 20 means more may follow; fewer, or null, ends load-more with no more data.
        // Example: 13 comments on page 3 calls finishLoadMoreWithNoMoreData.
        if (pageNo == 1) {
            adapter.setNewData(items);
            smartRefreshLayout.finishRefresh();
        } else {
            adapter.notifyDataSetChanged();
            if (list != null && list.size() == 20) {
                smartRefreshLayout.finishLoadMore();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    @Override
    public void onStatusChanged(int postsId) {
        CircleViewUtils.showStatus(this, postsId);
    }

    @Override
    public void onCircleDeleted(int circleId) {
        //删除后移除列表中的对应项
        adapter.getData().remove(circleId);
        adapter.notifyItemRemoved(circleId);
        toast("删除成功!");
    }

    @Override
    public void showInteractionMsgs(List list) {
        CircleViewUtils.showHomeCircles(this, list);
    }

    @Override
    public void showHomeCircle(HomeMoCircleInfo homeMoCircleInfo,
                               int flag) {
        CircleViewUtils.showHomeCircle(this, homeMoCircleInfo, flag);
    }

    @Override
    public void onFollowChanged(int isFollow) {
        CircleViewUtils.showFollowCount(this, isFollow);
    }

    @Override
    public void onUserFollowed(int position, long uid) {
        //关注成功后刷新关注状态
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > position) {
            adapter.getData().get(position).getPostsInfo().setFollowFlag(true);
            adapter.notifyItemChanged(position, PostsDetailsAdapter.PraiseType.FOLLOW);
        }
    }

    @Override
    public void onCommentLiked(ChildCommentInfo childCommentInfo) {
        //主动评论邏輯
        if (adapter == null || adapter.getData() == null || childCommentInfo == null) {
            return;
        }
        // With 1 or 2 rows, the list can only be the header plus the empty placeholder, so the
        // type 100 row is removed before the new comment is added.
        if (adapter.getData().size() > 0 && adapter.getData().size() < 3) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getItemType() == 100) {
                    adapter.getData().remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // The new comment is appended as a type 11 row at the end, with the list scrolled to it,
        // before the input is cleared.
        FindMoCircleItem item = new FindMoCircleItem();
        item.setItemType(11);
        item.setItemIndex(items.size() - 1);
        item.setChildCommentInfo(childCommentInfo);
        adapter.getData().add(item);
        adapter.notifyItemInserted(adapter.getData().size() - 1);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        //評論以後的邏輯
        resetReplyState();
    }

    @Override
    public void onCommentUpdated(int position, ChildCommentInfo childCommentInfo,
                                 boolean isPraise) {
        //子类评论点赞成功邏輯
        if (adapter != null && adapter.getData() != null &&
                adapter.getData().size() > position && childCommentInfo != null) {
            adapter.getData().get(position).setChildCommentInfo(childCommentInfo);
            adapter.notifyItemChanged(position, PostsDetailsAdapter.PraiseType.PRAISE_COMMENT);
        }
    }

    @Override
    public void onCommentReplied(ChildCommentInfo childCommentInfo) {
        CircleViewUtils.showCommentLike(this, childCommentInfo);
    }

    @Override
    public void onCommentReported(ChildCommentInfo commentInfo) {
        CircleViewUtils.hideChildComment(this, commentInfo);
    }

    @Override
    public void updatePost(int postId, PostsInfo postsInfo, boolean isPraise) {
        //帖子点赞/取消点赞回调 刷新点赞数据和点赞
        if (adapter != null && adapter.getData() != null &&
                adapter.getData().size() > postId && postsInfo != null) {
            // The server's post lacks the local like-name list, so the row's current list is
            // copied over. If that list is non-empty, the logged-in user's nick is added on a like
            // and removed on an unlike. Example: ["A"] with nick "B" and isPraise true gives ["A",
            // "B"].
            postsInfo.setLikeNicks(adapter.getData().get(postId).getPostsInfo().getLikeNicks());
            if (!ListUtils.isEmpty(postsInfo.getLikeNicks())) {
                UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                if (cacheLoginUserInfo != null) {
                    if (isPraise) {
                        postsInfo.getLikeNicks().add(cacheLoginUserInfo.getNick());
                    } else {
                        postsInfo.getLikeNicks().remove(cacheLoginUserInfo.getNick());
                    }
                }
            }
            // postId is used as the row position to store the updated post.
            adapter.getData().get(postId).setPostsInfo(postsInfo);
            adapter.notifyItemChanged(postId, PostsDetailsAdapter.PraiseType.PRAISE_POSTS);
        }

        // Other StateMsgCoreClient listeners are told about the like change, even when the row
        // check above fails.
        CoreManager.notifyClients(StateMsgCoreClient.class, "onPostsPraiser", postsInfo);
    }


    @CoreClient(coreClientClass = StateMsgCoreClient.class)
    public void onCommentPraiser(ChildCommentInfo childCommentInfo) {
        // Comment-like events broadcast through StateMsgCoreClient are matched by comment id
        // against every row. Each matching row gets the new data and a full rebind.
        if (childCommentInfo != null && adapter != null && adapter.getData() != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i) != null && adapter.getData().get(i).getChildCommentInfo() != null &&
                        childCommentInfo.getId() == adapter.getData().get(i).getChildCommentInfo().getId()) {
                    FindMoCircleItem moCircleItem = adapter.getData().get(i);
                    moCircleItem.setChildCommentInfo(childCommentInfo);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onPostSent(String msg) {
        CircleViewUtils.showTip(this, msg);
    }


    @Override
    public void onPraiseResult(DianZhanInfo dianZhanInfo) {
        CircleViewUtils.showLikeUser(this, dianZhanInfo);
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadPhoto(CoreClientTransmitInfo info) {
        // Uploads started by other screens carry a different activity name and are ignored. The
        // reply uses the input text as it is when the upload finishes.
        if (info != null && info.getActivityName() != null && info.getActivityName().equals(TAG)) {
            getDialogManager().dismissDialog();
            imageUrl = info.getUrl();
            if (momentId > 0){
                getPresenter().replyComment(momentId, ed_comment.getText().toString().trim(), imageUrl);
            }
        }
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        // Clears any old URL but keeps imagePath and the preview, so sending again retries the
        // upload.
        imageUrl = "";
        toast("操作失败，请检查网络");
        getDialogManager().dismissDialog();
    }

}
