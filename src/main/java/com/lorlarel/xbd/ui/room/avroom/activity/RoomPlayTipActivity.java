/*
 * Lets the current room's owner or an admin edit and save the room's play-rules text. On create it
 * inflates the layout and pre-fills an edit box with the rule held by AvRoomDataManager, and the
 * toolbar's right title submits it. Submitting shows a progress dialog and passes the text, the
 * room's tag id and uid, and a role-specific URL to RoomSettingPresenter. The presenter's play-tip
 * callbacks dismiss that dialog and show a toast, and on success they close the screen. Most other
 * IRoomSettingView callbacks are forwarded to RoomSettingViewHelper.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.home.RoomTypeTabInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.presenter.RoomSettingPresenter;
import com.pelridor.xchat_core.room.view.IRoomSettingView;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;

import mvp.CreatePresenter;

import java.util.List;

import app.room.helper.RoomSettingViewHelper;

@CreatePresenter(RoomSettingPresenter.class)
public class RoomPlayTipActivity extends BaseMvpActivity<IRoomSettingView, RoomSettingPresenter> implements IRoomSettingView {

    private EditText roomPlayEdit;

    private AppToolBar toolbar;

    private void initView() {
        roomPlayEdit = findViewById(R.id.et_room_play);
        String rule = AvRoomDataManager.get().getRoomRule();
        if (!TextUtils.isEmpty(rule)) {
            roomPlayEdit.setText(rule);
            // Puts the cursor after the pre-filled rule so typing continues at its end.
            roomPlayEdit.setSelection(rule.length());
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnBackBtnListener(this::onBackBtnClick);
        toolbar.setOnRightTitleClickListener(this::submitRoomPlayTip);
    }

    private void onBackBtnClick(View view) {
        finish();
    }


    private void submitRoomPlayTip() {
        String edit = roomPlayEdit.getText().toString();
        // Only zero-length text is rejected; text of spaces alone passes this check and is sent.
        if (TextUtils.isEmpty(edit)) {
            toast("房间玩法不能为空");
            return;
        }

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room the method returns quietly, with no toast and no dialog.
        if (roomInfo == null) {
            return;
        }
        // Owners and admins save through different endpoints; anyone else may not save
        String url;
        if (AvRoomDataManager.get().isRoomOwner()) {
            url = UriProvider.updateRoomInfo();
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            url = UriProvider.updateByAdimin();
        } else {
            return;
        }
        // The dialog is shown only after every early return, so a rejected submit never leaves it
        // open; the two play-tip callbacks below dismiss it.
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().saveRoomPlayTip(edit, roomInfo.getTagId(), roomInfo.getUid(), url);

    }

    /**
     * Adds no extras, because the screen reads everything it needs from AvRoomDataManager.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomPlayTipActivity.class));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_play_tip);
        // Must run after setContentView, since the findViewById calls in initView need the
        // inflated layout.
        initView();
    }


    /**
     * Room-type tabs are not used on this screen, so both tab callbacks do nothing.
     */
    @Override
    public void getRoomTypeTabSuccess(List<RoomTypeTabInfo> obj) {

    }

    @Override
    public void getRoomTypeTabFail(String invalidMessage) {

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
    public void onResultRequestTagAllFail(String msg) {
        RoomSettingViewHelper.showRoomName(this, msg);
    }

    @Override
    public void onResultRequestTagAllSuccess(List rooms) {
        RoomSettingViewHelper.showAdminList(this, rooms);
    }

    @Override
    public void onSwitchRoomSuccess() {
        RoomSettingViewHelper.hideCover(this);
    }

    @Override
    public void onSwitchRoomFailure(String message) {
        RoomSettingViewHelper.showCover(this, message);
    }

    @Override
    public void onSaveRoomTopicSuccessView() {
        RoomSettingViewHelper.clearPassword(this);
    }

    @Override
    public void onSaveRoomTopicFailView(String mag) {
        RoomSettingViewHelper.showPassword(this, mag);
    }

    @Override
    public void onSaveRoomPlayTipFailView(String msg) {
        // Checks for a dialog manager before dismissing, then shows the presenter's message; the
        // screen stays open so the user can edit and retry.
        if (getDialogManager() != null) {
            getDialogManager().dismissDialog();
        }
        toast(msg);
    }

    @Override
    public void onSaveRoomPlayTipSuccessView() {
        if (getDialogManager() != null) {
            getDialogManager().dismissDialog();
        }
        toast("保存成功");
        // Closes the screen only after a confirmed save, returning to the previous one.
        finish();
    }
}
