/* Stand-in for the NetEase NIM SDK: result codes of IM calls. */
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUNKNOWN = 400;
    int RES_ENONEXIST = 404;
    int RES_EUNLOGIN = 1001;
    int RES_EXCEPTION = 1000;
    int RES_IN_BLACK_LIST = 7101;
    int RES_CHATROOM_BLACKLIST = 13003;
}
