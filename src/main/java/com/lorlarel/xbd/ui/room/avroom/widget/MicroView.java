package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
        setLayoutManager(new GridLayoutManager(context, 4));
        setItemAnimator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        adapter = new MicroViewAdapter(context);
        setAdapter(adapter);
    }

    public void setMicroActionListener(MicroViewAdapter.MicroActionListener listener) {
        adapter.setListener(listener);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void refreshMic(int micPosition) {
        adapter.notifyItemChanged(micPosition + 1);
    }
}
