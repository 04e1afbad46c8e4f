/*
 * Pairs a view reference with a presenter lifecycle. The onXxxPresenter calls push PresenterEvent
 * values into a subject, and the RxLifecycle transformers built from it end subscriptions when the
 * matching event arrives. The lifecycle calls must come in order for bindToLifecycle to pick the
 * right end event, and getMvpView returns null before attachMvpView, after detachMvpView and after
 * destroy.
 */
package com.pelridor.erban.libcommon.base;

import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.OutsideLifecycleException;
import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Presenter driven by PresenterDelegate; its view is attached between attachMvpView and detachMvpView.
 */
public class MvpPresenter<V extends MvpView> implements LifecycleProvider<PresenterEvent> {

    /**
     * A BehaviorSubject replays its latest event, so a stream bound mid-life still learns which
     * phase the presenter is in.
     */
    private final BehaviorSubject<PresenterEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Maps the phase at bind time to the event that ends the stream. Bound after RESUME it ends at
     * PAUSE, after START at STOP, and after CREATE at DESTROY; binding after DESTROY throws
     * OutsideLifecycleException.
     */
    private static final Function<PresenterEvent, PresenterEvent> PRESENTER_LIFECYCLE = event -> {
        switch (event) {
            case CREATE:
                return PresenterEvent.DESTROY;
            case START:
                return PresenterEvent.STOP;
            case RESUME:
                return PresenterEvent.PAUSE;
            case PAUSE:
                return PresenterEvent.STOP;
            case STOP:
                return PresenterEvent.DESTROY;
            default:
                throw new OutsideLifecycleException("Cannot bind to Presenter lifecycle after destroy.");
        }
    };

    protected V mMvpView;

    public V getMvpView() {
        return mMvpView;
    }

    public void attachMvpView(V view) {
        mMvpView = view;
    }

    public void detachMvpView() {
        mMvpView = null;
    }

    /**
     * saveState is not read here; subclasses that override this should call super so CREATE is
     * still emitted.
     */
    public void onCreatePresenter(@Nullable Bundle saveState) {
        lifecycleSubject.onNext(PresenterEvent.CREATE);
    }

    public void onStartPresenter() {
        lifecycleSubject.onNext(PresenterEvent.START);
    }

    public void onResumePresenter() {
        lifecycleSubject.onNext(PresenterEvent.RESUME);
    }

    public void onPausePresenter() {
        lifecycleSubject.onNext(PresenterEvent.PAUSE);
    }

    public void onStopPresenter() {
        lifecycleSubject.onNext(PresenterEvent.STOP);
    }

    public void onDestroyPresenter() {
        // DESTROY is emitted before the view is cleared, so streams ending at DESTROY are told
        // first.
        lifecycleSubject.onNext(PresenterEvent.DESTROY);
        mMvpView = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @NonNull
    @Override
    @CheckResult
    public Observable<PresenterEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push lifecycle events themselves.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    @CheckResult
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull PresenterEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    @CheckResult
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, PRESENTER_LIFECYCLE);
    }
}
