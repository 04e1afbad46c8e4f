/*
 * Adapter for a fixed grid of nine seats in the undercover game. Position 0 is a head cell that
 * takes four spans in a GridLayoutManager, and the other eight take one each. Every cell binds the
 * bean with the same index and shows an avatar or an empty placeholder. Tapping an avatar toggles
 * the bean's select flag and icon after notifying the OnSelectListener, except on the current
 * user's own seat, which shows a toast. The adapter keeps the caller's list rather than a copy, so
 * selection changes are visible through getBeans.
 */
package app.room.micro;

import app.common.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.bean.UnderCoverBean;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

import java.util.List;

public class UnderCoverAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed directly by adapter position, so it must hold at least nine entries.
     */
    List<UnderCoverBean.MicUndercoverUsersListBean> beans;
    private Context context;
    /**
     * Called in onClick without a null check, so it must be set before any avatar can be tapped.
     */
    private UnderCoverAdapter.OnSelectListener getListener;

    public UnderCoverAdapter(Context context,List<UnderCoverBean.MicUndercoverUsersListBean> beans) {
        this.context = context;
        this.beans = beans;

    }

    public List<UnderCoverBean.MicUndercoverUsersListBean> getBeans(){
        return beans;
    }

    public void setListener(UnderCoverAdapter.OnSelectListener listener) {
        this.getListener = listener;
    }

    @Override
    public int getItemCount() {
        // The seat count is fixed at nine whatever the list size.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 builds the head cell and type 0 a normal seat.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; with four columns the head fills one row and the eight seats fill two.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 4 : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            UnderCoverBean.MicUndercoverUsersListBean user = beans.get(position);

            // A null entry leaves the holder showing whatever it showed before it was recycled.
            if (user == null) {
                return;
            }
           ((UnderCoverAdapter.UserViewHolder) holder).bind(user, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View headView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_undercover_head, viewGroup, false);
            holder = new HeadViewHolder(headView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_undercover, viewGroup, false);
            holder = new UserViewHolder(itemView);
        }
        return holder;
    }




    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        CircleImageView avatarView;

         ImageView selectIcon;
         ImageView emptyIcon;

        /**
         * Stays -1 until bind runs, and onClick uses it to find the bean.
         */
        int position = -1;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView =  itemView.findViewById(R.id.avatar);
            emptyIcon =  itemView.findViewById(R.id.iv_null);
            selectIcon =  itemView.findViewById(R.id.iv_select);
            avatarView.setOnClickListener(this);
        }

        void bind(UnderCoverBean.MicUndercoverUsersListBean bean, int position) {
            this.position = position;
            // The select icon is redrawn from the bean on every bind, so recycling keeps the
            // stored selection.
            selectIcon.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
            if(bean.getRoomUndercoverUsersVO() != null){
                // Avatars load with the application context, not the adapter's context.
                ImageLoader.displayAvatar(BasicConfig.INSTANCE.getAppContext(), bean.getRoomUndercoverUsersVO().getAvatar(), avatarView);
                avatarView.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.GONE);
            }else{
                emptyIcon.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onLongClick(View view) {

            return false;
        }

        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id == R.id.avatar) {

                // Tapping one's own seat shows a toast and changes neither the selection nor the
                // listener.
                if(beans.get(position).getRoomUndercoverUsersVO().getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()){
                    Toast.makeText(context,context.getString(R.string.participate_msg),Toast.LENGTH_SHORT).show();
                  return;
                }

                // The listener runs before the toggle, so at that moment the bean still has its
                // old select state.
                getListener.onSelect();

                // The bean and the icon are flipped directly, without notifying the adapter.
                if(beans.get(position).isSelect()){
                    selectIcon.setVisibility(View.GONE);
                    beans.get(position).setSelect(false);
                }else{
                    selectIcon.setVisibility(View.VISIBLE);
                    beans.get(position).setSelect(true);
                }

            }

        }
    }


    /**
     * Head cell that also shows a leave icon when its seat is empty; its avatar and empty fields
     * look up the same ids as the parent, so both pairs point to the same views.
     */
    public class HeadViewHolder extends UserViewHolder {
        ImageView leaveIcon;

        CircleImageView avatarView2;

        ImageView nullIcon;

        public HeadViewHolder(View itemView) {
            super(itemView);
            leaveIcon =  itemView.findViewById(R.id.iv_likai);
            avatarView2 =  itemView.findViewById(R.id.avatar);
            nullIcon =  itemView.findViewById(R.id.iv_null);
        }

        @Override
        void bind(UnderCoverBean.MicUndercoverUsersListBean bean, int position) {
            // The parent bind runs first to set position, the select icon and the shared views,
            // then the head-specific views are set.
            super.bind(bean, position);


            if(bean.getRoomUndercoverUsersVO() != null){
                ImageLoader.displayAvatar(BasicConfig.INSTANCE.getAppContext(), bean.getRoomUndercoverUsersVO().getAvatar(), avatarView2);
                avatarView2.setVisibility(View.VISIBLE);
                leaveIcon.setVisibility(View.GONE);
                nullIcon.setVisibility(View.GONE);
            }else{
                nullIcon.setVisibility(View.VISIBLE);
                avatarView2.setVisibility(View.GONE);
                leaveIcon.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onClick(View view) {
            // Adds nothing, so the head cell has the same own-seat check and toggle as any other
            // seat.
            super.onClick(view);
        }
    }


    public interface OnSelectListener {
       void onSelect();
    }
}
