/*
 * Lists user nicknames in a horizontal row, separated by commas. Each entry opens that user's
 * profile page when tapped. setData hands the caller's list straight to the adapter, and convert
 * shortens and labels each name while it binds.
 */
package com.lorlarel.xbd.ui.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.presenter.ThrottledClickListener700;

public class UserNickListHorizontalView extends ConstraintLayout {
    private RecyclerView recyclerView;
    private NickListAdapter adapter;

    public UserNickListHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void init() {
        inflate(getContext(), R.layout.layout_usernicklisthorizontal, this);
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new NickListAdapter(new ArrayList<>());
        setupRecyclerView();
        setupListeners();
    }

    private void setupListeners() {

    }

    /**
     * The list is passed as given, with no empty check, so the caller controls what the adapter
     * holds.
     */
    public void setData(List<SimplifyUserInfo> data) {
        adapter.setNewData(data);
    }


    private class NickListAdapter extends BaseQuickAdapter<SimplifyUserInfo, BaseViewHolder> {
        public NickListAdapter(@Nullable List<SimplifyUserInfo> data) {
            super(R.layout.layout_usernicklisthorizontal_item, data);
        }

        /**
         * Shortens a name longer than five characters to its first four plus an ellipsis, so
         * "abcdefg" becomes "abcd...". Names of five characters or fewer stay whole, and a null or
         * empty name gives "".
         */
        private String formatNick(String preNick) {
            String nick = "";
            if (StringUtils.isNotEmpty(preNick)) {
                int length = preNick.length();
                if (length > 5) {
                    preNick = preNick.substring(0, 4) + "...";
                }
                nick = preNick;
            }
            return nick;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SimplifyUserInfo item) {
            if (item != null) {
                String nick = item.getNick();
                long uid = item.getUid();
                TextView tvNick = helper.getView(R.id.tv_nick);
                // Adds no comma after the item whose position matches the last index, so three
                // names read "a,b,c".
                if (getData().indexOf(item) == getData().size() - 1) {
                    tvNick.setText(formatNick(nick));
                } else {
                    tvNick.setText(formatNick(nick) + ",");
                }
                // The listener is set again on every bind, so a recycled row always opens the uid
                // of the item it now shows.
                helper.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
                    @Override
                    public void onThrottledClick(View view) {
                        // A uid of zero or below makes the tap do nothing.
                        if (uid > 0) {
                            NewUserinfoActivity.start(UserNickListHorizontalView.this.getContext(), uid);
                        }
                    }
                });
            }
        }
    }
}
