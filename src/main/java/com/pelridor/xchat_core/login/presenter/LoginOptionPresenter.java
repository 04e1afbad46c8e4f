package com.pelridor.xchat_core.login.presenter;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.login.view.ILoginOptionView;

/**
 * Presenter of the sign-in option page. Sign-in results come as IAuthClient events, so this
 * presenter only follows the page lifecycle.
 */
public class LoginOptionPresenter extends MvpPresenter<ILoginOptionView> {
}
