package com.pelridor.xchat_core.im.custom.bean;

/**
 * Custom attachment of a one-to-one (IM) message, as opposed to a chat-room one.
 */
public class CustomAttachment extends IMCustomAttachment {

    public CustomAttachment() {
    }

    public CustomAttachment(int first, int second) {
        super(first, second);
    }
}
