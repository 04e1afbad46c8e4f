/*
 * Fills each row of a hot-songs list from a MusicInfo and reports taps on the row's add icon.
 * convert sets title, formatted size with artist, and uploader, and shows the add icon only for
 * songs the user does not already have. Add taps go to the listener given to setListener.
 */
package com.lorlarel.xbd.ui.room.audio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_framework.util.util.SizeFormatter;
import com.lorlarel.momi.R;
import app.ui.presenter.ThrottledClickListener;
import java.util.List;

public class HotMusicListAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {

    /**
     * May stay null; add taps are then ignored.
     */
    private OnMusicAddListener listener;
    private Context context;

    public interface OnMusicAddListener {
        void onMusicSelected(MusicInfo info);
    }

    public void setListener(OnMusicAddListener listener) {
        this.listener = listener;
    }

    public HotMusicListAdapter(@Nullable List<MusicInfo> musicInfos, Context context) {
        super(R.layout.layout_mymusiclist_item, musicInfos);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MusicInfo item) {
        //名称
        ((TextView) helper.getView(R.id.tv_music_name)).setText(item.getTitle());
        //大小与歌手
        ((TextView) helper.getView(R.id.tv_music_size_and_singer)).setText(SizeFormatter.formatSize(item.getSize()) + "- " + item.getArtist());
        //上传者
        ((TextView) helper.getView(R.id.tv_music_uploader)).setText(item.getUserNick());
        //状态
        if (item.isIsUserSong()) {
            // A GONE view takes no clicks, so the user's own songs can never fire the add listener
            // set below.
            helper.getView(R.id.iv_music_state).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_music_state).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_music_state)).setImageResource(R.mipmap.ic_room_music_add);
        }
        //标签
        if (item.getType() == 0) {
            // Type 0 shows the label and type 1 hides it; any other type keeps whatever visibility
            // the recycled row last had.
            helper.getView(R.id.iv_music_label).setVisibility(View.VISIBLE);
        } else if (item.getType() == 1) {
            helper.getView(R.id.iv_music_label).setVisibility(View.GONE);
        }

        // Set again on every bind so the click captures this row's item, not one from an earlier
        // position of the recycled view.
        helper.getView(R.id.iv_music_state).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                //添加
                if (listener != null)
                    listener.onMusicSelected(item);
            }
        });
    }
}
