/*
 * Base class for the bill record pages. The hooks find the views and wire back, pull-to-refresh
 * and the month tap, and initData starts with refresh, which calls the subclass's loadData. Each
 * subclass builds its request with pageParams and passes the answer to showDays or showLoadError.
 * Both read currentPage to choose between replacing and appending. billItems is the list each
 * subclass hands its adapter, so it is shared state that showDays rewrites in place on page 1.
 * onFindViews must run before the other hooks, because they use the found views.
 */
package bill;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.me.bills.adapter.BillBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import params.RequestParams;

/**
 * One bill page: a month picker, a pull-to-refresh list grouped by day (a date row, then the
 * day's records) and paging by 50. Subclasses load a page and hand the answer to showDays.
 */
public abstract class BillFragment extends BaseFragment {

    /**
     * Requested page size. A page that brings at least this many records keeps load-more enabled.
     */
    public static final int PAGE_SIZE = 50;

    /**
     * Lets a host replace the default back action, which finishes the activity.
     */
    public interface Listener {
        void onFinishRequested();
    }

    /**
     * Copies one typed server record into a list row. The row's type and day are already set when
     * fill runs.
     */
    public interface RowFiller<T> {
        void fill(BillItemEntity row, T record);
    }

    protected AppToolBar titleBar;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected View emptyView;
    protected TextView dateText;
    protected final List<BillItemEntity> billItems = new ArrayList<>();
    /**
     * 1-based page number. refresh resets it, loadMorePage advances it before the request, and
     * showLoadError undoes that advance when the request fails.
     */
    protected int currentPage = 1;
    /**
     * Epoch millis sent unchanged as the date parameter; starts at the current time.
     */
    protected long date = System.currentTimeMillis();
    /**
     * Optional. When null, back finishes the hosting activity instead.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_bill_list;
    }

    @Override
    public void onFindViews() {
        titleBar = rootView.findViewById(R.id.toolbar);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        dateText = rootView.findViewById(R.id.tv_bill_month);
    }

    @Override
    public void onSetListener() {
        titleBar.setOnBackBtnListener(v -> finishRequested());
        refreshLayout.setOnRefreshListener(this::refresh);
        dateText.setOnClickListener(v -> pickMonth());
    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Writes the month label for the initial date; dateText must already be found.
        updateDate(date);
    }

    @Override
    protected void initData() {
        refresh();
    }

    protected abstract void loadData();

    protected void refresh() {
        currentPage = 1;
        // Shows the spinner also for refreshes not started by a pull, such as the first load or a
        // month change.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    protected void loadMorePage() {
        // Incremented before the request so that pageParams sends the new page number.
        currentPage++;
        loadData();
    }

    protected void updateDate(long date) {
        this.date = date;
        // The yyyy-MM pattern shows only a four-digit year and a two-digit month, even though date
        // keeps a full timestamp.
        dateText.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(date));
    }

    private void pickMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Calendar.getInstance carries the current time of day, so date becomes the picked day at
        // that time. The list then restarts from page 1.
        new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            updateDate(picked.getTimeInMillis());
            refresh();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    protected void finishRequested() {
        if (listener != null) {
            listener.onFinishRequested();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows one answered page: page 1 replaces the list, later pages are appended; a page under
     * PAGE_SIZE records ends the paging.
     */
    protected <T> void showDays(BillBaseAdapter adapter, List<Map<String, List<T>>> days, RowFiller<T> filler) {
        // Stops the spinner whether this is the first page or a later one.
        refreshLayout.setRefreshing(false);
        List<BillItemEntity> rows = new ArrayList<>();
        int records = 0;
        if (days != null) {
            for (Map<String, List<T>> day : days) {
                for (Map.Entry<String, List<T>> entry : day.entrySet()) {
                    // Days with no records get no date row, so a date header never appears without
                    // rows under it.
                    if (entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }
                    // Example: a day map {"d1": [a, b]} adds the rows [date d1, a, b] and counts 2
                    // records.
                    BillItemEntity title = new BillItemEntity(BillItemEntity.ITEM_DATE);
                    title.time = entry.getKey();
                    rows.add(title);
                    for (T record : entry.getValue()) {
                        BillItemEntity row = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                        row.time = entry.getKey();
                        filler.fill(row, record);
                        rows.add(row);
                        // Counts only records, not date rows, for the load-more check below.
                        records++;
                    }
                }
            }
        }
        if (currentPage == 1) {
            // Clears and refills the same list object the adapter was built with, rather than
            // swapping in a new list.
            billItems.clear();
            billItems.addAll(rows);
            adapter.setNewData(billItems);
            // The empty view is updated only on page 1, so an empty later page leaves it
            // unchanged.
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            adapter.addData(rows);
            adapter.loadMoreComplete();
        }
        // Example: 50 records keep load-more on and 49 turn it off. A last page of exactly 50
        // records allows one more request.
        adapter.setEnableLoadMore(records >= PAGE_SIZE);
    }

    /**
     * type selects the record kind: the subclasses pass 1 for gifts received, 2 for gifts sent, 3
     * for recharges and 4 for withdrawals.
     */
    protected Map<String, String> pageParams(int type) {
        Map<String, String> params = RequestParams.create();
        params.put("type", String.valueOf(type));
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("date", String.valueOf(date));
        return params;
    }

    protected void showLoadError(BillBaseAdapter adapter, String message) {
        refreshLayout.setRefreshing(false);
        // A failed first page shows the network error and a toast. A failed later page reverts
        // currentPage, so the retry asks for the same page again.
        if (currentPage == 1) {
            showNetworkErr();
            toast(message);
        } else {
            currentPage--;
            adapter.loadMoreFail();
        }
    }
}
