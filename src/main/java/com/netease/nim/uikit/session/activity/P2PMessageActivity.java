/*
 * Runs a one-to-one chat screen and serves as the ModuleProxy that actions and the keyboard reach
 * through one shared Container. onCreate wires the customization's actions and the keyboard to
 * that Container, loads up to HISTORY_LIMIT messages synchronously into MsgAdapter and starts
 * observing incoming messages. sendMessage and the observer both append to the same adapter and
 * scroll to the last row. Resume and pause set and clear this account as the chatting account, and
 * onDestroy stops the observer.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.netease.nim.uikit.ImKeyBoard;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.MsgAdapter;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat: the conversation's messages and ImKeyBoard (text, voice, album, camera, emoji,
 * gift) with the customization's actions.
 */
public class P2PMessageActivity extends AppCompatActivity implements ModuleProxy {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CUSTOMIZATION = "customization";
    private static final int HISTORY_LIMIT = 100;

    private String account;
    private Container container;
    private MsgAdapter adapter;
    private RecyclerView messageListView;
    private ImKeyBoard keyBoard;
    private TextView titleView;
    private final List<BaseAction> actions = new ArrayList<>();

    /**
     * Receives batches for every session. Only P2P messages of this account that the adapter
     * doesn't already hold are added, and the list scrolls down after each batch even when nothing
     * was added.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage m : messages) {
                if (m.getSessionType() == SessionTypeEnum.P2P && account.equals(m.getSessionId()) && !adapter.contains(m)) {
                    adapter.add(m);
                }
            }
            scrollToBottom();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        // The observer calls account.equals, so this extra must be present.
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // This one Container goes to every action and to the keyboard, so all their sends come
        // back to this activity's sendMessage.
        container = new Container(this, account, SessionTypeEnum.P2P, this);

        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        messageListView = findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(this));

        SessionCustomization customization = (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        // Actions arrive deserialized with a null container, so each one gets this Container
        // before it can be clicked.
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        keyBoard = findViewById(R.id.im_keyboard);
        keyBoard.setContainer(container);
        keyBoard.setActions(actions);
        keyBoard.setCustomization(customization);

        List<IMMessage> history = NIMClient.syncRequest(NIMClient.getService(MsgService.class)
                .queryMessageList(account, SessionTypeEnum.P2P, 0, HISTORY_LIMIT)).data;
        // A null result becomes an empty list, and the copy gives the adapter its own ArrayList to
        // append to.
        adapter = new MsgAdapter(messageListView, history == null ? new ArrayList<>() : new ArrayList<>(history));
        messageListView.setAdapter(adapter);
        scrollToBottom();
        // The observer is registered after the adapter exists, because onEvent adds to it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        showTitle();
    }

    /**
     * Shows the cached name when there is one. Otherwise it shows the account id at once, then
     * replaces it with the fetched name and redraws every row.
     */
    private void showTitle() {
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        if (user != null) {
            titleView.setText(user.getName());
            return;
        }
        titleView.setText(account);
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo result, Throwable exception) {
                // isFinishing keeps the callback from updating views once the screen is closing.
                if (result != null && !isFinishing()) {
                    titleView.setText(result.getName());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this P2P account as the chatting account while the screen is in front; onPause
        // sets it back to none.
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        keyBoard.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        keyBoard.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200 && !isFinishing()) {
                    Toast.makeText(P2PMessageActivity.this, R.string.nim_send_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        adapter.add(msg);
        scrollToBottom();
        return true;
    }

    private void scrollToBottom() {
        // Guards the empty list, where the last index would be -1.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onInputPanelExpand() {
        scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture result is taken only from a Bitmap in the "data" extra, since no output file
        // was given to the camera. It is saved as a JPEG at quality 90 in the cache dir.
        if (requestCode == ImageAction.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                // A failed write deletes the file and shows the failure instead of sending.
                file.delete();
                Toast.makeText(this, R.string.nim_send_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the first ImageAction receives the photo; the camera result doesn't go on to
            // other actions.
            for (BaseAction action : actions) {
                if (action instanceof ImageAction) {
                    ((ImageAction) action).onPicked(file);
                    break;
                }
            }
            return;
        }
        // Any other result goes to every action, so each one must ignore request codes it doesn't
        // own.
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }
}
