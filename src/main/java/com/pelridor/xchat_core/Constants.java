package com.pelridor.xchat_core;

import com.pelridor.xchat_core.user.bean.GiftBookLevelVO;

/**
 * App-wide constants and a few process-wide flags shared between screens.
 */
public class Constants {

    /** Folder (under the disk cache) for photos taken for posts. */
    public static final String IMAGE_CACHE_DIR = "image_cache";

    /** S3 bucket and the public host its files are served from (placeholders, no account here). */
    public static final String AWS_BUCKET_NAME = "chatapp-upload";
    public static final String AWS_HOST_NAME = "https://pic.chatapp.example/";

    /** Adjust event type for a purchase amount. */
    public static final String ADJUST_AMOUNT_TYPE = "purchase";

    /** Last share: 1 WeChat session, 2 moments; page 1 post, 3 room, 4 invite. */
    public static int SHARETYPE;
    public static int SHAREPAGEID;

    /** WeChat sign-in purpose: 1 log in, 2 bind. */
    public static int WECHAT_LOGIN_TYPE;
    public static String WECHAT_APP_OPENID;
    public static String WECHAT_APP_UNIONID;
    public static String WECHAT_APP_ACCESSTOKEN;

    /** Time the last recruit message was sent (ms), 0 = none yet. */
    public static long RECORDTIME;

    /** Whether a dice face is still rolling. */
    public static boolean FACE_ISTRUE_DICE;
    /** Time of the last face sent in a room / the public hall (ms). */
    public static long ROOMMSG_FACESENDTIME;
    public static long PUBLICMSG_FACESENDTIME;

    /** Whether red packets are enabled in rooms. */
    public static boolean REDPACKETENABLE = true;

    /** Gift-book level of the profile last opened, shown by the gift guide. */
    public static GiftBookLevelVO giftBookLevelVO;
}
