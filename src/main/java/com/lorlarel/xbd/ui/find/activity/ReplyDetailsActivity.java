/*
 * Shows the reply thread under one comment and lets the user post a reply with an optional
 * picture. onCreate binds views, reads the intent extras that start() packs, wires listeners and
 * requests page 1 through the presenter. The presenter answers through the CircleView callbacks;
 * showMoreComments, onCommentReplied, onCommentReported and onCommentUpdated change the list here,
 * and most other callbacks forward to CircleViewUtils. A post with a picture runs in two steps:
 * uploadImage compresses and uploads the file, and onUploadPhoto then submits the text with the
 * returned URL. The reply target (parentId/replyId), the photo fields, page and commentList are
 * shared between the click handlers, the upload callbacks and the list callbacks.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.refresh.listener.OnRefreshLifecycleListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.pelridor.xchat_core.im.coreclient.StateMsgCoreClient;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.BitmapUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.ReplyDetailsAdapter;
import com.lorlarel.xbd.ui.find.view.dialog.CircleDialog;
import com.lorlarel.xbd.utils.image.PictureSelectorHelper;

import app.find.presenter.FindPresenter;

import app.mvp.RequiresPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.moment.CircleView;
import app.moment.CircleViewUtils;

import refresh.RefreshKernel;

import app.ui.presenter.ThrottledClickListener700;

/**
 * The presenter comes from the annotation and is reached through getP(); every presenter call here
 * passes momentId plus the current comment or reply ids.
 */
@RequiresPresenter(FindPresenter.class)
public class ReplyDetailsActivity extends BaseMvpActivity<CircleView, FindPresenter> implements CircleView {
    /**
     * Also used as the upload tag, so onUploadPhoto can ignore upload results that carry another
     * activity name.
     */
    private final String TAG = "ReplyDetailsActivity";
    private TextView titleView;
    private ImageView backView;
    private RecyclerView recyclerView;
    private ReplyDetailsAdapter adapter;
    private ImageView addImageView; //添加图片
    private EditText commentEdit;
    private ImageView deleteImageView; //删除图片
    private RoundedImageView photoView;
    private View photoContainer;
    private SmartRefreshLayout refreshLayout;
    /**
     * parentId and replyId are set together by onReply; when both are above 0 a send goes to
     * submitChildComment, otherwise it falls back to the top-level commentId.
     */
    private int parentId = 0;
    private TextView replyNickView;
    private ImageView sendView;
    private int replyId;
    /**
     * Page numbers start at 1; page 1 selects the first request in requestComments and replaces
     * the adapter data in showMoreComments.
     */
    private int page = 1;
    private int commentId;
    private int momentId;
    private int moBarId;
    /**
     * photoUrl holds the uploaded URL and localPhotoPath the picked file; an empty string means no
     * picture in both.
     */
    private String photoUrl = ""; //图片资源
    private String localPhotoPath = "";
    /**
     * Taken from the "seePostsType" extra; onSeeMore acts only for the values 1 and 2.
     */
    private int postsType;
    /**
     * Holds the loaded thread: onCommentReplied puts the head comment in first, later pages and
     * new replies are appended, and page 1 hands this list to the adapter.
     */
    private List<ChildCommentInfo> commentList = new ArrayList<>();

    //恢复
    private void resetReplyTarget() {
        if (parentId > 0) {
            parentId = 0;
        }
        if (replyId > 0) {
            replyId = 0;
        }
        replyNickView.setText("");
        replyNickView.setVisibility(View.GONE);
        if (commentEdit.getText().toString().trim().length() > 0) {
            commentEdit.setText("");
        }
        // Hides the three preview views only when a picture was set, the same steps
        // onDeleteImageClick runs.
        if (photoUrl.length() > 0 || localPhotoPath.length() > 0) {
            photoUrl = "";
            localPhotoPath = "";
            deleteImageView.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            photoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The first page and later pages use two different presenter calls, both taking momentId,
     * commentId and the current page.
     */
    private void requestComments() {
        if (page == 1) {
            getP().likeChildComment(momentId, commentId, page);
        } else {
            getP().loadPostsPage(momentId, commentId, page);
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        backView = (ImageView) findViewById(R.id.iv_return);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        addImageView = (ImageView) findViewById(R.id.iv_img);
        commentEdit = (EditText) findViewById(R.id.ed_comment);
        deleteImageView = (ImageView) findViewById(R.id.iv_delete);
        photoView = (RoundedImageView) findViewById(R.id.image);
        photoContainer = findViewById(R.id.view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        replyNickView = (TextView) findViewById(R.id.tv_replynick);
        sendView = (ImageView) findViewById(R.id.iv_send);
        // The adapter starts with no data; showMoreComments fills it with setNewData on page 1.
        adapter = new ReplyDetailsAdapter(null, this);
        // Each extra defaults to 0 when absent, and a commentId of 0 makes the send handler skip
        // top-level posting.
        moBarId = getIntent().getIntExtra("moBarId", 0);
        momentId = getIntent().getIntExtra("momentId", 0);
        commentId = getIntent().getIntExtra("commentId", 0);
        postsType = getIntent().getIntExtra("seePostsType", 0);
    }

    private void initData() {
        titleView.setText(getString(R.string.txt_pinlunxiangqing));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        commentEdit.setMaxLines(3);
        Log.d("帖子", "评论id = " + commentId);
        // page is still 1 here, so this takes the first-page branch.
        requestComments();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDeleteImageClick(View view) {
        photoUrl = "";
        localPhotoPath = "";
        deleteImageView.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        photoContainer.setVisibility(View.GONE);
    }

    /**
     * Only the local path is stored; photoUrl stays empty until the upload in uploadImage
     * succeeds.
     */
    private void showPhoto(String localPath) {
        String photoPath = localPath;
        localPhotoPath = localPath;

        // The default drawable is shown if the picked path cannot be loaded.
        ImageLoader.displayUrlCenteredWithFallback(
                this,
                photoPath,
                photoView,
                R.drawable.default_occupation
        );
        deleteImageView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.VISIBLE);
        photoContainer.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        backView.setOnClickListener(v -> onBackClick(v));
        addImageView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Only the first picked item is used; an empty or null list leaves the current
                // picture unchanged.
                PictureSelectorHelper.INSTANCE.openGallery2(ReplyDetailsActivity.this, list -> {
                    if (list != null && !list.isEmpty()) {
                        LocalMedia localMedia = list.get(0);
                        // Prefers the sandbox copy and falls back to the real path when the
                        // sandbox path is empty.
                        String path = !TextUtils.isEmpty(localMedia.getSandboxPath())
                                ? localMedia.getSandboxPath()
                                : localMedia.getRealPath();
                        showPhoto(path);
                    }
                    // The picker callback must return a value; null is returned because the result
                    // is not used.
                    return null;
                }, true, true, true);
            }
        });
        deleteImageView.setOnClickListener(v -> onDeleteImageClick(v));
        sendView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                String content = commentEdit.getText().toString().trim();
                // Sending needs trimmed text or a picked picture; for example, input of only
                // spaces and no picture shows the prompt toast and sends nothing.
                if (content.length() > 0 || localPhotoPath.toString().length() > 0) {
                    // A reply to a reply takes precedence over a top-level comment; both branches
                    // share the same upload-or-submit rule.
                    if (parentId > 0 && replyId > 0) {
                        // 二楼回复：无图传空，有图先上传
                        if (localPhotoPath.toString().length() > 0) {
                            // Submission waits for the upload; onUploadPhoto submits once the URL
                            // arrives, reading the input text at that time.
                            uploadImage();
                        } else {
                            getP().submitChildComment(momentId, parentId, replyId, content, photoUrl);
                        }
                    } else if (commentId > 0) {
                        // 一楼评论：无图传空，有图先上传
                        if (localPhotoPath.toString().length() > 0) {
                            uploadImage();
                        } else {
                            getP().submitComment(momentId, commentId, content, photoUrl);
                        }
                    }

                } else {
                    toast(getString(R.string.txt_qingshuruyaofabudeneirong));
                }
            }
        });

        adapter.setListener(new ReplyDetailsAdapter.CommentActionListener() {
            @Override
            public void onLike(int momentId, int commentId, int replyId) {
                // The like and cancel-like callbacks forward all three ids unchanged to the
                // presenter.
                getP().loadChildComments(momentId, commentId, replyId);
            }

            @Override
            public void onCancelLike(int momentId, int commentId, int replyId) {
                getP().approveMember(momentId, commentId, replyId);
            }

            @Override
            public void onReply(int momentId, int commentId, String replyNickText, int replyId) {
                // The callback's momentId and commentId arguments are stored as parentId and
                // replyId; with replyId at 0 or below only the label is hidden and any earlier
                // target stays set.
                if (replyId > 0) {
                    // 记录回复目标
                    ReplyDetailsActivity.this.parentId = momentId;
                    ReplyDetailsActivity.this.replyId = commentId;
                    ReplyDetailsActivity.this.replyNickView.setVisibility(View.VISIBLE);
                    // Builds the reply label from the localized "reply" string, two spaces, the
                    // nickname and a colon.
                    ReplyDetailsActivity.this.replyNickView.setText(getString(R.string.txt_huifu) + "  " + replyNickText + " :");

                } else {
                    ReplyDetailsActivity.this.replyNickView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDelete(int momentId, int commentId, int replyId) {
                // Deletion runs only on confirm; onCircleDeleted later removes the row by
                // position.
                CircleDialog.newInstance()
                        .setContext(ReplyDetailsActivity.this)
                        .setTipsText(getString(R.string.txt_shanchuzipinglun1))
                        .setStyle(CircleDialog.DialogStyleType.TYPE_TIPS)
                        .setListener(new CircleDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                ReplyDetailsActivity.this.getP().rejectProcess(momentId, commentId, replyId);
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show(ReplyDetailsActivity.this.getSupportFragmentManager(), "ReplyDetailsActivity");
            }

            @Override
            public void onSeeMore(int targetMomentId) {
                // Type 1 just closes this screen, type 2 opens the post details for the target
                // moment with the stored moBarId and then closes; any other type does nothing.
                if (postsType == 1) {
                    finish();
                } else if (postsType == 2) {
                    PostsDetailsActivity.start(ReplyDetailsActivity.this, targetMomentId, ReplyDetailsActivity.this.moBarId);
                    finish();
                }

            }
        });

        // onRefreshEnd resets to page 1 and reloads, and onRefreshStart advances to the next page;
        // both go through requestComments so the page-1 branch stays consistent.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLifecycleListener() {
            @Override
            public void onRefreshEnd(RefreshKernel kernel) {
                page = 1;
                requestComments();
            }

            @Override
            public void onRefreshStart(RefreshKernel kernel) {
                page = page + 1;
                requestComments();
            }
        });
    }

    /**
     * The extra keys must match the ones read in bindViews; the arguments are stored under
     * "moBarId", "momentId", "commentId" and "seePostsType".
     */
    public static void start(int nwancircleId, int nwanmomentId, int ncommentId,int nseePostsType, Context context) {
        Intent intent = new Intent(context, ReplyDetailsActivity.class);
        intent.putExtra("moBarId", nwancircleId);
        intent.putExtra("momentId", nwanmomentId);
        intent.putExtra("commentId", ncommentId);
        intent.putExtra("seePostsType", nseePostsType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing keeps the input bar above the keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_replydetails);
        // bindViews must run first, because bindListeners and initData use the views and the
        // adapter it creates.
        bindViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any dialog still shown when the screen pauses, such as the progress dialog from
        // uploadImage.
        if (getDialogManager() != null)
            getDialogManager().dismissDialog();
    }

    /**
     * From API 30 (R) onward the stored path is parsed as a Uri and copied to a File before
     * compressing; below that it is used directly as a file path.
     */
    private void uploadImage() {
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        File file = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11+ 先将 Uri 转为 file 再压缩
            Uri uri = Uri.parse(localPhotoPath);
            file = BitmapUtils.getFileFromUri(uri, this);
            file = BitmapUtil.compressImage(file, this);
        } else {
            file = new File(localPhotoPath);
            file = BitmapUtil.compressImage(file, this);
        }


        // A null file means conversion or compression failed, so the progress dialog is closed and
        // nothing is uploaded.
        if (file != null) {
            // The upload result returns through onUploadPhoto or onUploadPhotoFail, tagged with
            // TAG.
            CoreManager.getCore(IFileCore.class).uploadPhotoAws(file.getPath(), TAG);
        } else {
            getDialogManager().dismissDialog();
            toast("图片压缩失败，无法发送");
        }

    }


    /**
     * Ignores results for other activity names; otherwise it stores the URL and submits using the
     * same target precedence as the send handler.
     */
    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadPhoto(CoreClientTransmitInfo info) {
        if (info.getActivityName().equals(TAG)) {
            getDialogManager().dismissDialog();
            photoUrl = info.getUrl();
            if (parentId > 0 && replyId > 0) {
                this.getP().submitChildComment(momentId, parentId, replyId, commentEdit.getText().toString().trim(), photoUrl);
            } else if (commentId > 0) {
                this.getP().submitComment(momentId, commentId, commentEdit.getText().toString().trim(), photoUrl);
            }

        }
    }

    /**
     * Clears photoUrl but keeps localPhotoPath, so pressing send again uploads the same picture
     * again.
     */
    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        photoUrl = "";
        toast("操作失败，请检查网络");
        getDialogManager().dismissDialog();
    }


    /**
     * position indexes the adapter's data list directly.
     */
    @Override
    public void onCircleDeleted(int position) {
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
        toast("删除成功!");
    }

    /**
     * This and the other one-line CircleView callbacks pass this activity and their arguments to
     * CircleViewUtils.
     */
    @Override
    public void showPosts(List posts, int type) {
        CircleViewUtils.showPosts(this, posts, type);
    }

    @Override
    public void showChildComments(List childComments) {
        CircleViewUtils.showComments(this, childComments);


    }

    @Override
    public void showCircles(List circles) {
        CircleViewUtils.showCircles(this, circles);
    }

    @Override
    public void updatePost(int position, PostsInfo postsInfo, boolean isPraised) {
        CircleViewUtils.updatePost(this, position, postsInfo, isPraised);
    }

    @Override
    public void onPostsError(int code) {
        CircleViewUtils.showLikeCount(this, code);
    }

    @Override
    public void onUserFollowed(int momentId, long momId) {
        CircleViewUtils.updateReward(this, momentId, momId);
    }

    @Override
    public void onRefreshDone() {
        CircleViewUtils.showEmptyView(this);
    }

    @Override
    public void showCircleManage(MoCircleManageInfo info, int page) {
        CircleViewUtils.showManageCircle(this, info, page);
    }

    @Override
    public void onCommentLiked(ChildCommentInfo info) {
        CircleViewUtils.showChildComment(this, info);
    }

    @Override
    public void onPraiseResult(DianZhanInfo info) {
        CircleViewUtils.showLikeUser(this, info);
    }

    @Override
    public void onPostDetail(PostsInfo info) {
        CircleViewUtils.showPost(this, info);
    }

    @Override
    public void showInteractionMsgs(List list) {
        CircleViewUtils.showHomeCircles(this, list);
    }

    @Override
    public void onPostSent(String toast) {
        CircleViewUtils.showTip(this, toast);
    }

    @Override
    public void showHomeCircle(HomeMoCircleInfo circleInfo, int pos) {
        CircleViewUtils.showHomeCircle(this, circleInfo, pos);
    }

    @Override
    public void onCountLoaded(int count) {
        CircleViewUtils.setCircleType(this, count);
    }

    /**
     * Non-empty pages are appended; an empty first page adds one placeholder marked isdefault,
     * which onCommentReported removes later. Page 1 does not clear commentList here;
     * onCommentReplied clears it before the list is requested.
     */
    @Override
    public void showMoreComments(List<ChildCommentInfo> dataList) {
        Log.d("帖子", "评论列表 = " + dataList.size());
        if (dataList.size() > 0) {

            commentList.addAll(dataList); // 追加到适配器
        } else {
            // The placeholder is added only on page 1; an empty later page adds nothing and only
            // ends paging below.
            if (page == 1) {
                ChildCommentInfo childCommentInfo = new ChildCommentInfo();
                childCommentInfo.setIsdefault(true);
                commentList.add(childCommentInfo);
            }

        }


        if (page == 1) {
            // Page 1 hands the whole list to the adapter and ends the pull-to-refresh; later pages
            // only notify the change.
            adapter.setNewData(commentList);
            refreshLayout.finishRefresh();
        } else {
            // Load more stays open only when the page just loaded holds exactly 20 items; any
            // other count ends paging.
            adapter.notifyDataSetChanged(); // 刷新 UI
            if (dataList.size() == 20) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData(); // 如果没更多数据
            }
        }
    }

    @Override
    public void onStatusChanged(int type) {
        CircleViewUtils.showStatus(this, type);
    }

    @Override
    public void showJoinedCircles(List circles) {
        CircleViewUtils.showManageList(this, circles);
    }

    @Override
    public void onFollowChanged(int followCount) {
        CircleViewUtils.showFollowCount(this, followCount);
    }

    /**
     * Resets the list to the head comment alone, sets the reply count from its child total, then
     * loads replies for the current page, which showMoreComments appends after the head.
     */
    @Override
    public void onCommentReplied(ChildCommentInfo comment) {
        if (commentList != null && commentList.size() > 0) {
            commentList.clear();
        }
        commentList.add(comment);
        adapter.setCommentNum(comment.getChildCommentTotal());
        getP().loadPostsPage(momentId, commentId, page);
    }

    @Override
    public void showUserList(List list) {
        CircleViewUtils.showMorePosts(this, list);
    }

    /**
     * Runs after a reply is posted. With fewer than 3 rows the placeholder rows are removed first,
     * so for [head, placeholder] the list becomes [head] and then [head, new reply].
     */
    @Override
    public void onCommentReported(ChildCommentInfo comment) {
        if(adapter!=null&&adapter.getData()!=null){
            if(adapter.getData().size()<3){
                for(int i=0;i<adapter.getData().size();i++){
                    if(adapter.getData().get(i).isIsdefault()) {
                        adapter.getData().remove(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The count is raised by one locally instead of reloading the thread.
            commentList.add(comment);
            int localCount = adapter.getCommentNum();
            adapter.setCommentNum(localCount + 1);

            adapter.notifyDataSetChanged();
            // Scrolls to the newly appended reply at the end of the list.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            // 成功后恢复
            resetReplyTarget();
        }

    }

    /**
     * Replaces the row only when position is in range and uses the PRAISE_COMMENT payload for a
     * partial rebind. The "onCommentPraiser" broadcast to StateMsgCoreClient listeners is sent
     * even when position is out of range.
     */
    @Override
    public void onCommentUpdated(int position, ChildCommentInfo comment, boolean isPraised) {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > position) {
            adapter.getData().set(position, comment);
            adapter.notifyItemChanged(position, ReplyDetailsAdapter.PraiseType.PRAISE_COMMENT);
        }
        CoreManager.notifyClients(
                StateMsgCoreClient.class,
                "onCommentPraiser",
                comment
        );
    }

    @Override
    public void onCircleJoined(MoCircleInfo info) {
        CircleViewUtils.showCircleInfo(this, info);
    }

    /**
     * The page argument here is a parameter and does not change the page field.
     */
    @Override
    public void onPageChanged(int page) {
        CircleViewUtils.showPostCount(this, page);
    }
}
