/*
 * Shows a dialog anchored to the bottom of the screen that lists reward records loaded ten per
 * page from a server, with pull-to-refresh and load-more. loadPage is the one request path:
 * refresh asks for page 1, load-more asks for the page after pageNum, and onCreate asks for page 1
 * once setup is done. A success updates pageNum and passes the list to onRecordsLoaded, while an
 * error or unsuccessful result goes to onLoadError. Both use page == 1 to choose between stopping
 * the refresh spinner and settling the load-more footer, and a page shorter than ten turns
 * load-more off.
 */
package app.ixralor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.NestedScrollSwipeRefreshLayout;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.egg.adapter.MagicWinRecordAdapter;

import params.RequestParams;
import app.util.ListUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MagicWinRecordDialog extends Dialog implements DialogInterface.OnDismissListener {
    private NestedScrollSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    private RelativeLayout container;
    private MagicWinRecordAdapter adapter;
    private LinearLayout background;

    /**
     * The last page number that loaded successfully. It starts at 1 to match the initial load.
     */
    private int pageNum = 1;

    public MagicWinRecordDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Looks views up in the window's decor view, so setContentView must already have run.
     */
    private void bindViews(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.rv_pay_income_list);
        closeButton = view.findViewById(R.id.iv_cancel);
        container = view.findViewById(R.id.rl_container);
        background = view.findViewById(R.id.rl_beijing);
    }

    /**
     * Needs the adapter that setupList creates, which onCreate ensures by calling setupList first.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
    }


    private void setupList() {
        // 初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MagicWinRecordAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // A finished tap anywhere on the container closes the dialog; returning true keeps the
        // whole gesture so that its ACTION_UP arrives here.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        // Consumes every touch on this view, so the gesture ends here and nothing else reacts to
        // it; the DOWN case does nothing.
        background.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return true;
            }
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }


    private void onRefresh() {
        loadPage(1);
    }

    private void onLoadMore() {
        // Asks for the page after the last one that succeeded; for example, after pages 1 and 2
        // have loaded, a failed page 3 leaves pageNum at 2, so the retry asks for page 3 again.
        loadPage(pageNum + 1);
    }

    /**
     * page is final so the callbacks can tell whether this was a first-page load.
     */
    private void loadPage(final int page) {
        Map<String, String> params = RequestParams.create();
        params.put("pageNum", String.valueOf(page));
        // The page size of 10 matches the threshold in onRecordsLoaded that ends paging.
        params.put("pageSize", String.valueOf(10));

        OkHttpManager.getInstance().getRequest
                (UriProvider.getQuaviVioRewordRecord(), params, new OkHttpManager.MyCallBack<ServiceResult<List<EggGiftInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        // A failed first page only stops the spinner and keeps the rows already
                        // shown; a later page marks the load-more footer as failed instead.
                        onLoadError(page == 1);
                    }

                    @Override
                    public void onResponse(ServiceResult<List<EggGiftInfo>> response) {
                        // Only a successful page counts as loaded; an unsuccessful one is shown
                        // as an error, like onError.
                        if (response.isSuccess()) {
                            // A refresh sets pageNum back to 1 here, so the next load-more asks
                            // for page 2.
                            pageNum = page;
                            onRecordsLoaded(response.getData(), page == 1);
                        } else {
                            onLoadError(page == 1);
                        }
                    }
                });
    }

    /**
     * pullToRefresh is true for every page-1 request, including the first load started in
     * onCreate.
     */
    public void onLoadError(boolean pullToRefresh) {
        if (pullToRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    public void onRecordsLoaded(List<EggGiftInfo> list, boolean pullToRefresh) {
        if (pullToRefresh) {
            swipeRefresh.setRefreshing(false);
            // A null or empty first page becomes a new empty list, so the adapter gets a non-null
            // list and shows no rows.
            if (ListUtils.isEmpty(list)) {
                list = new ArrayList<>();
            }
            adapter.setNewData(list);
        } else {
            // The footer is settled before rows are appended; an empty later page adds nothing.
            adapter.loadMoreComplete();
            if (!ListUtils.isEmpty(list)) {
                adapter.addData(list);
            }
        }
        // Checked on both paths: for example, a page of 7 rows or a null list means no further
        // page is expected and load-more is turned off, while exactly 10 rows leaves it on.
        if (list == null || list.size() < 10) {
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        setContentView(R.layout.dialog_magic_box_win_record2);
        bindViews(getWindow().getDecorView());
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        // setupList must run before bindListeners, which registers load-more on the adapter it
        // creates; loadPage runs last so every view and listener is ready for the response.
        setupList();
        bindListeners();
        setOnDismissListener(this);
        loadPage(1);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

}
