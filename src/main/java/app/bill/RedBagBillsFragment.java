/*
 * Loads red packet withdrawal records page by page, 50 per request, from the bills core and shows
 * them in a list with pull-to-refresh and load-more. loadData requests currentPage, and the result
 * arrives later through onGetRedBagBills or onGetRedBagBillsError, which are tied to the bills
 * core client by annotation. Page 1 means a refresh, which clears the list and scrolls to the top;
 * later pages are appended. loadNextPage advances currentPage before requesting, and the error
 * path steps it back.
 */
package app.bill;

import android.view.View;

import com.pelridor.xchat_core.bills.IBillsCore;
import com.pelridor.xchat_core.bills.IBillsCoreClient;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.bills.bean.RedBagInfo;
import com.pelridor.xchat_core.bills.bean.RedBagListInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.bills.adapter.RedBagBillsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.ListUtils;
/**
 * 钱包-红包提现记录
 *
 */
public class RedBagBillsFragment extends CoreEvent {


    /**
     * Created in initiate; the result callbacks use it, so initiate must run before the first
     * response arrives.
     */
    private RedBagBillsAdapter adapter;

    /**
     * Called by the adapter when the user scrolls near the end; the page is advanced before the
     * request is made.
     */
    private void loadNextPage() {
        currentPage++;
        loadData();
    }

    @Override
    protected void loadData() {
        // The page size of 50 must match the threshold in onGetRedBagBills that turns off
        // load-more.
        CoreManager.getCore(IBillsCore.class).getRedBagBills(currentPage, 50, date);
    }

    @Override
    public void initiate() {
        super.initiate();
        adapter = new RedBagBillsAdapter(billItems);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        recyclerView.setAdapter(adapter);
        titleBar.setTitle("红包提现记录");
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
    }

    @CoreClient(coreClientClass = IBillsCoreClient.class)
    public void onGetRedBagBills(RedBagListInfo redBagInfo) {
        // The spinner stops for both refresh and load-more, even when the result is null.
        refreshLayout.setRefreshing(false);
        if (null == redBagInfo) return;
        if (currentPage == 1) {   //是下拉刷新
            hideStatus();
            billItems.clear();
            adapter.setNewData(billItems);
            recyclerView.smoothScrollToPosition(0);
        } else {    //上拉加载更多
            adapter.loadMoreComplete();
        }
        // Each element maps a date string to that date's records, and each record becomes a type 2
        // BillItemEntity stamped with its date key. For example, two maps holding 3 and 2 records
        // give 5 items.
        List<Map<String, List<RedBagInfo>>> list = redBagInfo.getBillList();
        if (!list.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            List<BillItemEntity> bills = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Map<String, List<RedBagInfo>> map = list.get(i);
                Set<String> stringSet = map.keySet();
                for (String date : stringSet) {
                    List<RedBagInfo> redBagInfos = map.get(date);
                    if (ListUtils.isEmpty(redBagInfos)) continue;
                    for (RedBagInfo info : redBagInfos) {
                        BillItemEntity itemEntity = new BillItemEntity(2);
                        itemEntity.mRedBagInfo = info;
                        itemEntity.time = date;
                        bills.add(itemEntity);
                    }
                }
            }
            // Only a first page with fewer than 50 items turns off load-more. A short later page
            // leaves it on until an empty page reaches loadMoreEnd.
            if (bills.size() < 50 && currentPage == 1) {
                adapter.setEnableLoadMore(false);
            }
            adapter.addData(bills);
        } else {
            // An empty page shows the empty view; page 1 also shows the no-data message, while
            // later pages only end paging.
            emptyView.setVisibility(View.VISIBLE);
            updateDate(date);
            if (currentPage == 1) {//无数据
                showNoData(getResources().getString(R.string.bill_no_data_text), 0);
            } else {
                adapter.loadMoreEnd(true);
            }
        }

    }

    @CoreClient(coreClientClass = IBillsCoreClient.class)
    public void onGetRedBagBillsError(String error) {
        // currentPage is rolled back only on the load-more branch, so a retry requests the same page.
        if (currentPage == 1) {   //是下拉刷新
            refreshLayout.setRefreshing(false);
            // A first-page failure shows the network error state instead of the list.
            showNetworkErr();
        } else {    //上拉加载更多
            currentPage--;
            adapter.loadMoreFail();
        }
    }

}
