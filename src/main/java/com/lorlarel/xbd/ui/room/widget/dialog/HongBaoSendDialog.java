/*
 * Bottom-sheet dialog where the user enters a total gold amount, a packet count and an optional
 * greeting, which are then handed to an OnSendListener. The confirm button is enabled only while
 * both number fields are non-empty. Tapping it parses both numbers, substitutes a default greeting
 * when the message field is empty, and calls the listener. Other icons open the rules page, the
 * skins screen, or this room's record screen, and opening the record screen also closes the
 * dialog. The listener is read only at tap time, so setSendListener works any time before a tap.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.binding.RedPacketDialogBinding;
import app.ui.presenter.ThrottledClickListener700;

import com.pelridor.xchat_core.WebUrl;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.HongBaoRecordActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.HongBaoSkinActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

/**
 * 语音房送红包弹窗
 */
public class HongBaoSendDialog extends Dialog {
    private RedPacketDialogBinding binding;
    private Context context;
    /**
     * Passed only to the record screen, to pick this room's records.
     */
    private long roomId;

    private OnSendListener sendListener;

    public interface OnSendListener {
        /**
         * gold is the total entered and count the number of packets; giftWords is the typed
         * message or the default greeting.
         */
        void onSend(int gold, int count, String giftWords);
    }

    public HongBaoSendDialog(@NonNull Context context, long roomId) {
        super(context, R.style.userdialog);
        this.context = context;
        this.roomId = roomId;
    }

    private void setupExtras() {
    }

    private void setupDefaults() {
    }

    /**
     * Called after each edit to either number field; it checks only that the fields are non-empty,
     * not that they parse.
     */
    private void refreshSubmitButton() {
        if (binding.editGold.getText().length() > 0 && binding.editHongbao.getText().length() > 0) {
            binding.tvConfirm.setEnabled(true);
            binding.tvConfirm.setTextColor(context.getResources().getColor(R.color.color_262626));
        } else {
            binding.tvConfirm.setEnabled(false);
            binding.tvConfirm.setTextColor(context.getResources().getColor(R.color.color_80262626));
        }
    }

    private void setupListeners() {
        binding.tvConfirm.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Without a listener, the tap does nothing.
                if (sendListener != null) {
                    int totalGold;
                    int count;
                    try {
                        // Text that does not parse as an int makes the tap do nothing, for example
                        // "3000000000", which exceeds Integer.MAX_VALUE.
                        totalGold = Integer.parseInt(binding.editGold.getText().toString());
                        count = Integer.parseInt(binding.editHongbao.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Only a completely empty message gets the default greeting; whitespace is
                    // sent as typed.
                    String giftWords = binding.editHorn.getText().toString().length() == 0 ? context.getString(R.string.txt_gongxifacaidajidali) : binding.editHorn.getText().toString();
                    sendListener.onSend(totalGold, count, giftWords);
                }
            }
        });
        binding.ivRule.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                CommonWebViewActivity.start(context, WebUrl.ROOM_HONGBAO_RULE_H5);
            }
        });

        binding.ivRecord.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                HongBaoRecordActivity.start(context, roomId);
                // Dismisses after opening the records screen, while the skin and rules icons leave
                // the dialog open.
                dismiss();
            }
        });

        binding.ivSkin.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                HongBaoSkinActivity.start(context);
            }
        });

        binding.editGold.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                refreshSubmitButton();
            }
        });

        binding.editHongbao.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                refreshSubmitButton();
            }
        });
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        // Full width with height wrapping the content, anchored to the bottom over a transparent
        // background.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public HongBaoSendDialog setSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupListeners runs, since every listener is attached to
        // its views.
        binding = RedPacketDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setupWindow();
        setupDefaults();
        setupListeners();
        setupExtras();
    }
}
