/*
 * Shows room members in rows with a nickname, a gender icon and a cover-style avatar, and passes
 * taps on each row's remove control to an OnMemberClickListener. The adapter itself is the click
 * listener: onBindViewHolder stores the member as the remove view's tag, and onClick reads it
 * back. The list comes in through setMembers, which sends no change notification, so callers must
 * refresh the RecyclerView themselves.
 */
package app.room.micro;

import app.common.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.SquareImageView;

import java.util.List;

public class MicMemberAdapter extends RecyclerView.Adapter<MicMemberAdapter.GridMemberViewHolder> implements View.OnClickListener {

    /**
     * Null until setMembers is called; getItemCount reports zero meanwhile.
     */
    private List<IMChatRoomMember> members;
    private OnMemberClickListener onMemberClickListener;
    private Context context;

    public MicMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the stored list reference itself.
     */
    public List<IMChatRoomMember> getMembers() {
        return members;
    }


    @Override
    public void onBindViewHolder(@NonNull GridMemberViewHolder holder, int position) {
        IMChatRoomMember member = members.get(position);
        holder.nick.setText(member.getNick());
        // The tag is overwritten on each bind, so a recycled row reports the member it now shows.
        holder.removeOperation.setTag(member);
        holder.removeOperation.setOnClickListener(this);
        // A gender value of 1 selects the boy drawable; any other value shows the girl drawable.
        holder.genderIcon.setBackground(member.getGender() == 1 ? context.getResources().getDrawable(R.drawable.msg_boy) : context.getResources().getDrawable(R.drawable.msg_girl));
        ImageLoader.displayCover(context, member.getAvatar(), holder.avatar);
    }

    @NonNull
    @Override
    public GridMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_room_normal, parent, false);
        return new GridMemberViewHolder(view);
    }

    public void setOnMemberClickListener(OnMemberClickListener onMemberClickListener) {
        this.onMemberClickListener = onMemberClickListener;
    }

    /**
     * Stores the reference only and sends no change notification.
     */
    public void setMembers(List<IMChatRoomMember> members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onClick(View v) {
        // Views without a member tag are ignored, and taps are dropped while no listener is set.
        if (v.getTag() != null && v.getTag() instanceof IMChatRoomMember) {
            IMChatRoomMember member = (IMChatRoomMember) v.getTag();
            if (onMemberClickListener != null) {
                onMemberClickListener.onMemberClick(member);
            }
        }
    }

    public class GridMemberViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView avatar;
        private TextView nick;
        private TextView removeOperation;
        private ImageView genderIcon;

        public GridMemberViewHolder(View view) {
            super(view);
            avatar = (SquareImageView) view.findViewById(R.id.avatar);
            nick = (TextView) view.findViewById(R.id.nick);
            removeOperation = (TextView) view.findViewById(R.id.remove_opration);
            genderIcon = (ImageView) view.findViewById(R.id.iv_gender);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClick(IMChatRoomMember item);
    }

}
