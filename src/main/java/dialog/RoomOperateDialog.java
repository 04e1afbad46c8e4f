/*
 * Builds the room's options sheet in code and docks it at the bottom of the screen at full width.
 * Room owners and admins get the lock and manage entries on top. Every user gets minimize, report
 * and quit. Tapping an entry closes the sheet first, then passes that entry's FUNCTION_ constant
 * to the listener set through setListener. The role and lock state are read once, in onCreate,
 * from AvRoomDataManager.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lorlarel.momi.R;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * 房间右上角的操作菜单：1 上锁/解锁，2 管理，3 最小化，4 举报，5 退出房间
 */
public class RoomOperateDialog extends AppCompatDialog {

    /**
     * The values passed to OnFunctionSelectedListener. Non-managers never receive FUNCTION_LOCK or
     * FUNCTION_MANAGER.
     */
    public static final int FUNCTION_LOCK = 1;
    public static final int FUNCTION_MANAGER = 2;
    public static final int FUNCTION_MINIMIZE = 3;
    public static final int FUNCTION_REPORT = 4;
    public static final int FUNCTION_QUIT = 5;

    private OnFunctionSelectedListener listener;

    public RoomOperateDialog(Context context) {
        super(context);
    }

    public void setListener(OnFunctionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.room_sheet_dark_bg);
        boolean manager = AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (manager) {
            // The room counts as locked when it has a non-empty password. The first entry then
            // offers to unlock rather than lock.
            boolean locked = roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomPwd());
            addItem(content, locked ? "解锁房间" : "上锁房间", FUNCTION_LOCK);
            addItem(content, "房间管理", FUNCTION_MANAGER);
        }
        addItem(content, "最小化", FUNCTION_MINIMIZE);
        addItem(content, "举报", FUNCTION_REPORT);
        addItem(content, "退出房间", FUNCTION_QUIT);
        setContentView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (getWindow() != null) {
            // The window background is made transparent so only the content's dark drawable shows,
            // and the window is pinned to the bottom at full width.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addItem(LinearLayout content, String title, int function) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.WHITE);
        item.setTextSize(16);
        // 14 dp is converted to pixels with the screen density, e.g. 28 px at density 2.0, and
        // used on all four sides.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, so a listener that opens another
            // dialog does not have this one left on top. With no listener a tap only closes the
            // sheet.
            dismiss();
            if (listener != null) {
                listener.onFunctionSelected(function);
            }
        });
        content.addView(item);
    }

    public interface OnFunctionSelectedListener {
        void onFunctionSelected(int function);
    }
}
