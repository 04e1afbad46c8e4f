/*
 * Loads the room face list and sends faces to the room's public screen. The constructor requests
 * the init answer and hands its face component to setFaceComponent. That method parses the list
 * and gives each face its folder. It then publishes the list to the volatile faces field: right
 * away when the .done marker exists or no zip url is given, or on a download thread after unpack
 * succeeds. Each publication notifies clients with METHOD_ON_FACES_READY. getFaceInfos and
 * findFaceInfoById read that field. sendFace builds a FaceReceiveInfo with drawn results, opens
 * the showing window read by isShowingFace, and notifies clients once the socket send succeeds.
 */
package com.pelridor.xchat_core.room.face;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.im.custom.bean.FaceAttachment;
import com.pelridor.xchat_core.initial.FaceComponent;
import com.pelridor.xchat_core.initial.InitInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.ReUsedSocketManager;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.http.GET;

/**
 * Face config comes with the init answer (faceJson: {"zip": package url, "faces": [FaceInfo...]});
 * the package is downloaded once per version and unpacked into files/face/&lt;version&gt;/&lt;pinyin&gt;/.
 * A sent face goes to the room's public screen as a FaceAttachment (first 9) with its drawn results.
 */
public class FaceCoreImpl extends BaseCoreManager implements IFaceCore {
    /**
     * Passed as both constructor arguments of the FaceAttachment built in sendFace.
     */
    private static final int FACE_FIRST = 9;
    private final Random random = new Random();
    /**
     * Replaced as a whole rather than mutated. It is volatile so that a list published by the
     * download thread is seen by other threads. It stays empty until the first successful
     * setFaceComponent.
     */
    private volatile List<FaceInfo> faces = Collections.emptyList();
    /**
     * End of the current face's showing window, in epoch milliseconds. The start value of 0, and
     * the 0 written after a failed send, make isShowingFace false.
     */
    private long showingUntil;

    interface Api {
        @GET("/client/init")
        Single<ServiceResult<InitInfo>> init();
    }

    @SuppressLint("CheckResult")
    public FaceCoreImpl() {
        // Runs on the io scheduler. A failed or empty answer leaves faces empty, and errors are
        // only printed.
        RxNet.create(Api.class).init()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        setFaceComponent(result.getData().getFaceJson());
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void setFaceComponent(FaceComponent component) {
        // Without a component or its JSON there is nothing to parse, so the current list stays.
        if (component == null || component.getJson() == null) {
            return;
        }
        JSONObject config = JSON.parseObject(component.getJson());
        // The faces entry is itself a JSON array inside the config. A null parse result ends the
        // method and keeps the old list.
        List<FaceInfo> list = JSON.parseArray(config.getString("faces"), FaceInfo.class);
        if (list == null) {
            return;
        }
        Context context = BasicConfig.INSTANCE.getAppContext();
        // The folder is named by version, so a new version unpacks into a fresh directory and the
        // marker check below starts over for it; for example, version 3 gives files/face/3.
        File dir = new File(context.getFilesDir(), "face/" + component.getVersion());
        for (FaceInfo f : list) {
            // Folders are set before publication, so getFacePath resolves as soon as a client
            // reads the list. The pinyin-or-id choice matches the file-name fallback in
            // FaceInfo.getFacePath.
            f.setFolder(new File(dir, f.getPinyin() != null ? f.getPinyin() : String.valueOf(f.getId())).getPath());
        }
        String zip = config.getString("zip");
        // The .done marker is written only after a full unpack, so an interrupted download leaves
        // it missing and the next call downloads again.
        if (!new File(dir, ".done").exists() && zip != null) {
            // Download and unpack run off the calling thread. On failure, faces and clients stay
            // as they were.
            new Thread(() -> {
                if (unpack(zip, dir)) {
                    faces = list;
                    notifyClients(IFaceCoreClient.class, IFaceCoreClient.METHOD_ON_FACES_READY);
                }
            }, "face-download").start();
        } else {
            // With the marker present, or no zip url in the config, the list is published at once.
            faces = list;
            notifyClients(IFaceCoreClient.class, IFaceCoreClient.METHOD_ON_FACES_READY);
        }
    }

    /**
     * Streams the zip from url and writes its entries under dir. Returns true only when every
     * entry was read without an exception and the .done marker exists afterwards.
     */
    private boolean unpack(String url, File dir) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream(); ZipInputStream zin = new ZipInputStream(in)) {
                byte[] buf = new byte[8192];
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    File out = new File(dir, e.getName());
                    // Entries whose resolved path does not start with dir's canonical path are
                    // skipped rather than written.
                    if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                        continue;
                    }
                    if (e.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Parent folders are created for files whose directory entries come later or
                    // are absent from the archive.
                    out.getParentFile().mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(out)) {
                        // Copies in 8192-byte chunks until read signals the end of the entry.
                        for (int n; (n = zin.read(buf)) > 0; ) {
                            fos.write(buf, 0, n);
                        }
                    }
                }
            } finally {
                c.disconnect();
            }
            // createNewFile returns false when the marker already exists, so the exists() check
            // still counts a repeated unpack into the same folder as success.
            return new File(dir, ".done").createNewFile() || new File(dir, ".done").exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<FaceInfo> getFaceInfos() {
        // Returns a copy, so callers can sort or edit it without touching the shared list. It is
        // empty before the first publication.
        return new ArrayList<>(faces);
    }

    @Override
    public FaceInfo findFaceInfoById(int id) {
        // Linear scan of the current list. The first face with the id wins, and null comes back
        // when none matches or the list is not loaded yet.
        for (FaceInfo f : faces) {
            if (f.getId() == id) {
                return f;
            }
        }
        return null;
    }

    @Override
    public boolean isShowingFace() {
        // Nothing sent yet leaves showingUntil at 0, so this is false.
        return System.currentTimeMillis() < showingUntil;
    }

    @Override
    public void sendFace(FaceInfo faceInfo) {
        // Sending needs a current room, because its roomId is the message target.
        if (faceInfo == null || AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        UserInfo user = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        FaceReceiveInfo receive = new FaceReceiveInfo();
        receive.setUid(uid);
        receive.setFaceId(faceInfo.getId());
        receive.setNick(user == null ? null : user.getNick());
        // A face with resultCount 0 sends no indexes, and resultIndexes stays null.
        if (faceInfo.getResultCount() > 0) {
            List<Integer> indexes = new ArrayList<>();
            // The range is inclusive: start 1 and end 6 give span 6 and indexes 1 to 6. An end
            // below the start collapses span to 1, so every index equals the start.
            int span = Math.max(1, faceInfo.getResultIndexEnd() - faceInfo.getResultIndexStart() + 1);
            for (int i = 0; i < faceInfo.getResultCount(); i++) {
                indexes.add(faceInfo.getResultIndexStart() + random.nextInt(span));
            }
            receive.setResultIndexes(indexes);
        }
        final List<FaceReceiveInfo> list = new ArrayList<>();
        // The same list goes into the attachment and to clients on success.
        list.add(receive);

        FaceAttachment attachment = new FaceAttachment(FACE_FIRST, FACE_FIRST);
        attachment.setUid(uid);
        attachment.setFaceReceiveInfos(list);
        // Without a cached login user, the nick, avatar and levels are left unset while uid is
        // still filled.
        if (user != null) {
            attachment.setNick(user.getNick());
            attachment.setAvatar(user.getAvatar());
            attachment.setExperLevel(user.getExperLevel());
            attachment.setCharmLevel(user.getCharmLevel());
        }
        ChatRoomMessage message = new ChatRoomMessage(String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()), null);
        message.setRoute("sendMessageReport");
        message.setAttachment(attachment);
        message.setImChatRoomMember(IMNetEaseManager.get().getSelfMember());
        // Set before the send, so the window already covers the wait for the socket reply. For
        // example, animationDuration 1000, repeatCount 2 and resultDuration 1500 give now + 3500
        // ms, and repeatCount 0 counts as one run. The long cast keeps the product from
        // overflowing int.
        showingUntil = System.currentTimeMillis()
                + (long) faceInfo.getAnimationDuration() * Math.max(1, faceInfo.getRepeatCount()) + faceInfo.getResultDuration();
        ReUsedSocketManager.get().sendRoomMessage(message, new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                // Clients are told only after the server accepts the message, and they get the
                // locally drawn results.
                notifyClients(IFaceCoreClient.class, IFaceCoreClient.METHOD_ON_RECEIVE_FACE, list);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed send ends the window at once, so isShowingFace turns false.
                showingUntil = 0;
            }
        });
    }
}
