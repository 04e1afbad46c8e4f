/*
 * Contribution list view that declares only toast helpers beyond MvpView.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface IRoomContributionListView extends MvpView {

    @Override
    void showToast(String info);

    void showToastShort(String info);
}
