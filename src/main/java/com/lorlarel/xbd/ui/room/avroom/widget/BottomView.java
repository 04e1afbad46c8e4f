/*
 * Bottom toolbar of the room screen: it inflates its buttons, forwards each tap to a single
 * BottomViewListener, and offers setters that the room screen calls to show mic, chat, remote-mute
 * and mic-queue state. Construction reads three things, so all three must be ready when the view
 * inflates: the mic-queue config flag, the current room from AvRoomDataManager, and the logged-in
 * user's stored profile. The mic button starts without a click listener and stays inert until
 * setMicBtnEnable(true) is called.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserDbCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;

import app.room.BottomViewListener;

public class BottomView extends RelativeLayout implements View.OnClickListener {

    private BottomViewListener bottomViewListener;
    private ImageView micBtn;
    private ImageView inputMsgBtn;
    private ImageView giftBtn;
    private ImageView remoteMicBtn;
    private ImageView faceBtn;
    private FrameLayout msgLayout;
    private ImageView msgMarkView;
    private ImageView moreBtn;
    private TextView msgCountView;
    private FrameLayout micInListLayout;
    /**
     * True only when the config value micInListOption equals 1. Any other value keeps the
     * mic-queue entry hidden whatever setRoomMicInList is given.
     */
    private boolean micInListOption;//“房间麦序”icon的显示和隐藏（1·显示）

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_bottom_view, this);
        // Read only here, once per inflation, so a config change affects only toolbars created
        // afterwards.
        int option = CoreManager.getCore(VersionsCore.class).getConfigData().getInt("micInListOption");
        micInListOption = option == 1;
        micInListLayout = view.findViewById(R.id.fl_room_mic_in_list);
        msgCountView = view.findViewById(R.id.tv_mic_in_list_msg_count);
        micBtn = view.findViewById(R.id.icon_room_open_mic);
        inputMsgBtn = view.findViewById(R.id.iv_room_send_msg);
        giftBtn = view.findViewById(R.id.icon_room_send_gift);
        remoteMicBtn = view.findViewById(R.id.icon_room_open_remote_mic);
        faceBtn = view.findViewById(R.id.icon_room_face);
        msgLayout = view.findViewById(R.id.rl_room_msg);
        msgMarkView = view.findViewById(R.id.iv_room_msg_mark);
        moreBtn = view.findViewById(R.id.iv_room_more);
        micInListLayout.setOnClickListener(this);
        micBtn.setOnClickListener(this);
        inputMsgBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        giftBtn.setOnClickListener(this);
        remoteMicBtn.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        // Clears the mic button's listener set a few lines above and makes it unclickable. It
        // stays that way until setMicBtnEnable(true) attaches this view as listener again.
        setMicBtnEnable(false);
        // Chat input is enabled only when the room's public chat switch is 0. With no current
        // room, the button keeps the layout's default state.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            setInputMsgBtnEnable(AvRoomDataManager.get().mCurrentRoomInfo.getPublicChatSwitch() == 0);
        }
        // Looks up the logged-in user in the local user store. If no record comes back, the gift
        // icon keeps the layout's default image.
        UserInfo userInfo = CoreManager.getCore(IUserDbCore.class).queryDetailUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        if (userInfo != null) {
            // Any nonzero gift bag type switches to the alternate gift icon; 0 uses the standard
            // send-gift icon.
            if (userInfo.getGiftBagType() != 0) {
                giftBtn.setImageResource(R.mipmap.ic_room_huiguilibao);
            } else {
                giftBtn.setImageResource(R.mipmap.ic_room_send_gift);
            }
        }

    }

    /**
     * 隐藏开麦按钮
     */
    public void hideMicBtn() {
        micBtn.setVisibility(GONE);
    }

    /**
     * 显示开麦按钮
     */
    public void showMicBtn() {
        micBtn.setVisibility(VISIBLE);
    }

    /**
     * Toggles the unread mark on the message entry. GONE rather than INVISIBLE also removes its
     * layout space.
     */
    public void setMsgMarkVisible(boolean visible) {
        if (msgMarkView != null) {
            msgMarkView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view's id to exactly one listener callback. Every branch checks for a
        // null listener, so taps before setBottomViewListener are ignored. The mic case is reached
        // only while setMicBtnEnable(true) is in effect.
        switch (v.getId()) {
            case R.id.icon_room_open_mic:
                if (bottomViewListener != null) {
                    bottomViewListener.onOpenMicClick();
                }
                break;
            case R.id.icon_room_send_gift:
                if (bottomViewListener != null) {
                    bottomViewListener.onSendGiftClick();
                }
                break;
            case R.id.iv_room_send_msg:
                if (bottomViewListener != null) {
                    bottomViewListener.onSendMsgClick();
                }
                break;
            case R.id.rl_room_msg:{
                if (bottomViewListener != null) {
                    bottomViewListener.onMsgClick();
                }
            }
                break;
            case R.id.icon_room_face:
                if (bottomViewListener != null) {
                    bottomViewListener.onFaceClick();
                }
                break;
            case R.id.fl_room_mic_in_list:
                if (bottomViewListener != null) {
                    bottomViewListener.onMicInListClick();
                }
                break;
            case R.id.iv_room_more:
                if (bottomViewListener != null) {
                    bottomViewListener.onMoreClick();
                }
                break;
            case R.id.icon_room_open_remote_mic:
                if (bottomViewListener != null) {
                    bottomViewListener.onRemoteMicClick();
                }
                break;


        }

    }

    public void setBottomViewListener(BottomViewListener bottomViewListener) {
        this.bottomViewListener = bottomViewListener;
    }

    /**
     * Enabling restores the selector drawable. Disabling blocks taps and shows the fixed mipmap
     * image instead.
     */
    public void setInputMsgBtnEnable(boolean enable) {
        inputMsgBtn.setEnabled(enable);
        inputMsgBtn.setImageResource(enable ? R.drawable.selector_room_mic_pub_chat : R.mipmap.ic_room_pub_chat_send_msg);
    }

    /**
     * Attaching or removing this view as the click listener, not only the clickable flag, decides
     * whether mic taps reach onClick.
     */
    public void setMicBtnEnable(boolean enable) {
        if (enable) {
            micBtn.setClickable(true);
            micBtn.setOnClickListener(this);
        } else {
            micBtn.setClickable(false);
            micBtn.setOnClickListener(null);
        }
    }

    /**
     * Changes only the icon. Clickability is set separately through setMicBtnEnable, so the two
     * can disagree.
     */
    public void setMicBtnOpen(boolean open) {
        if (open) {
            micBtn.setImageResource(R.drawable.ic_room_open_mic);
        } else {
            micBtn.setImageResource(R.drawable.ic_room_close_mic);
        }
    }

    /**
     * The badge shows the count and caps it at 99: 5 shows "5" and 150 shows "99". Zero or a
     * negative count hides the badge.
     */
    public void setMicInListMsgCount(int count) {
        if (count > 0) {
            msgCountView.setVisibility(VISIBLE);
            if (count > 99) {
                msgCountView.setText("99");
            } else {
                msgCountView.setText(String.valueOf(count));
            }
        } else {
            msgCountView.setVisibility(GONE);
        }
    }

    public void setRemoteMuteOpen(boolean open) {
        if (open) {
            remoteMicBtn.setImageResource(R.drawable.ic_open_remote_mic_yes);
        } else {
            remoteMicBtn.setImageResource(R.drawable.ic_open_remote_mic_no);
        }
    }

    /**
     * The mic-queue entry appears only when the caller passes true and the config flag read at
     * inflation was 1. If either is false, it is hidden.
     */
    public void setRoomMicInList(boolean isCurrent) {
        if (isCurrent && micInListOption) {
            micInListLayout.setVisibility(VISIBLE);
        } else {
            micInListLayout.setVisibility(GONE);
        }
    }
}
