/*
 * Asks RoomCoreModel for an invite for a user ID and reports the outcome to the attached
 * ILnviteView. The single callback gets either a result or an error. An error and a result whose
 * isSuccess is false both end in LnviteViewFail with a message. Any other result calls
 * LnviteViewSuccess.
 */
package com.pelridor.xchat_core.login.presenter;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.login.view.ILnviteView;
import com.pelridor.xchat_core.room.model.RoomCoreModel;

public class InvitePresenter extends MvpPresenter<ILnviteView> {

    @SuppressLint("CheckResult")
    public void getInvite(String userID) {
        RoomCoreModel.INSTANCE.getInvite(userID)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((invite, throwable) -> {
                    // The view may be detached by the time the reply arrives, so nothing is
                    // reported then.
                    if (getMvpView() == null) {
                        return;
                    }
                    // Only one of invite and throwable is set, so invite must not be read here.
                    if (throwable != null) {
                        getMvpView().LnviteViewFail(throwable.getMessage());
                        return;
                    }
                    if (invite.isSuccess()) {
                        getMvpView().LnviteViewSuccess();
                    } else {
                        getMvpView().LnviteViewFail(invite.getMessage());
                    }
                });
    }

}
