/*
 * Shows blacklist entries from JsonWrapper objects, reading the "avatar" key for the icon and the
 * "nick" key for the name. Views are held in a ViewHolder that finds them once. The BaseActivity
 * used as the image-loading context is taken from the first bound row whose context is one, and is
 * kept for all later rows.
 */
package com.lorlarel.xbd.ui.me.shopping.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

public class BlackListAdapter extends BaseQuickAdapter<JsonWrapper, BlackListAdapter.ViewHolder> {

    private BaseActivity activity;

    protected BlackListAdapter() {
        super(0);
    }

    // No click handler is ever set, so this always yields null
    static ClickHandler getClickHandler(BlackListAdapter adapter) {
        return null;
    }

    @Override
    protected void convert(ViewHolder holder, JsonWrapper jsonWrapper) {
        //加载图片
        if (activity == null && holder.itemView.getContext() instanceof BaseActivity) {
            activity = (BaseActivity) holder.itemView.getContext();
        }
        ImageLoader.displayUrl(activity, jsonWrapper.getString("avatar"), holder.icon);
        //设置名称
        holder.name.setText(jsonWrapper.getString("nick"));
        //设置点击事件
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackListAdapter.getClickHandler(BlackListAdapter.this);
            }
        });
    }

    public interface ClickHandler {
    }

    /**
     * The icon and name are found by id once, when the holder is created. root is the whole item
     * view, which is where the click listener goes.
     */
    public class ViewHolder extends BaseViewHolder {
        private ImageView icon;
        private TextView name;
        private View root;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_black_list_icon);
            name = itemView.findViewById(R.id.tv_black_list_name);
            root = itemView;
        }
    }
}
