package com.pelridor.erban.libcommon.base;

/**
 * Lifecycle events of an MvpPresenter, for binding requests with bindUntilEvent.
 */
public enum PresenterEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
