/*
 * Holds the event names a notifier uses to reach gift handlers: list results and failures for the
 * normal, exclusive and backpack panels, incoming single, multi and super gift messages, send
 * problems, and timeliness or free-gift refreshes.
 */
package com.pelridor.xchat_core.gift;

import com.pelridor.xchat_framework.coremanager.ICoreClient;

/**
 * Gift events; clients mark their handlers with @CoreClient / @CoreEvent(coreClientClass =
 * IGiftCoreClient.class). Each constant is the name of the handler it reaches.
 */
public interface IGiftCoreClient extends ICoreClient {
    /**
     * Handlers must be named after each value, not after the constant: this one reaches
     * onRequestGiftList2, and METHOD_ON_EXCLU_GIFT_FAIL reaches getExcluGiftFial.
     */
    String METHOD_ON_REQUEST_GIFT_LIST = "onRequestGiftList2";
    String METHOD_ON_REQUEST_GIFT_LIST_FAIL = "onRequestGiftList2Fail";
    String METHOD_ON_EXCLU_GIFT = "getExcluGift";
    String METHOD_ON_EXCLU_GIFT_FAIL = "getExcluGiftFial";
    String METHOD_ON_BACK_PACK_GIFT = "getBackPackGift";
    String METHOD_ON_BACK_PACK_GIFT_FAIL = "getBackPackGiftFial";
    String METHOD_ON_RECEIVE_GIFT_MSG = "onRecieveGiftMsg";
    String METHOD_ON_RECEIVE_MULTI_GIFT_MSG = "onRecieveMultiGiftMsg";
    String METHOD_ON_SUPER_GIFT_MSG = "onSuperGiftMsg";
    String METHOD_ON_SEND_GIFT_FAIL = "onSendGiftFail";
    String METHOD_ON_GIFT_PAST_DUE = "onGiftPastDue";
    String METHOD_ON_GIFT_MYSTERY_NOT_ENOUGH = "onGiftMysteryNotEnough";
    String METHOD_ON_SEND_PERSONAL_GIFT_BY_PUBLISH_DYNAMIC = "onSendPersonalGiftByPublishDynamicSucceed";
    String METHOD_UPDATE_TIMELINESS_GIFT = "updateTimeLinessGift";
    String METHOD_REFRESH_FREE_GIFT = "refreshFreeGift";
}
