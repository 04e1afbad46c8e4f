/*
 * A view contract that re-declares MvpView's showToast and adds showToastShort.
 */
package com.pelridor.xchat_core.audio;

import com.pelridor.erban.libcommon.base.MvpView;

public interface IAudioRecordView extends MvpView {

    @Override
    void showToast(String msg);

    void showToastShort(String msg);


}
