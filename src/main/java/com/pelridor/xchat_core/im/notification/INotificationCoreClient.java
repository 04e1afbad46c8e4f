package com.pelridor.xchat_core.im.notification;

import com.pelridor.xchat_framework.coremanager.CoreClient2;

/**
 * Notification events: a sound / effect is to be played for a received notice.
 */
public interface INotificationCoreClient extends CoreClient2 {
    String METHOD_ON_PLAY = "onPlay";
    String METHOD_PLAY = "play";

    void onPlay();

    void play();
}
