/*
 * Shows a horizontal row of user avatars inside a constraint layout, inflated from its own layout.
 * Callers push a list in with setData and read it back with getData, and the adapter keeps that
 * list for binding. Tapping the view with id view opens FindListActivity in mode 1 with the
 * current list, or with an empty list when there is none.
 */
package com.lorlarel.xbd.ui.find.view;

import app.common.ImageLoader;
import app.ui.presenter.ThrottledClickListener700;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.FindListActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
/**
 * 提醒功能的头像列表view
 */
public class ReminderFunctionView extends ConstraintLayout {
    private RecyclerView recyclerView;
    private ReminderAvatarAdapter adapter;

    public ReminderFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Replaces the empty list passed to the constructor, so the adapter starts with no items.
        adapter.setNewData(new ArrayList<>());
    }

    private void init() {
        // The inflated layout is attached to this view, so the findViewById calls below resolve
        // against it.
        inflate(getContext(), R.layout.layout_remindefunctionview, this);
        recyclerView = findViewById(R.id.recycler);
        adapter = new ReminderAvatarAdapter(new ArrayList<>());
        // The adapter must exist before this call, because setupRecyclerView hands it to the
        // RecyclerView.
        setupRecyclerView();
        setupClickListener();
    }

    private void setupClickListener() {
        findViewById(R.id.view).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (adapter != null) {
                    // Both branches launch with mode 1; only the list differs, and an empty list
                    // is passed rather than null.
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        List<SimplifyUserInfo> data = adapter.getData();
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        FindListActivity.launch(ReminderFunctionView.this.getContext(), 1, data);
                    } else {
                        FindListActivity.launch(ReminderFunctionView.this.getContext(), 1, new ArrayList<>());
                    }
                }
            }
        });
    }

    public List<SimplifyUserInfo> getData() {
        return adapter.getData();
    }

    public void setData(List<SimplifyUserInfo> data) {
        // A null or empty input clears the adapter through setNewData(null) instead of keeping the
        // caller's empty list.
        if (!ListUtils.isEmpty(data)) {
            adapter.setNewData(data);
        } else {
            adapter.setNewData(null);
        }
    }

    /**
     * An inner class rather than a static one, so convert can use the outer view's context for
     * image loading.
     */
    private class ReminderAvatarAdapter extends BaseQuickAdapter<SimplifyUserInfo, BaseViewHolder> {
        public ReminderAvatarAdapter(@Nullable List<SimplifyUserInfo> data) {
            super(R.layout.layout_remindefunctionview_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SimplifyUserInfo item) {
            if (item != null) {
                String avatar = item.getAvatar();
                // When the avatar string is empty, no image is loaded into the avatar view.
                if (StringUtils.isNotEmpty(avatar)) {
                    ImageLoader.displayAvatar(ReminderFunctionView.this.getContext(), avatar, (ImageView) helper.getView(R.id.avatar));
                }
            }
        }
    }
}
