/*
 * Tells DiffUtil how two room member lists differ: a null list counts as empty, two entries are
 * the same member when their accounts are equal, and their contents match when nick and avatar are
 * both equal, so changes to any other member field don't mark a row as changed.
 */
package app.room;

import androidx.recyclerview.widget.DiffUtil;

import com.pelridor.xchat_core.bean.IMChatRoomMember;

import java.util.List;
import java.util.Objects;

/**
 * 房间成员列表的差异比较（按账号判断同一成员）
 */
public class MemberDiffCallback extends DiffUtil.Callback {

    private final List<IMChatRoomMember> oldList;
    private final List<IMChatRoomMember> newList;

    public MemberDiffCallback(List<IMChatRoomMember> oldList, List<IMChatRoomMember> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals lets two null accounts match each other instead of throwing.
        return Objects.equals(oldList.get(oldItemPosition).getAccount(), newList.get(newItemPosition).getAccount());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        IMChatRoomMember oldMember = oldList.get(oldItemPosition);
        IMChatRoomMember newMember = newList.get(newItemPosition);
        return Objects.equals(oldMember.getNick(), newMember.getNick())
                && Objects.equals(oldMember.getAvatar(), newMember.getAvatar());
    }
}
