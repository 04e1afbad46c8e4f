/*
 * Looks up the system AudioManager through the app context from BasicConfig and, when the service
 * is present, reads its current audio mode; nothing is returned or stored.
 */
package com.pelridor.xchat_core.manager.zego;

import android.content.Context;
import android.media.AudioManager;

import com.pelridor.xchat_framework.util.config.BasicConfig;

public class   AudioManagerStatus {

    public static void getState() {
        AudioManager audioManager = (AudioManager) BasicConfig.INSTANCE.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // 暂时不处理返回的 mode
            int state = audioManager.getMode();
        }
    }
}
