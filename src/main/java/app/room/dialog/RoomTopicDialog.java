/*
 * Shows the current room's play info text in a small centered, transparent-backed dialog with a
 * close button. The text comes from the shared AvRoomDataManager room when the view is created.
 * The overridden transaction-based show adds the fragment with an open transition and a back-stack
 * entry.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;

public class RoomTopicDialog extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = this.getDialog().getWindow();
        // Inflates against the content frame for layout params without attaching. The dialog adds
        // the returned view itself.
        View rootView = inflater.inflate(R.layout.dialog_room_topic, (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT), false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Both dimensions wrap content, so the dialog is only as large as the topic layout.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.setCancelable(true);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvTopicContent = (TextView) view.findViewById(R.id.tv_topic_content);

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // When there is no current room or its play info is null or empty, the layout's own
        // default text stays in place.
        if (roomInfo != null) {
            String content = roomInfo.getPlayInfo();
            if (!TextUtils.isEmpty(content)) {
                tvTopicContent.setText(content);
            }
        }

        view.findViewById(R.id.iv_topic_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int show(FragmentTransaction fragmentTransaction, String s) {
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.add(this, s).addToBackStack(null);
        return fragmentTransaction.commitAllowingStateLoss();
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Passes a null tag, so the fragment cannot later be found by tag.
        show(fragmentManager, null);
    }
}
