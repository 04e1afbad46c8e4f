/*
 * Fragment counterpart of the activity base. A PresenterDelegate built by
 * ReflectivePresenterFactory from the concrete class creates the presenter in onCreate and
 * attaches this fragment as its view. It is paused, stopped and destroyed before the superclass
 * callbacks, and started and resumed after them.
 */
package com.pelridor.erban.libcommon.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.PresenterDelegate;
import app.mvp.ReflectivePresenterFactory;

public class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends com.trello.rxlifecycle4.components.support.RxFragment {

    private static final String KEY_SAVE_PRESENTER = "key_save_presenter";

    protected final String simpleName = getClass().getSimpleName();

    private PresenterDelegate<V, P> presenterDelegate = new PresenterDelegate<>(ReflectivePresenterFactory.fromAnnotation(getClass()));

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state must reach the delegate before initPresenter runs.
        if (savedInstanceState != null) {
            presenterDelegate.setSavedState(savedInstanceState.getBundle(KEY_SAVE_PRESENTER));
        }

        // The raw cast to MvpView requires the concrete fragment to implement it, or attaching
        // throws ClassCastException.
        presenterDelegate.initPresenter();
        ((PresenterDelegate) presenterDelegate).attachView((MvpView) this);
    }

    @Override
    public void onDestroy() {
        presenterDelegate.destroyPresenter();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenterDelegate.pausePresenter();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.resumePresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter state is stored under the same key that onCreate reads back.
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SAVE_PRESENTER, presenterDelegate.saveState());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterDelegate.startPresenter();
    }

    @Override
    public void onStop() {
        presenterDelegate.stopPresenter();
        super.onStop();
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

}
