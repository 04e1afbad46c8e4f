/*
 * Shows the user's own songs and drives play, pause and resume from row taps. On each bind,
 * convert asks the player core for its current track and reconciles the row's isplay flag against
 * it. A tap works out which of three transitions happened, updates the flags, redraws the list and
 * passes the item and state code to the listener. Listener calls are skipped when none is set, and
 * a long press goes to the listener as well.
 */
package com.lorlarel.xbd.ui.room.audio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.audio.bean.MusicInfo;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.SizeFormatter;
import com.lorlarel.momi.R;
import app.ui.presenter.ThrottledClickListener;
import java.util.List;

public class MyMusicListAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {

    private OnMusicPlayListener listener;
    private Context context;

    public interface OnMusicPlayListener {
        void onPlayStateChanged(MusicInfo info, int state);
        void onItemLongClick(MusicInfo info);
    }

    public void setListener(OnMusicPlayListener listener) {
        this.listener = listener;
    }

    public MyMusicListAdapter(@Nullable List<MusicInfo> musicInfos, Context context) {
        super(R.layout.layout_mymusiclist_item, musicInfos);
        this.context = context;
    }

    /**
     * The track last seen as current. Each bind overwrites it from the player core, and each tap
     * overwrites it with the tapped item. Click handlers compare against whichever happened last.
     */
    private MusicInfo currentMusic;

    @Override
    protected void convert(BaseViewHolder helper, final MusicInfo item) {
        // Read on every bind, so the icons follow the player's state even if it changed outside
        // this list.
        currentMusic = CoreManager.getCore(IPlayerCore.class).getCurrent2();
        //名称
        ((TextView) helper.getView(R.id.tv_music_name)).setText(item.getTitle());
        //大小与歌手
        ((TextView) helper.getView(R.id.tv_music_size_and_singer)).setText(SizeFormatter.formatSize(item.getSize()) + "- " + item.getArtist());
        //上传者
        ((TextView) helper.getView(R.id.tv_music_uploader)).setText(item.getUserNick());
        //状态
        if (currentMusic != null) {
            // A row counts as current only when both URL and id match. Every other row is forced
            // to not playing, so at most one row shows pause. If the player has no track, the
            // row's own flag is kept.
            if (item.getUrl().equals(currentMusic.getUrl())&&item.getId()==currentMusic.getId()) {
                item.setIsplay(currentMusic.isIsplay());
            } else {
                item.setIsplay(false);
            }
        }
        if (item.isIsplay()) {
            ((ImageView) helper.getView(R.id.iv_music_state)).setImageResource(R.mipmap.ic_room_music_pause);
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(context.getResources().getColor(R.color.color_FFD143));
        } else {
            ((ImageView) helper.getView(R.id.iv_music_state)).setImageResource(R.mipmap.ic_room_music_play);
            ((TextView) helper.getView(R.id.tv_music_name)).setTextColor(context.getResources().getColor(R.color.white));
        }
        //标签
        if (item.getType() == 0) {
            helper.getView(R.id.iv_music_label).setVisibility(View.VISIBLE);
        } else if (item.getType() == 1) {
            helper.getView(R.id.iv_music_label).setVisibility(View.GONE);
        }

        //点击事件
        helper.getView(R.id.view).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Listeners in the audience role get a toast and no state change.
                if (RtcEngineManager.get().isAudienceRole()) {
                    Toast.makeText(context, context.getResources().getString(R.string.txt_dangqianmaiweiyibeijingbunengbofangyinyue), Toast.LENGTH_SHORT).show();
                    return;
                }
                int state = 0;//0--播放a歌曲,1--暂停b歌曲,2--播放b歌曲
                // Example: track A is playing and B is tapped. The URLs differ, so state is 0, A
                // is cleared and B is set to playing. Tapping B again while it plays gives 1;
                // tapping it while paused gives 2.
                if (currentMusic != null) {
                    if (currentMusic.getUrl().equals(item.getUrl())&&item.getId()==currentMusic.getId()) {
                        if (item.isIsplay()) {
                            state = 1;
                            item.setIsplay(false);
                        } else {
                            state = 2;
                            // Resume sets the flag on currentMusic, not on item. This only reaches
                            // the row when both refer to the same object, as after a previous tap
                            // made item current.
                            currentMusic.setIsplay(true);
                            }
                    } else {
                        state = 0;
                        currentMusic.setIsplay(false);
                        item.setIsplay(true);
                    }
                } else {
                    state = 0;
                    item.setIsplay(true);
                }
                // Redraws every row so the previous track loses its pause icon. Those rebinds then
                // re-read currentMusic from the player core.
                MyMusicListAdapter.this.notifyDataSetChanged();
                // Remembered before the listener runs, so a second tap on the same row is seen as
                // pause or resume rather than a new track.
                currentMusic = item;
                if (listener != null) {
                    listener.onPlayStateChanged(item, state);
                }

            }
        });
        helper.getView(R.id.view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(item);
                }
                // Returning true consumes the long press, so Android does not deliver the click
                // when the finger lifts.
                return true;
            }
        });
    }
}
