package com.pelridor.xchat_framework.util.util;

/**
 * Holds the sender that checks text with the server before it is sent into a room, and switches
 * the local microphone. Null until a sender is set.
 */
public class MessageSender {

    public interface MessageSenderImpl {

        void sendTextMessage(String content, SendCallback callback);

        void enableLocalAudio(boolean enable);
    }

    private static MessageSenderImpl instance;

    public static MessageSenderImpl getInstance() {
        return instance;
    }

    public static void setInstance(MessageSenderImpl sender) {
        instance = sender;
    }
}
