/*
 * Core client registration spans onCreate to onDestroy. The network watcher spans onStart to
 * onStop and forwards to change2NoConnection and connectiveWifi, which subclasses override.
 * getMvpPresenter and getP both return the superclass's presenter. Dialogs come from one
 * DialogManager made on first use and dismissed in onDestroy, and each page status call finds the
 * StatusView under the content view and routes its reload to onReloadDate.
 */
package com.lorlarel.xbd.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.view.StatusView;
import com.lorlarel.xbd.base.view.TitleBar;
import com.pelridor.erban.libcommon.base.AbstractMvpActivity;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import dialogmanager.DialogManager;

/**
 * Base of the MVP screens: the presenter from @RequiresPresenter, plus what BaseActivity offers.
 */
public class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AbstractMvpActivity<V, P> implements MvpView {

    private DialogManager dialogManager;
    /**
     * Built in the field initializer so it exists before onStart; the listener only forwards to
     * this screen's overridable methods.
     */
    private final NetworkWatcher networkWatcher = new NetworkWatcher(new NetworkWatcher.Listener() {
        @Override
        public void change2NoConnection() {
            BaseMvpActivity.this.change2NoConnection();
        }

        @Override
        public void connectiveWifi() {
            BaseMvpActivity.this.connectiveWifi();
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Balanced by removeClient in onDestroy; overrides of either must call super to keep the
        // pair matched.
        CoreManager.addClient(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered after super.onStart and unregistered before super.onStop, so callbacks are
        // registered only while the screen is started.
        networkWatcher.start(this);
    }

    @Override
    protected void onStop() {
        // Must run while the screen is still a valid context, which is why it precedes
        // super.onStop.
        networkWatcher.stop(this);
        super.onStop();
    }

    /**
     * The network went away while this screen was started.
     */
    public void change2NoConnection() {
    }

    /**
     * The network came back while this screen was started.
     */
    public void connectiveWifi() {
    }

    @Override
    protected void onDestroy() {
        // Any dialog still shown is dismissed so none is left on a destroyed screen.
        CoreManager.removeClient(this);
        if (dialogManager != null) {
            dialogManager.dismissDialog();
        }
        super.onDestroy();
    }

    public P getMvpPresenter() {
        // Same object as getP returns; both just expose the superclass's getPresenter.
        return getPresenter();
    }

    public DialogManager getDialogManager() {
        // Made on first use, so screens without dialogs create none; onDestroy checks for null for
        // that reason.
        if (dialogManager == null) {
            dialogManager = new DialogManager(this);
        }
        return dialogManager;
    }

    public void toast(String msg) {
        // The helper drops null or empty messages, so callers need not check.
        BaseActivityHelper.toast(this, msg);
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    public void showToastShort(String msg) {
        toast(msg);
    }

    private long lastClickTime;

    /**
     * True for a click that follows the previous one within 500 ms, which callers then ignore.
     */
    public boolean isSingleClick(View view) {
        // Example: clicks at 1000 and 1300 ms give true for the second; the stored time becomes
        // 1300 either way, so a click at 1700 is also true.
        long now = android.os.SystemClock.elapsedRealtime();
        boolean tooSoon = now - lastClickTime < 500;
        lastClickTime = now;
        return tooSoon;
    }

    public boolean isFastClick(View view) {
        return isSingleClick(view);
    }

    public P getP() {
        return getPresenter();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    public boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    public void hideIME(View view) {
        // The view's window token names the window whose keyboard is hidden; a null view or a
        // missing service does nothing.
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void setStatusBar() {
        BaseActivityHelper.setStatusBar(this);
    }

    protected void initTitleBar(String title) {
        // A TitleBar in the layout gets the title and a back arrow that finishes the screen;
        // otherwise the window title is set.
        View view = findViewById(R.id.title_bar);
        if (view instanceof TitleBar) {
            TitleBar titleBar = (TitleBar) view;
            titleBar.setTitle(title);
            titleBar.setLeftImageResource(R.mipmap.ic_login_return);
            titleBar.setLeftClickListener(v -> finish());
        } else {
            setTitle(title);
        }
    }

    /**
     * The toolbar's back button closes this screen.
     */
    protected void back(AppToolBar toolBar) {
        if (toolBar != null) {
            toolBar.setOnBackBtnListener(v -> finish());
        }
    }

    private StatusView statusView() {
        // Looked up again on each call, and the reload action is reset each time a view is found,
        // pointing at onReloadDate.
        StatusView view = StatusView.of(findViewById(android.R.id.content));
        if (view != null) {
            view.setReloadAction(this::onReloadDate);
        }
        return view;
    }

    public void showLoading() {
        StatusView view = statusView();
        if (view != null) view.showLoading();
    }

    public void showLoading(int drawable, int tips) {
        showLoading();
    }

    public void showNoData() {
        showNoData(getString(R.string.no_list_data), 0);
    }

    public void showNoData(String message, int drawable) {
        StatusView view = statusView();
        if (view != null) view.showMessage(message, drawable);
    }

    public void showNetworkErr() {
        StatusView view = statusView();
        if (view != null) view.showNetworkError();
    }

    public void hideStatus() {
        if (findViewById(R.id.status_layout) != null) {
            statusView().hide();
        }
    }

    public void onReloadDate() {
    }
}
