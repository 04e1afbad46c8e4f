/*
 * Shows a paged list of topics, ten per request, loaded through the presenter and delivered back
 * through showTopics or showError. The launch method used sets the entrance type in the intent:
 * start opens a topic's detail page on tap, while startForResult hands the tapped topic back to
 * the caller as a parcelable result and closes. pageNum is shared between the refresh callbacks
 * and the two view callbacks. The refresh callbacks set it before each request. The view callbacks
 * read it to choose between replacing and appending, and roll it back when a later page fails or
 * comes back empty.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.AllTopicBinding;
import presenter.AllTopicPresenter;
import app.logging.AppLog;
import app.moment.AllTopicView;
import app.mvp.RequiresPresenter;
import app.refresh.listener.OnRefreshLifecycleListener;
import app.util.ListUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.pelridor.xchat_core.find.family.bean.AllTopicInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.find.adapter.AllTopicAdapter;

import java.util.List;

import refresh.RefreshKernel;

/**
 * 全部话题
 */
@RequiresPresenter(AllTopicPresenter.class)
public class AllTopicActivity extends BaseMvpActivity<AllTopicView, AllTopicPresenter> implements AllTopicView {

    /**
     * View binding inflated in onCreate; it must exist before initView runs because every view
     * access goes through it.
     */
    private AllTopicBinding binding;

    private AllTopicAdapter adapter;
    /**
     * Page counter shared by requests and responses; it starts at 1 and is stepped back by one
     * when a page after the first fails or returns nothing, so the next pull asks for the same
     * page again.
     */
    protected int pageNum = 1;
    private int entranceType = 1;   //入口类型:1进入话题详情，2选择话题并返回
    private final String tag = getClass().getSimpleName();

    private void initView() {

        binding.toolBar.setOnLeftImgBtnClickListener(this::finish);

        adapter = new AllTopicAdapter(R.layout.item_all_topic, null);
        // Paging is driven by the refresh layout's callbacks, not by the adapter's own load-more.
        adapter.setEnableLoadMore(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onTopicItemClick(adapter, view, position));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLifecycleListener() {
            @Override
            public void onRefreshEnd(RefreshKernel refreshKernel) {
                // Resets to the first page, so showTopics will replace the list instead of
                // appending.
                pageNum = 1;
                getMvpPresenter().loadTopics(pageNum, 10);
            }

            @Override
            public void onRefreshStart(RefreshKernel refreshKernel) {
                // Advances before the request; if that page fails or is empty, showError or
                // showTopics decrements it again.
                pageNum++;
                getMvpPresenter().loadTopics(pageNum, 10);
            }
        });
        // Initial request for page 1, made once the adapter and listeners are attached.
        getMvpPresenter().loadTopics(pageNum, 10);
    }

    private void onTopicItemClick(BaseQuickAdapter adapter, View view, int position) {
        AllTopicInfo topicInfo = (AllTopicInfo) adapter.getItem(position);
        if (topicInfo != null) {
            AppLog.error(tag, topicInfo.toString());
            // Mode 2 comes from startForResult; any other value, including the default 1, opens
            // the detail page.
            if (entranceType == 2) {
                //返回选择的话题
                returnSelectedTopic(topicInfo);
            } else {
                //进入话题详情页
                DynamicTopicDetailActivity.launch(this, topicInfo.getId());
            }
        } else {
            toast("数据错误!");
        }
    }

    //返回选择的话题
    private void returnSelectedTopic(AllTopicInfo topicInfo) {
        if (topicInfo != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the chosen topic from the result extras under this key.
            bundle.putParcelable("topic_bean", topicInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            toast("数据错误!");
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AllTopicActivity.class);
        intent.putExtra("entrance_type", 1);
        activity.startActivity(intent);
    }

    public static void startForResult(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, AllTopicActivity.class);
        intent.putExtra("entrance_type", 2);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showError(String err) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        hideStatus();
        // A failed first page leaves nothing to show, so the status view explains it: the error
        // message when the network is up, otherwise the network error view.
        if (pageNum == 1) {
            if (NetworkUtil.isNetAvailable(this)) {
                showNoData(err, 0);
            } else {
                showNetworkErr();
            }
        } else {
            // Undoes the increment from the load-more callback; e.g. a failed page 3 sets pageNum
            // back to 2, so the next load-more requests page 3 again.
            pageNum--;
            toast(err);
        }
    }

    @Override
    public void showTopics(List<AllTopicInfo> topicsList) {
        hideStatus();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (!ListUtils.isEmpty(topicsList)) {
            if (pageNum == 1) {
                adapter.setNewData(topicsList);
            } else {
                adapter.addData(topicsList);
            }
        } else {
            // An empty first page shows the no-data status; an empty later page only undoes the
            // increment, so nothing is appended.
            if (pageNum == 1) {
                showNoData(getString(R.string.no_list_data), 0);
            } else {
                pageNum--;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 1 when the extra is missing, so an intent without it behaves like one
            // built by start.
            entranceType = intent.getIntExtra("entrance_type", 1);
        }
        binding = AllTopicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }
}
