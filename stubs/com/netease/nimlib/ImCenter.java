/*
 * Stand-in for the NetEase NIM SDK's engine and IM server (the SDK version the app calls is not served):
 * an in-process IM that keeps every account's messages per conversation, recent contacts with unread
 * counts, user profiles, chat-room queues and black lists, the public hall's messages, and hands events to the observers registered through
 * MsgServiceObserve on the main thread. The signed-in account is the one AuthService.login names.
 */
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestResult;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImCenter {
    private static final ImCenter INSTANCE = new ImCenter();

    private Handler main;
    private final Map<String, Map<String, List<Msg>>> boxes = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Recent>> recents = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, LinkedHashMap<String, String>> queues = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> friends = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> blackLists = new HashMap<>();
    private final Map<String, LinkedHashSet<String>> chatRoomBlackLists = new HashMap<>();
    private final java.util.Set<String> friendsOnly = new java.util.HashSet<>();
    private final List<String> hall = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private MsgAttachmentParser parser;
    private String account;
    private String chattingKey;

    private final Services services = new Services();

    private synchronized Handler main() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    public static ImCenter get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T service(Class<T> clazz) {
        if (clazz.isInstance(services)) {
            return (T) services;
        }
        throw new IllegalArgumentException("no IM service " + clazz.getName());
    }

    public synchronized String account() {
        return account;
    }

    /** Clears all stored data (a fresh IM server), e.g. between tests. */
    public synchronized void reset() {
        boxes.clear();
        recents.clear();
        users.clear();
        queues.clear();
        friends.clear();
        blackLists.clear();
        chatRoomBlackLists.clear();
        friendsOnly.clear();
        hall.clear();
        account = null;
        chattingKey = null;
    }

    public synchronized IMMessage newMessage(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        Msg m = new Msg();
        m.uuid = UUID.randomUUID().toString();
        m.sessionId = sessionId;
        m.sessionType = type == null ? SessionTypeEnum.P2P : type;
        m.fromAccount = account;
        m.msgType = msgType;
        m.content = content;
        m.attachment = attachment;
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.sending;
        m.time = System.currentTimeMillis();
        return m;
    }

    /** A message from any account (e.g. a system or server account) to another, as the IM server would route it. */
    public IMMessage sendAs(String from, String to, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        Msg m;
        synchronized (this) {
            m = (Msg) newMessage(to, type, msgType, content, attachment);
            m.fromAccount = from;
        }
        route(m);
        return m;
    }

    /** Server side: a and b become friends (the app server does this when two users follow each other). */
    public synchronized void makeFriends(String a, String b) {
        friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    /** Server side: whether the account takes one-to-one messages from its friends only. */
    public synchronized void setFriendsOnly(String account, boolean only) {
        if (only) {
            friendsOnly.add(account);
        } else {
            friendsOnly.remove(account);
        }
    }

    /** Server side: a and b are no longer friends. */
    public synchronized void breakFriends(String a, String b) {
        friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).remove(b);
        friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).remove(a);
    }

    private synchronized LinkedHashSet<String> set(Map<String, LinkedHashSet<String>> map) {
        return account == null ? new LinkedHashSet<>() : map.computeIfAbsent(account, k -> new LinkedHashSet<>());
    }

    /**
     * Server side: a custom message whose attachment is given in its wire form ({"first","second","data"});
     * the recipient gets it as the app's parser reads it.
     */
    public IMMessage sendCustom(String from, String to, String content, String attachJson) {
        return sendAs(from, to, SessionTypeEnum.P2P, MsgTypeEnum.custom, content, new RawAttachment(attachJson));
    }

    /** Server side: the account is put on (or taken off) the chat room's black list, which bars it from entering. */
    public synchronized void markChatRoomBlackList(String roomId, String account, boolean add) {
        LinkedHashSet<String> blacks = chatRoomBlackLists.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        if (add) {
            blacks.add(account);
        } else {
            blacks.remove(account);
        }
    }

    /** The public hall's chat server keeps what is posted there (attachment JSON, oldest first). */
    public synchronized void postToHall(MsgAttachment attachment) {
        hall.add(attachment.toJson(true));
    }

    public synchronized List<String> hall() {
        return new ArrayList<>(hall);
    }

    /** Server side: a notification to the members of a chat room (e.g. a mic seat locked or muted). */
    public void notifyChatRoom(String roomId, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(roomId);
        notification.setSessionType(SessionTypeEnum.ChatRoom);
        notification.setContent(content);
        notification.setTime(System.currentTimeMillis());
        post(notificationObservers, notification);
    }

    static class RawAttachment implements MsgAttachment {
        final String json;

        RawAttachment(String json) {
            this.json = json;
        }

        @Override
        public String toJson(boolean send) {
            return json;
        }
    }

    private static String key(SessionTypeEnum type, String sessionId) {
        return type.name() + "/" + sessionId;
    }

    /** Stores and delivers the message; true when the recipient has the sender on its black list (the send fails). */
    private boolean route(Msg m) {
        Msg in = null;
        boolean toMe;
        boolean fromMe;
        boolean blackListed;
        synchronized (this) {
            LinkedHashSet<String> blockedBy = blackLists.get(m.sessionId);
            LinkedHashSet<String> friendsOfRecipient = friends.get(m.sessionId);
            blackListed = m.sessionType == SessionTypeEnum.P2P && blockedBy != null && blockedBy.contains(m.fromAccount);
            boolean blocked = blackListed
                    || friendsOnly.contains(m.sessionId) && (friendsOfRecipient == null || !friendsOfRecipient.contains(m.fromAccount));
            m.status = blackListed ? MsgStatusEnum.fail : MsgStatusEnum.success;
            store(m.fromAccount, m.copy(m.sessionId, MsgDirectionEnum.Out, m.attachment), false);
            fromMe = m.fromAccount != null && m.fromAccount.equals(account);
            toMe = false;
            if (!blocked && m.sessionType == SessionTypeEnum.P2P && m.sessionId != null && !m.sessionId.equals(m.fromAccount)) {
                in = m.copy(m.fromAccount, MsgDirectionEnum.In, reparse(m.attachment));
                in.status = MsgStatusEnum.unread;
                toMe = m.sessionId.equals(account);
                boolean chatting = toMe && key(SessionTypeEnum.P2P, m.fromAccount).equals(chattingKey);
                store(m.sessionId, in, !chatting);
            }
        }
        if (fromMe) {
            post(statusObservers, m);
            post(recentObservers, recentList());
        }
        if (toMe) {
            List<IMMessage> list = new ArrayList<>();
            list.add(in);
            post(receiveObservers, list);
            post(recentObservers, recentList());
        }
        return blackListed;
    }

    private MsgAttachment reparse(MsgAttachment a) {
        if (a == null || parser == null || (a.getClass().getName().startsWith("com.netease.nimlib.") && !(a instanceof RawAttachment))) {
            return a;
        }
        MsgAttachment parsed = parser.parse(a.toJson(true));
        return parsed == null ? a : parsed;
    }

    private void store(String owner, Msg m, boolean countUnread) {
        if (owner == null) {
            return;
        }
        String k = key(m.sessionType, m.sessionId);
        boxes.computeIfAbsent(owner, o -> new HashMap<>()).computeIfAbsent(k, o -> new ArrayList<>()).add(m);
        LinkedHashMap<String, Recent> r = recents.computeIfAbsent(owner, o -> new LinkedHashMap<>());
        Recent old = r.remove(k);
        Recent recent = new Recent(m, (old == null ? 0 : old.unread) + (countUnread ? 1 : 0));
        r.put(k, recent);
    }

    private synchronized List<RecentContact> recentList() {
        List<RecentContact> list = new ArrayList<>();
        LinkedHashMap<String, Recent> r = account == null ? null : recents.get(account);
        if (r != null) {
            list.addAll(r.values());
        }
        Collections.reverse(list);
        return list;
    }

    private <T> void post(List<Observer<T>> observers, T event) {
        for (Observer<T> o : observers) {
            main().post(() -> o.onEvent(event));
        }
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!list.contains(o)) {
                list.add(o);
            }
        } else {
            list.remove(o);
        }
    }

    private synchronized void clearUnread(String k) {
        LinkedHashMap<String, Recent> r = account == null ? null : recents.get(account);
        Recent recent = r == null ? null : r.get(k);
        if (recent != null && recent.unread > 0) {
            recent.unread = 0;
            List<Msg> box = boxes.get(account).get(k);
            for (Msg m : box) {
                if (m.status == MsgStatusEnum.unread) {
                    m.status = MsgStatusEnum.read;
                }
            }
        }
    }

    <T> Future<T> done(T data) {
        return new Future<>(new RequestResult<>(ResponseCode.RES_SUCCESS, data, null));
    }

    <T> Future<T> failed(int code) {
        return new Future<>(new RequestResult<>(code, null, null));
    }

    public class Future<T> implements InvocationFuture<T> {
        private final RequestResult<T> result;

        Future(RequestResult<T> result) {
            this.result = result;
        }

        public RequestResult<T> result() {
            return result;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            main().post(() -> {
                if (result.exception != null) {
                    callback.onException(result.exception);
                } else if (result.code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code);
                }
            });
        }
    }

    private class Services implements MsgService, MsgServiceObserve, AuthService, UserService, ChatRoomService, FriendService {
        @Override
        public List<String> getFriendAccounts() {
            synchronized (ImCenter.this) {
                return new ArrayList<>(set(friends));
            }
        }

        @Override
        public boolean isMyFriend(String acc) {
            synchronized (ImCenter.this) {
                return set(friends).contains(acc);
            }
        }

        @Override
        public InvocationFuture<Void> deleteFriend(String acc) {
            synchronized (ImCenter.this) {
                if (account == null) {
                    return failed(ResponseCode.RES_EUNLOGIN);
                }
                breakFriends(account, acc);
            }
            return done(null);
        }

        @Override
        public List<String> getBlackList() {
            synchronized (ImCenter.this) {
                return new ArrayList<>(set(blackLists));
            }
        }

        @Override
        public boolean isInBlackList(String acc) {
            synchronized (ImCenter.this) {
                return set(blackLists).contains(acc);
            }
        }

        @Override
        public InvocationFuture<Void> addToBlackList(String acc) {
            synchronized (ImCenter.this) {
                if (account == null) {
                    return failed(ResponseCode.RES_EUNLOGIN);
                }
                set(blackLists).add(acc);
            }
            return done(null);
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(String acc) {
            synchronized (ImCenter.this) {
                if (account == null) {
                    return failed(ResponseCode.RES_EUNLOGIN);
                }
                set(blackLists).remove(acc);
            }
            return done(null);
        }

        /**
         * Any non-empty account signs in at once and its token is never checked, whereas NIM's
         * login is verified by the IM server and completes asynchronously; a null info or a
         * missing or empty account fails with code 302.
         */
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
                return failed(302);
            }
            synchronized (ImCenter.this) {
                account = info.getAccount();
                chattingKey = null;
            }
            post(recentObservers, recentList());
            return done(info);
        }

        @Override
        public void logout() {
            synchronized (ImCenter.this) {
                account = null;
                chattingKey = null;
            }
        }

        /**
         * Routing, storing in both accounts' boxes and setting the status all happen inside this
         * call, so the message is already success or fail when the future is returned, whereas NIM
         * sends over the network and reports the outcome later.
         */
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            if (!(message instanceof Msg)) {
                return failed(ResponseCode.RES_EUNKNOWN);
            }
            Msg m = (Msg) message;
            synchronized (ImCenter.this) {
                if (account == null) {
                    m.status = MsgStatusEnum.fail;
                    return failed(ResponseCode.RES_EUNLOGIN);
                }
                m.fromAccount = account;
            }
            return route(m) ? failed(ResponseCode.RES_IN_BLACK_LIST) : done(null);
        }

        /**
         * Unlike NIM, which delivers the notification to the account it names, nothing leaves this
         * process: observers here get it only when it is addressed to the signed-in account
         * itself, and the call succeeds either way.
         */
        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            String me = account();
            if (me == null) {
                return failed(ResponseCode.RES_EUNLOGIN);
            }
            notification.setFromAccount(me);
            notification.setTime(System.currentTimeMillis());
            if (me.equals(notification.getSessionId())) {
                post(notificationObservers, notification);
            }
            return done(null);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum sessionType, long offset, int limit) {
            synchronized (ImCenter.this) {
                Map<String, List<Msg>> box = account == null ? null : boxes.get(account);
                List<Msg> all = box == null ? null : box.get(key(sessionType, sessionId));
                List<IMMessage> out = new ArrayList<>();
                if (all != null) {
                    int end = (int) Math.max(0, all.size() - Math.max(0, offset));
                    int start = limit <= 0 ? 0 : Math.max(0, end - limit);
                    out.addAll(all.subList(start, end));
                }
                return done(out);
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return done(recentList());
        }

        @Override
        public void deleteRecentContact2(String sessionId, SessionTypeEnum sessionType) {
            synchronized (ImCenter.this) {
                LinkedHashMap<String, Recent> r = account == null ? null : recents.get(account);
                if (r != null) {
                    r.remove(key(sessionType, sessionId));
                }
            }
            post(recentObservers, recentList());
        }

        @Override
        public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
            clearUnread(key(sessionType, sessionId));
            post(recentObservers, recentList());
        }

        @Override
        public void clearAllUnreadCount() {
            synchronized (ImCenter.this) {
                LinkedHashMap<String, Recent> r = account == null ? null : recents.get(account);
                if (r != null) {
                    for (String k : new ArrayList<>(r.keySet())) {
                        clearUnread(k);
                    }
                }
            }
            post(recentObservers, recentList());
        }

        @Override
        public int getTotalUnreadCount() {
            int total = 0;
            for (RecentContact r : recentList()) {
                total += r.getUnreadCount();
            }
            return total;
        }

        @Override
        public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
            synchronized (ImCenter.this) {
                chattingKey = sessionId == null || sessionType == null ? null : key(sessionType, sessionId);
            }
            if (chattingKey != null) {
                clearUnreadCount(sessionId, sessionType);
            }
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser p) {
            parser = p;
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(receiveObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            register(recentObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            register(statusObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(notificationObservers, observer, register);
        }

        @Override
        public NimUserInfo getUserInfo(String acc) {
            synchronized (ImCenter.this) {
                return users.get(acc);
            }
        }

        /**
         * Accounts not yet cached are read from the app backend over HTTP on the calling thread,
         * before the future exists, with AppServerUsers' 3-second connect and read timeouts for
         * each; NIM's fetch runs asynchronously against the IM server. Accounts found nowhere are
         * left out of the list instead of failing the call.
         */
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            List<NimUserInfo> out = new ArrayList<>();
            for (String a : accounts) {
                NimUserInfo u;
                synchronized (ImCenter.this) {
                    u = users.get(a);
                }
                if (u == null) {
                    u = AppServerUsers.load(a);
                    if (u != null) {
                        saveUserInfo(u);
                    }
                }
                if (u != null) {
                    out.add(u);
                }
            }
            return done(out);
        }

        @Override
        public void saveUserInfo(NimUserInfo info) {
            if (info != null && info.getAccount() != null) {
                synchronized (ImCenter.this) {
                    users.put(info.getAccount(), info);
                }
            }
        }

        /**
         * Entry only checks the room's black list against the signed-in account and records no
         * membership, unlike NIM, where entering registers the member with the chat room server.
         */
        @Override
        public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData roomData) {
            synchronized (ImCenter.this) {
                LinkedHashSet<String> blacks = chatRoomBlackLists.get(roomData.getRoomId());
                if (blacks != null && blacks.contains(account)) {
                    return failed(ResponseCode.RES_CHATROOM_BLACKLIST);
                }
            }
            return done(new EnterChatRoomResultData(roomData.getRoomId()));
        }

        @Override
        public void exitChatRoom(String roomId) {
            // Entry keeps no session here, so leaving has nothing to undo.
        }

        @Override
        public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
            synchronized (ImCenter.this) {
                List<Entry<String, String>> out = new ArrayList<>();
                LinkedHashMap<String, String> q = queues.get(roomId);
                if (q != null) {
                    for (Map.Entry<String, String> e : q.entrySet()) {
                        out.add(new Entry<>(e.getKey(), e.getValue()));
                    }
                }
                return done(out);
            }
        }

        @Override
        public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
            if (roomId == null || key == null) {
                return failed(ResponseCode.RES_EUNKNOWN);
            }
            synchronized (ImCenter.this) {
                queues.computeIfAbsent(roomId, r -> new LinkedHashMap<>()).put(key, value);
            }
            return done(null);
        }

        @Override
        public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
            synchronized (ImCenter.this) {
                LinkedHashMap<String, String> q = queues.get(roomId);
                if (q == null || q.isEmpty()) {
                    return failed(ResponseCode.RES_ENONEXIST);
                }
                String k = key != null ? key : q.keySet().iterator().next();
                if (!q.containsKey(k)) {
                    return failed(ResponseCode.RES_ENONEXIST);
                }
                return done(new Entry<>(k, q.remove(k)));
            }
        }

        @Override
        public InvocationFuture<Void> dropQueue(String roomId) {
            synchronized (ImCenter.this) {
                queues.remove(roomId);
            }
            return done(null);
        }
    }

    static class Msg implements IMMessage {
        String uuid;
        String sessionId;
        SessionTypeEnum sessionType;
        String fromAccount;
        MsgTypeEnum msgType;
        MsgDirectionEnum direct;
        MsgStatusEnum status;
        String content;
        MsgAttachment attachment;
        long time;
        Map<String, Object> remoteExtension;

        Msg copy(String session, MsgDirectionEnum direction, MsgAttachment att) {
            Msg m = new Msg();
            m.uuid = uuid;
            m.sessionId = session;
            m.sessionType = sessionType;
            m.fromAccount = fromAccount;
            m.msgType = msgType;
            m.direct = direction;
            m.status = status;
            m.content = content;
            m.attachment = att;
            m.time = time;
            m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
            return m;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public void setAttachment(MsgAttachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> extension) {
            this.remoteExtension = extension;
        }

        @Override
        public boolean isTheSame(IMMessage other) {
            return other != null && uuid != null && uuid.equals(other.getUuid());
        }
    }

    static class Recent implements RecentContact {
        final Msg last;
        int unread;

        Recent(Msg last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return last.sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.sessionType;
        }

        @Override
        public String getFromAccount() {
            return last.fromAccount;
        }

        @Override
        public String getRecentMessageId() {
            return last.uuid;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last.msgType;
        }

        @Override
        public String getContent() {
            return last.content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.attachment;
        }

        @Override
        public long getTime() {
            return last.time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }
}
