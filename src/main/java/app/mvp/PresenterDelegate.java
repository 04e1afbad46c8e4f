/*
 * Manages one presenter's lifetime for a view host. The presenter is created lazily by the
 * supplied factory and given any saved bundle. The host's start, resume, pause, stop, save and
 * destroy calls are then forwarded to it. The resumed flag makes resume fire once until a detach,
 * and detaching happens only inside destroyPresenter. setSavedState must precede the first
 * getPresenter for restored state to reach the presenter.
 */
package app.mvp;

import android.os.Bundle;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public class PresenterDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    private PresenterFactory<V, P> factory;
    private Bundle savedState;
    private P presenter;
    private boolean resumed;


    public PresenterDelegate(PresenterFactory<V, P> factory) {
        this.factory = factory;
    }

    private void detachView() {
        //Presenter实例已创建  并且已经resume过
        if (presenter != null && resumed) {
            //发送对调,通知Presenter要销毁view了
            presenter.detachMvpView();
            resumed = false;
        }
    }

    /**
     * With a null factory this always returns null, and the forwarding methods then do nothing.
     * Restored state is read from the "key_presenter" sub-bundle that saveState writes.
     */
    public P getPresenter() {
        if (factory != null && presenter == null) {
            presenter = factory.createPresenter();
            presenter.onCreatePresenter(savedState == null ? null : savedState.getBundle("key_presenter"));
        }
        return presenter;
    }

    /**
     * Requires an existing presenter, so call initPresenter or getPresenter first.
     */
    public void attachView(V view) {
        presenter.attachMvpView(view);
    }

    public void initPresenter() {
        getPresenter();
    }

    public void destroyPresenter() {
        if (presenter != null) {
            detachView();
            presenter.onDestroyPresenter();
            // Clearing the reference lets a later getPresenter build a fresh presenter.
            presenter = null;
        }
    }

    public void pausePresenter() {
        if (presenter != null) {
            presenter.onPausePresenter();
        }
    }

    public void setSavedState(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }


    public void resumePresenter() {
        if (presenter != null && !resumed) {
            resumed = true;
            presenter.onResumePresenter();
        }
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        // Creates the presenter if needed, so there is state to save even when none existed yet.
        getPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.onSaveInstanceState(presenterState);
            state.putBundle("key_presenter", presenterState);
        }
        return state;
    }

    public void startPresenter() {
        if (presenter != null) {
            //生命周期回调
            presenter.onStartPresenter();
        }
    }

    public void stopPresenter() {
        if (presenter != null) {
            presenter.onStopPresenter();
        }
    }
}
