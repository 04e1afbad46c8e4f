package com.pelridor.xchat_core.login.presenter;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.login.view.ILoginView;

/**
 * Presenter of the sign-in screens. The screens talk to IAuthCore directly and get its results as
 * IAuthClient events, so this presenter only follows their lifecycle.
 */
public class LoginPresenter extends MvpPresenter<ILoginView> {
}
