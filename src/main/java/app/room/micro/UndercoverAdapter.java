/*
 * Lays out a fixed grid of nine seats for the undercover game: position 0 uses a head layout,
 * positions 1 to 8 a regular item layout. When the RecyclerView uses a GridLayoutManager, the head
 * spans four columns and every other seat spans one. Each seat shows one of two things. If the
 * entry has a user record, it shows the occupant's avatar, plus the game word when the role type
 * is 3 or 4. If not, it shows an empty-seat icon.
 */
package app.room.micro;

import app.common.ImageLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.room.bean.UnderCoverBean;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

import java.util.List;

public class UndercoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null and hold at least nine entries. getItemCount is fixed at 9 and
     * onBindViewHolder calls beans.get(position) for each position, so a shorter list throws
     * IndexOutOfBoundsException.
     */
    List<UnderCoverBean.MicUndercoverUsersListBean> beans;

    public UndercoverAdapter(List<UnderCoverBean.MicUndercoverUsersListBean> data) {
        this.beans = data;
    }


    @Override
    public int getItemCount() {
        // Always nine seats, whatever beans.size() is.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the head seat, which onCreateViewHolder maps to item_undercover_head.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The head takes 4 spans and each other seat 1. With a span count of 4, the
                    // head fills the first row and the other eight seats form two rows of four.
                    return position == 0 ? 4 : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // The cast below works for both view types because HeadViewHolder extends ItemViewHolder;
        // the head row runs its overriding bind.
        UnderCoverBean.MicUndercoverUsersListBean info = beans.get(position);
        // A null entry skips binding, so the row keeps whatever it showed before.
        if (info == null) {
            return;
        }
        ((ItemViewHolder) holder).bind(info, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_undercover_head, parent, false);
            return new HeadViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_undercover, parent, false);
        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        ImageView nullIcon;
        ImageView selectIcon;
        TextView wordText;
        ImageView ciyuIcon;

        /**
         * Last position passed to bind; -1 until the first bind.
         */
        int boundPosition = -1;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            nullIcon = (ImageView) itemView.findViewById(R.id.iv_null);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            wordText = (TextView) itemView.findViewById(R.id.tv_cy);
            ciyuIcon = (ImageView) itemView.findViewById(R.id.iv_ciyu);
        }

        void bind(UnderCoverBean.MicUndercoverUsersListBean item, int position) {

            boundPosition = position;

            if (item.getRoomUndercoverUsersVO() != null) {

                // Role types 3 and 4 show the word text and the word variant of the frame; every
                // other role hides the word.
                if (item.getRoomUndercoverUsersVO().getGameRoleType() == 3 || item.getRoomUndercoverUsersVO().getGameRoleType() == 4) {
                    ciyuIcon.setImageResource(R.mipmap.room_shuishiwodi_touxiang_ciyu);
                    wordText.setVisibility(View.VISIBLE);
                    wordText.setText(item.getRoomUndercoverUsersVO().getGameWords());
                } else {
                    ciyuIcon.setImageResource(R.mipmap.room_shuishiwodi_touxiang);
                    wordText.setVisibility(View.GONE);
                }
                // Loads the avatar with the application context rather than the view's context.
                ImageLoader.displayAvatar(BasicConfig.INSTANCE.getAppContext(), item.getRoomUndercoverUsersVO().getAvatar(), avatar);
                avatar.setVisibility(View.VISIBLE);
                nullIcon.setVisibility(View.GONE);
            } else {
                // With no user record, the seat shows the empty icon and the plain frame.
                wordText.setVisibility(View.GONE);
                ciyuIcon.setImageResource(R.mipmap.room_shuishiwodi_touxiang);
                nullIcon.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The inherited constructor runs its lookups on the head layout too. The inherited bind then
     * uses avatar, iv_null, tv_cy and iv_ciyu, so item_undercover_head must contain those ids.
     */
    public class HeadViewHolder extends ItemViewHolder {

        CircleImageView headAvatar;
        ImageView headNullIcon;
        TextView headWordText;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            // These lookups use the same ids as the fields set by the inherited constructor.
            headAvatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            headNullIcon = (ImageView) itemView.findViewById(R.id.iv_null);
            headWordText = (TextView) itemView.findViewById(R.id.tv_cy);
        }

        @Override
        void bind(UnderCoverBean.MicUndercoverUsersListBean item, int position) {
            // Runs the regular seat binding first, then sets the head avatar and empty icon from
            // the same user record.
            super.bind(item, position);
            if (item.getRoomUndercoverUsersVO() != null) {
                ImageLoader.displayAvatar(BasicConfig.INSTANCE.getAppContext(), item.getRoomUndercoverUsersVO().getAvatar(), headAvatar);
                headAvatar.setVisibility(View.VISIBLE);
                headNullIcon.setVisibility(View.GONE);
            } else {
                headNullIcon.setVisibility(View.VISIBLE);
                headAvatar.setVisibility(View.GONE);
            }
        }
    }
}
