/*
 * Lists withdrawal records. It titles the toolbar, binds a withdraw adapter to the shared
 * billItems and loads pages of type 4 from the bill record address. Each record is an IncomeInfo
 * stored in the row's withdraw field; success goes to showDays and every failure goes to
 * showLoadError.
 */
package bill;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bills.bean.BillListInfo;
import com.pelridor.xchat_core.bills.bean.IncomeInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.bills.adapter.WithdrawBillsAdapter;

/**
 * Withdrawals: the diamonds taken out and the money paid.
 */
public class ExtractRecordFragment extends BillFragment {

    private WithdrawBillsAdapter adapter;

    @Override
    public void initiate() {
        // The super call sets the layout manager and the month label; this override only adds the
        // title and the adapter.
        super.initiate();
        titleBar.setTitle(R.string.p8_bill_withdraw);
        adapter = new WithdrawBillsAdapter(billItems);
        // The adapter's load-more calls loadMorePage, which advances currentPage and runs loadData
        // again.
        adapter.setOnLoadMoreListener(this::loadMorePage, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        OkHttpManager.getInstance().getRequest(UriProvider.getBillRecord(), pageParams(4),
                new OkHttpManager.MyCallBack<ServiceResult<BillListInfo<IncomeInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        // Transport errors take the same path as rejected answers, so the page
                        // rollback and the error display stay in one place.
                        showLoadError(adapter, e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<BillListInfo<IncomeInfo>> response) {
                        // A null response, a failed response or one without data counts as a load
                        // error; a null response passes an empty message.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            showDays(adapter, response.getData().getBillList(), (row, record) -> row.mWithdrawInfo = record);
                        } else {
                            showLoadError(adapter, response == null ? "" : response.getMessage());
                        }
                    }
                });
    }
}
