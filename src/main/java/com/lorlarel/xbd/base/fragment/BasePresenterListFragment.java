/*
 * Adds a presenter to the paged list page. onCreate creates the presenter by reflection from the
 * class named in the page's annotation and attaches the page as its view. After that, start and
 * resume are forwarded after super, and pause and stop before it. onDestroy detaches the view and
 * destroys the presenter before super. Without an annotation the presenter stays null and every
 * forward is skipped.
 */
package com.lorlarel.xbd.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.MvpView;

import app.mvp.RequiresPresenter;
import mvp.CreatePresenter;

/**
 * Paged list page with a presenter, named by @CreatePresenter (or @RequiresPresenter) on the
 * page; the page is the presenter's view while it exists.
 */
public class BasePresenterListFragment<A extends BaseQuickAdapter, V extends MvpView, P extends MvpPresenter<V>> extends BaseListFragment<A> {

    private P presenter;

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Class<?> type = null;
        CreatePresenter create = getClass().getAnnotation(CreatePresenter.class);
        if (create != null) {
            type = create.value();
        } else {
            RequiresPresenter requires = getClass().getAnnotation(RequiresPresenter.class);
            if (requires != null) {
                type = requires.value();
            }
        }
        if (type == null) {
            return null;
        }
        try {
            return (P) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create presenter " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreatePresenter(savedInstanceState);
            // The cast is unchecked, so the page itself must implement the presenter's view type
            // V.
            presenter.attachMvpView((V) this);
        }
    }

    /**
     * Null when the page carries neither annotation.
     */
    public P getPresenter() {
        return presenter;
    }

    public P getMvpPresenter() {
        return presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStartPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResumePresenter();
    }

    @Override
    public void onPause() {
        // Pause and stop reach the presenter before the fragment's own teardown, mirroring start
        // and resume, which reach it after super.
        if (presenter != null) presenter.onPausePresenter();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.onStopPresenter();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The view is detached before the presenter's destroy hook runs.
            presenter.detachMvpView();
            presenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
