/*
 * Builds a diagnostics screen showing time, user id, app name and version, SDK level, device
 * model, system version, UUID, carrier and network state, and lets the user copy them all.
 * onCreate must run in order: inflate, then bind the views, then get the clipboard service, then
 * fill the labels, then attach listeners. initData needs the bound views, and a copy tap needs
 * both the views and clipboardManager. The copy button joins the labels' current text and puts it
 * on the clipboard as plain text.
 */
package com.lorlarel.xbd.ui.me.setting.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import uuid.UuidUtils;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.NetworkUtils;
import com.pelridor.xchat_framework.util.util.OperatorUtils;
import com.lorlarel.xbd.base.activity.BaseActivity;

import com.lorlarel.momi.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import device.DeviceInfo;

/**
 * 应用诊断界面
 */
public class ApplicationDiagnoseActivity extends BaseActivity {

    private AppToolBar toolBar;
    private ClipboardManager clipboardManager;

    private TextView copyDiagnoseButton;
    private TextView timeView;
    private TextView userIdView;
    private TextView appNameView;
    private TextView appCodeView;
    private TextView buildCodeView;
    private TextView deviceCodeView;
    private TextView systemVersionView;
    private TextView uuidView;
    private TextView operatorView;
    private TextView networkView;
    private TextView networkTypeView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.lorlarel.momi.R.layout.activity_application_diagnose);
        initViews(getWindow().getDecorView());
        // Fetched before initListeners so that clipboardManager is never null when the copy button
        // can first be tapped.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        initData();
        initListeners();
    }

    private void initViews(View parent){
        toolBar = parent.findViewById(com.lorlarel.momi.R.id.app_tool_bar);
        copyDiagnoseButton = parent.findViewById(com.lorlarel.momi.R.id.tv_copy_diagnose_info);
        timeView = parent.findViewById(com.lorlarel.momi.R.id.tv_time);
        userIdView = parent.findViewById(com.lorlarel.momi.R.id.tv_user_id);
        appNameView = parent.findViewById(com.lorlarel.momi.R.id.tv_application_name);
        appCodeView = parent.findViewById(com.lorlarel.momi.R.id.tv_application_code);
        buildCodeView = parent.findViewById(com.lorlarel.momi.R.id.tv_build_code);
        deviceCodeView = parent.findViewById(com.lorlarel.momi.R.id.tv_device_code);
        systemVersionView = parent.findViewById(com.lorlarel.momi.R.id.tv_system_version);
        uuidView = parent.findViewById(com.lorlarel.momi.R.id.tv_uuid);
        operatorView = parent.findViewById(com.lorlarel.momi.R.id.tv_operator);
        networkView = parent.findViewById(com.lorlarel.momi.R.id.tv_network);
        networkTypeView = parent.findViewById(com.lorlarel.momi.R.id.tv_network_type);
    }

    private void initListeners() {
        toolBar.setOnLeftImgBtnClickListener(this::finish);
        copyDiagnoseButton.setOnClickListener(this);
    }

    private void copyToClipboard(String copyContent) {
        // The copy_success string serves both as the clip's label and as the toast shown after the
        // clip is set.
        ClipData clipData = ClipData.newPlainText(getString(com.lorlarel.momi.R.string.copy_success), copyContent);
        clipboardManager.setPrimaryClip(clipData);
        toast(getString(com.lorlarel.momi.R.string.copy_success));
    }

    @Override
    public void onClick(View view) {
        // Joins the eleven labels in on-screen order, one per line. The text is read at tap time,
        // so it is whatever the labels hold now, including layout defaults if initData returned
        // early.
        if (view.getId() == com.lorlarel.momi.R.id.tv_copy_diagnose_info) {
            copyToClipboard(timeView.getText().toString() + "\n" +
                    userIdView.getText().toString() + "\n" +
                    appNameView.getText().toString() + "\n" +
                    appCodeView.getText().toString() + "\n" +
                    buildCodeView.getText().toString() + "\n" +
                    deviceCodeView.getText().toString() + "\n" +
                    systemVersionView.getText().toString() + "\n" +
                    uuidView.getText().toString() + "\n" +
                    operatorView.getText().toString() + "\n" +
                    networkView.getText().toString() + "\n" +
                    networkTypeView.getText().toString());
        }
    }

    private void initData(){
        // Pattern gives a four-digit year, a dot, a two-digit month, a space, the day, then hours
        // and minutes after colons. Locale.CHINA keeps the output independent of the device
        // locale.
        DateFormat format = new SimpleDateFormat("yyyy.MM dd:HH:mm", Locale.CHINA);
        UserInfo user = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        // With no cached login user the method returns before any label is set, not just the user
        // id, so every field keeps its layout text.
        if (user == null) return;
        timeView.setText("时间: " + format.format(new Date(System.currentTimeMillis())));
        userIdView.setText("用户id: " + user.getErbanNo());
        appNameView.setText("应用名称: " + getString(R.string.app_name));
        appCodeView.setText("应用版本: V" + BasicConfig.getLocalVersionName(getApplicationContext()));
        // The Build line shows the integer API level from Build.VERSION.SDK_INT, not a build
        // number of the app.
        buildCodeView.setText("Build: " + Build.VERSION.SDK_INT);
        deviceCodeView.setText("设备型号: " + DeviceInfo.getDeviceBrand() + " " + DeviceInfo.getDeviceModel());
        systemVersionView.setText("系统版本: " + DeviceInfo.getSystemVersion());
        uuidView.setText("UUID: " + UuidUtils.getUuid(BasicConfig.INSTANCE.getAppContext()));
        operatorView.setText("运营商: " + OperatorUtils.getOperatorName(this));
        // Shows a yes or no marker depending on NetworkUtils.isNetworkConnected.
        networkView.setText("当前是否联网: " + (NetworkUtils.isNetworkConnected(this) ? "是" : "否"));
        networkTypeView.setText("当前联网类型: " + NetworkUtils.getNetworkType(this));
    }

    /**
     * Takes an AppCompatActivity so the caller's activity context launches this screen in the same
     * task.
     */
    public static void start(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, ApplicationDiagnoseActivity.class));
    }

}
