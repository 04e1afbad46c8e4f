package com.pelridor.xchat_core.im.notification;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Notification events: a sound / effect is to be played for a received notice.
 */
public interface INotificationCoreClient extends ICoreClient {
    String METHOD_ON_PLAY = "onPlay";
    String METHOD_PLAY = "play";

    void onPlay();

    void play();
}
