/*
 * Shows the current room's notice in a full-width window pinned to the top of the screen at a
 * caller-given vertical offset, with no dimming. After the text is laid out once, the notice box
 * is resized by its measured height, and an arrow image is chosen by the flipped flag. setYOffset
 * and setArrowFlipped only store values, which take effect when applyWindowLayout next runs.
 */
package app.dialog2;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseBindingDialog;
import app.binding.NoticeDialogBinding;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

// 房间公告
public class RoomNoticeDialog extends BaseBindingDialog<NoticeDialogBinding> {

    private boolean arrowFlipped;

    int yOffset ;
    @Override
    public void applyWindowLayout() {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int sBarHeight = DensityUtil.getStatusBarHeight(getContext());

        lp.x = 0;
        // From API 29 the offset is used as given; earlier versions add the status bar height.
        // With an offset of 300 and a 72 px status bar, the window sits at y = 372.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            lp.y = yOffset;
        } else {
            lp.y = yOffset + sBarHeight;
        }

        // 从顶端开始显示
        lp.gravity = Gravity.TOP;

        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = p.width;
        lp.height = p.height;
        // 无蒙罩
        dialogWindow.setDimAmount(0f);
        dialogWindow.setAttributes(lp);

        // With no current room or an empty notice, the text view keeps whatever text it already
        // had.
        if (null != mCurrentRoomInfo) {
            String content = mCurrentRoomInfo.getPlayInfo();
            if (!TextUtils.isEmpty(content)) {
                // 设置公告内容
                binding.contentText.setText(content);
            }
        }

        binding.contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the resize runs once per applyWindowLayout
                // call and not on every later layout pass.
                binding.contentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = binding.contentText.getMeasuredHeight();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.noticeLayout.getLayoutParams();
                binding.contentText.post(new Runnable() {
                    @Override
                    public void run() {
                        // Heights are in pixels. Between 160 and 400 px the box wraps its content;
                        // below 160 it is fixed at 110dp, and above 400 at 240dp. At exactly 160
                        // or 400 no branch matches, and the height is left as it was.
                        if (height > 160 && height < 400) {
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        } else if (height < 160) {
                            DensityUtil.px2dip(
                                    RoomNoticeDialog.this.getContext(), height);
                            layoutParams.height = DensityUtil.dip2px(
                                    RoomNoticeDialog.this.getContext(), 110f);

                            binding.noticeLayout.setLayoutParams(layoutParams);

                        } else if (height > 400) {
                            DensityUtil.px2dip(RoomNoticeDialog.this.getContext(), height);
                            layoutParams.height = DensityUtil.dip2px(RoomNoticeDialog.this.getContext(), 240f);
                        }
                        binding.noticeLayout.setLayoutParams(layoutParams);
                    }
                });
            }
        });

        if (arrowFlipped){
            binding.arrowIcon.setImageResource(R.mipmap.ic_room_gonggao_sjx1);
            binding.arrowIcon.setPadding(0,0,0,0);
        }else {
            binding.arrowIcon.setImageResource(R.mipmap.ic_room_gonggao_sjx);
            binding.arrowIcon.setPadding(0,0,(DensityUtil.dip2px(getContext(), 50f)),0);
        }

    }

    @Override
    public NoticeDialogBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return NoticeDialogBinding.inflate(inflater, parent, false);
    }

    public void setArrowFlipped(boolean flipped) {
        this.arrowFlipped = flipped;
    }

    public void setYOffset(int bottomY) {
        yOffset = bottomY;
    }

    @Override
    protected int getDialogWidth() {
        // Screen width less 30dp, for example 1080 - 90 = 990 px at density 3.
        return DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 30f);
    }
}
