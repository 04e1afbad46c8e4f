/*
 * Drives each plain fragment through a fixed order of hooks that subclasses override. onCreate
 * passes any arguments to onInitArguments. onViewCreated calls onFindViews, bindView,
 * initFragments, setupPages, onSetListener, initiate and initData in that order, unless isAutoInit
 * returns false. onLazyLoadData runs once, on whichever of onResume, setUserVisibleHint or
 * onHiddenChanged first finds the page resumed, not hidden and visible. Page status calls pass
 * rootView and onReloadData to FragmentHelper.
 */
package com.lorlarel.xbd.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivityHelper;
import com.lorlarel.xbd.base.view.StatusView;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

import com.trello.rxlifecycle4.components.support.RxFragment;

import dialogmanager.DialogManager;

/**
 * Base of the plain fragments: layout from getRootLayoutId(), then onFindViews, onSetListener,
 * initiate and initData; core client registration while attached; dialogs, toasts, page status.
 */
public class BaseFragment extends RxFragment implements View.OnClickListener {

    /**
     * context and mContext hold the same context; both are set in onAttach and not cleared on
     * detach.
     */
    protected Context context;
    protected Context mContext;
    /**
     * rootView and mView refer to the same view, set together in onCreateView.
     */
    protected View rootView;
    protected View mView;
    private DialogManager dialogManager;
    /**
     * Set once the lazy load has run and never reset, so a recreated view within the same fragment
     * instance does not load again.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        // Balanced by removeClient in onDetach.
        CoreManager.addClient(this);
    }

    @Override
    public void onDetach() {
        CoreManager.removeClient(this);
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate, before any view exists, so the setup hooks can rely on fields set
        // from arguments.
        if (getArguments() != null) {
            onInitArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // When createView returns null, whatever the superclass returns becomes rootView, null
        // included.
        rootView = view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
        mView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning false from isAutoInit skips all seven hooks. Otherwise views are found before
        // listeners are set, and initData runs last, after the page is wired.
        if (isAutoInit()) {
            onFindViews();
            bindView();
            initFragments();
            setupPages();
            onSetListener();
            initiate();
            initData();
        }
    }

    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getRootLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
    }

    protected boolean isAutoInit() {
        return true;
    }

    public void bindView() {
    }

    protected void initFragments() {
    }

    protected void setupPages() {
    }

    /**
     * Runs once, the first time the page is shown (resumed and visible).
     */
    protected void onLazyLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoadIfShown();
    }

    /**
     * Called from three places because a page can become shown by resuming, by a pager hint or by
     * being un-hidden. The flag lets only the first call that sees all three conditions load.
     * Example: a pager page resumed off screen has hint false and loads later, when the hint turns
     * true; a fragment outside a pager keeps the default hint true and loads on its first resume.
     */
    private void lazyLoadIfShown() {
        if (!lazyLoaded && isResumed() && !isHidden() && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoadData();
        }
    }

    private long lastClickTime;

    /**
     * True for a click that follows the previous one within 500 ms, which callers then ignore.
     */
    public boolean isSingleClick(View view) {
        // Example: clicks at 1000 and 1300 ms give true for the second, and the stored time still
        // moves to 1300.
        long now = android.os.SystemClock.elapsedRealtime();
        boolean tooSoon = now - lastClickTime < 500;
        lastClickTime = now;
        return tooSoon;
    }

    public boolean isFastClick(View view) {
        return isSingleClick(view);
    }


    @Override
    public void onDestroy() {
        // Any dialog still shown is dismissed before the fragment is destroyed.
        if (dialogManager != null) {
            dialogManager.dismissDialog();
        }
        super.onDestroy();
    }

    protected int getRootLayoutId() {
        return 0;
    }

    protected void onInitArguments(Bundle bundle) {
    }

    public void onFindViews() {
    }

    public void onSetListener() {
    }

    public void initiate() {
    }

    protected void initData() {
    }

    public DialogManager getDialogManager() {
        if (dialogManager == null) {
            // Prefers the host activity and falls back to the context from onAttach.
            dialogManager = new DialogManager(getActivity() != null ? getActivity() : context);
        }
        return dialogManager;
    }

    public void toast(String msg) {
        // Uses the context from onAttach, or getContext if that is null; the helper drops the
        // toast when both are null.
        BaseActivityHelper.toast(context != null ? context : getContext(), msg);
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void showToast(String msg) {
        toast(msg);
    }

    public void showToastShort(String msg) {
        toast(msg);
    }

    public void showLoading() {
        // FragmentHelper gets the root view and the reload callback; a null result skips the call.
        StatusView view = FragmentHelper.statusView(rootView, this::onReloadData);
        if (view != null) view.showLoading();
    }

    public void showLoading(int drawable, int tips) {
        showLoading();
    }

    public void showNoData() {
        showNoData(getString(R.string.no_list_data), 0);
    }

    public void showNoData(String message, int drawable) {
        StatusView view = FragmentHelper.statusView(rootView, this::onReloadData);
        if (view != null) view.showMessage(message, drawable);
    }

    public void showNetworkErr() {
        StatusView view = FragmentHelper.statusView(rootView, this::onReloadData);
        if (view != null) view.showNetworkError();
    }

    public void hideStatus() {
        FragmentHelper.hideStatus(rootView);
    }

    /**
     * 宿主 Activity 转发的按键与新 Intent；默认不处理
     */
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    public void onNewIntent(android.content.Intent intent) {
    }

    public void onReloadData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Empty view for a list: the text centred in the list's area.
     */
    protected View getEmptyView(ViewGroup parent, String text) {
        // Uses the parent's context when one is given, else the fragment's; the MATCH_PARENT
        // params make the view fill the list area so the centred text sits in its middle.
        TextView view = new TextView(parent != null ? parent.getContext() : getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    protected void handleSkip(int skipType, String skipUri, String url, JsonWrapper params) {
        FragmentHelper.handleSkip(this, skipType, skipUri, url, params);
    }
}
