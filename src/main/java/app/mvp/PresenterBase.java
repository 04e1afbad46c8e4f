package app.mvp;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.MvpView;

/**
 * Presenter behind a verification-code dialog: it sends the SMS code, and its view shows hints.
 */
public abstract class PresenterBase extends MvpPresenter<PresenterBase.View> {

    public interface View extends MvpView {
        void toast(String msg);
    }

    public abstract void requestSmsCode();
}
