/*
 * Lists blacklisted chat-room members with an avatar and a nick. Both a long press on the row and
 * a tap on the remove control report the member to a BlackRemoveListener, which performs the
 * removal.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.lorlarel.momi.R;

public class RoomBlackAdapter extends BaseQuickAdapter<IMChatRoomMember, BaseViewHolder> {

    /**
     * Optional. Both the long-press and the tap handler check it for null, so without a listener
     * neither action does anything.
     */
    private BlackRemoveListener listener;

    public RoomBlackAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMChatRoomMember item) {
        ImageView imageView = helper.getView(R.id.imageView);
        ImageLoader.displayCircleWithFallback(mContext, item.getAvatar(), imageView, R.drawable.ic_default_avatar);
        helper.setText(R.id.tv_userName, item.getNick());
        // New listeners are set on every bind so they capture the member currently bound to this
        // recycled row.
        helper.getView(R.id.ll_black).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(listener!=null){
                    listener.onRemove(item);
                }
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
        helper.getView(R.id.remove_opration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onRemove(item);
                }
            }
        });
    }

    public void setListener(BlackRemoveListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback shared by both removal gestures. It receives the member object from the
     * adapter's data.
     */
    public interface BlackRemoveListener{
        void onRemove(IMChatRoomMember item);
    }
}
