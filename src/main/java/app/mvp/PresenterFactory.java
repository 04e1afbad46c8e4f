/*
 * Supplies new presenter instances to PresenterDelegate, which calls createPresenter when it first
 * needs one.
 */
package app.mvp;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 利用Presenter工厂创建
 *   谁实现，谁就去创建
 */
public interface PresenterFactory<V extends MvpView, P extends MvpPresenter<V>> {
    P createPresenter();
}
