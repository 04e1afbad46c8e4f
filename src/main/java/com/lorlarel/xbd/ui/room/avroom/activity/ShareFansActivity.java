package com.lorlarel.xbd.ui.room.avroom.activity;

/**
 * Shares the current room with the people the user follows and is followed by: the same picker
 * and share message as ShareFollowFriendList.
 */
public class ShareFansActivity extends ShareFollowFriendList {
}
