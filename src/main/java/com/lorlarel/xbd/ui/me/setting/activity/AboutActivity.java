/*
 * Shows the about screen with the installed version name and four tappable items. Three items open
 * the user agreement, privacy protocol and user protocol pages in the shared web view. The fourth
 * opens the diagnostics screen. onCreate inflates the layout, then looks up the four items from
 * the window's decor view, then finds the version label and toolbar and registers the activity as
 * their click listener, and finally fills in the version text. Every item click goes through
 * onClick, which picks the destination by view id.
 */
package com.lorlarel.xbd.ui.me.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import java.util.Locale;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    private TextView userProtocolView;
    private TextView privacyPolicyView;
    private TextView liveProtocolView;
    private TextView applicationDiagnoseView;

    private TextView versionText;
    private AppToolBar toolBar;

    private void initData() {
        // The about_version_name string is used as a format pattern and receives the local version
        // name as its single argument, formatted with the device's default locale.
        versionText.setText(String.format(Locale.getDefault(), getString(R.string.about_version_name), BasicConfig.getLocalVersionName(this.getApplication())));
    }

    /**
     * Must run before initViews, because initViews registers click listeners on these four fields
     * and would hit null references if they were not yet assigned.
     */
    private void initUserProtocol(final View view) {
        userProtocolView = (TextView) view.findViewById(R.id.tv_user_protocol);
        privacyPolicyView =  (TextView) view.findViewById(R.id.tv_private_policy);
        liveProtocolView =  (TextView) view.findViewById(R.id.live_protocol);
        applicationDiagnoseView = view.findViewById(R.id.tv_application_diagnose);
    }

    private void initViews() {
        versionText = (TextView) findViewById(R.id.versions);

        toolBar = (AppToolBar) findViewById(R.id.toolbar);
        userProtocolView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        liveProtocolView.setOnClickListener(this);
        applicationDiagnoseView.setOnClickListener(this);
        back(toolBar);
    }

    @Override
    public void onClick(View view) {
        if (isSingleClick(view)) {
            return;
        }
        // Each of the four ids maps to exactly one destination; any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.tv_user_protocol:
                CommonWebViewActivity.start(this, WebUrl.USER_AGREEMENT);
                break;
            case R.id.tv_private_policy:
                CommonWebViewActivity.start(this, WebUrl.PRIVACY_PROTOCOL);
                break;
            case R.id.live_protocol:
                CommonWebViewActivity.start(this, WebUrl.USER_PROTOCOL);
                break;
            case R.id.tv_application_diagnose:
                ApplicationDiagnoseActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The decor view is the root of the inflated content, so the lookups inside
        // initUserProtocol find the same views that findViewById would return.
        initUserProtocol(getWindow().getDecorView());
        initViews();
        initData();
    }

}
