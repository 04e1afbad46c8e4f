/*
 * Fills the voice-party room screen: it finds the mic seat, message, bottom bar, input and
 * background views, then wires the seat listener and the bottom bar through the base fragment.
 * onSetListener and initiate dereference the views found in onFindViews, so they must run after
 * it. A full refresh of seats, mic button and bottom bar runs at start, on joining, on a new
 * intent and on four mic events. Room info changes swap the background picture.
 */
package app.priterix;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.widget.MessageView;
import com.lorlarel.xbd.ui.room.avroom.widget.MicroView;
import com.lorlarel.xbd.ui.room.avroom.widget.RoomBottomView;
import com.lorlarel.xbd.ui.room.avroom.widget.RoominputEditTextView;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

import app.room.RoomBackgroundHelper;
import app.room.dialog.RoomTopicDialog;
import app.room.micro.MicroViewAdapter;

/**
 * 语音派对房主体：麦位、公屏与底部操作栏
 */
public class PriteRixRoomFragment extends BaseAvRoomFragment implements MicroViewAdapter.MicroActionListener {

    Context context;
    private MicroView microView;
    private MessageView messageView;
    private RoomBottomView bottomView;
    private RoominputEditTextView roomInputView;
    private ImageView backgroundImageView;
    private RoomAnimationCallback animationCallback;
    private long attentionState;
    private int onlineNum;

    public interface RoomAnimationCallback {
        void onSeatAnimationStart(String value, boolean isMp4, boolean vehicleSwitchFlag);

        void onSvgaShow(boolean isMp4, String headwear, String urlSvga, String headImage, String userNick,
                        String otherHeadwear, String otherUrlSvga, String otherUserNick, String giftName, String message);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setRoomOwnerAvatar(RoomAnimationCallback callback) {
        this.animationCallback = callback;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_priterix_room;
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        microView = rootView.findViewById(R.id.micro_view);
        messageView = rootView.findViewById(R.id.message_view);
        bottomView = rootView.findViewById(R.id.view_bottom);
        roomInputView = rootView.findViewById(R.id.bottom_edit);
        backgroundImageView = rootView.findViewById(R.id.iv_bg);
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        microView.setMicroActionListener(this);
        bindBottomViews(bottomView, roomInputView);
    }

    @Override
    public void initiate() {
        super.initiate();
        bottomView.setFragmentManager(getChildFragmentManager());
        roomInputView.setActivity(getActivity());
        roomInputView.setFragmentManager(getChildFragmentManager());
        // Reads the current room from AvRoomDataManager instead of any argument, then refreshes
        // everything.
        onRoomInfoChanged(AvRoomDataManager.get().mCurrentRoomInfo);
        refreshRoom();
    }

    /**
     * Seats first, then the mic button and the bottom bar state.
     */
    private void refreshRoom() {
        microView.refresh();
        updateMicButton(bottomView);
        refreshBottomView(bottomView);
    }

    @Override
    public void onRoomInfoChanged(RoomInfo roomInfo) {
        super.onRoomInfoChanged(roomInfo);
        // Stops if there is no room or the views are not found yet.
        if (roomInfo == null || backgroundImageView == null) {
            return;
        }
        // Prefers backPicUrl and falls back to backPic when it is empty.
        String backPic = TextUtils.isEmpty(roomInfo.getBackPicUrl()) ? roomInfo.getBackPic() : roomInfo.getBackPicUrl();
        backgroundImageView.setImageResource(RoomBackgroundHelper.applyRoomBackground(backPic));
        microView.refresh();
    }

    @Override
    public void onOtherRoomEvent(RoomEvent event) {
        super.onOtherRoomEvent(event);
        // Only kick-down, down-mic, up-mic and mic-queue changes trigger a refresh here; the base
        // class sees every event first.
        switch (event.getEvent()) {
            case RoomEvent.KICK_DOWN_MIC:
            case RoomEvent.DOWN_MIC:
            case RoomEvent.UP_MIC:
            case RoomEvent.MIC_QUEUE_STATE_CHANGE:
                refreshRoom();
                break;
            default:
                break;
        }
    }

    @Override
    public void onJoinRoomRefresh() {
        super.onJoinRoomRefresh();
        refreshRoom();
    }

    @Override
    public void updateMicro() {
        super.updateMicro();
        microView.refresh();
    }

    /**
     * The intent itself is ignored; room data is re-read from the manager.
     */
    public void onNewIntent(Intent intent) {
        onRoomInfoChanged(AvRoomDataManager.get().mCurrentRoomInfo);
        refreshRoom();
    }

    public void refreshRoomTitle() {
        // Redraws only the owner's seat.
        microView.refreshMic(AvRoomDataManager.MIC_POSITION_OWNER);
    }

    /**
     * 关注房主状态：0 未关注，1 已关注，2 关注提醒
     */
    public void setAttention(long state) {
        attentionState = state;
        microView.refreshMic(AvRoomDataManager.MIC_POSITION_OWNER);
    }

    public void setRoomOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
        // Stored and then forwarded to the base class's onRoomOnlineNumberSuccess.
        onRoomOnlineNumberSuccess(onlineNum);
    }

    public void showActionDialogs(List<ActionDialogInfo> dialogs) {
        onActionDialogs(dialogs);
    }

    @Override
    public void onMicPressed(int position) {
        // Passes the position unchanged, unlike the avatar, up and lock clicks.
        onMicPatClick(position);
    }

    @Override
    public void onMicLongClick(int position) {
    }

    @Override
    public void onMicAvatarClick(int position, View view) {
        // Shifts the position by one, so seat position 0 reaches onMicClick as 1.
        onMicClick(position + 1, view);
    }

    @Override
    public void onMicUpClick(int position, View view) {
        onMicClick(position + 1, view);
    }

    @Override
    public void onMicLockClick(int position) {
        // Uses the whole seat view as the anchor because no clicked view is given.
        onMicClick(position + 1, microView);
    }

    @Override
    public void onRoomDescClick() {
        // Shown on the child fragment manager, so it belongs to this fragment.
        new RoomTopicDialog().showDialog(getChildFragmentManager());
    }

    @Override
    public void onBossAvatarBind(ImageView bossAvatar) {
    }

    @Override
    public void onMicInfoEmpty(int position) {
    }
}
