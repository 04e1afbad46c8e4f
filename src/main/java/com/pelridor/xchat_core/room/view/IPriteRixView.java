package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 语音派对房界面
 */
public interface IPriteRixView extends MvpView {
}
