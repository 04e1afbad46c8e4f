/*
 * Switches the server environment. onCreate pre-checks the radio button whose server address
 * appears in UriProvider.JAVA_WEB_URL, then listens for changes. A change calls changeEnvironment
 * with 1 for test, 2 for product and 3 for any other button, then logs the user out and closes the
 * screen.
 */
package com.lorlarel.xbd.ui.me.setting.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.XChatApplication;
import com.lorlarel.xbd.base.activity.BaseActivity;

public class LabActivity extends BaseActivity {

    /**
     * Any id other than test or product falls through to 3, so the product18 button selects
     * environment 3.
     */
    private void onEnvironmentSelected(RadioGroup group, int checkedId) {
        XChatApplication xChatApplication = (XChatApplication) getApplication();
        if (checkedId == R.id.test) {
            xChatApplication.changeEnvironment(1);
        } else if (checkedId == R.id.product) {
            xChatApplication.changeEnvironment(2);
        } else {
            xChatApplication.changeEnvironment(3);
        }
        // Logout runs after the environment switch and before the screen finishes.
        CoreManager.getCore(IAuthCore.class).logout();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        RadioButton radioButtonTest = (RadioButton) findViewById(R.id.test);
        RadioButton radioButtonProduct = (RadioButton) findViewById(R.id.product);
        RadioButton radioButtonProduct18 = (RadioButton) findViewById(R.id.product18);
        // The three addresses are tested in order; if the URL contains none of them, no button
        // starts checked.
        if (UriProvider.JAVA_WEB_URL.contains("https://beta.server.example")) {
            radioButtonTest.setChecked(true);
            radioButtonProduct.setChecked(false);
            radioButtonProduct18.setChecked(false);
        } else if (UriProvider.JAVA_WEB_URL.contains("https://api.server.example")) {
            radioButtonTest.setChecked(false);
            radioButtonProduct.setChecked(true);
            radioButtonProduct18.setChecked(false);
        } else if (UriProvider.JAVA_WEB_URL.contains("https://release.server.example")) {
            radioButtonTest.setChecked(false);
            radioButtonProduct.setChecked(false);
            radioButtonProduct18.setChecked(true);
        }

        // Attached after the initial setChecked calls so the pre-selection does not trigger an
        // environment change and a logout.
        radioGroup.setOnCheckedChangeListener(this::onEnvironmentSelected);
    }
}
