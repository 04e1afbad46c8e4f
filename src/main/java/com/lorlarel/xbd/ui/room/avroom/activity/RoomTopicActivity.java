/*
 * Lets a room admin or owner edit the current room's title and notice text, then save both through
 * RoomSettingPresenter. onCreate fills the two fields from the room info held by
 * AvRoomDataManager. A tap on the toolbar's right title runs the check and save. The save shows a
 * progress dialog that stays up until the presenter calls back onSaveRoomTopicSuccessView or
 * onSaveRoomTopicFailView. The other view callbacks hand their data to RoomSettingViewHelper, and
 * the room type tab callbacks do nothing.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.home.RoomTypeTabInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.presenter.RoomSettingPresenter;
import com.pelridor.xchat_core.room.view.IRoomSettingView;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import app.mvp.RequiresPresenter;

import java.util.List;

import app.room.helper.RoomSettingViewHelper;

@RequiresPresenter(RoomSettingPresenter.class)
public class RoomTopicActivity extends BaseMvpActivity<IRoomSettingView, RoomSettingPresenter>
        implements IRoomSettingView {

    private AppToolBar toolBar;
    private EditText topicTitleEdit;
    private EditText topicContentEdit;

    private void initViews(View view) {
        toolBar = (AppToolBar) view.findViewById(R.id.toolbar);
        topicTitleEdit = (EditText) view.findViewById(R.id.edt_topic_title);
        topicContentEdit = (EditText) view.findViewById(R.id.edt_topic_content);
    }

    /**
     * An empty title stops the save with a toast, but empty content is allowed. A user who is
     * neither admin nor owner gets no save and no message.
     */
    private void checkAndSaveTopic() {
        final String roomTitle = topicTitleEdit.getText().toString();
        String content = topicContentEdit.getText().toString();

        if (TextUtils.isEmpty(roomTitle)) {
            toast("标题不能为空");
            return;
        }

        if (AvRoomDataManager.get().isRoomAdmin() || AvRoomDataManager.get().isRoomOwner()) {
            doSaveRoomTopic(roomTitle, content);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * If no room is current this returns before the dialog opens, so no dialog is left without a
     * callback to dismiss it. The title and content are sent with the room's tag id and uid.
     */
    private void doSaveRoomTopic(String title, String content) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().saveRoomTopic(title, content, roomInfo.getTagId(), roomInfo.getUid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Room info is read once, here. When it is null, both fields start empty.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        setContentView(R.layout.room_topic_edit);
        // initViews looks its views up in the decor view, so it has to run after setContentView.
        // Calling it earlier would leave the fields null.
        initViews(getWindow().getDecorView());
        // The notice is written into the field only when it is non-empty. The title field is
        // filled from getRoomDesc whenever a room exists.
        String roomNotice = roomInfo == null ? null : roomInfo.getRoomNotice();
        if (!TextUtils.isEmpty(roomNotice)) {
            topicContentEdit.setText(roomNotice);
        }
        if (roomInfo != null) {
            topicTitleEdit.setText(roomInfo.getRoomDesc());
        }
        toolBar.setOnBackBtnListener(view -> RoomTopicActivity.this.onBackClick(view));
        toolBar.setOnRightTitleClickListener(() -> checkAndSaveTopic());
    }

    @Override
    public void onResultRequestTagAllSuccess(List list) {
        RoomSettingViewHelper.showAdminList(this, list);
    }

    @Override
    public void onResultRequestTagAllFail(String localizedMessage) {
        RoomSettingViewHelper.showRoomName(this, localizedMessage);
    }

    @Override
    public void updateRoomInfoSuccess(RoomInfo roomInfo) {
        RoomSettingViewHelper.showRoomSettings(this, roomInfo);
    }

    @Override
    public void updateRoomInfoFail(String message) {
        RoomSettingViewHelper.showWelcome(this, message);
    }

    @Override
    public void onSwitchRoomSuccess() {
        RoomSettingViewHelper.hideCover(this);
    }

    @Override
    public void onSwitchRoomFailure(String message) {
        RoomSettingViewHelper.showCover(this, message);
    }

    /**
     * The dialog manager is null-checked before dismissing. Success then closes the screen.
     */
    @Override
    public void onSaveRoomTopicSuccessView() {
        if (getDialogManager() != null) {
            getDialogManager().dismissDialog();
        }
        toast("保存成功");
        finish();
    }

    /**
     * On failure the screen stays open with the entered text kept, so the user can edit and save
     * again.
     */
    @Override
    public void onSaveRoomTopicFailView(String message) {
        if (getDialogManager() != null) {
            getDialogManager().dismissDialog();
        }
        toast(message);
    }

    @Override
    public void onSaveRoomPlayTipSuccessView() {
        RoomSettingViewHelper.showBlackList(this);
    }

    @Override
    public void onSaveRoomPlayTipFailView(String message) {
        RoomSettingViewHelper.showRoomNotice(this, message);
    }

    @Override
    public void getRoomTypeTabSuccess(List<RoomTypeTabInfo> data) {

    }

    @Override
    public void getRoomTypeTabFail(String message) {

    }
}
