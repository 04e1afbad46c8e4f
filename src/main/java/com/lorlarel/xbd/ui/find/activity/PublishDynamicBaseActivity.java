/*
 * Base for the publish screens. It builds the layout chosen by the subclass, binds the shared
 * views, and handles the who-can-comment and topic pickers, the publish button and the back
 * button. onCreate calls getLayoutId, bindViews and setupListeners in that order and only then
 * reads the topic and comment extras, so subclass hooks run before those fields are set from the
 * intent. Subclasses supply publish(), and the presenter reports back through showEmpty or
 * showReportFail.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelridor.xchat_core.find.family.bean.AllTopicInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import app.find.presenter.PublishDynamicTextPresenter;

import app.mvp.RequiresPresenter;

import app.moment.ZoneReportView;

import dialog.CommonDialog;

@RequiresPresenter(PublishDynamicTextPresenter.class)
public class PublishDynamicBaseActivity extends BaseMvpActivity<ZoneReportView, PublishDynamicTextPresenter>
        implements ZoneReportView {

    private View whoCommentLayout;
    private View joinTopicView;
    private View publishView;
    private View topicCloseView;
    private View goBackView;
    /**
     * Public so that subclasses can read them; the text and album screens use publishText and
     * contentEdit directly.
     */
    public EditText contentEdit;
    public TextView whoCommentText;
    public RelativeLayout topicLayout;
    public TextView joinTopicText;
    public TextView currentTopicText;
    public TextView publishText;

    /**
     * 0 means no topic; updateTopicView shows the topic row only when this is positive and the
     * title is non-empty.
     */
    protected int topicId = 0;
    protected String topicTitle;
    protected String whoCommentStr = "所有人";
    /**
     * Comment permission sent to the presenter; 1 is the default both here and when the picker
     * result or the intent lacks the extra.
     */
    protected int whoCommentId = 1;
    /**
     * Read from "isH5" in onCreate; it only chooses which success toast showEmpty shows.
     */
    protected boolean fromH5;
    private final String className = getClass().getSimpleName();

    /**
     * These request codes differ from the subclass codes 1, 2, 100 and 101, so the shared
     * onActivityResult can tell them apart.
     */
    protected final int WHO_COMMENT_REQUEST = 1001;
    protected final int TOPIC_REQUEST = 1002;
    /**
     * Equal to the literal post types the text screen (1) and the album screen (2) pass to
     * publishDynamic.
     */
    protected final int typeText = 1;
    protected final int typeImage = 2;
    protected final int typeVoice = 3;

    /**
     * Subclasses return their layout resource; onCreate passes it to setContentView before any
     * view is bound.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Called for the publish button; each subclass provides its own submission.
     */
    protected void publish() {}

    /**
     * Every click listener set in bindViews routes here, and the text screen also falls back to it
     * for ids it does not handle.
     */
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.fl_who_comment:
                WhoCommentActivity.start(this, WHO_COMMENT_REQUEST, whoCommentId);
                break;
            case R.id.tv_join_topic:
                AllTopicActivity.startForResult(this, TOPIC_REQUEST);
                break;
            case R.id.tv_publish_dynamic:
                publish();
                break;
            case R.id.iv_topic_close:
                // Clearing both id and title makes updateTopicView hide the topic row and show the
                // join button again.
                topicId = 0;
                topicTitle = "";
                updateTopicView();
                break;
            case R.id.iv_go_back:
                showExitDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WHO_COMMENT_REQUEST && resultCode == RESULT_OK) {
            whoCommentStr = data.getStringExtra("return_str");
            // Falls back to 1 if the picker returns no "current_choose" extra.
            whoCommentId = data.getIntExtra("current_choose", 1);
            whoCommentText.setText(whoCommentStr);
        } else if (requestCode == TOPIC_REQUEST && resultCode == RESULT_OK) {
            AllTopicInfo allTopicInfoBean = data.getParcelableExtra("topic_bean");
            // A missing bean leaves the current topic unchanged.
            if (allTopicInfoBean != null) {
                topicId = allTopicInfoBean.getId();
                topicTitle = allTopicInfoBean.getTitle();
                updateTopicView();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order matters: bindViews needs the content view, and setupListeners in the
        // subclasses uses the views that bindViews has just found.
        setContentView(getLayoutId());
        bindViews(getWindow().getDecorView());
        setupListeners();
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give topic 0 and comment id 1; PublishDynamicTextActivity.launch sets
            // none of them.
            topicId = intent.getIntExtra("topic_key", 0);
            topicTitle = intent.getStringExtra("topic_title_key");
            updateTopicView();

            whoCommentId = intent.getIntExtra("who_comment_id_key", 1);
            whoCommentStr = intent.getStringExtra("who_comment_str_key");
            // An empty or missing label shows the default "everyone" text, though whoCommentStr
            // itself keeps the value from the intent.
            if (TextUtils.isEmpty(whoCommentStr)) {
                whoCommentText.setText("所有人");
            } else {
                whoCommentText.setText(whoCommentStr);
            }

            fromH5 = intent.getBooleanExtra("isH5", false);
        }
    }

    /**
     * Looks the views up in the decor view passed by onCreate; subclasses call super first and
     * then bind their extra views.
     */
    protected void bindViews(View contentView) {
        contentEdit = (EditText) contentView.findViewById(R.id.et);
        whoCommentText = (TextView) contentView.findViewById(R.id.tv_who_comment);
        topicLayout = (RelativeLayout) contentView.findViewById(R.id.fl_topic);
        joinTopicText = (TextView) contentView.findViewById(R.id.tv_join_topic);
        currentTopicText = (TextView) contentView.findViewById(R.id.tv_current_topic);
        publishText = (TextView) contentView.findViewById(R.id.tv_publish_dynamic);
        whoCommentLayout = contentView.findViewById(R.id.fl_who_comment);
        joinTopicView = contentView.findViewById(R.id.tv_join_topic);
        publishView = contentView.findViewById(R.id.tv_publish_dynamic);
        topicCloseView = contentView.findViewById(R.id.iv_topic_close);
        goBackView = contentView.findViewById(R.id.iv_go_back);
        whoCommentLayout.setOnClickListener(this::onClick2);
        joinTopicView.setOnClickListener(this::onClick2);
        publishView.setOnClickListener(this::onClick2);
        topicCloseView.setOnClickListener(this::onClick2);
        goBackView.setOnClickListener(this::onClick2);
    }

    protected void setupListeners() {
    }

    /**
     * Confirming closes the screen without saving anything; cancelling only dismisses the waiting
     * dialog.
     */
    protected void showExitDialog() {
        getDialogManager().showConfirmDialog("退出将不保存编辑", true, new CommonDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                getDialogManager().dismissWaitingDialog();
            }
        });
    }

    @Override
    public void showEmpty() {
        getDialogManager().dismissWaitingDialog();
        if (fromH5) {
            toast("分享成功，快去查看你的魔法石吧");
        } else {
            toast("发布动态成功");
        }
        finish();
    }

    @Override
    public void showReportFail(String message) {
        toast(message);
        getDialogManager().dismissWaitingDialog();
    }

    /**
     * For example, topicId 5 with a title shows the topic row and hides the join button, while
     * topicId 5 with an empty title does the opposite.
     */
    private void updateTopicView() {
        currentTopicText.setText(topicTitle);
        if (topicId > 0 && !TextUtils.isEmpty(topicTitle)) {
            topicLayout.setVisibility(View.VISIBLE);
            joinTopicText.setVisibility(View.GONE);
        } else {
            topicLayout.setVisibility(View.GONE);
            joinTopicText.setVisibility(View.VISIBLE);
        }
    }

}
