/*
 * Base activity that ties a presenter's life cycle to the activity's own.
 * ReflectivePresenterFactory picks the presenter type from the concrete class. The delegate
 * creates the presenter in onCreate, attaches this activity as its view, and is then driven by
 * each lifecycle callback. Its saved state travels in the instance-state Bundle under
 * KEY_SAVE_PRESENTER.
 */
package com.pelridor.erban.libcommon.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelridor.erban.libcommon.swipeactivity.SwipeBackActivity;

import app.mvp.PresenterDelegate;
import app.mvp.ReflectivePresenterFactory;

public abstract class AbstractMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends SwipeBackActivity {

    protected final String simpleName = getClass().getSimpleName();
    /**
     * Built during field initialisation, where getClass() already returns the concrete subclass
     * that the factory inspects.
     */
    private PresenterDelegate<V, P> presenterDelegate = new PresenterDelegate<>(ReflectivePresenterFactory.fromAnnotation(getClass()));
    private final String className = getClass().getName();

    private static final String KEY_SAVE_PRESENTER = "key_save_presenter";

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    /**
     * Does the same work as onSaveInstanceState, so subclasses can call it directly.
     */
    protected void saveState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBundle(KEY_SAVE_PRESENTER, presenterDelegate.saveState());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is handed over before initPresenter, so a recreated presenter can see it.
        if (savedInstanceState != null)
            presenterDelegate.setSavedState(savedInstanceState.getBundle(KEY_SAVE_PRESENTER));

        // Once the presenter exists, this activity is attached as its view. The raw cast requires
        // the subclass to implement MvpView, or attaching throws ClassCastException.
        presenterDelegate.initPresenter();
        ((PresenterDelegate) presenterDelegate).attachView((MvpView) this);
        setSwipeBackEnable(false);
    }

    @Override
    protected void onDestroy() {
        presenterDelegate.destroyPresenter();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        presenterDelegate.pausePresenter();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // An exception from super.onResume is printed and swallowed, so the presenter is still
        // resumed.
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenterDelegate.resumePresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SAVE_PRESENTER, presenterDelegate.saveState());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenterDelegate.startPresenter();
    }

    @Override
    protected void onStop() {
        presenterDelegate.stopPresenter();
        super.onStop();
    }

}
