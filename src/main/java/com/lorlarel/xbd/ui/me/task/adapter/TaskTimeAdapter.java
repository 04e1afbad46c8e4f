/*
 * Binds each TaskInfo to an item_task_time cell with its name. The cell gets a fixed width and is
 * marked selected when the task is done.
 */
package com.lorlarel.xbd.ui.me.task.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.TaskInfo;
import com.lorlarel.momi.R;

/**
 * Time tasks in a row (four on screen): the task's name and whether it is done.
 */
public class TaskTimeAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    /**
     * The cell width in pixels; 0 or less keeps the width set in the layout.
     */
    private final int itemWidth;

    public TaskTimeAdapter(int itemWidth) {
        super(R.layout.item_task_time);
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInfo item) {
        // The width is applied on every bind, so a recycled cell also ends up with the fixed
        // width.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        if (params != null && itemWidth > 0) {
            params.width = itemWidth;
            helper.itemView.setLayoutParams(params);
        }
        helper.setText(R.id.tv_task_name, item.getName());
        // Any nonzero status sets the selected state, which state-list drawables and colors in the
        // layout can react to; 0 clears it on recycled cells.
        helper.itemView.setSelected(item.getStatus() != 0);
    }
}
