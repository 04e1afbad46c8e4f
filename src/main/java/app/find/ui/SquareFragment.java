/*
 * Joins the public chat hall when the fragment starts, using the current user's uid. On success it
 * sets inHall and records the public-room type in ChatRoomEnterCache. Posting sends trimmed text
 * to room PUBLIC_ROOM_ID and disables the send button until either callback fires. exitRoom leaves
 * the hall and resets the cached type only when inHall is set, and onDestroy calls it, so the hall
 * is left once at most per successful entry.
 */
package app.find.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.model.find.ChatRoomModel;
import com.lorlarel.xbd.ui.find.view.PublicMessageView;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.publicchatroom.ChatRoomEnterCache;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;

/**
 * The public hall ("square"): everyone's hall messages (PublicMessageView) and a box to post one.
 * Entering the fragment joins the hall, leaving it (or exitRoom) leaves it.
 */
public class SquareFragment extends BaseFragment {
    /**
     * Posts always go to this id, while entering the hall takes the uid instead.
     */
    public static final String PUBLIC_ROOM_ID = "1";

    private PublicMessageView messageView;
    private EditText inputEdit;
    private TextView sendText;
    private final ChatRoomModel model = new ChatRoomModel();
    private boolean inHall;

    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    public void onFindViews() {
        messageView = mView.findViewById(R.id.public_message_view);
        inputEdit = mView.findViewById(R.id.et_square_input);
        sendText = mView.findViewById(R.id.tv_square_send);
    }

    @Override
    public void onSetListener() {
        sendText.setOnClickListener(v -> sendMessage(inputEdit.getText().toString()));
    }

    @Override
    public void initiate() {
        String uid = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        model.enterChatHall(uid, "", new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                // Set only on success, so if entering failed, exitRoom does nothing.
                inHall = true;
                // The callback can arrive after the fragment has detached, when getContext()
                // returns null and the cache update is skipped.
                if (getContext() != null) {
                    ChatRoomEnterCache.setType(getContext(), ChatRoomEnterCache.isInPublicRoom);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toast(errorMsg);
            }
        });
    }

    public void sendMessage(String text) {
        // Null, empty and whitespace-only input are ignored. Otherwise the text is trimmed again
        // for sending, so "  hi " is posted as "hi".
        if (TextUtils.isEmpty(text == null ? null : text.trim())) {
            return;
        }
        // Disabled while the send is pending, to block duplicate posts. Both callbacks enable it
        // again.
        sendText.setEnabled(false);
        model.sendPublicMessage(PUBLIC_ROOM_ID, text.trim(), new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean imReportBean) {
                sendText.setEnabled(true);
                // The input is cleared only on success, so failed text stays in the box and can be
                // sent again.
                inputEdit.setText("");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                sendText.setEnabled(true);
                toast(errorMsg);
            }
        });
    }

    public PublicMessageView getMessageView() {
        return messageView;
    }

    public void exitRoom() {
        if (!inHall) {
            return;
        }
        // Cleared before the exit call, so an explicit exitRoom followed by onDestroy leaves the
        // hall only once.
        inHall = false;
        model.exitPublicRoom2(0, null);
        if (getContext() != null) {
            ChatRoomEnterCache.setType(getContext(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the hall before the base class tears the fragment down.
        exitRoom();
        super.onDestroy();
    }
}
