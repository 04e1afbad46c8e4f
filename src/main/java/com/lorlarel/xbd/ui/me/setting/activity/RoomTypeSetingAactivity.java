/*
 * A room mode picker that lets the user switch their room between voice chat (3) and video (5).
 * The current type and tagId arrive as intent extras through start, and a select icon on the right
 * of the active option marks the current mode. Tapping the inactive option stores it in
 * pendingType and opens a confirmation dialog. Confirming sends updateRoomType through IAuthCore.
 * The selection only moves when the updateRoomTypeSuccess callback arrives, which then applies
 * pendingType.
 */
package com.lorlarel.xbd.ui.me.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dialog2.MessageDialog;
import app.ui.presenter.ThrottledClickListener700;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

/**
 * 房间模式设置
 */
public class RoomTypeSetingAactivity extends BaseActivity {

    private TextView shipinText, yuliaoText;
    private AppToolBar toolBar;
    private Drawable yuliaoIcon, shipinIcon, selectIcon;
    /**
     * Type currently shown as selected; the click listeners read it to ignore taps on the mode
     * that is already active.
     */
    private int roomType;
    private int tagId;
    /**
     * Target type from the last tapped option, held until the server confirms the change.
     */
    private int pendingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_roomtypeseting);
        bindViews();
    }

    private void bindViews() {
        yuliaoText = findViewById(R.id.tv_yuliao);
        shipinText = findViewById(R.id.tv_shipin);
        toolBar = findViewById(R.id.toolbar);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing extra defaults to 0, which matches neither branch of updateTypeView, so no
            // option gets the select mark.
            roomType = getIntent().getIntExtra("roomType", 0);
            tagId = getIntent().getIntExtra("tagId", 0);
        }
        yuliaoIcon = getDrawable(R.mipmap.ic_roomseting_yuliao);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon needs bounds set
        // to its intrinsic minimum size or it would not appear.
        yuliaoIcon.setBounds(0, 0, yuliaoIcon.getMinimumWidth(), yuliaoIcon.getMinimumHeight());
        shipinIcon = getDrawable(R.mipmap.ic_roomseting_shipin);
        shipinIcon.setBounds(0, 0, shipinIcon.getMinimumWidth(), shipinIcon.getMinimumHeight());
        selectIcon = getDrawable(R.mipmap.ic_roomseting_select);
        selectIcon.setBounds(0, 0, selectIcon.getMinimumWidth(), selectIcon.getMinimumHeight());
        updateTypeView(roomType);
        bindListeners();
    }

    // 3: 语聊房间, 5: 视频房间
    private void updateTypeView(int roomType) {
        if (roomType == 3) {
            // The select icon goes in the right slot of the active option, and the other option is
            // reset to only its left icon, which removes any earlier mark.
            yuliaoText.setCompoundDrawables(yuliaoIcon, null, selectIcon, null);
            shipinText.setCompoundDrawables(shipinIcon, null, null, null);
        } else if (roomType == 5) {
            shipinText.setCompoundDrawables(shipinIcon, null, selectIcon, null);
            yuliaoText.setCompoundDrawables(yuliaoIcon, null, null, null);
        }
        // The value is stored even when it is neither 3 nor 5, so later taps on either option are
        // treated as a change.
        this.roomType = roomType;
    }

    private void bindListeners() {
        yuliaoText.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // A tap on the active mode does nothing; otherwise the target is remembered before
                // the dialog asks for confirmation.
                if (roomType != 3) {
                    pendingType = 3;
                    showTypeDialog(false);
                }
            }
        });
        shipinText.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (roomType != 5) {
                    pendingType = 5;
                    showTypeDialog(true);
                }
            }
        });
        toolBar.setOnLeftImgBtnClickListener(new AppToolBar.OnLeftImgBtnClickListener() {
            @Override
            public void onLeftImgBtnClick() {
                finish();
            }
        });
    }

    private void showTypeDialog(boolean isVideo) {
        // MessageDialog is a shared instance, so no second dialog is opened while one is already
        // showing.
        if (!MessageDialog.getInstance().isShowing()) {
            MessageDialog.getInstance().setContext(RoomTypeSetingAactivity.this).setSubtitle("切換房間模式")
                    .setMessage(isVideo ? "打開視頻播放器" : "關閉視頻播放器").setIconRes(0)
                    .setConfirmText(getString(R.string.add)).setCallback(new MessageDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // The requested type comes from isVideo (true gives 5, false gives 3)
                            // and matches the pendingType set by the caller. The UI is left
                            // unchanged here until the success callback.
                            CoreManager.getCore(IAuthCore.class).updateRoomType(isVideo ? 5 : 3, tagId);
                        }
                    }).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Dispatched through CoreManager to IAuthClient listeners. For example, tapping video sets
     * pendingType 5, confirming sends 5, and on success the mark moves to the video option and
     * roomType becomes 5.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void updateRoomTypeSuccess() {
        updateTypeView(pendingType);
    }

    /**
     * The extra keys must match the ones read in initData.
     */
    public static void start(Context context, int roomType, int tagId) {
        Intent intent = new Intent(context, RoomTypeSetingAactivity.class);
        intent.putExtra("roomType", roomType);
        intent.putExtra("tagId", tagId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the drawable references when the activity is destroyed.
        if (yuliaoIcon != null) {
            yuliaoIcon = null;
        }
        if (shipinIcon != null) {
            shipinIcon = null;
        }
        if (selectIcon != null) {
            selectIcon = null;
        }
    }
}
