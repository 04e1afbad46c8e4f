/*
 * Shows a read-only snapshot of the current room, built in code: title, number after "ID: ",
 * online count after "在线: ", then the description and notice when present. Values are read once
 * when the view is created, so an open dialog does not follow later changes. With no current room
 * the dialog is an empty padded panel.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * 房间信息：名称、房间号、在线人数、话题与公告
 */
public class RoomInfoDialog extends DialogFragment {

    public static RoomInfoDialog newInstance(FragmentActivity activity) {
        return new RoomInfoDialog();
    }

    public void show(FragmentManager manager) {
        show(manager, "RoomInfoDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp by hand with truncation, not rounding. At density 2.75, 16 * 2.75 = 44
        // px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            addLine(content, roomInfo.getTitle());
            addLine(content, "ID: " + roomInfo.getErbanNo());
            addLine(content, "在线: " + roomInfo.getOnlineNum());
            // Null or empty texts add no line, so the dialog has no blank rows.
            if (!TextUtils.isEmpty(roomInfo.getRoomDesc())) addLine(content, roomInfo.getRoomDesc());
            if (!TextUtils.isEmpty(roomInfo.getRoomNotice())) addLine(content, roomInfo.getRoomNotice());
        }
        return content;
    }

    private void addLine(LinearLayout content, String text) {
        // Lines are stacked in call order and left-aligned.
        TextView line = new TextView(requireContext());
        line.setText(text);
        line.setGravity(Gravity.START);
        content.addView(line);
    }
}
