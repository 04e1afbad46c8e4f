/*
 * Screen that shows the daily task list under a header view. onCreate builds the list with the
 * header attached, then asks the presenter to load, and the presenter answers through the
 * MengCoinView callbacks. A successful load passes the whole response to the header and rebuilds
 * the rows. A successful reward claim shows a notice and loads the list again, so the header and
 * rows show the claim. Failures only show the message as a toast.
 */
package com.lorlarel.xbd.ui.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.galvovan.GalvoVanBean;
import com.pelridor.xchat_core.galvovan.GalvoVanTaskBean;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.sign.adapter.GalvoVanAdapter;

import java.util.ArrayList;
import java.util.List;

import app.galvovan.GalvoVanTaskPresenter;
import app.mvp.RequiresPresenter;
import app.taskcenter.GalvoVanTaskView;
import app.view.MengCoinView;

/**
 * Task center: the week's sign-in days with the coin count on top, the tasks below. A task whose
 * reward can be claimed is claimed through the presenter, then the list is loaded again.
 */
@RequiresPresenter(TaskCenterActivity.TaskCenterPresenter.class)
public class TaskCenterActivity extends BaseMvpActivity<MengCoinView, TaskCenterActivity.TaskCenterPresenter> implements MengCoinView {

    private GalvoVanTaskView headView;
    private GalvoVanAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setOnBackBtnListener(view -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GalvoVanAdapter(new ArrayList<>());
        headView = new GalvoVanTaskView(this);
        // The header is added before the first load so it is in place when the load callback fills
        // it.
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        getPresenter().loadGalvoVanTasks();
    }

    @Override
    public void onGetTaskListSuccess(GalvoVanTaskBean taskBean) {
        // The header gets the response even when it is null, and the rows below are built
        // separately from it.
        headView.setData(taskBean);
        List<GalvoVanBean> rows = new ArrayList<>();
        // The title row is added only when there is at least one daily mission. Otherwise an empty
        // list is set, which clears the rows of an earlier load. With three missions the list
        // holds four rows: the title, then the three missions in their given order.
        if (taskBean != null && taskBean.getDailyMissions() != null && !taskBean.getDailyMissions().isEmpty()) {
            GalvoVanBean title = new GalvoVanBean();
            // Item type 1 marks this bean as the section title. Only the mission name is filled
            // in, and it carries the title text.
            title.setItemType(1);
            title.setMissionName(getString(R.string.task_center_daily_title));
            rows.add(title);
            rows.addAll(taskBean.getDailyMissions());
        }
        adapter.setNewData(rows);
    }

    @Override
    public void onGetTaskListFail(String message) {
        toast(message);
    }

    @Override
    public void onReceiveSuccess(int taskResId) {
        toast(getString(R.string.task_center_received));
        // Reloads so the claimed task and the header show their new state. taskResId is not used.
        getPresenter().loadGalvoVanTasks();
    }

    @Override
    public void onReceiveFail(String message) {
        toast(message);
    }

    public static class TaskCenterPresenter extends GalvoVanTaskPresenter {

        public void receiveReward(int missionId) {
            receiveGalvoVan(missionId);
        }
    }
}
