/*
 * Takes a room lock password, posts it with the room, user and ticket data to an owner or admin
 * endpoint, and on a 200 reply updates the shared current room and sends a lock message. A confirm
 * tap trims the text and rejects empty input with a toast. Otherwise it starts the request and
 * dismisses at once, so the callbacks run after the dialog is gone. The shared AvRoomDataManager
 * room is both the request source and the place the returned RoomInfo is written.
 */
package app.room.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.data.CommonParams;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;
import com.lorlarel.xbd.ui.room.avroom.widget.RoomTitleView;

import java.util.Map;

import params.RequestParams;

/**
 * Asks for a room lock password and submits it for the current room. A title view set through
 * setTitleView gets its lock icon refreshed when the lock succeeds.
 */
public class RoomLockDialog extends BaseDialogFragment {

    private EditText etPwd;
    private View tvCancel;
    private View tvConfirm;
    private RoomTitleView mTitleView;

    /**
     * Called from onCreateView with the freshly inflated root, so these fields stay null until the
     * view exists.
     */
    private void bindViews(View rootView) {
        etPwd = rootView.findViewById(R.id.et_pwd);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(this::onClick);
        tvConfirm.setOnClickListener(this::onClick);
    }

    /**
     * Passes an empty Bundle, so the fragment reads no arguments and all of its state comes from
     * AvRoomDataManager and setTitleView.
     */
    public static RoomLockDialog newInstance() {
        Bundle bundle = new Bundle();
        RoomLockDialog fragment = new RoomLockDialog();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Used when the user is a room admin but not the owner. A reply code other than 200 is ignored
     * without a toast. Only onError reports failure.
     */
    private void updateRoomByAdmin(Map<String, String> params) {
        OkHttpManager okHttpManager = OkHttpManager.getInstance();
        okHttpManager.doPostRequest(UriProvider.updateByAdimin(), params, new OkHttpManager.MyCallBack<ServiceResult<RoomInfo>>() {

            @Override
            public void onError(Exception e) {
                ToastUtil.show("锁房失败，请重试");
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        // Replaces the shared room only when the reply carries data. A 200 reply
                        // without data still counts as success and keeps the old room info.
                        AvRoomDataManager.get().mCurrentRoomInfo = response.getData();
                    }
                    onLockSuccess();
                }
            }
        });
    }

    /**
     * Used by the owner. It mirrors the admin path but also tolerates a null response object.
     */
    private void updateRoomInfo(Map<String, String> params) {
        OkHttpManager okHttpManager = OkHttpManager.getInstance();
        okHttpManager.doPostRequest(UriProvider.updateRoomInfo(), params, new OkHttpManager.MyCallBack<ServiceResult<RoomInfo>>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.show("锁房失败，请重试");
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                if (response != null && response.getCode() == 200) {
                    if (response.getData() != null) {
                        AvRoomDataManager.get().mCurrentRoomInfo = response.getData();
                    }

                    onLockSuccess();
                }
            }
        });
    }

    /**
     * Does nothing when no room is current. For example, a user who is neither the owner nor an
     * admin builds the params but sends no request, and gets no feedback.
     */
    private void submitRoomLock(String pwd) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo == null) {
            return;
        }

        Map<String, String> params = RequestParams.create();
        String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        params.put("roomUid", "" + currentRoomInfo.getUid());
        params.put("tagId", "" + currentRoomInfo.getTagId());
        params.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", ticket);
        params.put("roomPwd", pwd);
        // Adds the shared type field to the same map after the room fields, so it goes out with
        // every lock request.
        CommonParams.setType(params);

        if (AvRoomDataManager.get().isOwner(currentRoomInfo.getUid())) {
            updateRoomInfo(params);
        } else {
            if (AvRoomDataManager.get().isRoomAdmin()) {
                updateRoomByAdmin(params);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Passes the content frame as the parent so the root's layout params resolve, but does not
        // attach, because the dialog attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.dialog_fragment_room_lock, (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT), false);
        bindViews(rootView);

        // The window is full width, as tall as its content, and centered. The transparent
        // background lets the layout's own shape show.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // Trimmed first, so a password made only of spaces is treated as empty.
            String content = etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show("请输入锁房密码");
            } else {
                // The dialog is dismissed before the network reply arrives. Any later success
                // depends only on mTitleView and the shared room state, not on this dialog's
                // views.
                submitRoomLock(content);
                dismiss();
            }
        }
    }

    /**
     * Sends the lock message and refreshes the lock icon of the title view set through setTitleView,
     * if any.
     */
    public void onLockSuccess() {
        IMNetEaseManager.get().sendLockMsg(160);
        if (mTitleView != null) mTitleView.updateRoomLockIcon();
    }

    /**
     * Kept as a plain reference and read at success time, so it must be set before the reply
     * arrives for the icon to refresh.
     */
    public void setTitleView(RoomTitleView titleView) {
        mTitleView = titleView;
    }
}
