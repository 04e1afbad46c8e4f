/*
 * Adds no fields or payload handling; the constructor just passes its two ints to
 * IMCustomAttachment.
 */
package com.pelridor.xchat_core.room.bean;

import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

/**
 * 公告IM
 */

public class NoticeIMBean extends IMCustomAttachment {


    public NoticeIMBean(int first, int second) {
        super(first, second);
    }
}
