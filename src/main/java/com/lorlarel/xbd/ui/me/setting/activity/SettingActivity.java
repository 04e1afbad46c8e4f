/*
 * A settings screen bound through RoomTypeBinding, where each clickable row reaches onClick and is
 * sent to its own screen or action. These actions include logout, help, account, feedback, cache
 * dialog, account cancellation web page, version check, lab and copying a customer service id. On
 * every resume it fetches the current user's room info and caches roomType and tagId. It also
 * shows the room mode label, and the room type row passes the cached values to
 * RoomTypeSetingAactivity. A version check is answered asynchronously through the
 * VersionsCoreClient callback. That callback either reports the latest version or offers a dialog
 * that opens the download URL.
 */
package com.lorlarel.xbd.ui.me.setting.activity;

import app.binding.RoomTypeBinding;
import app.common.Navigator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.PreferencesUtils;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.VersionsCoreClient;
import com.pelridor.xchat_core.user.bean.CheckUpdataBean;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.NetworkUtils;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import dialog.CommonDialog;
import dialogmanager.DialogUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * Cached from the latest room info response. Both stay 0 until the first load succeeds.
     */
    private int roomType;
    private int tagId;
    private RoomTypeBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        // When isSingleClick returns true for this view, the click is dropped before any handling.
        if (isSingleClick(v))
            return;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login_out:
                // Logs out, then sets the PreferencesUtils flag, then closes this screen.
                CoreManager.getCore(IAuthCore.class).logout();
                PreferencesUtils.setFristQQ(true);
                finish();
                break;
            case R.id.layout_roomtype:
                // Forwards the cached values, so a tap before room info has loaded sends 0 for
                // both.
                RoomTypeSetingAactivity.start(this, roomType, tagId);
                break;
            case R.id.rly_help:
                Navigator.startHelp(this);
                break;
            case R.id.rly_update:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            case R.id.rly_account:
                AccountSettingsActivity.start(this);
                break;

            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_clear_cache_data:
                getDialogManager().showOkCancelDialog(getString(R.string.cache_records),
                                getString(R.string.add), getString(R.string.cancel),
                                new CommonDialog.ConfirmCallback() {

                                    @Override
                                    public void onCancel() {

                                        DialogUtils.dismiss(this);

                                    }

                                    @Override
                                    public void onConfirm() {

                                        toast(getString(R.string.cache_cleared_successfully));

                                    }
                                });
                break;
            case R.id.tv_cancel:
                CommonWebViewActivity.start(this, WebUrl.SETTINGS_CANCEL_ACCOUNT);
                break;
            case R.id.rly_check:
                // The result does not return here; it arrives later in onVersionUpdataDialog.
                CoreManager.getCore(VersionsCore.class).checkVersion();
                break;
            case R.id.rly_lab:
                startActivity(new Intent(getApplicationContext(), LabActivity.class));
                break;
            case R.id.rly_customerservice:
                copyWechatId();
                break;
            default:
                break;
        }
    }

    private void copyWechatId() {
        // Copies the text of txt_weixinhao01 as plain text, with copy_success as the clip label.
        ClipData myClip = ClipData.newPlainText(getString(R.string.copy_success), getString(R.string.txt_weixinhao01));
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(myClip);
        toast(getString(R.string.copy_success));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // Registers this activity as the binding's click handler, which routes the layout's rows
        // to onClick.
        binding.setClick(this);
        initViews();
        initData();
    }

    private void initViews() {
        updateVisibility();
        binding.titleBar.setOnBackBtnListener((v) -> this.onBackClick(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the room mode label after the user returns from the
        // room mode screen.
        loadRoomInfo();
    }

    private void updateVisibility() {
        // The network layout is visible only when a network is available at creation. The check is
        // not repeated later.
        if (NetworkUtils.isNetworkAvailable(this)) {
            binding.networkLayout.setVisibility(View.VISIBLE);
        } else {
            binding.networkLayout.setVisibility(View.GONE);
        }
    }

    @CoreClient(coreClientClass = VersionsCoreClient.class)
    public void onVersionUpdataDialog(CheckUpdataBean updataBean) {
        if (updataBean == null) {
            return;
        }

        // Status 1 means the installed version is current. A toast reports it and the check row is
        // disabled, and no dialog is built.
        if (updataBean.getStatus() == 1) {
            toast(getString(R.string.the_latest_version));
            binding.checkVersionView.setEnabled(false);
            return;
        }
        Dialog dialog = new AlertDialog.Builder(this, -1)
                .setTitle(getString(R.string.want_to_update))
                .setMessage(updataBean.getUpdateVersionDesc())
                .setPositiveButton(getString(R.string.update), (dialog1, which) -> this.onUpdateConfirm(updataBean, dialog1, which))
                .setNegativeButton(getString(R.string.cancel), (dialog12, which) -> onUpdateCancel(dialog12, which))
                .create();
        // Touching outside does not dismiss the dialog, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onUpdateConfirm(CheckUpdataBean updataBean, DialogInterface dialog, int which) {
        String downloadUrl = updataBean.getDownloadUrl();
        // An empty or null download URL falls back to a fixed address.
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = "https://download.example/app.apk";
        }

        // An ACTION_VIEW intent hands the URL to whichever installed app handles it, such as a
        // browser, which performs the download.
        Intent intent = new Intent("android.intent.action.VIEW");

        Uri content_url = Uri.parse(downloadUrl);

        intent.setData(content_url);

        startActivity(intent);
    }

    /**
     * Nothing beyond the dismissal AlertDialog performs itself when a button is pressed.
     */
    private static void onUpdateCancel(DialogInterface di, int which) {

    }

    

    private void initData() {
        // Shows the local version name prefixed with "V".
        binding.versionText.setText("V" + BasicConfig.getLocalVersionName(getApplicationContext()));
    }

    @SuppressLint("CheckResult")
    public void loadRoomInfo() {
        // The current uid is passed as both arguments. The response goes to onRoomInfoLoaded,
        // which receives either a result or an error.
        RxNet.create(MomiApi.class)
                .getRoomInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid(), CoreManager.getCore(IAuthCore.class).getCurrentUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(this))
                .subscribe(this::onRoomInfoLoaded);
    }

    /**
     * An error shows its message, and a failed result shows the server message. A successful
     * result with data updates the cached fields and the label.
     */
    private void onRoomInfoLoaded(ServiceResult<RoomInfo> result, Throwable throwable) throws Throwable {
        if (throwable != null) {
            toast(throwable.getMessage());
            return;
        }
        if (result.isSuccess()) {
            if (result.getData() != null) {
                roomType = result.getData().getType();
                tagId = result.getData().getTagId();
                // Only types 3 and 5 set the label, as voice chat room or video room. Any other
                // type leaves the label unchanged.
                if (roomType == 3) {
                    binding.roomTypeText.setText("语聊房间");
                } else if (roomType == 5) {
                    binding.roomTypeText.setText("视频房间");
                }
            }
        } else {
            toast(result.getMessage());
        }
    }

}
