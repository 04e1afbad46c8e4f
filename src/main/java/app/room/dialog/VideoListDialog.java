/*
 * Shows a bottom sheet listing the room's videos with a count, an add button that opens
 * CinemaActivity, and a collapse button. onCreate sets the content, sizes the window and then
 * looks up views and builds the adapter, before wiring listeners. Each step needs the one before
 * it, because findViewById needs the content and bindListeners needs the adapter. The list data
 * comes from AvRoomDataManager; refreshList reloads it and removeVideo drops one row.
 */
package app.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.CinemaActivity;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomVideoListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.room.micro.RoomVideoHelper;
import app.ui.presenter.ThrottledClickListener700;

public class VideoListDialog extends Dialog {


    public interface OnVideoListActionListener {
        void onVideoPlay(VideoInfo videoInfo, int position);
        void onAddClick();
    }


    private RecyclerView recyclerView;
    /**
     * Either the list returned by AvRoomDataManager or a new empty list. refreshList may swap it
     * for a newer one.
     */
    private List<VideoInfo> videoInfos;

    private OnVideoListActionListener listener;
    private RoomVideoListAdapter adapter;


    private TextView numberText;
    private ImageView addButton;
    private ImageView collapseButton;

    public VideoListDialog setListener(OnVideoListActionListener listener) {
        this.listener = listener;
        return this;
    }

    public VideoListDialog(@NonNull Context context) {
        super(context, R.style.GiftBottomSheetDialog);
    }

    private void initViews() {
        numberText = findViewById(R.id.tv_videonum);
        addButton = findViewById(R.id.iv_add);
        collapseButton = findViewById(R.id.iv_collapse);
        recyclerView = findViewById(R.id.recyclerview);

        setupContent();
    }


    private void setupContent() {

        // Falls back to an empty list when the manager or its list is null, so the adapter and
        // count text always have a list to work with.
        videoInfos = AvRoomDataManager.get() != null && AvRoomDataManager.get().getVideoInfos() != null
                ? AvRoomDataManager.get().getVideoInfos() : new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new RoomVideoListAdapter(videoInfos);
        recyclerView.setAdapter(adapter);
        // Shown by the adapter in place of rows when the list is empty, using the empty video list
        // image.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty3, null, false);
        ImageView imgEmpty = emptyView.findViewById(R.id.iv_empty);
        imgEmpty.setImageResource(R.mipmap.img_room_videolist_empty);
        adapter.setEmptyView(emptyView);
        updateCountText();
    }

    private void bindListeners() {
        adapter.setListener(new RoomVideoListAdapter.OnVideoActionListener() {
            @Override
            public void onVideoSwitch(int position) {
                RoomVideoHelper.bindItem(this, position);
                if (listener != null) {
                    listener.onAddClick();

                }
            }

            @Override
            public void onVideoDelete(int id, VideoInfo videoInfo) {
                if (listener != null) {
                    listener.onVideoPlay(videoInfo, id);
                }
            }
        });

        addButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                // Opens the cinema screen to add a video and closes the sheet in the same tap.
                CinemaActivity.start(getContext());
                dismiss();
            }
        });
        collapseButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                dismiss();
            }
        });
    }

    private void updateCountText() {
        // Fills the count into the formatted string resource. For example, three rows put 3 into
        // the format. It needs the adapter, so it only works after setupContent.
        numberText.setText(String.format(getContext().getString(R.string.txt_bofangliebiao), adapter.getData().size()));
    }

    /**
     * Removes the row only when the item at position id has the id vid, so a stale position whose
     * item has changed is left alone. An id outside the list makes get throw.
     */
    public void removeVideo(int id, int vid) {
        VideoInfo videoInfo = adapter.getData().get(id);
        if(videoInfo.getId() == vid){
            adapter.notifyItemRemoved(id);
            adapter.getData().remove(id);
            updateCountText();
        }

    }

    /**
     * Does nothing before onCreate has built the adapter. If the manager's list is null, the
     * previously held list is passed to the adapter again.
     */
    public void refreshList() {
        if (adapter != null) {
            if (AvRoomDataManager.get() != null && AvRoomDataManager.get().getVideoInfos() != null) {
                videoInfos = AvRoomDataManager.get().getVideoInfos();
            }
            adapter.updateData(videoInfos);
            updateCountText();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_room_videolist_dialog);

        Window window = getWindow();
        // The sheet is full width, as tall as its content, and anchored to the bottom. The
        // outside-tap setting lets a tap above the sheet dismiss it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        initViews();
        bindListeners();
    }

}
