/*
 * Points a new user to a room with a circular avatar and a button titled with the given text; the
 * button enters the room and closes the dialog. newInstance stores the title, image URL and room
 * id in the fragment arguments, and onCreate reads them back, so they survive the fragment being
 * recreated. onCreateView sizes the card from the screen width and wires the close icon and the
 * button.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.common.ImageLoader;
import app.common.RoomNavigator;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;

/**
 * 新用户弹框
 */
public class NewUserDialog extends BaseDialogFragment implements View.OnClickListener {

    // 标题
    private String title;
    // 头像
    private String imageUrl;
    // 房间ID
    private long roomId;

    public NewUserDialog() {
        super();
    }

    // 传入创建 fragment 所需的参数
    public static NewUserDialog newInstance(String title, String imageUrl, long roomId) {
        NewUserDialog fragment = new NewUserDialog();
        Bundle args = new Bundle();
        args.putString("KEY_TITLE", title);
        args.putString("KEY_IMG", imageUrl);
        args.putLong("KEY_ROOM_ID", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Enters the room with the stored id, which is 0 when no arguments were given, then
        // dismisses.
        if (resId == R.id.btn_new_user_go) {
            // 点击跳转房间
            RoomNavigator.enterRoom(getContext(), roomId, 0);
            dismiss();
        } else if (resId == R.id.iv_close_dialog) {
            // 关闭对话框
            dismiss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.title = arguments.getString("KEY_TITLE");
            // A missing key gives null, which is replaced by an empty string. If the fragment has
            // no arguments at all, title and imageUrl stay null and roomId stays 0.
            if (this.title == null) {
                this.title = "";
            }
            this.imageUrl = arguments.getString("KEY_IMG");
            if (this.imageUrl == null) {
                this.imageUrl = "";
            }
            this.roomId = arguments.getLong("KEY_ROOM_ID", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window dialogWindow = getDialog().getWindow();
        View content_layout = inflater.inflate(R.layout.dialog_new_user, (ViewGroup) dialogWindow.findViewById(android.R.id.content), false);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        setCancelable(true);
        // 根据屏幕宽度设置对话框高度
        LinearLayout layout = (LinearLayout) content_layout.findViewById(R.id.ll_new_user);
        // The cast requires ll_new_user to sit directly inside a RelativeLayout in
        // dialog_new_user; otherwise a ClassCastException is thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Height keeps a 680:533 ratio to the card width, taken as the screen width less 100dp. On
        // a 1080 px screen at density 3 this gives (1080 - 300) * 680 / 533 = 995 px. Multiplying
        // before the integer division keeps the ratio from being truncated first.
        params.height = (ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 100f)) * 680 / 533;
        layout.setLayoutParams(params);
        //绑定点击事件
        content_layout.findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        content_layout.findViewById(R.id.btn_new_user_go).setOnClickListener(this);
        //设置头像
        ImageView imageView = (ImageView) content_layout.findViewById(R.id.iv_new_user_avatar);
        ImageLoader.displayCircleWithFallback(getContext(), this.imageUrl, imageView, R.drawable.ic_default_avatar);
        //设置标题
        Button titleTv = (Button) content_layout.findViewById(R.id.btn_new_user_go);
        // The title is shown as the go button's text rather than in a separate view.
        titleTv.setText(this.title);
        titleTv.setOnClickListener(this);
        return content_layout;
    }
}
