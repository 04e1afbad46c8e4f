package com.pelridor.xchat_core.home.view;

/**
 * The main screen's quick entries: my activities, my room, speed match.
 */
public interface IMainView {
    void onOpenMyActivity();

    void onOpenMyRoom();

    void onOpenSpeedMatch();
}
