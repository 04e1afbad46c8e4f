/*
 * A room title bar that shows the room name, online count, owner number and lock state, in one of
 * two layouts chosen by the room pattern. Construction inflates the layout and reads the current
 * room from AvRoomDataManager right away. It then fetches the owner's user info over HTTP and
 * fills in the "ID:" text when the response arrives. refreshView and updateRoomLockIcon repeat
 * parts of this on demand, and setAttention switches the attention icon and padding. The
 * online-count click handlers exist only once setFragmentMabager supplies a FragmentManager.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import params.RequestParams;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.widget.dialog.RoomUserListDialog;

import java.util.Map;

public class RoomTitleView extends ConstraintLayout {
    /**
     * Filled from the user-info response; it stays null until a successful reply with data
     * arrives.
     */
    private UserInfo ownerInfo;
    private Context mContext;
    private TextView roomTitle;
    private TextView roomTitle1;
    private TextView roomIdView;
    private TextView onlineNumView;
    private TextView onlineNumView1;
    private ImageView attentionIcon;
    private ConstraintLayout normalModeLayout;
    private ConstraintLayout specialModeLayout;

    public RoomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Queries the user endpoint with the uid added to the default params. A null response is
     * ignored, a failed one shows its message in a toast, and a success with data writes "ID:"
     * plus getErbanNo, so 8888 shows as "ID:8888".
     */
    private void loadUserInfo(long uid) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("queryUid", String.valueOf(uid));
        OkHttpManager.getInstance().getRequest(UriProvider.getUserInfo(), params, new OkHttpManager.MyCallBack<ServiceResult<UserInfo>>() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ServiceResult<UserInfo> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        ownerInfo = response.getData();
                        if (ownerInfo != null) {
                            roomIdView.setText("ID:" + ownerInfo.getErbanNo());
                        }
                    } else {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void initViews() {
        inflate(mContext, R.layout.layout_room_title, this);
        roomTitle = findViewById(R.id.tv_room_title);
        roomIdView = findViewById(R.id.tv_room_id);
        onlineNumView = findViewById(R.id.tv_online_num);
        attentionIcon = findViewById(R.id.iv_room_master_attention);
        roomTitle1 = findViewById(R.id.tv_room_title1);
        onlineNumView1 = findViewById(R.id.tv_online_num1);
        normalModeLayout = findViewById(R.id.layout);
        specialModeLayout = findViewById(R.id.layout1);

        // Selecting both titles lets them scroll when the layout gives them marquee ellipsizing.
        roomTitle.setSelected(true);
        roomTitle1.setSelected(true);
        // The static method fits View.OnClickListener, so a click only broadcasts
        // onClickAttentionRoomMaster to IPraiseClient clients and reads no view state.
        attentionIcon.setOnClickListener(RoomTitleView::onAttentionClick);
        refreshRoomInfo();
    }

    private static void onAttentionClick(View v) {
        CoreManager.notifyClients(IPraiseClient.class, "onClickAttentionRoomMaster");
    }

    /**
     * Both helpers open a new RoomUserListDialog with the tag "RoomTitleView".
     */
    private void showOnlineListDialog(FragmentManager fragmentManager, View view) {
        new RoomUserListDialog(mContext).show(fragmentManager, "RoomTitleView");
    }

    private void showOnlineListDialogAlt(FragmentManager fragmentManager, View view) {
        new RoomUserListDialog(mContext).show(fragmentManager, "RoomTitleView");

    }

    /**
     * Pattern 0 shows the normal layout and pattern 1 the special one; any other value, such as 2,
     * hides both.
     */
    private void refreshRoomInfo() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            normalModeLayout.setVisibility(roomInfo.getRoomPattern() == 0 ? VISIBLE : GONE);
            specialModeLayout.setVisibility(roomInfo.getRoomPattern() == 1 ? VISIBLE : GONE);
        }
        // The owner fetch starts on every refresh, so each refreshView call sends another request.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            long uid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
            loadUserInfo(uid);
            if (roomInfo != null) {
                setRoomOnLineNum(roomInfo.getOnlineNum());
                roomTitle.setText(roomInfo.getTitle());
                roomTitle1.setText(roomInfo.getTitle());
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to its minimum size first. The same instance goes on both titles, and an
                // empty password removes the icon from both.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_room_lock);
                if (!StringUtil.isEmpty(roomInfo.getRoomPwd())) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    roomTitle.setCompoundDrawables(drawable, null, null, null);
                    roomTitle1.setCompoundDrawables(drawable, null, null, null);
                } else {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    roomTitle.setCompoundDrawables(null, null, null, null);
                    roomTitle1.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    private void setOnListener(FragmentManager fragmentManager) {
        onlineNumView.setOnClickListener((view) -> {
            showOnlineListDialog(fragmentManager, view);
        });
        onlineNumView1.setOnClickListener((view1) -> {
            showOnlineListDialogAlt(fragmentManager, view1);
        });
    }

    public void refreshView() {
        refreshRoomInfo();
    }

    /**
     * Same lock logic as refreshRoomInfo, read through getCurrentRoomInfo, without touching the
     * title, count or layout.
     */
    public void updateRoomLockIcon() {
        if (AvRoomDataManager.get().getCurrentRoomInfo() != null) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_room_lock);
            if (!StringUtil.isEmpty(AvRoomDataManager.get().getCurrentRoomInfo().getRoomPwd())) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                roomTitle.setCompoundDrawables(drawable, null, null, null);
                roomTitle1.setCompoundDrawables(drawable, null, null, null);
            } else {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                roomTitle.setCompoundDrawables(null, null, null, null);
                roomTitle1.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * A value of 2 hides the icon and uses 20dp right padding; any other value shows the icon with
     * 40dp right padding. The image is ic_room_concem_s for 1 and ic_room_concem otherwise, and
     * left padding is 50dp either way, so 1 gives 50dp/40dp with the _s image.
     */
    public void setAttention(long roomErbanNo) {
        if (roomErbanNo == 2) {
            attentionIcon.setVisibility(View.GONE);
            normalModeLayout.setPadding(DensityUtil.dip2px(mContext, 50), 0, DensityUtil.dip2px(mContext, 20), 0);
        } else {
            normalModeLayout.setPadding(DensityUtil.dip2px(mContext, 50), 0, DensityUtil.dip2px(mContext, 40), 0);
            attentionIcon.setVisibility(View.VISIBLE);
            attentionIcon.setImageResource(roomErbanNo == 0 ? R.mipmap.ic_room_concem : (roomErbanNo == 1 ? R.mipmap.ic_room_concem_s : R.mipmap.ic_room_concem));
        }
    }

    /**
     * Only wires the two online-count click handlers; calling it again replaces them with handlers
     * that use the new manager.
     */
    public void setFragmentMabager(FragmentManager fragmentManager) {
        setOnListener(fragmentManager);
    }

    /**
     * Writes the count followed by 人 to the views in both layouts, so 35 becomes "35人".
     */
    public void setRoomOnLineNum(int onLineNum) {
        onlineNumView.setText(onLineNum + "人");
        onlineNumView1.setText(onLineNum + "人");
    }
}
