/*
 * Hosts the bottom-tab main screen. Tab fragments are created lazily by class name and swapped
 * with show and hide under stable tags, while each incoming intent can choose the tab and may
 * carry a link that is handled once. onCreate selects the starting tab and fires auto-login plus
 * the config, sensitive-word and version requests. Their outcomes arrive through the @CoreClient
 * methods, which refresh the unread badge, route to login, or show the one-time novice-room dialog
 * or the update dialog. Every static start helper launches with clear-top and single-top flags, so
 * a running instance is reused through onNewIntent.
 */
package com.lorlarel.xbd.ui;

import android.app.Activity;
import android.content.Context;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.XChatApplication;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.base.activity.BaseActivityHelper;
import com.lorlarel.xbd.ui.widget.MainTabLayout;
import com.lorlarel.xbd.ui.widget.google.GooglePayManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.home.UserNoviceInfo;
import com.pelridor.xchat_core.home.view.IMainView;
import com.pelridor.xchat_core.im.message.IIMMessageCoreClient;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.VersionsCoreClient;
import com.pelridor.xchat_core.user.bean.CheckUpdataBean;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.xbd.model.home.HomeModel;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.StringParser;

import java.util.List;

import app.common.Navigator;
import app.dialog3.QuickEntryDialog;
import app.dialog3.UpdateDialog;
import app.logging.AppLog;

/**
 * Main screen: four tabs (home, discovery, messages, me) over the bottom bar, the quick entries,
 * and the links handed over by the splash screen.
 */
public class MainActivity extends BaseActivity implements IMainView, MainTabLayout.TabClickListener {

    /**
     * Read in both onCreate and onNewIntent; only in onNewIntent does its absence leave the
     * current tab unchanged.
     */
    private static final String EXTRA_TAB = "tab";
    private static final String KEY_CURRENT_TAB = "current_tab";
    /**
     * Opened by class name from both onNeedLogin and onLogout.
     */
    private static final String LOGIN_ACTIVITY = "com.lorlarel.xbd.ui.login.activity.LoginModeActivity";

    /**
     * Tab fragments, hosted by class name as the framework does for declared fragments.
     */
    private static final String[] TAB_FRAGMENTS = {
            "app.home.HomeFragment",
            "app.find.ui.FindFragment",
            "app.contacts.MessageFragment",
            "account.phone.MeFragment"
    };

    private MainTabLayout mainTabLayout;
    /**
     * Stays -1 until the first accepted onTabSelected. onBackPressed compares it with 0, and
     * onSaveInstanceState stores it as is.
     */
    private int currentTab = -1;
    /**
     * Set just before checkVersion so that onVersionUpdataDialog acts on exactly one result and
     * ignores any later ones.
     */
    private boolean checkingVersion;

    public static void start(Context context) {
        // The default tab is index 0, the home tab.
        start(context, 0);
    }

    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        launch(context, intent);
    }

    /**
     * Carries a link to open once the main screen shows: extras "url" and "type".
     */
    public static void startWithIntent(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // Copies every extra of the given intent, not only url and type; a null intent, or one
        // without extras, launches a plain main screen.
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        launch(context, intent);
    }

    public static void startAtTab(Activity activity, int tab) {
        start(activity, tab);
    }

    private static void launch(Context context, Intent intent) {
        // CLEAR_TOP with SINGLE_TOP brings an existing instance to the front and delivers the
        // intent to onNewIntent, instead of stacking a second MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a non-activity context, such as a receiver or the application,
        // requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);
        mainTabLayout = findViewById(R.id.main_tab_layout);
        mainTabLayout.setOnTabClickListener(this);
        findViewById(R.id.iv_quick_entry).setOnClickListener(v -> showQuickEntry());
        // After recreation the saved tab wins over the launch intent, so a rotation while on tab 3
        // stays on tab 3.
        int tab = savedInstanceState != null ? savedInstanceState.getInt(KEY_CURRENT_TAB, 0)
                : getIntent().getIntExtra(EXTRA_TAB, 0);
        mainTabLayout.selectTab(tab);
        // These startup requests run on every creation, including recreation after a configuration
        // change.
        CoreManager.getCore(IAuthCore.class).autoLogin();
        GooglePayManager.INSTANCE.resetAndReconnect();
        VersionsCore versionsCore = CoreManager.getCore(VersionsCore.class);
        versionsCore.getConfig();
        versionsCore.requestSensitiveWord();
        // Raised before the request, so a result delivered during checkVersion is still accepted.
        checkingVersion = true;
        versionsCore.checkVersion();
        // The launch intent may carry a splash-screen link; it is handled only after the tab is
        // selected.
        handleLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces getIntent so later reads see this intent rather than the launch one.
        setIntent(intent);
        // Only an explicit tab extra switches tabs; a link-only intent from startWithIntent keeps
        // the current tab.
        if (intent.hasExtra(EXTRA_TAB)) {
            mainTabLayout.selectTab(intent.getIntExtra(EXTRA_TAB, 0));
        }
        handleLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this instance in a static field each time it resumes. The badge is refreshed
        // as well, since messages may have arrived while another screen was in front.
        XChatApplication.mainActivity = this;
        updateUnreadCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so an older instance destroyed after a newer one
        // resumed does not wipe the newer reference.
        if (XChatApplication.mainActivity == this) {
            XChatApplication.mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab returns to home first. On home the task moves to the background
        // instead of finishing, which keeps this activity and its tab fragments alive.
        if (currentTab != 0) {
            mainTabLayout.selectTab(0);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to every fragment in the manager, visible or hidden, so the one that
        // asked receives it whichever tab is showing; each fragment has to filter by requestCode
        // itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onTabSelected(int selectedIndex) {
        // Out-of-range indexes, including a saved -1, are ignored, and currentTab keeps its value.
        if (selectedIndex < 0 || selectedIndex >= TAB_FRAGMENTS.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // One transaction shows, or adds on first use, the selected tab and hides every other
        // existing tab, so each tab fragment is created once and keeps its state while hidden.
        // Lookup by tag also finds fragments the manager restored after recreation, so no
        // duplicates are added.
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(tag(i));
            if (i == selectedIndex) {
                if (fragment == null) {
                    fragment = createTab(i);
                    // When the class cannot be instantiated, the tab area stays empty, yet
                    // currentTab below still moves to this index.
                    if (fragment != null) {
                        transaction.add(R.id.main_fragment, fragment, tag(i));
                    }
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets the switch run even after state was saved; a switch made
        // then may not survive restoration.
        transaction.commitAllowingStateLoss();
        currentTab = selectedIndex;
    }

    private static String tag(int index) {
        // One stable tag per index; index 2 gives main_tab_2.
        return "main_tab_" + index;
    }

    private Fragment createTab(int index) {
        try {
            // Instantiated by class name through the FragmentFactory. Any exception is logged and
            // turned into null rather than breaking the tab switch.
            return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), TAB_FRAGMENTS[index]);
        } catch (Exception e) {
            AppLog.error("MainActivity", "tab " + index + " unavailable: " + e);
            return null;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateUnreadCount() {
        MsgService msgService = NIMClient.getService(MsgService.class);
        // Leaves the badge untouched when the IM service is not available.
        if (msgService != null) {
            mainTabLayout.setMsgNum(msgService.getTotalUnreadCount());
        }
    }

    /**
     * Link from the splash screen: type 2 enters the room of that uid, any other type opens the
     * link as a web page.
     */
    private void handleLink(Intent intent) {
        String url = intent.getStringExtra("url");
        // Nothing happens without a url. A missing type defaults to 0, which opens a web page.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int type = intent.getIntExtra("type", 0);
        // Removed before acting, so handling the same Intent object again finds no url and does
        // not open the link a second time.
        intent.removeExtra("url");
        if (type == 2) {
            // For this type the url string holds the room uid, which StringParser.parse converts
            // for enterRoom.
            BaseActivityHelper.enterRoom(this, StringParser.parse(url));
        } else {
            BaseActivityHelper.openWebPage(this, url);
        }
    }

    /**
     * Called after a room was opened from anywhere; newRoom is false when it was the room the
     * user was already in. Opening another room ends the floating video of the previous one.
     */
    public void onEnterRoom(boolean newRoom) {
        // The static reference is cleared as well, so the closed window is not used again.
        if (newRoom && XChatApplication.floatVideoView != null) {
            XChatApplication.floatVideoView.closeWindow(false);
            XChatApplication.floatVideoView = null;
        }
    }

    private void showQuickEntry() {
        QuickEntryDialog dialog = new QuickEntryDialog(this);
        dialog.setMainView(this);
        dialog.show();
    }

    @Override
    public void onOpenMyActivity() {
        startByName("com.lorlarel.xbd.ui.me.activities.ShowActivitiesActivity");
    }

    @Override
    public void onOpenMyRoom() {
        startByName("com.lorlarel.xbd.ui.find.activity.RoomCreateActivity");
    }

    @Override
    public void onOpenSpeedMatch() {
        startByName("com.lorlarel.xbd.ui.find.activity.SpeedDatingActivity");
    }

    private void startByName(String className) {
        BaseActivityHelper.startActivity(this, className);
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onNeedLogin() {
        startByName(LOGIN_ACTIVITY);
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onNeedInviteCode() {
        Navigator.startInvitationCode(this);
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        updateUnreadCount();
        showNoviceRoom(accountInfo.getUid());
    }

    @CoreClient(coreClientClass = IIMMessageCoreClient.class)
    public void onReceiveRecentContactChanged(List<RecentContact> recentContacts) {
        updateUnreadCount();
    }

    /**
     * Once per user, a new user is offered a room to go to.
     */
    @SuppressLint("CheckResult")
    private void showNoviceRoom(long uid) {
        // One key per uid, so each account on the device is offered a room once.
        String key = "novice_room_shown_" + uid;
        if ((Boolean) PreferenceUtils.get(this, key, false)) {
            return;
        }
        new HomeModel().getNoviceRoom()
                .compose(bindToLifecycle())
                .subscribe((result, error) -> {
                    // An error, a failed result, missing data or room, or a finishing activity
                    // each end silently without setting the flag, so the offer is tried again on
                    // the next login.
                    if (error != null || result == null || !result.isSuccess() || result.getData() == null
                            || result.getData().getRoomVo() == null || isFinishing()) {
                        return;
                    }
                    UserNoviceInfo.RoomVoDTO room = result.getData().getRoomVo();
                    // The flag is written before the dialog is attempted, so a dialog that cannot
                    // be shown is not offered again.
                    PreferenceUtils.put(this, key, true);
                    Bundle args = new Bundle();
                    args.putString("KEY_TITLE", room.getTitle());
                    args.putString("KEY_IMG", room.getAvatar());
                    args.putLong("KEY_ROOM_ID", room.getUid());
                    // The dialog is created by class name and receives the room title, avatar and
                    // uid under these argument keys.
                    showDialogByName("app.dialog2.NewUserDialog", args);
                });
    }

    @CoreClient(coreClientClass = VersionsCoreClient.class)
    public void onVersionUpdataDialog(CheckUpdataBean updataBean) {
        // Only the first result after onCreate's checkVersion is used. The flag is reset before
        // any other check, so a result rejected below is not retried either.
        if (!checkingVersion) {
            return;
        }
        checkingVersion = false;
        // No dialog when the bean is null, its status is 1, the activity is finishing, or the
        // fragment state is already saved, because showing a DialogFragment after that throws.
        if (updataBean == null || updataBean.getStatus() == 1 || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        UpdateDialog dialog = new UpdateDialog().setUpdateBean(updataBean);
        dialog.setListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdate(CheckUpdataBean bean) {
                // An empty download URL makes the update action do nothing. Otherwise the URL is
                // opened through ACTION_VIEW, leaving the download to whichever app handles it.
                if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl())));
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "update");
    }

    private void showDialogByName(String className, Bundle args) {
        try {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
            fragment.setArguments(args);
            // A class that is not a DialogFragment, or an already saved state, drops the instance
            // without showing it. The class name doubles as the fragment tag.
            if (fragment instanceof DialogFragment && !getSupportFragmentManager().isStateSaved()) {
                ((DialogFragment) fragment).show(getSupportFragmentManager(), className);
            }
        } catch (Exception e) {
            AppLog.error("MainActivity", className + " unavailable: " + e);
        }
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // Both logout and a login request open the login screen by name; this activity is not
        // finished here.
        startByName(LOGIN_ACTIVITY);
    }
}
