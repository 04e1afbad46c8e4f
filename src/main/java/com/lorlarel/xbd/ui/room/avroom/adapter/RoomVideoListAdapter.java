/*
 * Lists the room's videos and lets room owners or admins switch the playing video or delete other
 * videos. Each row's playing state comes from comparing its id with the video held by
 * AvRoomDataManager, so the list mirrors that shared state and must be redrawn after it changes.
 * Clicks arrive through ThrottledClickListener and are reported via OnVideoActionListener, with
 * positions looked up at click time. updateData swaps in a new list and uses DiffUtil so only
 * changed rows are rebound.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;
import app.ui.presenter.ThrottledClickListener;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;

import java.util.List;

public class RoomVideoListAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    private OnVideoActionListener listener;

    /**
     * Both callbacks get the index from getData().indexOf at click time; the delete callback also
     * gets the item itself.
     */
    public interface OnVideoActionListener {
        void onVideoDelete(int position, VideoInfo item);

        void onVideoSwitch(int position);
    }

    public RoomVideoListAdapter(@Nullable List<VideoInfo> data) {
        super(R.layout.layout_room_videolist_item, data);
    }

    public void setListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list keeps the current data, so this path never sets mData to null.
     */
    private void setDataSafely(List<VideoInfo> newData) {
        if (newData == null) {
            newData = getData();
        }
        this.mData = newData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoInfo item) {
        ImageLoader.displayUrl(this.mContext, item.getVideoPic(), (ImageView) helper.getView(R.id.iv_video_img));
        // Play limits 2 and 3 each get their own tag image. Any other value hides the tag, so a
        // recycled row drops an old tag.
        if (item.getPlayLimit() == 2) {
            helper.setImageResource(R.id.iv_video_tag, R.mipmap.img_tag_fufei);
            helper.getView(R.id.iv_video_tag).setVisibility(View.VISIBLE);
        } else if (item.getPlayLimit() == 3) {
            helper.setImageResource(R.id.iv_video_tag, R.mipmap.img_tag_vip);
            helper.getView(R.id.iv_video_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_video_tag).setVisibility(View.GONE);
        }
        // The duration is in seconds and split into minutes and seconds, each padded to two digits
        // when it has one. 125 gives "02:05", 600 gives "10:00" and 6000 gives "100:00".
        int mintue = item.getDuration() / 60;
        int second = item.getDuration() % 60;
        helper.setText(R.id.tv_video_time, (String.valueOf(mintue).length() == 1 ? "0" + mintue : Integer.valueOf(mintue)) + ":" + (String.valueOf(second).length() == 1 ? "0" + second : Integer.valueOf(second)));
        // With no room manager or no current video, every row is drawn as not playing.
        if (AvRoomDataManager.get() == null || AvRoomDataManager.get().getVideoInfo() == null) {
            helper.setTextColor(R.id.tv_video_name, this.mContext.getResources().getColor(R.color.white));
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
            helper.getView(R.id.iv_play_bg).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.iv_play)).setImageResource(0);
        } else if (AvRoomDataManager.get().getVideoInfo().getId() == item.getId()) {
            // This row is the current video: the title is highlighted and the play icon and its
            // background show. The animation drawable is set and started below.
            helper.setTextColor(R.id.tv_video_name, this.mContext.getResources().getColor(R.color.color_FFB300));
            helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_play_bg).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_play)).setImageResource(R.drawable.animation_room_video_play);
            ((AnimationDrawable) ((ImageView) helper.getView(R.id.iv_play)).getDrawable()).start();
        } else {
            // Rows that aren't playing also clear the icon image, so a recycled row loses the
            // animation drawable from when it was the playing row.
            helper.setTextColor(R.id.tv_video_name, this.mContext.getResources().getColor(R.color.white));
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
            helper.getView(R.id.iv_play_bg).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.iv_play)).setImageResource(0);
        }
        helper.setText(R.id.tv_video_name, item.getVideoTitleTw());
        helper.getView(R.id.tv_delete).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Deleting requires a current room; outside one the click does nothing.
                if (AvRoomDataManager.get() != null && AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    // Only owners or admins get past this check; anyone else gets the toast at the
                    // end. The adapter removes nothing itself, so the listener must update the
                    // list.
                    if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
                        if (AvRoomDataManager.get().getVideoInfo() != null) {
                            // The video now playing can't be deleted and shows a toast instead.
                            // Any other video, or any video when none is playing, goes to
                            // onVideoDelete.
                            if (AvRoomDataManager.get().getVideoInfo().getId() == item.getId()) {
                                ToastUtil.show("\u4e0d\u53ef\u522a\u9664\u64ad\u653e\u4e2d\u7684\u8996\u983b");
                                return;
                            } else if (listener != null) {
                                listener.onVideoDelete(getData().indexOf(item), item);
                                return;
                            } else {
                                return;
                            }
                        } else if (listener != null) {
                            listener.onVideoDelete(getData().indexOf(item), item);
                            return;
                        } else {
                            return;
                        }
                    }
                    ToastUtil.show("\u50c5\u7ba1\u7406\u54e1\u53ef\u64cd\u4f5c");
                }
            }
        });
        helper.getView(R.id.layout).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Switching needs a listener and the manager; without them the click does nothing.
                if (listener != null && AvRoomDataManager.get() != null) {
                    if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) {
                        // Tapping the video already playing does nothing. Otherwise the shared
                        // current video is set first, so the full refresh that follows moves the
                        // playing highlight to this row.
                        if (AvRoomDataManager.get().getVideoInfo() == null || AvRoomDataManager.get().getVideoInfo().getId() != item.getId()) {
                            AvRoomDataManager.get().setVideoInfo(item);
                            listener.onVideoSwitch(getData().indexOf(item));
                            notifyDataSetChanged();
                            ToastUtil.show("\u5207\u6362\u6210\u529f");
                            return;
                        }
                        return;
                    }
                    ToastUtil.show("\u50c5\u7ba1\u7406\u54e1\u53ef\u5207\u63db\u64ad\u653e");
                }
            }
        });
    }

    /**
     * Null input is ignored. The diff is computed against the old list before setDataSafely swaps
     * in the new one. Updates are dispatched only after the swap, so rebound rows read the new
     * data.
     */
    public void updateData(List<VideoInfo> newList) {
    	if (newList == null) {
    	    return;
    	}
    	final List<VideoInfo> oldList = getData();
    	androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList != null ? oldList.size() : 0;
            }
            @Override
            public int getNewListSize() {
                return newList != null ? newList.size() : 0;
            }
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows match by id. For matched rows only the title, play URL and picture are
                // compared, so a change to any other field, such as the duration, doesn't rebind
                // the row.
                return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
            }
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // equals is called on the old item's values, so these three fields must be
                // non-null in the old list.
                if (!oldList.get(oldItemPosition).getVideoTitleTw().equals(newList.get(newItemPosition).getVideoTitleTw())) {
                    return false;
                }
                if (!oldList.get(oldItemPosition).getPlayUrl().equals(newList.get(newItemPosition).getPlayUrl())) {
                    return false;
                }
                return oldList.get(oldItemPosition).getVideoPic().equals(newList.get(newItemPosition).getVideoPic());
            }
        });
        setDataSafely(newList);
        diffResult.dispatchUpdatesTo(this);
    }
}
