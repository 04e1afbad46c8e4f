/*
 * Fills search-result rows from MusicInfo and turns taps into play or add requests, depending on a
 * mode value. convert reads mode to choose the state icon: play or pause in mode 1, add in mode 2.
 * Taps on the icon go through handleStateClick, which checks mode again. Taps on the row go
 * through handleRowClick, which only asks to play. Both drop the tap when no listener is set.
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

import java.util.List;

public class MusicSearchAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {

    /**
     * Only rows bound after the change use the new mode for display. The int field starts at 0,
     * and in that mode convert never touches the state icon.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private int mode;
    private Context context;
    private OnMusicActionListener listener;

    public interface OnMusicActionListener {
        void onPlayRequest(MusicInfo info);
        void onAddRequest(MusicInfo info);
    }

    public void setListener(OnMusicActionListener listener) {
        this.listener = listener;
    }

    public MusicSearchAdapter(@Nullable List<MusicInfo> musicInfos, Context context) {
        super(R.layout.layout_mymusiclist_item, musicInfos);
        this.context = context;
    }

    /**
     * In mode 2 every icon tap asks to add. In mode 1 it asks to play only if the row is not
     * already playing, so tapping a pause icon sends nothing. Any other mode ignores the tap.
     */
    private void handleStateClick(MusicInfo item, View v) {
        if (listener != null) {
            if (mode == 2)
                listener.onAddRequest(item);
            else if (mode == 1 && !item.isIsplay())
                listener.onPlayRequest(item);
        }
    }

    /**
     * Row taps ask to play in every mode, but skip rows already flagged as playing.
     */
    private void handleRowClick(MusicInfo item, View v) {
        if (listener != null && !item.isIsplay())
            listener.onPlayRequest(item);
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
        if (mode == 1) {
            helper.getView(R.id.iv_music_state).setVisibility(View.VISIBLE);
            // The playing row gets the pause icon and the highlight colour. All other rows get the
            // play icon and white text, which also clears colour left over on a recycled row.
            if (item.isIsplay()) {
                ((ImageView) helper.getView(R.id.iv_music_state)).setImageResource(R.mipmap.ic_room_music_pause);
                ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(mContext.getResources().getColor(R.color.color_FFD143));
            } else {
                ((ImageView) helper.getView(R.id.iv_music_state)).setImageResource(R.mipmap.ic_room_music_play);
                ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else if (mode == 2) {
            // In add mode the user's own songs show no icon, and a GONE view takes no clicks.
            if (item.isIsUserSong()) {
                helper.getView(R.id.iv_music_state).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_music_state).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.iv_music_state)).setImageResource(R.mipmap.ic_room_music_add);
            }
        }

        //标签
        if (item.getType() == 0) {
            // Type 0 shows the label and type 1 hides it; other types keep the recycled row's last
            // visibility.
            helper.getView(R.id.iv_music_label).setVisibility(View.VISIBLE);
        } else if (item.getType() == 1) {
            helper.getView(R.id.iv_music_label).setVisibility(View.GONE);
        }

        helper.getView(R.id.iv_music_state).setOnClickListener(v -> handleStateClick(item, v));

        //点击事件
        helper.getView(R.id.view).setOnClickListener(v -> handleRowClick(item, v));
    }
}
