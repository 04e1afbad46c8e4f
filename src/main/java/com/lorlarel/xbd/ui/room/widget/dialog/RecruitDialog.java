/*
 * Lets the user type a short recruit text and send it to the server for a room. Sends are limited
 * to one per 60 seconds across every dialog, because the last send time is kept in the static
 * Constants.RECORDTIME. onCreate inflates the layout, sizes the window, binds the views and wires
 * a throttled send button plus a text watcher that shows a count out of 20. Pressing send runs
 * checkAndSend, which checks the timestamp, and then sendRecruit posts the text, recruitType and
 * roomUid. A success turns the button into a 60-second countdown, and every failure path resets
 * the timestamp to 0 so the user can retry at once.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.AppLogger;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;
import app.logging.AppLog;
import app.ui.presenter.ThrottledClickListener700;

/**
 * 招募令对话框
 * 功能描述：发布游戏房间招募信息的 Dialog
 * 
 * 主要功能：
 * - 招募信息编辑
 * - 发送间隔控制（60秒）
 * - 输入字符统计
 * - 网络请求处理
 */
public class RecruitDialog extends Dialog {
    // ==================== 成员变量 ====================

    private EditText input;
    private TextView countText;
    private TextView sendButton;
    private CountDownTimer countDownTimer;
    /**
     * True while the button shows the cooldown. It is set by a successful send and cleared in
     * onFinish; checkAndSend does not send while it is true.
     */
    private boolean sending;
    private int recruitType;
    private long roomUid;

    // ==================== 构造方法 ====================

    public RecruitDialog(@NonNull Context context) {
        super(context);
    }

    // ==================== 私有方法 ====================

    private void bindViews() {
        input = findViewById(R.id.edittext);
        countText = findViewById(R.id.tv_txtnum);
        sendButton = findViewById(R.id.tv_fabu);
    }

    private void setupWindow() {
        Window window = getWindow();
        // Replaces the default dialog background with transparency; the window fills the width and
        // wraps its height.
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private void setListeners() {
        sendButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                checkAndSend();
            }
        });

        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The counter updates after every edit, so 7 characters shows "7/20". The watcher
                // only displays the 20 and never shortens the text.
                int textLength = s.length();
                countText.setText(textLength + "/20");
            }
        });
    }

    /**
     * Fills the counter once at creation, before any edit has fired the watcher.
     */
    private void updateTextCount() {
        int textLength = this.input.getText().length();
        countText.setText(textLength + "/20");
    }

    private void updateSendButton() {
        if (sending) {
            sendButton.setText("60s");
            sendButton.setBackgroundResource(R.mipmap.but_game_room_quxiao);
            // Entering the cooldown starts the timer here. Leaving it only restores the empty text
            // and the send background.
            startCountDown();
        } else {
            sendButton.setText("");
            sendButton.setBackgroundResource(R.mipmap.but_game_room_fabu);
        }
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60300 ms at 1000 ms ticks: millisUntilFinished of about 60300, 59300 … 1300 divides down
        // to 60, 59 … 1 seconds, and then onFinish restores the button.
        countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onFinish() {
                // Drops the timer reference and leaves the cooldown state, so updateSendButton
                // shows the send look again.
                countDownTimer = null;
                sending = false;
                updateSendButton();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Ticks are ignored once sending is false, so they cannot overwrite the restored
                // button.
                if (sending) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    sendButton.setText(seconds + "s");
                }
            }
        };
        countDownTimer.start();
    }

    private void checkAndSend() {
        long currentTime = System.currentTimeMillis();
        
        if (Constants.RECORDTIME > 0) {
            AppLog.log("招募令 currentTime = " + currentTime + ",Constants.RECORDTIME = " + Constants.RECORDTIME);
            
            // Worked case: with RECORDTIME 10000 and now 35000, 35000 is not past 70000, so the
            // toast shows (70000 - 35000) / 1000 = 35 seconds.
            if (currentTime > Constants.RECORDTIME + 60 * 1000) {
                if (!sending) {
                    // The timestamp is recorded before the request returns. sendRecruit and
                    // onRecruitResult reset it to 0 when the send fails.
                    Constants.RECORDTIME = currentTime;
                    sendRecruit();
                }
            } else {
                long remainingSeconds = (Constants.RECORDTIME + 60 * 1000 - currentTime) / 1000;
                ToastUtil.show(remainingSeconds + "s 后可继续发布招募令");
            }
        } else {
            // A RECORDTIME of 0 or less means no send is on record, as at startup or after a
            // failure. Here it is set even if sending is true.
            Constants.RECORDTIME = System.currentTimeMillis();
            if (!sending) {
                sendRecruit();
            }
        }
    }

    // ==================== 网络请求方法 ====================

    /**
     * 执行发送招募令请求
     */
    @SuppressLint("CheckResult")
    private void sendRecruit() {
        if (roomUid > 0) {
            String content = this.input.getText().toString();
            // The (result, error) pair goes to onRecruitResult, where error is non-null when the
            // call itself failed.
            RxNet.create(MomiApi.class).onRecruit(content, recruitType, roomUid).compose(RxHelper.handleSchedulers())
                    .compose(RxHelper.bindContext(getContext()))
                    .subscribe((result, error) -> onRecruitResult(result, error));
        } else {
            // Resetting to 0 undoes the timestamp checkAndSend just set, so the next press is not
            // blocked.
            Constants.RECORDTIME = 0;
            ToastUtil.show("發送失敗，roomUid为空");
        }
    }

    /**
     * 处理发送招募令结果
     */
    private void onRecruitResult(ServiceResult result, Throwable error) throws Throwable {
        if (error != null) {
            AppLogger.logError(error.getMessage());
            Constants.RECORDTIME = 0;
            ToastUtil.show("發送失敗，請檢查網絡!");
            return;
        }

        if (result.isSuccess()) {
            ToastUtil.show("發送成功");
            // A send only happens while sending is false, so this toggle sets it to true and
            // updateSendButton enters the cooldown.
            sending = !sending;
            updateSendButton();
            // startCountDown cancels the timer that updateSendButton just began and starts a new
            // one, so only one timer runs.
            startCountDown();
        } else {
            Constants.RECORDTIME = 0;
            ToastUtil.show(result.getMessage());
        }
    }

    // ==================== 生命周期方法 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDetachedFromWindow; the two calls must stay paired.
        CoreManager.addClient(this);
        
        setContentView(R.layout.layout_recruit_dialog);
        
        setupWindow();
        bindViews();
        setListeners();
        updateTextCount();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreManager.removeClient(this);
        
        // Cancelling stops ticks and onFinish from touching the button after the dialog leaves the
        // window. The shared RECORDTIME still enforces the gap if the dialog is reopened.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // ==================== Setter 方法 ====================

    public RecruitDialog setRecruitType(int recruitType) {
        this.recruitType = recruitType;
        return this;
    }

    public RecruitDialog setRoomUid(long roomUid) {
        this.roomUid = roomUid;
        return this;
    }
}
