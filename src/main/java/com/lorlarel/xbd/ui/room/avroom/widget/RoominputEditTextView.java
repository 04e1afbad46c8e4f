/*
 * Bottom input bar for a room: an EditText with send-text, send-image and fans-badge buttons that
 * report to an OnInputActionListener. The host must call setActivity, setFragmentManager and
 * setOnClickViewListener, because the image and badge buttons use the first two and every button
 * reports through the listener. Sending text is blocked when the room's public chat switch is on,
 * and the text is filtered for sensitive words before it is passed on. Sending an image checks the
 * user's experience level against a value in stored config. The view registers with CoreManager
 * when built and unregisters when detached, and in between it receives user-info events that
 * update the badge picture and nickname.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import app.common.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.logging.AppLog;
import app.ui.presenter.ThrottledClickListener700;

import com.blankj.utilcode.util.ActivityUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.SensitiveWorlPatternUtil;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.KeyboardUtils;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.widget.dialog.FansBadgeDialogFragment;
import com.lorlarel.xbd.utils.image.PictureSelectorHelper;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * 房间底部文本输入框
 */
public class RoominputEditTextView extends ConstraintLayout {
    /**
     * Used only to open the image gallery; stays null until setActivity is called.
     */
    private Activity activity;
    /**
     * Needed by the fans-badge button to show its dialog; set through setFragmentManager.
     */
    private FragmentManager fragmentManager;
    private EditText inputEdit;
    private ImageView fansPic;
    private TextView fansNick;
    private OnInputActionListener clickListener;

    /**
     * Views are found before the listeners are attached, because the listeners look up child views
     * by id.
     */
    public RoominputEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initClickListeners();
        initData();
    }


    private void initViews() {
        inflate(getContext(), R.layout.layout_room_bottomview_input, this);
        inputEdit = findViewById(R.id.input_edit);
        fansPic = findViewById(R.id.iv_fans_pic1);
        fansNick = findViewById(R.id.tv_fans_nick1);
        // From here on, CoreManager can deliver events to the methods annotated with CoreClient,
        // such as onRequestUserInfo; onDetachedFromWindow undoes this.
        CoreManager.register(this);
    }

    private void initData() {

    }

    private void initClickListeners() {
        // Tapping the bar area only tells the listener that the input should be visible.
        findViewById(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (clickListener != null) {
                    clickListener.onInputVisibilityChanged(true);
                }
            }
        });
        //发送文本
        findViewById(R.id.iv_send_txt).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                // A value of 1 for the room's public chat switch blocks sending, and the typed
                // text is kept.
                if (mCurrentRoomInfo != null && mCurrentRoomInfo.getPublicChatSwitch() == 1) {
                    ToastUtil.show(getContext().getString(R.string.forbidden_by_the_administrator));
                    return;
                }

                // Trimming means input made only of whitespace counts as empty and is not sent.
                String str = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    //敏感词汇过滤
                    str = SensitiveWorlPatternUtil.SensitiveWordCompile(str);
                    if (clickListener != null) {
                        clickListener.onSendText(str);
                    }
                }
                // The field is cleared and the listener is notified even when nothing was sent.
                inputEdit.setText("");
                if (clickListener != null) {
                    clickListener.onInputVisibilityChanged(true);
                }
            }
        });
        //发送图片
        findViewById(R.id.iv_send_image).setOnClickListener(new ThrottledClickListener700() {
            // Used as the gallery result callback; it returns a Kotlin Unit, here null, and uses
            // only the first selected item.
            private static Unit sendRoomImage(ArrayList<LocalMedia> result) {
                if (result == null || result.isEmpty()) {
                    return null;
                }
                String path = "";
                // The sandbox path is preferred, and the real path is used only when the sandbox
                // path is empty or null.
                if (TextUtils.isEmpty(result.get(0).getSandboxPath())) {
                    path = result.get(0).getRealPath();
                } else {
                    path = result.get(0).getSandboxPath();
                }
                CoreManager.callMethod(IFileCoreClient.class, "roomSendImg", path);
                return null;
            }

            @Override
            public void onThrottledClick(View v) {
                //判断发送图片功能的用户等级
                String jsonString = String.valueOf(PreferenceUtils.get(getContext(),
                        "config_key", ""));
                // The stored config is parsed as JSON, and it must contain sendPicLeftLevel before
                // anything else is checked.
                JsonWrapper jsonWrapper = JsonWrapper.parse(jsonString);
                if (jsonWrapper == null || !jsonWrapper.has("sendPicLeftLevel")) {
                    ToastUtil.show("\u914d\u7f6e\u8cc7\u8a0a\u70ba\u7a7a");
                    return;
                }
                if (AvRoomDataManager.get().mOwnerMember == null) {
                    ToastUtil.show("\u7528\u6236\u8cc7\u8a0a\u70ba\u7a7a\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66");
                    return;
                }
                String level = jsonWrapper.getString("sendPicLeftLevel");
                // Example: if the configured level is "5", an owner member at experience level 5
                // or higher goes on to the gallery, and one at level 4 gets the level-limit toast.
                if (AvRoomDataManager.get().mOwnerMember.getExper_level() >= Integer.valueOf(level)) {
                    if (clickListener != null) {
                        clickListener.onInputVisibilityChanged(true);
                    }
                    // activity comes from setActivity; the gallery opens only when ActivityUtils.isActivityAlive returns
                    // true, after the listener has already been notified.
                    if (!ActivityUtils.isActivityAlive(activity)) return;
                    PictureSelectorHelper.INSTANCE.openGallery2(activity, result -> sendRoomImage(result), true, false, true);
                } else {
                    // The toast text starts with the required level number.
                    ToastUtil.show(level + getContext().getString(R.string.txt_jiyixiazhanshiwufashiyongcigongneng));
                }


            }
        });
        findViewById(R.id.layout_fans).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // A new badge dialog is created on every tap and shown with the manager from
                // setFragmentManager.
                FansBadgeDialogFragment dialogFragment = new FansBadgeDialogFragment();
                dialogFragment.show(fragmentManager, null);
                if (clickListener != null) {
                    clickListener.onInputVisibilityChanged(true);
                }
            }
        });
    }

    /**
     * Clears focus and hides the keyboard together, so the EditText does not keep a blinking
     * cursor after the bar is hidden.
     */
    public void clearInputFocus() {
        inputEdit.clearFocus();
        KeyboardUtils.hideKeyboard(getContext(), inputEdit);
    }

    /**
     * Focus is requested right away, but the soft keyboard is shown 80 ms later on the layout's
     * message queue, after the focus change has been handled.
     */
    public void showInputKeyboard() {
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        findViewById(R.id.layout).postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = null;
                if (getContext() != null) {
                    inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (inputManager == null) return;
                inputManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 80);
        // In full-screen video the badge and image buttons are hidden, so only text input stays;
        // otherwise both are shown again each time.
        if (AvRoomDataManager.get().isVideoFullScreen()) {
            findViewById(R.id.layout_fans).setVisibility(GONE);
            findViewById(R.id.iv_send_image).setVisibility(GONE);
        } else {
            findViewById(R.id.layout_fans).setVisibility(VISIBLE);
            findViewById(R.id.iv_send_image).setVisibility(VISIBLE);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in initViews, so a detached view stops receiving user-info
        // events.
        CoreManager.unregister(this);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        AppLog.debug("\u8f93\u5165\u6846--\u7c89\u4e1d\u5fbd\u7ae0");
        // Events about other users are ignored; only the logged-in uid updates the badge.
        if (userInfo != null && userInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            if (userInfo.getSoloFansUserInfo() != null) {
                ImageLoader.displayUrl(getContext(), userInfo.getSoloFansUserInfo().getPicUrl(), fansPic);
                fansNick.setText(userInfo.getSoloFansUserInfo().getFansNick());
                fansNick.setVisibility(VISIBLE);
            } else {
                // With no fans info, the nickname is hidden and a fixed placeholder picture is
                // shown.
                fansNick.setVisibility(GONE);
                fansPic.setImageResource(R.mipmap.img_fans_weipeidai);
            }
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnClickViewListener(OnInputActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * onInputVisibilityChanged is always called with true by this view.
     */
    public interface OnInputActionListener {
        void onSendText(String content);

        void onInputVisibilityChanged(boolean visible);
    }
}
