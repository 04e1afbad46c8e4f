/*
 * Lets only room admins through to the parent invite in auction rooms; any other member is stopped
 * with a toast.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.text.TextUtils;

import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;

public class AuctionRoomInviteActivity extends RoomInviteActivity {
    @Override
    public void inviteMember(IMChatRoomMember member) {
        // A null member or an empty account can't be checked for admin rights, so it is rejected
        // before the admin lookup.
        if (member == null || TextUtils.isEmpty(member.getAccount())) {
            toast(BasicConfig.INSTANCE.getAppContext().getString(R.string.abnormal_data));
            return;
        }

        if (!AvRoomDataManager.get().isRoomAdmin(member.getAccount())) {
            toast("不是管理员不能抱上主持位哦");
        } else {
            super.inviteMember(member);
        }
    }
}
