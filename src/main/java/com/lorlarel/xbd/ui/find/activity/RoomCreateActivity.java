/*
 * A room-creation screen: on start it asks the presenter for room types, shown in a four-column
 * grid, and for backgrounds, quietly picking the first one as the default. The user can reopen the
 * background list in a dialog, toggle the agreement check and tap start, which shows a progress
 * dialog and asks the room core to create the room with the chosen background URL. Room-core
 * callbacks close that dialog and either enter the room or toast the error. The selected
 * background and the agreement state are kept in fields that these handlers share.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.ImageLoader;
import app.common.RoomNavigator;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.IRoomCore;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomBGListInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.RoomTypeInfo;
import com.pelridor.xchat_core.room.presenter.RoomCreatePresenter;
import com.pelridor.xchat_core.room.view.IRoomCreateView;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomCreateDialogSelBGAdapter;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomCreateTypeAdapter;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.mvp.RequiresPresenter;

import java.util.List;

import app.dialog3.CreateRoomBgDialog;

/**
 * 创建房间 activity
 */
@RequiresPresenter(RoomCreatePresenter.class)
public class RoomCreateActivity extends BaseMvpActivity<IRoomCreateView, RoomCreatePresenter>
        implements IRoomCreateView, RoomCreateTypeAdapter.OnTypeSelectListener,RoomCreateDialogSelBGAdapter.OnBgSelectListener{

    private final String simpleName = getClass().getSimpleName();
    private TextView selectBgText;
    private TextView startVoiceText;
    private TextView checkedAcceptText;
    private TextView userAcceptText;
    private AppToolBar toolBar;
    private EditText roomNameInput;
    private RoomCreateTypeAdapter typeAdapter;
    private RecyclerView roomTypeList;
    private ImageView roomBgImage, avatarView;

    /**
     * Starts true, so the start button is clickable at first; only onAcceptToggleClick flips it,
     * together with the button's clickability and look.
     */
    private boolean acceptChecked = true;

    private int selectedTypeIndex = -1, pendingCount = 0;
    /**
     * Null until the first background list arrives or the user picks one in the dialog; creation
     * is refused while null, and on a later list reload its id decides which entry gets the
     * checkmark.
     */
    private RoomBGListInfo selectedBg;

    private void initViews() {
        selectBgText = (TextView) findViewById(R.id.tv_select_create_room_bg);
        startVoiceText = (TextView) findViewById(R.id.tv_start_voice);
        checkedAcceptText = (TextView) findViewById(R.id.tv_checked_accept);
        userAcceptText = (TextView) findViewById(R.id.tv_user_accept);
        roomTypeList = (RecyclerView) findViewById(R.id.rv_create_room_type);
        roomNameInput = (EditText) findViewById(R.id.et_create_room);
        roomBgImage = (ImageView) findViewById(R.id.iv_create_bg);
        avatarView = (CircleImageView) findViewById(R.id.iv_civ_avatar);
        toolBar = (AppToolBar) findViewById(R.id.app_tool_bar);

        // The avatar comes from the cached user info for the current uid; if nothing is cached the
        // avatar view keeps its layout default.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(CoreManager.getCore(IAuthCore.class).getCurrentUid(), true);
        if (userInfo != null) {
            ImageLoader.displayAvatar(this, userInfo.getAvatar(), avatarView);
        }
    }

    private void onBackClick(View view) {
        if (isSingleClick(view)) return;
        finish();
    }

    /**
     * Each handler returns at once when isSingleClick reports true for the view.
     */
    private void onCreateRoomClick(View view) {
        if (isSingleClick(view)) return;
        if (selectedBg == null) {
            toast("请选择房间背景");
            return;
        }

        // The progress dialog stays up until one of the room-core callbacks or updateRoomInfo
        // handlers below dismisses it.
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));

        UserInfo myInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (myInfo != null) {
            // The room name is sent exactly as typed, empty included; the type value 3 is the one
            // onGetRoomInfo checks before entering a room.
            CoreManager.getCore(IRoomCore.class).createRoom(myInfo.getUid(), 3, 0, "", roomNameInput.getText().toString(), "", selectedBg.getPicUrl());
        }
    }

    private void onSelectBgClick(View view) {
        if (isSingleClick(view)) return;
        // Same request as the one in initData, but with the last flag true, so getRoomBgSuc can
        // open the selection dialog for the fetched list.
        getMvpPresenter().getRoomBG("0", "0", true);
    }

    private void onUserAcceptClick(View view) {
        if (isSingleClick(view)) return;
        // Goes through the presenter's view, which is this activity, so it ends in openUserAccept
        // below.
        getMvpPresenter().getMvpView().openUserAccept();
    }

    private void onRoomNameClick(View view) {
        if (isSingleClick(view)) return;
    }

    /**
     * Unchecking disables the start button and swaps in the unchecked background and icon;
     * checking again restores both, so two taps return to the starting state.
     */
    private void onAcceptToggleClick(View view) {
        if (isSingleClick(view)) return;
        if (acceptChecked) {
            startVoiceText.setClickable(false);
            startVoiceText.setBackground(getResources().getDrawable(R.drawable.shape_unchecked_ffffff_30dp));
            setCompoundDrawableLeft(getResources().getDrawable(R.drawable.icon_room_create_no_accept), checkedAcceptText);
            acceptChecked = false;
        } else {
            startVoiceText.setClickable(true);
            startVoiceText.setBackground(getResources().getDrawable(R.drawable.shape_checked_ffffff_30dp));
            setCompoundDrawableLeft(getResources().getDrawable(R.drawable.icon_room_create_accepted), checkedAcceptText);
            acceptChecked = true;
        }
    }

    /**
     * typeAdapter is created in initData, so this must run after initData or setListener would hit
     * a null adapter.
     */
    private void initListeners() {
        typeAdapter.setListener(this);
        toolBar.setOnBackBtnListener(view -> onBackClick(view));
        startVoiceText.setOnClickListener(view -> onCreateRoomClick(view));
        selectBgText.setOnClickListener(view -> onSelectBgClick(view));
        userAcceptText.setOnClickListener(view -> onUserAcceptClick(view));
        roomNameInput.setOnClickListener(view -> onRoomNameClick(view));
        checkedAcceptText.setOnClickListener(view -> onAcceptToggleClick(view));
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, RoomCreateActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        // Four columns: eight room types fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        typeAdapter = new RoomCreateTypeAdapter();
        roomTypeList.setLayoutManager(gridLayoutManager);
        roomTypeList.setAdapter(typeAdapter);

        // Both requests go out at startup; the background request does not ask for the dialog, so
        // it only fills in the default selection.
        getMvpPresenter().getRoomType();
        getMvpPresenter().getRoomBG("0", "0", false);
    }

    public void setCompoundDrawableLeft(Drawable drawable, TextView textView) {
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first or the icon would not appear at a usable size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onBgSelected(RoomBGListInfo roomBGListInfo) {
        // Called by the dialog's adapter; replaces the selection used by onCreateRoomClick and
        // shows the picked image in the preview.
        selectedBg = roomBGListInfo;
        // 设置房间背景
        ImageLoader.displayUrl(this, roomBGListInfo.picUrl, roomBgImage);
    }

    @Override
    public void getRoomBgFail(String error) {

    }

    @Override
    public void getRoomBgSuc(List<RoomBGListInfo> roomBGListInfoList, boolean isShow) {
        // An empty list selects nothing, so selectedBg can stay null and creation keeps being
        // refused. With entries A, B, C and nothing selected, A becomes the default and is
        // checked; if B was selected earlier, B is checked and A and C are unchecked by comparing
        // ids.
        if (roomBGListInfoList.size() > 0) {
            if (selectedBg == null) {// 默认选中的背景
                selectedBg = roomBGListInfoList.get(0);
                selectedBg.setChecked(true);
                ImageLoader.displayUrl(this, selectedBg.picUrl, roomBgImage);
            } else {// 找到选中的背景，设置打勾
                for (int i = 0; i < roomBGListInfoList.size(); i++) {
                    if (selectedBg.getId().equals(roomBGListInfoList.get(i).getId())) {
                        roomBGListInfoList.get(i).setChecked(true);
                    } else {
                        roomBGListInfoList.get(i).setChecked(false);
                    }
                }
            }
        }
        // The dialog opens even for an empty list when isShow is true.
        if (isShow) {
            CreateRoomBgDialog CreateRoomBgDialog = new CreateRoomBgDialog(this, roomBGListInfoList);
            CreateRoomBgDialog.show();
            // The listener is attached after show, so a tap in the dialog reaches onBgSelected and
            // updates selectedBg.
            CreateRoomBgDialog.getBgAdapter().setListener(this);
        }
    }

    @Override
    public void getRoomTypeFail(String error) {

    }

    @Override
    public void getRoomTypeSuc(List<RoomTypeInfo> roomTypeInfoList) {
        // Replaces whatever types the adapter held before.
        typeAdapter.setNewData(roomTypeInfoList);
    }

    @Override
    public void onTypeSelected(RoomTypeInfo roomTypeInfo) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_create);
        // initViews must come first because initData uses roomTypeList, and initData must come
        // before initListeners because it creates typeAdapter.
        initViews();
        initData();
        initListeners();
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onGetRoomInfo(RoomInfo roomInfo, int roomType) {
        getDialogManager().dismissDialog();
        // The dialog is dismissed in every case, but the room is entered only for type 3 with
        // non-null info; unlike onOpenRoom, this screen is not finished here.
        if (roomType == 3 && roomInfo != null) {
            RoomNavigator.enterRoom(this, roomInfo.getUid(), 0);
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onOpenRoom(RoomInfo roomInfo) {
        getDialogManager().dismissDialog();
        // Finishing after navigation removes this screen, so leaving the room does not land back
        // on the create form.
        RoomNavigator.enterRoom(this, roomInfo.getUid(), 0);
        finish();
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onOpenRoomFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @Override
    public void openUserAccept() {
        CommonWebViewActivity.start(this, WebUrl.USER_PROTOCOL);
    }

    @Override
    public void updateRoomInfoFail(String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @Override
    public void updateRoomInfoSuccess(RoomInfo roomInfo) {
        getDialogManager().dismissDialog();
    }
}
