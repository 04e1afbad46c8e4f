/*
 * Bottom-anchored, full-screen dialog for sending a "speak" gift: the user picks one mic member's
 * avatar, types a message, picks a gift count from a popup of fixed values and sends through
 * IGiftCore. The caller fills recipients, gift, room uid and mic position with the chainable
 * setters before the dialog is shown, because onCreate reads them. The `number` field links the
 * popup choice, its highlighting and the send request. The dialog registers with CoreManager in
 * onCreate, and each gift callback ends by calling dismiss, which unregisters it.
 */
package com.lorlarel.xbd.ui.room.gift;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.common.ICommonClient;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.gift.IGiftCoreClient;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.DrawableUtil;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.gift.adapter.SpeakGiftAvatarAdapter;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import java.util.List;

import app.logging.AppLog;

import popup.NumberPickerDialog;

import app.ui.presenter.ThrottledClickListener700;

/**
 * 描述：喊话礼物dialog
 */
public class SpeakGiftDialog extends Dialog implements View.OnClickListener {

    /**
     * Candidate recipients; their selection flags are cleared in place on this same list when the
     * dialog is created.
     */
    private List<MicMemberInfo> micMembers;
    //礼物
    private GiftInfo gift;
    /**
     * Must be greater than 0 or sending is refused.
     */
    private long roomUid;
    /**
     * Passed through to sendRoomSpeakGift; the value 1 also turns on the backpack stock check
     * before sending.
     */
    private int micPosition;
    /**
     * Gift count to send, starting at 1 and changed only by selectNumber; it drives both the popup
     * highlight and the request.
     */
    private int number = 1;
    /**
     * Built once in bindViews and reused each time the count picker opens.
     */
    private NumberPickerDialog numberDialog;
    private TextView sendView;
    private TextView nickView;
    private RecyclerView avatarRecycler;
    private EditText numberInput;
    private TextView textCountView;
    private TextView giftNumberView;
    private SpeakGiftAvatarAdapter avatarAdapter;

    public SpeakGiftDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores the count and mirrors it into giftNumberView, which the backpack check later parses.
     * It then closes the popup and turns every option back to white, so the next open highlights
     * only the new value.
     */
    private void selectNumber(int number) {
        this.number = number;
        giftNumberView.setText(number + "");
        numberDialog.dismiss();
        resetNumberColors();
    }

    /**
     * Unregistering here stops core callbacks from reaching a closed dialog, on every close path
     * including the callbacks' own dismiss calls.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        CoreManager.removeClient(this);
    }

    /**
     * The order matters: the layout must be set before bindViews can find views, bindViews must
     * run before setupAvatars uses avatarRecycler, and setupAvatars must run before setupListeners
     * uses avatarAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreManager.addClient(this);
        setContentView(R.layout.layout_speakgift_dialog);

        setupWindow();

        bindViews();
        setupAvatars();
        setupListeners();
    }

    /**
     * With no members set, the adapter stays null and setupListeners cannot run, so setMicMembers
     * must be called before showing. Orientation 0 is LinearLayoutManager.HORIZONTAL, giving a
     * single horizontal row of avatars.
     */
    private void setupAvatars() {
        if (micMembers != null) {
            List<MicMemberInfo> temp = clearSelectedMembers(micMembers);
            avatarAdapter = new SpeakGiftAvatarAdapter(temp);
            avatarRecycler.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            avatarRecycler.setAdapter(avatarAdapter);
        }
    }

    /**
     * Each of the seven option views routes its click to this dialog's onClick, which maps the
     * view id to a count.
     */
    private void setupNumberDialog() {
        numberDialog = new NumberPickerDialog(getContext())
                .setLayoutRes(R.layout.dialog_gift_number)
                .setOutsideEnable(true)
                .apply();
        numberDialog.findView(R.id.number_1).setOnClickListener(SpeakGiftDialog.this);
        numberDialog.findView(R.id.number_10).setOnClickListener(SpeakGiftDialog.this);
        numberDialog.findView(R.id.number_99).setOnClickListener(SpeakGiftDialog.this);
        numberDialog.findView(R.id.number_66).setOnClickListener(SpeakGiftDialog.this);
        numberDialog.findView(R.id.number_199).setOnClickListener(SpeakGiftDialog.this);
        numberDialog.findView(R.id.number_520).setOnClickListener(SpeakGiftDialog.this);
        numberDialog.findView(R.id.number_1314).setOnClickListener(SpeakGiftDialog.this);
    }

    /**
     * Sets all seven option labels to white, undoing whatever highlightSelectedNumber coloured.
     */
    private void resetNumberColors() {
        if (numberDialog != null) {
            TextView number_1 = (TextView) numberDialog.findView(R.id.tv_number_1);
            TextView number_10 = (TextView) numberDialog.findView(R.id.tv_number_10);
            TextView number_66 = (TextView) numberDialog.findView(R.id.tv_number_66);
            TextView number_99 = (TextView) numberDialog.findView(R.id.tv_number_99);
            TextView number_199 = (TextView) numberDialog.findView(R.id.tv_number_199);
            TextView number_520 = (TextView) numberDialog.findView(R.id.tv_number_520);
            TextView number_1314 = (TextView) numberDialog.findView(R.id.tv_number_1314);
            number_1.setTextColor(getContext().getResources().getColor(R.color.white));
            number_10.setTextColor(getContext().getResources().getColor(R.color.white));
            number_66.setTextColor(getContext().getResources().getColor(R.color.white));
            number_99.setTextColor(getContext().getResources().getColor(R.color.white));
            number_199.setTextColor(getContext().getResources().getColor(R.color.white));
            number_520.setTextColor(getContext().getResources().getColor(R.color.white));
            number_1314.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private void bindViews() {
        avatarRecycler = (RecyclerView) findViewById(R.id.rectclerview_avatar);
        numberInput = (EditText) findViewById(R.id.edittext);
        textCountView = (TextView) findViewById(R.id.tv_txtnum);
        giftNumberView = (TextView) findViewById(R.id.tv_gift_num);
        sendView = (TextView) findViewById(R.id.tv_send);
        nickView = (TextView) findViewById(R.id.tv_nick);
        setupNumberDialog();
    }

    /**
     * Used as the popup's dismiss listener to put back the room_gift_arrow_b icon after the
     * opening handler swapped in room_gift_arrow_a.
     */
    private void setupArrowDrawable() {
        giftNumberView.setCompoundDrawablesRelative(null, null, DrawableUtil.getDrawable(getContext(), R.mipmap.room_gift_arrow_b), null);
    }

    /**
     * Clears isSelect on every member of the given list in place and returns that same list, so
     * the avatar row opens with nobody selected.
     */
    private List<MicMemberInfo> clearSelectedMembers(List<MicMemberInfo> micMembers) {
        for (int index = 0; index < micMembers.size(); index++) {
            if (micMembers.get(index).isSelect()) {
                micMembers.get(index).setSelect(false);
            }
        }
        return micMembers;
    }

    /**
     * A transparent, undimmed, match-parent window lets the outer layout catch taps outside the
     * panel, and bottom gravity places the panel at the screen's foot.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 背景是否时遮罩效果 false为 否
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Colours only the option equal to `number`; for example, number 66 turns tv_number_66 to
     * color_FFD143. A value outside the seven cases leaves every label as it was.
     */
    private void highlightSelectedNumber() {
        TextView number_1 = (TextView) numberDialog.findView(R.id.tv_number_1);
        TextView number_10 = (TextView) numberDialog.findView(R.id.tv_number_10);
        TextView number_66 = (TextView) numberDialog.findView(R.id.tv_number_66);
        TextView number_99 = (TextView) numberDialog.findView(R.id.tv_number_99);
        TextView number_199 = (TextView) numberDialog.findView(R.id.tv_number_199);
        TextView number_520 = (TextView) numberDialog.findView(R.id.tv_number_520);
        TextView number_1314 = (TextView) numberDialog.findView(R.id.tv_number_1314);
        switch (number) {
            case 1:
                number_1.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 10:
                number_10.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 66:
                number_66.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 99:
                number_99.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 199:
                number_199.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 520:
                number_520.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 1314:
                number_1314.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
        }
    }

    private void setupListeners() {
        // Shows the recipient's nickname while an avatar is selected and blanks it on deselection.
        avatarAdapter.setOnSelectListener(new SpeakGiftAvatarAdapter.OnSpeakerSelectListener() {
            @Override
            public void onSpeakerSelected(MicMemberInfo micMemberInfo, boolean isSelected) {
                if (isSelected) {
                    nickView.setText(micMemberInfo.getNick());
                } else {
                    nickView.setText("");
                }
            }
        });
        // Tapping the full-screen backdrop closes the dialog.
        findViewById(R.id.layout_constraint).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                SpeakGiftDialog.this.dismiss();
            }
        });
        // The empty handler makes the panel clickable, so taps on it are consumed and do not reach
        // the backdrop's dismiss listener.
        findViewById(R.id.bg).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
            }
        });
        // Only displays the length against 20; for example, 7 characters show "7/20". This watcher
        // does not cut longer input.
        numberInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                int length = s.length();
                textCountView.setText(String.valueOf(length) + "/20");
            }
        });
        // Highlights the current count before showing the popup, so the open list reflects
        // `number`.
        giftNumberView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                highlightSelectedNumber();
                positionNumberPopup();
                giftNumberView.setCompoundDrawablesRelative(null, null, DrawableUtil.getDrawable(getContext(), R.mipmap.room_gift_arrow_a), null);
            }
        });
        // The checks run in this order: gift present, roomUid greater than 0, an avatar selected
        // (position above -1), and a non-empty trimmed message. Only then does the optional
        // backpack stock check run. Each failure shows its own toast and sends nothing.
        sendView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (gift != null) {
                    if (roomUid > 0) {
                        List<MicMemberInfo> datas = avatarAdapter.getData();
                        int selectedPosition = avatarAdapter.getSelectedPosition();
                        if (selectedPosition > -1) { // 如果选中头像
                            String content = numberInput.getText().toString().trim();
                            if (content.length() > 0) {
                                if (micPosition == 1) {
                                    // 背包礼物需校验剩余数量
                                    if (gift.getUserGiftPurseNum() >= Integer.parseInt(giftNumberView.getText().toString())) {
                                        // Sends the selected member's uid, the count, the gold
                                        // price, micPosition and the trimmed message. Success or
                                        // failure comes back through the annotated callbacks
                                        // below.
                                        CoreManager.getCore(IGiftCore.class).sendRoomSpeakGift(gift.getIsExcluGift(), gift.getGiftId(), (datas.get(avatarAdapter.getSelectedPosition())).getUid(), roomUid, number, gift.getGoldPrice(), micPosition, numberInput.getText().toString().trim());
                                    } else {
                                        ToastUtil.show("背包禮物數量不够！");
                                    }
                                } else {
                                    CoreManager.getCore(IGiftCore.class).sendRoomSpeakGift(gift.getIsExcluGift(), gift.getGiftId(), (datas.get(avatarAdapter.getSelectedPosition())).getUid(), roomUid, number, gift.getGoldPrice(), micPosition, numberInput.getText().toString().trim());
                                }
                            } else {
                                ToastUtil.show("請輸入想對Ta講的話！");
                            }
                        } else {
                            ToastUtil.show("還未選擇收禮人！");
                        }
                    } else {
                        ToastUtil.show("房間Uid資訊為空，請重新打開彈窗");
                    }
                } else {
                    // A missing gift shows the same message as a missing room uid.
                    ToastUtil.show("房間Uid資訊為空，請重新打開彈窗");
                }
            }
        });
    }

    /**
     * Shows the picker against giftNumberView, shifted by -15dp converted to pixels. It also sets
     * the dismiss listener on every open so the arrow icon is restored however the popup closes.
     */
    private void positionNumberPopup() {
        numberDialog.showAtAnchorView(giftNumberView, 1, 0, 0, DensityUtil.dip2px(getContext(), -15f));
        numberDialog.setOnDismissListener(this::setupArrowDrawable);
    }

    /**
     * Ids outside the seven options fall through without changing the count.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.number_1:
                selectNumber(1);
                break;
            case R.id.number_10:
                selectNumber(10);
                break;
            case R.id.number_99:
                selectNumber(99);
                break;
            case R.id.number_66:
                selectNumber(66);
                break;
            case R.id.number_199:
                selectNumber(199);
                break;
            case R.id.number_520:
                selectNumber(520);
                break;
            case R.id.number_1314:
                selectNumber(1314);
                break;
        }
    }

    /**
     * Core notice that the gift is no longer valid; the dialog informs the user and closes.
     */
    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void onGiftPastDue() {
        ToastUtil.show("该礼物已过期");
        dismiss();
    }

    /**
     * Shows the server's error text and closes, so a retry needs the dialog to be opened again.
     */
    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void onSendGiftFail(int code, String error) {
        ToastUtil.show(error);
        dismiss();
    }

    /**
     * Triggered when the balance cannot cover the gift; the dialog asks the user to recharge and
     * closes.
     */
    @CoreClient(coreClientClass = ICommonClient.class)
    public void onRecieveNeedRecharge() {
        ToastUtil.show("余額不足，请充值");
        dismiss();
    }

    /**
     * Registered through ICommonClient rather than IGiftCoreClient; on success it only logs and
     * closes.
     */
    @CoreClient(coreClientClass = ICommonClient.class)
    public void onSendGiftSuccess() {
        AppLog.debug("喊话礼物 送礼成功");
        dismiss();
    }

    /**
     * Chainable setters; all must be applied before show, since onCreate and the send handler read
     * these fields.
     */
    public SpeakGiftDialog setMicMembers(List<MicMemberInfo> micMembers) {
        this.micMembers = micMembers;
        return this;
    }

    public SpeakGiftDialog setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public SpeakGiftDialog setGift(GiftInfo gift) {
        this.gift = gift;
        return this;
    }

    public SpeakGiftDialog setRoomUid(long roomUid) {
        this.roomUid = roomUid;
        return this;
    }
}
