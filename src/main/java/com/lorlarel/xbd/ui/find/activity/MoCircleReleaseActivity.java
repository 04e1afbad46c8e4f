/*
 * Screen for writing and publishing a post to one circle, whose id, nick and avatar come in as
 * intent extras. A text-only post goes straight to the presenter's submitPost. A post with
 * pictures first queues each grid entry not flagged isAdd on FileBatchUploadManager. The
 * registered callback counts results in uploadCount, collects remote URLs in uploadedPictures and
 * calls submitWithImages once the count reaches the number queued. The progress dialog shown on
 * publish is closed by onPostSent, by showToast, by the empty-input branch or by the failure
 * handler. Chosen pictures and mentioned users arrive through @CoreClient methods that replace the
 * grid and reminder data.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelridor.xchat_core.bean.UploadFailureInfo;
import com.pelridor.xchat_core.bean.UploadSucceedInfo;
import com.pelridor.xchat_core.find.ChildCommentInfo;
import com.pelridor.xchat_core.find.FindMessageCoreClient;
import com.pelridor.xchat_core.find.HomeMoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleInfo;
import com.pelridor.xchat_core.find.MoCircleManageInfo;
import com.pelridor.xchat_core.find.PostsInfo;
import com.pelridor.xchat_core.im.coreclient.StateMsgCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.DianZhanInfo;
import com.pelridor.xchat_core.user.bean.PictureInfo;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;
import com.pelridor.xchat_core.utils.FileBatchUploadManager;
import com.pelridor.xchat_core.utils.FileManagerCallback;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.view.Picture9View;
import com.lorlarel.xbd.ui.find.view.ReminderFunctionView;
import com.lorlarel.xbd.ui.find.view.dialog.CircleDialog;

import app.find.presenter.FindPresenter;

import mvp.CreatePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.ListUtils;
import app.moment.CircleViewUtils;
import app.moment.CircleView;

import app.ui.presenter.ThrottledClickListener700;

@CreatePresenter(FindPresenter.class)
public class MoCircleReleaseActivity extends BaseMvpActivity<CircleView, FindPresenter> implements CircleView {

    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView titleView;
    private TextView releaseView;
    private EditText titleEdit;
    private EditText contentEdit;
    private Picture9View pictureView;
    private ReminderFunctionView reminderView;
    private ImageView backView;

    /**
     * Circle id from the moBarId extra, 0 when absent; both submitPost calls pass it unchanged.
     */
    private int barId;
    private String barAvatar;
    private String barNick;
    /**
     * Results of the current upload round: one PictureInfo per successful upload, holding its
     * queue index as position and its remote URL. Null until the first publish or success creates
     * it.
     */
    private List<PictureInfo>  uploadedPictures;
    /**
     * Grid entries queued in the current round, with isAdd entries left out; the success handler
     * waits for a count equal to its size.
     */
    List<PictureInfo> pendingPictures = new ArrayList<>();
    /**
     * Counts both successes and failures of the current round and is reset to 0 on each picture
     * publish. Because failures increment it too, success submits once all queued uploads have
     * reported, not only once all have succeeded.
     */
    private AtomicInteger uploadCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mocircle_release);
        // Views are looked up and extras read first, because initListeners and initData both
        // dereference these fields.
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the callback that initListeners registered with this activity as the key.
        FileBatchUploadManager.newInstance(this).unregisterFileManagerCallback(this);
        if (uploadedPictures!=null){
            uploadedPictures.clear();
        }
        if (pictureView != null && pictureView.getData() != null){
            pictureView.getData().clear();
        }
        if (pendingPictures != null){
            pendingPictures.clear();
        }
        super.onDestroy();
    }

    private void initViews(){
        backView = findViewById(R.id.iv_return);
        pictureView = findViewById(R.id.pic9view);
        titleView = findViewById(R.id.tv_title);
        releaseView = findViewById(R.id.tv_add);
        nameView = findViewById(R.id.tv_name);
        contentEdit = findViewById(R.id.ed_content);
        titleEdit = findViewById(R.id.ed_title);
        avatarView = findViewById(R.id.iv_avatar);
        reminderView = findViewById(R.id.reminderfunctionview);
        // These extra keys must match the ones launch writes.
        barId = getIntent().getIntExtra("moBarId", 0);
        barNick = getIntent().getStringExtra("moBarNick");
        barAvatar = getIntent().getStringExtra("moBarAvatar");
        uploadCount = new AtomicInteger(0);

    }

    private void initListeners(){


        backView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                String title = titleEdit.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();
                // A grid with one entry counts as no pictures: per the failure handler's note, the
                // last entry is the add button until nine are present.
                int size = pictureView.getData() == null ? 0 : pictureView.getData().size();

                // 检查是否有任何输入（标题、内容或图片）
                if (title.length() > 0 || content.length() > 0 || size > 1) {
                    // 有任何未保存的内容时，显示提示
                    CircleDialog.newInstance()
                            .setContext(MoCircleReleaseActivity.this)
                            .setStyle(CircleDialog.DialogStyleType.TYPE_TIPS)
                            .setConfirmText(getString(R.string.confirm))
                            .setCancelText(getString(R.string.txt_zaixiangxiang))
                            .setTipsText(getString(R.string.txt_tieziweifabuqurentuichu))
                            .setListener(new CircleDialog.ButtonListener() {
                                @Override
                                public void onConfirm() {

                                    // Only confirm leaves the screen; cancel keeps the draft open.
                                    finish();      }
                                @Override
                                public void onCancel() {

                                }

                            })
                            .showDialog(getSupportFragmentManager(), "MoCircleReleaseActivity");


                } else {
                    // 所有字段都为空时，直接返回
                    finish();
                }
            }
        });

        releaseView.setOnClickListener(view -> {
            // The dialog is shown before any branch. The text path relies on onPostSent or
            // showToast to close it, the empty path dismisses it below, and the picture path
            // relies on the upload callbacks.
            getDialogManager().showProgressDialog(MoCircleReleaseActivity.this,getString(R.string.waiting_text));
            String title = titleEdit.getText().toString().trim();
            String content = contentEdit.getText().toString().trim();
            String topicIds = joinUserIds(reminderView.getData());
            // More than one entry means at least one picture besides the add entry, so the
            // pictures are uploaded first and the post is sent later from the success callback.
            if (pictureView.getData() != null && pictureView.getData().size()>1){
                if (uploadedPictures==null){
                    uploadedPictures = new ArrayList<>();
                }else {
                    if (uploadedPictures.size()>0){
                        uploadedPictures.clear();
                    }
                }
                // The list and the counter are reset before queuing, so URLs and counts from an
                // earlier round are not mixed into this one.
                pendingPictures.clear();
                uploadCount.set(0);
                for (int i = 0;i<pictureView.getData().size();i++){
                    PictureInfo pictureInfo = pictureView.getData().get(i);
                    // Entries flagged isAdd are skipped, so only chosen pictures are uploaded.
                    if (!pictureInfo.isAdd()){
                        pendingPictures.add( pictureView.getData().get(i));
                    }
                }
                for (int i = 0;i<pendingPictures.size();i++){
                    // The loop index is passed as the upload's position; success copies
                    // succeedInfo.postion into the result for sorting in submitWithImages.
                    // Example: three pictures are queued as 0, 1 and 2.
                    FileBatchUploadManager.newInstance(this).addUploadQueue(pendingPictures.get(i).getLocationAddress(), i, MoCircleReleaseActivity.this);

                }
            }else {
                if (title.length() > 0 || content.length() > 0) {
                    // Text-only post: the picture argument is an empty string.
                    getMvpPresenter().submitPost(barId, title, content, "", topicIds);
                } else {
                    getDialogManager().dismissDialog();
                    toast(getString(R.string.txt_qingshuruyaofabudeneirong));

                }
            }



        });
        // This callback shares uploadedPictures, pendingPictures and uploadCount with the publish
        // click, and stays registered until onDestroy.
        FileBatchUploadManager.newInstance(this).registerFileManagerCallback(this, new FileManagerCallback() {
            @Override
            public void success(UploadSucceedInfo succeedInfo) {
                uploadCount.incrementAndGet();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setPostion(succeedInfo.postion );
                pictureInfo.setUrl(succeedInfo.remoteUrl);
                if (uploadedPictures == null){
                    uploadedPictures = new ArrayList<>();
                }
                uploadedPictures.add(pictureInfo);
                // Example: three are queued and one fails first. After the second success the
                // count is 3, so the post goes out with two URLs. If the last result to arrive is
                // a failure, this branch never fires and the failure handler reports instead.
                if (pendingPictures != null && uploadCount.get() >= pendingPictures.size()) {
                    submitWithImages();
                }



            }

            @Override
            public void failure(UploadFailureInfo failureInfo) {
                uploadCount.incrementAndGet();
                // 未满9项时不计最后一项（添加按钮）
                if (pictureView.getData() != null && uploadCount.get() >= (pictureView.getData().size() == 9 ? pictureView.getData().size() : pictureView.getData().size() - 1)) {
                    MoCircleReleaseActivity.this.getDialogManager().dismissDialog();
                    MoCircleReleaseActivity.this.toast(getString(R.string.picturefailed));
                }
            }
        });

        // Consumes only the key-up of Enter in the title field; key-down and all other keys return
        // false.
        titleEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Joins each user's uid with commas and no trailing comma, so uids 7 and 12 give "7,12". A
     * list that ListUtils reports as empty gives an empty string.
     */
    private String joinUserIds(List<SimplifyUserInfo> list) {
        StringBuffer sb = new StringBuffer("");
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getUid());
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * Rereads the title, content and mentions when the uploads complete, so edits made while they
     * ran are included.
     */
    private void submitWithImages() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        String topicIds = joinUserIds(reminderView.getData());
        StringBuffer pictures = new StringBuffer("");
        if (uploadedPictures != null && uploadedPictures.size() > 0) {
            // Results are added in callback order; the sort uses PictureInfo's own ordering before
            // the URLs are joined.
            Collections.sort(uploadedPictures);
            for (int i = 0; i < uploadedPictures.size(); i++) {
                // Every URL gets a trailing comma, so two uploads give "a,b," rather than "a,b".
                pictures.append(uploadedPictures.get(i).getUrl() + ",");
            }
        }
        if (title.length() > 0 || content.length() > 0 || pictures.length() > 0) {
            getMvpPresenter().submitPost(barId, title, content, pictures.toString(), topicIds);
        } else {
            // Unlike the click handler's empty branch, this path only toasts.
            toast(getString(R.string.txt_qingshuruyaofabudeneirong));
        }
    }

    /**
     * The avatar and nick are set only when their extras were supplied; otherwise the layout's
     * defaults stay.
     */
    private void initData(){
        titleView.setText(getString(R.string.txt_fabuxintiezi));
        releaseView.setText(getString(R.string.release));
        releaseView.setVisibility(View.VISIBLE);
        releaseView.setBackgroundResource(R.drawable.bg_send_gift_momi);
        releaseView.setTextColor(ContextCompat.getColor(this,R.color.color_262626));
        if (barAvatar!=null){
            ImageLoader.displayUrlCenteredWithFallback(this, barAvatar, avatarView, R.drawable.default_occupation);
        }
        if (barNick!=null){
            nameView.setText(barNick);
        }


    }



    @Override
    public void showToast(String msg) {
        // Dismissing after the toast lets a message reported through showToast also close the
        // publish progress dialog.
        super.showToast(msg);
        getDialogManager().dismissDialog();
    }

    @CoreClient(coreClientClass = FindMessageCoreClient.class)
    public void onTransmitUserListMessage(List<SimplifyUserInfo> simplifyUserInfoList) {
        if (!ListUtils.isEmpty(simplifyUserInfoList)) {
            reminderView.setData(simplifyUserInfoList);
        } else {
            reminderView.setData(new ArrayList<SimplifyUserInfo>());
        }
    }

    /**
     * circleId is stored under moBarId and read back into barId.
     */
    public static void launch(Context context, int circleId,String barNick,String barAvatar) {
        Intent intent = new Intent(context, MoCircleReleaseActivity.class);
        intent.putExtra("moBarId", circleId);
        intent.putExtra("moBarNick",barNick);
        intent.putExtra("moBarAvatar",barAvatar);
        context.startActivity(intent);
    }

    @Override
    public void showCircles(List circles) {
        // Like most of the view callbacks below, this one only forwards to CircleViewUtils with
        // this activity; onPostSent is handled here instead.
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
        // Closes the dialog, notifies StateMsgCoreClient listeners with onReleasePosts, then
        // finishes the screen.
        getDialogManager().dismissDialog();
        toast("发布成功！");
        CoreManager.notifyClients(StateMsgCoreClient.class,
                "onReleasePosts");
        finish();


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
    public void onPageChanged(int position) {
        CircleViewUtils.onPageChanged(this, position);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onSquaredPaper9ViewList(ArrayList<String> mStringList) {
        List<PictureInfo> list = new ArrayList<>();


        for (int i = 0; i < mStringList.size(); i++) {

            PictureInfo pictureInfo = new PictureInfo();

            pictureInfo.setLocationAddress(mStringList.get(i));
            list.add(pictureInfo);
        }

        pictureView.setData(list);

    }

    @Override
    public void onCircleJoined(MoCircleInfo circleInfo) {
        CircleViewUtils.onCircleJoined(this, circleInfo);
    }

    @Override
    public void showJoinedCircles(List circles) {
        CircleViewUtils.showJoinedCircles(this, circles);
    }

    @Override
    public void onCommentLiked(ChildCommentInfo commentInfo) {
        CircleViewUtils.onCommentLiked(this, commentInfo);
    }
}
