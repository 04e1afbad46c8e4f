/*
 * A RecyclerView that lays out room mic seats in a four-column grid through MicroViewAdapter.
 * After every layout pass it stores each attached seat's gift-flight point in
 * AvRoomDataManager.mMicPointMap. Seat indices are adapter positions minus one, and onLayout and
 * refreshMic share this offset.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import app.room.micro.MicroViewAdapter;

/**
 * 语音房麦位：首行房主麦位，下方每行四个麦位
 */
public class MicroView extends RecyclerView {

    private final MicroViewAdapter adapter;

    public MicroView(@NonNull Context context) {
        this(context, null);
    }

    public MicroView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Four spans per row; how the first row is arranged is left to the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setRecycleChildrenOnDetach(true);
        setLayoutManager(layoutManager);
        // Without an item animator, notifyItemChanged redraws a seat at once instead of
        // cross-fading it.
        setItemAnimator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        adapter = new MicroViewAdapter(context);
        setAdapter(adapter);
    }

    /** Publishes each seat's gift-flight point (a 70 dp box centred on its avatar, as the video room's MicRecyclerView does). */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        SparseArray<Point> points = new SparseArray<>();
        // The box size is converted for each layout, so it follows the screen density.
        int size = DpUtils.dpToPx(getContext(), 70.0);
        for (int i = 0; i < getChildCount(); i++) {
            View seat = getChildAt(i);
            // A seat layout without an avatar view falls back to the whole seat for centring.
            View avatar = seat.findViewById(R.id.avatar) != null ? seat.findViewById(R.id.avatar) : seat;
            int[] location = new int[2];
            avatar.getLocationInWindow(location);
            // Adapter position 0 is stored under key -1 and position 3 under key 2. The point is
            // the box's top-left corner. For example, at density 2 the box is 140 px, so an avatar
            // 120 px wide at window x 300 gives x = 300 + (120 - 140) / 2 = 290.
            points.put(getChildAdapterPosition(seat) - 1,
                    new Point(location[0] + (avatar.getWidth() - size) / 2, location[1] + (avatar.getHeight() - size) / 2));
        }
        // Replaces the whole map, so seats that are not attached at this layout have no entry.
        AvRoomDataManager.get().mMicPointMap = points;
    }

    public void setMicroActionListener(MicroViewAdapter.MicroActionListener listener) {
        adapter.setListener(listener);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void refreshMic(int micPosition) {
        // Adds one to the seat index to get the adapter position, the inverse of the key used in
        // onLayout.
        adapter.notifyItemChanged(micPosition + 1);
    }
}
