/*
 * Binds each TaskInfo to one item_task_day row: its name, its description and a status text.
 */
package com.lorlarel.xbd.ui.me.task.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.TaskInfo;
import com.lorlarel.momi.R;

/**
 * The new user's tasks: name, description and whether each is done.
 */
public class TaskDayAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    public TaskDayAdapter() {
        super(R.layout.item_task_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInfo item) {
        helper.setText(R.id.tv_task_name, item.getName())
                .setText(R.id.tv_task_desc, item.getDesc())
                .setText(R.id.tv_task_status, item.getStatus() != 0 ? R.string.p9_task_done : R.string.p9_task_todo);
    }
}
