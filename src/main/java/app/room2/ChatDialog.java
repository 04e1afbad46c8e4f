/*
 * Builds a one-contact chat panel entirely in code and docks it full width at the bottom of the
 * screen. When the view is created with a non-empty account it marks that P2P session as the
 * active chat, clears its unread count, registers the incoming-message observer and requests
 * recent history. History results, observed messages and the user's own sends all pass through
 * addMessage, which appends a row and scrolls to the end. onDestroyView undoes the registration
 * and nulls messageList, which turns late callbacks into no-ops.
 */
package app.room2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Private chat with one contact, opened over the room from the room's message list: history,
 * incoming messages and sending text.
 */
public class ChatDialog extends DialogFragment {
    private static final String KEY_ACCOUNT = "account";
    /**
     * Upper bound on how many past messages queryMessageList is asked for.
     */
    private static final int HISTORY_LIMIT = 50;

    /**
     * Read from the arguments in onCreateView; when null or empty, no SDK state is touched and
     * sending does nothing.
     */
    private String account;
    /**
     * Null before the view exists and after onDestroyView; addMessage, the history callback and
     * showHistoryError all check it.
     */
    private LinearLayout messageList;
    private ScrollView scrollView;
    private EditText input;

    /**
     * Keeps only P2P messages whose session is this contact, so messages from other contacts or
     * group sessions never appear here.
     */
    private final Observer<List<IMMessage>> incoming = messages -> {
        if (messages == null) {
            return;
        }
        for (IMMessage message : messages) {
            if (account != null && account.equals(message.getSessionId())
                    && message.getSessionType() == SessionTypeEnum.P2P) {
                addMessage(message);
            }
        }
    };

    public static ChatDialog newInstance(String account) {
        ChatDialog dialog = new ChatDialog();
        // The account travels in the fragment arguments, which the framework restores when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_ACCOUNT, account);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here because a window feature must be set before the dialog receives its
        // content view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs before onViewCreated, so the account is already set when the session
        // is opened there.
        account = getArguments() == null ? null : getArguments().getString(KEY_ACCOUNT);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(NimUserInfoCache.getInstance().getUserName(account));
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        scrollView = new ScrollView(requireContext());
        messageList = new LinearLayout(requireContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        // Zero height with weight 1 makes the message area take the space left between the title
        // and the input row.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(requireContext());
        input = new EditText(requireContext());
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(requireContext());
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> sendText());
        inputRow.addView(send);
        root.addView(inputRow);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Sized in onStart, once the dialog window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (TextUtils.isEmpty(account)) {
            return;
        }
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.setChattingAccount(account, SessionTypeEnum.P2P);
        msgService.clearUnreadCount(account, SessionTypeEnum.P2P);
        // true registers the observer; onDestroyView passes false with the same instance to remove
        // it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        msgService.queryMessageList(account, SessionTypeEnum.P2P, 0, HISTORY_LIMIT).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                // The view may have been destroyed before history arrives, in which case the
                // messages are dropped.
                if (messages != null && messageList != null) {
                    for (IMMessage message : messages) {
                        addMessage(message);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                showHistoryError();
            }

            @Override
            public void onException(Throwable exception) {
                showHistoryError();
            }
        });
    }

    private void sendText() {
        // Text is trimmed first, so input made only of spaces is not sent.
        String text = input.getText().toString().trim();
        if (text.isEmpty() || TextUtils.isEmpty(account)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        input.setText("");
        // The sent message is shown at once, without waiting for the send result.
        addMessage(message);
    }

    private void showHistoryError() {
        if (messageList != null && getContext() != null) {
            Toast.makeText(getContext(), "Failed to load chat history", Toast.LENGTH_SHORT).show();
        }
    }

    private void addMessage(IMMessage message) {
        if (messageList == null) {
            return;
        }
        TextView item = new TextView(requireContext());
        // A message counts as mine whenever its sender is not the contact: with account "a" and
        // sender "b" it is right-aligned.
        boolean mine = !account.equals(message.getFromAccount());
        item.setGravity(mine ? Gravity.END : Gravity.START);
        // Non-text messages show only their type name in square brackets.
        item.setText(message.getMsgType() == MsgTypeEnum.text ? message.getContent() : "[" + message.getMsgType() + "]");
        messageList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Posted so the scroll runs after the new row has been laid out.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        if (!TextUtils.isEmpty(account)) {
            // Cleared only when onViewCreated could have set it, that is when the account is
            // non-empty.
            NIMClient.getService(MsgService.class).setChattingAccount(null, SessionTypeEnum.None);
        }
        messageList = null;
        super.onDestroyView();
    }
}
