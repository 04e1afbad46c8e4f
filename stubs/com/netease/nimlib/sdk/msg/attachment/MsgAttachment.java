/* Stand-in for the NetEase NIM SDK: message attachment; toJson gives its wire form. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
