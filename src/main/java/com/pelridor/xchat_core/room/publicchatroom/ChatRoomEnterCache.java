/*
 * Stores and reads an integer room-type flag in shared preferences under one fixed key, so the
 * value outlives the current screen.
 */
package com.pelridor.xchat_core.room.publicchatroom;

import android.content.Context;

import com.pelridor.xchat_framework.util.util.PreferenceUtils;

public class ChatRoomEnterCache {
    public static final String chatRoomType = "chatRoomType";
    public final static int isInPublicRoom = 1;

    /**
     * Passes 0 as the default for the lookup, and the result is cast to Integer and unboxed.
     */
    public static int getType(Context context) {
        return (Integer) PreferenceUtils.get(context, chatRoomType, 0);
    }

    public static void setType(Context context, int type) {
        PreferenceUtils.put(context, chatRoomType, type);
    }
}
