/*
 * Keeps three cached gift lists: panel, exclusive and backpack. All three are filled by GET
 * requests to the same gift panel endpoint, which tell them apart by the type parameter, and each
 * list is guarded by synchronizing on the list itself. The send methods build one shared parameter
 * map with sendParams and post it. On success onSendResult notifies clients, refreshes the wallet
 * and fetches the backpack again, while the post callback fills in the GiftInfo from the caches,
 * notifies clients and echoes a gift attachment into the current room through postToRoom. Results
 * reach callers only through notifyClients events, so lookups by id find a gift only after its
 * list request has succeeded.
 */
package com.pelridor.xchat_core.gift;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.common.ICommonClient;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the gift panel lists and sends gifts through the gift endpoints; the server takes the
 * price from the sender's purse and refuses a gift the purse cannot pay.
 */
public class GiftCoreImpl extends BaseCoreManager implements IGiftCore {
    /**
     * Server result codes that onSendResult routes to events of their own; any other failure code
     * goes to METHOD_ON_SEND_GIFT_FAIL.
     */
    public static final int CODE_GIFT_PAST_DUE = 8000;
    public static final int CODE_MYSTERY_NOT_ENOUGH = 8001;
    /**
     * A failure with this code raises the common need-recharge event as well as the send-fail
     * event.
     */
    public static final int CODE_NOT_ENOUGH_GOLD = 2103;
    /**
     * Passed as the two constructor arguments of every GiftAttachment built in post; changing them
     * changes what each single-target gift attachment carries.
     */
    private static final int GIFT_FIRST = 109;
    private static final int GIFT_SECOND = 1091;
    /**
     * Passed the same way to the MultiGiftAttachment built for multi-target sends.
     */
    private static final int MULTI_GIFT_FIRST = 1010;
    private static final int MULTI_GIFT_SECOND = 10101;

    /**
     * A fetch callback clears and refills its whole list. Readers get a copy or a filtered copy
     * taken under the same lock, so they never iterate the live list while a refill runs.
     */
    private final List<GiftInfo> giftInfos = new ArrayList<>();
    private final List<GiftInfo> excluGifts = new ArrayList<>();
    private final List<GiftInfo> backPackGifts = new ArrayList<>();

    /**
     * Builds a fresh map for each request, so callers can add keys freely. It holds uid and ticket
     * when an auth core is registered and is empty otherwise, in which case the request goes out
     * without them.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        if (authCore != null) {
            params.put("uid", String.valueOf(authCore.getCurrentUid()));
            params.put("ticket", authCore.getTicket());
        }
        return params;
    }

    @Override
    public void getGiftList(String roomUid) {
        Map<String, String> params = params();
        // A null roomUid is sent as an empty value, not as null.
        params.put("roomUid", roomUid == null ? "" : roomUid);
        // No type key is added here, unlike the exclusive, backpack and timeliness fetches to the
        // same endpoint.
        OkHttpManager.getInstance().getRequest(UriProvider.getGiftPanelData(), params,
                new OkHttpManager.MyCallBack<ServiceResult<List<GiftInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_REQUEST_GIFT_LIST_FAIL, e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<List<GiftInfo>> response) {
                        if (response != null && response.isSuccess()) {
                            // Clear and refill happen under one lock, so getGiftInfosByType and
                            // findGiftInfoById never see a half-filled list. A success with null
                            // data leaves the cache empty but still reports success.
                            synchronized (giftInfos) {
                                giftInfos.clear();
                                if (response.getData() != null) {
                                    giftInfos.addAll(response.getData());
                                }
                            }
                            // The trailing 2 goes to listeners as it stands; getTimelinessGift
                            // raises the same event with the same value.
                            notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_REQUEST_GIFT_LIST, 2);
                        } else {
                            // A null response is reported with an empty message.
                            notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_REQUEST_GIFT_LIST_FAIL,
                                    response == null ? "" : response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getExcluGiftList(long roomUid) {
        Map<String, String> params = params();
        // The long is sent in decimal form, so a roomUid of 0 goes out as "0", unlike sendParams,
        // which sends empty for 0.
        params.put("roomUid", String.valueOf(roomUid));
        params.put("type", "exclusive");
        OkHttpManager.getInstance().getRequest(UriProvider.getGiftPanelData(), params,
                new OkHttpManager.MyCallBack<ServiceResult<List<GiftInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_EXCLU_GIFT_FAIL, e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<List<GiftInfo>> response) {
                        if (response != null && response.isSuccess()) {
                            // Same clear-and-refill under the list's own lock as the panel list;
                            // null data empties the exclusive cache.
                            synchronized (excluGifts) {
                                excluGifts.clear();
                                if (response.getData() != null) {
                                    excluGifts.addAll(response.getData());
                                }
                            }
                            notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_EXCLU_GIFT);
                        } else {
                            notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_EXCLU_GIFT_FAIL,
                                    response == null ? "" : response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getBackPackGift() {
        // withType writes into the fresh map from params(), so the backpack type key stays out of
        // every other request.
        OkHttpManager.getInstance().getRequest(UriProvider.getGiftPanelData(), withType(params(), "backpack"),
                new OkHttpManager.MyCallBack<ServiceResult<GiftBackPackInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        // This fail event carries no message, unlike the failures of the panel and
                        // exclusive fetches.
                        notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_BACK_PACK_GIFT_FAIL);
                    }

                    @Override
                    public void onResponse(ServiceResult<GiftBackPackInfo> response) {
                        // Data must be non-null here because the wrapper is dereferenced; a null
                        // gift list inside it still counts as success and empties the cache.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            synchronized (backPackGifts) {
                                backPackGifts.clear();
                                if (response.getData().getGift() != null) {
                                    backPackGifts.addAll(response.getData().getGift());
                                }
                            }
                            // Listeners receive the response wrapper itself, not a copy of the
                            // cache.
                            notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_BACK_PACK_GIFT, response.getData());
                        } else {
                            notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_BACK_PACK_GIFT_FAIL);
                        }
                    }
                });
    }

    /**
     * Changes the given map and returns that same map, so it can wrap params() inline.
     */
    private static Map<String, String> withType(Map<String, String> params, String type) {
        params.put("type", type);
        return params;
    }

    /**
     * The result is stored through DemoCache.saveTimelinessGift, not in a field of this class.
     * Only type 1 also raises the panel event, and neither a network error nor a server failure
     * raises any event.
     */
    @Override
    public void getTimelinessGift(long roomUid, int type) {
        Map<String, String> params = withType(params(), "timeliness");
        params.put("roomUid", String.valueOf(roomUid));
        OkHttpManager.getInstance().getRequest(UriProvider.getGiftPanelData(), params,
                new OkHttpManager.MyCallBack<ServiceResult<TimelinessGiftInfo>>() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(ServiceResult<TimelinessGiftInfo> response) {
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            DemoCache.saveTimelinessGift(response.getData());
                            if (type == 1) {
                                notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_REQUEST_GIFT_LIST, 2);
                            }
                        }
                    }
                });
    }

    /**
     * Filters only the panel cache, not the exclusive or backpack ones, and returns a new list
     * that is empty when nothing matches or the cache is unfilled. For example, cached types 2, 5,
     * 2 with giftType 2 give the two type-2 entries in cache order.
     */
    @Override
    public List<GiftInfo> getGiftInfosByType(int giftType) {
        List<GiftInfo> result = new ArrayList<>();
        synchronized (giftInfos) {
            for (GiftInfo info : giftInfos) {
                if (info.getGiftType() == giftType) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * The copy is taken under the lock, so the caller can iterate it while a fetch refills the
     * cache; the GiftInfo objects themselves are shared, not copied.
     */
    @Override
    public List<GiftInfo> getGiftExclus() {
        synchronized (excluGifts) {
            return new ArrayList<>(excluGifts);
        }
    }

    @Override
    public List<GiftInfo> getGiftBackPack() {
        synchronized (backPackGifts) {
            return new ArrayList<>(backPackGifts);
        }
    }

    /**
     * Searches the panel, then exclusive, then backpack list, locking each in turn, and returns
     * the first id match. An id held in more than one list therefore resolves to the panel entry.
     * The result is the cached instance itself, and null means no cache holds the id.
     */
    @Override
    public GiftInfo findGiftInfoById(int giftId) {
        for (List<GiftInfo> list : new List[]{giftInfos, excluGifts, backPackGifts}) {
            synchronized (list) {
                for (GiftInfo info : list) {
                    if (info.getGiftId() == giftId) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Common fields for each send. A roomUid of 0 or less is sent as empty, which is why private
     * and moment sends pass 0. The type key is 2 for giftType 1 and 1 for any other value, so
     * giftType 2 gives 1. Callers can overwrite it afterwards, as sendRoomGiftBoxGift does.
     */
    private Map<String, String> sendParams(int giftId, long roomUid, int giftNum, int goldPrice, int giftType) {
        Map<String, String> params = params();
        params.put("giftId", String.valueOf(giftId));
        params.put("roomUid", roomUid > 0 ? String.valueOf(roomUid) : "");
        params.put("giftNum", String.valueOf(giftNum));
        params.put("goldPrice", String.valueOf(goldPrice));
        params.put("giftType", String.valueOf(giftType));
        params.put("type", giftType == 1 ? "2" : "1");
        return params;
    }

    /**
     * Joins the ids with commas and no spaces: [3, 7, 9] gives "3,7,9", an empty list gives an
     * empty string and a null element is written as "null".
     */
    private static String join(List<Long> uids) {
        StringBuilder builder = new StringBuilder();
        for (Long uid : uids) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(uid);
        }
        return builder.toString();
    }

    /**
     * The GiftReceiveInfo class token selects post's single-gift branch, which notifies, echoes
     * into the room and handles results through onSendResult.
     */
    @Override
    public void sendRoomGift(boolean isExcluGift, int giftId, long targetUid, long roomUid, int giftNum, int goldPrice, int giftType) {
        Map<String, String> params = sendParams(giftId, roomUid, giftNum, goldPrice, giftType);
        params.put("targetUid", String.valueOf(targetUid));
        params.put("isExcluGift", String.valueOf(isExcluGift));
        post(UriProvider.sendGiftV3(), params, GiftReceiveInfo.class);
    }

    @Override
    public void sendRoomMultiGift(boolean isExcluGift, int giftId, List<Long> targetUids, long roomUid, int giftNum, int goldPrice, int giftType) {
        // A null or empty target list sends nothing and raises no event, so listeners waiting for
        // a result hear nothing.
        if (targetUids == null || targetUids.isEmpty()) {
            return;
        }
        Map<String, String> params = sendParams(giftId, roomUid, giftNum, goldPrice, giftType);
        params.put("targetUids", join(targetUids));
        params.put("isExcluGift", String.valueOf(isExcluGift));
        // The MultiGiftReceiveInfo token routes the response to the multi-gift branch of post.
        post(UriProvider.sendWholeGiftV3(), params, MultiGiftReceiveInfo.class);
    }

    @Override
    public void sendRoomGiftBoxGift(int giftId, List<Long> targetUids, long roomUid, int giftType, int type) {
        if (targetUids == null || targetUids.isEmpty()) {
            return;
        }
        // The count is fixed at 1 and the price at 0; the caller's type then replaces the one
        // sendParams derived.
        Map<String, String> params = sendParams(giftId, roomUid, 1, 0, giftType);
        params.put("type", String.valueOf(type));
        params.put("targetUids", join(targetUids));
        // A null class token still parses the response as GiftReceiveInfo and runs onSendResult.
        // Success therefore still refreshes the wallet and backpack, but it skips the receive
        // event and the room echo because type is not GiftReceiveInfo.
        post(UriProvider.sendBlindBox(), params, null);
    }

    @Override
    public void sendRoomSpeakGift(boolean isExcluGift, int giftId, long targetUid, long roomUid, int giftNum, int goldPrice, int micPosition, String text) {
        // giftType is forced to 0, so sendParams sends type 1 and giftType 0. A null text goes out
        // as an empty callText.
        Map<String, String> params = sendParams(giftId, roomUid, giftNum, goldPrice, 0);
        params.put("targetUid", String.valueOf(targetUid));
        params.put("isExcluGift", String.valueOf(isExcluGift));
        params.put("micPosition", String.valueOf(micPosition));
        params.put("callText", text == null ? "" : text);
        post(UriProvider.sendGiftV3(), params, GiftReceiveInfo.class);
    }

    @Override
    public void sendPersonalGiftToNIM(int giftId, long targetUid, int giftNum, int goldPrice, WeakReference<?> container, int giftType) {
        // roomUid 0 leaves the room field empty. The weak container is handed to post, which skips
        // the room receive event and also sends the gift into that chat session.
        Map<String, String> params = sendParams(giftId, 0, giftNum, goldPrice, giftType);
        params.put("targetUid", String.valueOf(targetUid));
        params.put("sendType", "personal");
        post(UriProvider.sendGiftV3(), params, GiftReceiveInfo.class, container);
    }

    /**
     * Uses its own callback instead of post: there is no attachment and no room echo, only
     * onSendResult, plus the publish-dynamic event on success.
     */
    @Override
    public void sendPersonalGiftToNIMByPublishDynamic(int giftId, long targetUid, int giftNum, int goldPrice, int giftType) {
        Map<String, String> params = sendParams(giftId, 0, giftNum, goldPrice, giftType);
        params.put("targetUid", String.valueOf(targetUid));
        params.put("sendType", "moment");
        OkHttpManager.getInstance().doPostRequest(UriProvider.sendGiftV3(), params,
                new OkHttpManager.MyCallBack<ServiceResult<GiftReceiveInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_SEND_GIFT_FAIL, -1, e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<GiftReceiveInfo> response) {
                        if (onSendResult(response)) {
                            notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_SEND_PERSONAL_GIFT_BY_PUBLISH_DYNAMIC);
                        }
                    }
                });
    }

    /**
     * Makes no request. It builds a GiftReceiveInfo locally from the prize and the count argument
     * and hands it to listeners. uid stays 0 when no auth core is registered, and all fields not
     * set here keep their defaults.
     */
    @Override
    public void sendLotteryMeg(EggGiftInfo giftInfo, int count) {
        GiftReceiveInfo info = new GiftReceiveInfo();
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        if (authCore != null) {
            info.setUid(authCore.getCurrentUid());
        }
        info.setGiftId(giftInfo.getGiftId());
        info.setGiftName(giftInfo.getGiftName());
        info.setGiftPic(giftInfo.getPicUrl());
        info.setGiftNum(count);
        notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_SUPER_GIFT_MSG, info);
    }

    /**
     * Convenience overload with no chat session, used by the room sends.
     */
    private void post(String url, Map<String, String> params, Class<?> type) {
        post(url, params, type, null);
    }

    /**
     * The class token picks how the response is parsed: MultiGiftReceiveInfo takes the multi
     * branch and returns early, and anything else, null included, is parsed as GiftReceiveInfo.
     */
    private void post(String url, Map<String, String> params, Class<?> type, WeakReference<?> chat) {
        if (type == MultiGiftReceiveInfo.class) {
            OkHttpManager.getInstance().doPostRequest(url, params, new OkHttpManager.MyCallBack<ServiceResult<MultiGiftReceiveInfo>>() {
                @Override
                public void onError(Exception e) {
                    notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_SEND_GIFT_FAIL, -1, e.getMessage());
                }

                @Override
                public void onResponse(ServiceResult<MultiGiftReceiveInfo> response) {
                    // Data is checked after onSendResult, so a success with no data still
                    // refreshes the wallet and backpack but raises no receive event.
                    if (onSendResult(response) && response.getData() != null) {
                        MultiGiftReceiveInfo info = response.getData();
                        // Fills giftVO from the local caches when the server left it out; it stays
                        // null when no cache holds the id.
                        if (info.getGiftVO() == null) {
                            info.setGiftVO(findGiftInfoById(info.getGiftId()));
                        }
                        notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_RECEIVE_MULTI_GIFT_MSG, info);
                        MultiGiftAttachment attachment = new MultiGiftAttachment(MULTI_GIFT_FIRST, MULTI_GIFT_SECOND);
                        attachment.setMultiGiftRecieveInfo(info);
                        // The echo happens only when the returned roomId equals the current room's
                        // uid.
                        postToRoom(info.getRoomId(), attachment);
                    }
                }
            });
            return;
        }
        OkHttpManager.getInstance().doPostRequest(url, params, new OkHttpManager.MyCallBack<ServiceResult<GiftReceiveInfo>>() {
            @Override
            public void onError(Exception e) {
                notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_SEND_GIFT_FAIL, -1, e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<GiftReceiveInfo> response) {
                // onSendResult runs first, so its side effects happen even when the type or data
                // check then fails.
                if (onSendResult(response) && type == GiftReceiveInfo.class && response.getData() != null) {
                    GiftReceiveInfo info = response.getData();
                    if (info.getGiftVO() == null) {
                        info.setGiftVO(findGiftInfoById(info.getGiftId()));
                    }
                    String roomUid = info.getRoomId();
                    if (chat == null) {
                        // the room's gift layer draws room gifts only; a private gift has no mic seats to fly between
                        notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_RECEIVE_GIFT_MSG, info);
                    }
                    GiftAttachment attachment = new GiftAttachment(GIFT_FIRST, GIFT_SECOND);
                    attachment.setGiftRecieveInfo(info);
                    // Called for private sends too; postToRoom drops the attachment unless the
                    // returned roomId is the current room's uid.
                    postToRoom(roomUid, attachment);
                    // The weak reference may already be cleared, or may hold something that is not
                    // a Container; in either case the chat message is skipped without any event.
                    Object session = chat == null ? null : chat.get();
                    if (session instanceof Container) {
                        Container c = (Container) session;
                        // The gift name becomes the message text, and the same attachment object
                        // already used for the room echo is reused.
                        c.proxy.sendMessage(MessageBuilder.createCustomMessage(c.account, c.sessionType, info.getGiftName(), attachment));
                    }
                }
            }
        });
    }

    /**
     * The gift line the room's public screen shows for a gift sent in a room (what the room
     * server echoes to its members); private and moment gifts have no room.
     */
    private void postToRoom(String roomUid, IMCustomAttachment attachment) {
        // Compares the returned room id text with the current room's uid, not its roomId, so
        // roomId "123" matches only when the open room's uid is 123. The message itself is
        // addressed by the room's roomId.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || roomUid == null || !roomUid.equals(String.valueOf(roomInfo.getUid()))) {
            return;
        }
        ChatRoomMessage message = new ChatRoomMessage(String.valueOf(roomInfo.getRoomId()), null);
        message.setRoute("sendMessageReport");
        message.setAttachment(attachment);
        // The message is attributed to the member returned by getSelfMember() and handed to
        // addMessagesImmediately.
        message.setImChatRoomMember(IMNetEaseManager.get().getSelfMember());
        IMNetEaseManager.get().addMessagesImmediately(message);
    }

    /**
     * Failures go to the clients by code; success refreshes the purse and the backpack.
     */
    private boolean onSendResult(ServiceResult<?> response) {
        // A null response returns false with no event, so the caller's onResponse ends without
        // telling anyone.
        if (response == null) {
            return false;
        }
        if (!response.isSuccess()) {
            // Past-due and mystery-not-enough each raise only their own event. Every other failure
            // code raises the send-fail event with its code and message.
            if (response.getCode() == CODE_GIFT_PAST_DUE) {
                notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_GIFT_PAST_DUE);
            } else if (response.getCode() == CODE_MYSTERY_NOT_ENOUGH) {
                notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_GIFT_MYSTERY_NOT_ENOUGH);
            } else {
                // Not-enough-gold raises need-recharge first and then falls through to the generic
                // send-fail event.
                if (response.getCode() == CODE_NOT_ENOUGH_GOLD) {
                    notifyClients(ICommonClient.class, ICommonClient.METHOD_ON_RECIEVE_NEED_RECHARGE);
                }
                notifyClients(IGiftCoreClient.class, IGiftCoreClient.METHOD_ON_SEND_GIFT_FAIL, response.getCode(), response.getMessage());
            }
            return false;
        }
        // The success event fires before the refreshes. getBackPackGift fetches asynchronously, so
        // the backpack cache stays as it was until that response arrives.
        notifyClients(ICommonClient.class, ICommonClient.METHOD_ON_SEND_GIFT_SUCCESS);
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        IPayCore payCore = CoreManager.getCore(IPayCore.class);
        // The wallet refresh is skipped when either core is missing, but the backpack refetch
        // below still runs.
        if (authCore != null && payCore != null) {
            payCore.getWalletInfo(authCore.getCurrentUid());
        }
        getBackPackGift();
        return true;
    }
}
