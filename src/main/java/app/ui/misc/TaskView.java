/*
 * Builds a task header showing a room-time value, a horizontal row of timed tasks and a vertical
 * list of new tasks. initView inflates the layout into this LinearLayout and wires each
 * RecyclerView to its adapter. It sizes timed-task items so four fit across the screen width minus
 * 60dp. The setters push data into the adapters. setNewTask also shows or hides the new-task
 * section. Both list setters ignore empty input, leaving earlier data in place.
 */
package app.ui.misc;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.room.bean.TaskInfo;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.task.adapter.TaskDayAdapter;
import com.lorlarel.xbd.ui.me.task.adapter.TaskTimeAdapter;

import java.util.List;

import app.util.ListUtils;

public class TaskView extends LinearLayout {

    private TextView timeText;
    private RecyclerView timeRecycler;
    private TaskTimeAdapter timeAdapter;
    private LinearLayout newTaskLayout;
    private RecyclerView dayRecycler;
    private TaskDayAdapter dayAdapter;

    public TaskView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        // Passing this as root attaches the inflated layout to this view, and the returned view is
        // this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_task_head, this);

        timeText = (TextView) view.findViewById(R.id.tv_task_room_time);

        timeRecycler = (RecyclerView) view.findViewById(R.id.rv_time_task);

        // The item width passed to the adapter is (screen width − 60dp) / 4 in pixels, with
        // integer division. For example, a 1080px screen where 60dp is 180px gives (1080 − 180) /
        // 4 = 225px.
        timeAdapter = new TaskTimeAdapter((ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 60.0f)) / 4);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        timeRecycler.setLayoutManager(linearLayoutManager);
        int lrMargin = DensityUtil.dp2px(context, 10.0f);
        // Adds 10dp to the right of every timed-task item, the last one included.
        timeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = lrMargin;
            }
        });
        timeRecycler.setAdapter(timeAdapter);

        newTaskLayout = (LinearLayout) view.findViewById(R.id.ll_new_task);

        dayRecycler = (RecyclerView) view.findViewById(R.id.rv_task_new);
        dayRecycler.setLayoutManager(new LinearLayoutManager(context));
        dayAdapter = new TaskDayAdapter();
        dayRecycler.setAdapter(dayAdapter);

        timeRecycler.setFocusableInTouchMode(false);
        timeRecycler.requestFocus();


        dayRecycler.setFocusableInTouchMode(false);
        dayRecycler.requestFocus();

    }

    /**
     * A null or empty list hides the new-task section and returns without touching the adapter. A
     * non-empty list shows the section and replaces the adapter's data.
     */
    public void setNewTask(List<TaskInfo> list){

        if(ListUtils.isEmpty(list)){
            if(newTaskLayout!=null && newTaskLayout.getVisibility()==View.VISIBLE) {
                newTaskLayout.setVisibility(GONE);
            }
            return;
        }else if(newTaskLayout!=null && newTaskLayout.getVisibility()==View.GONE){
            newTaskLayout.setVisibility(VISIBLE);
        }

        if(dayAdapter!=null) {
            dayAdapter.setNewData(list);
        }

    }

    public void setTime(int time){

        if(timeText!=null){
            // Concatenating with an empty string turns the int into its decimal text, so 45
            // becomes "45". Calling setText with a bare int would treat it as a string resource id
            // instead.
            timeText.setText(time + "");
        }

    }

    public void setTimeTask(List<TaskInfo> list){

        // Null or empty input keeps the timed tasks already shown.
        if(ListUtils.isEmpty(list)){
            return;
        }

        if(timeAdapter != null) {
            timeAdapter.setNewData(list);
        }

    }
}
