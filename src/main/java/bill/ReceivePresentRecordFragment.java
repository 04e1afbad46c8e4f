/*
 * Lists gifts received. It titles the toolbar, binds a gift income adapter to the shared billItems
 * and loads pages of type 1 from the bill record address. Each IncomeInfo record is stored in the
 * row's gift income field by showDays; errors and unusable answers go to showLoadError.
 */
package bill;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bills.bean.BillListInfo;
import com.pelridor.xchat_core.bills.bean.IncomeInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.bills.adapter.GiftIncomeAdapter;

/**
 * Gifts received: the diamonds each one brought.
 */
public class ReceivePresentRecordFragment extends BillFragment {

    private GiftIncomeAdapter adapter;

    @Override
    public void initiate() {
        super.initiate();
        titleBar.setTitle(R.string.p8_bill_received);
        adapter = new GiftIncomeAdapter(billItems);
        // Scrolling to the end triggers loadMorePage, which requests the next page through
        // loadData.
        adapter.setOnLoadMoreListener(this::loadMorePage, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        OkHttpManager.getInstance().getRequest(UriProvider.getBillRecord(), pageParams(1),
                new OkHttpManager.MyCallBack<ServiceResult<BillListInfo<IncomeInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        // Network failure: the exception message is shown on page 1, or the page
                        // counter is rolled back on later pages.
                        showLoadError(adapter, e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<BillListInfo<IncomeInfo>> response) {
                        // Only a successful, non-null answer with data is displayed. Anything else
                        // is handled as an error, with an empty message when the response itself
                        // is null.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            showDays(adapter, response.getData().getBillList(), (row, record) -> row.mGiftInComeInfo = record);
                        } else {
                            showLoadError(adapter, response == null ? "" : response.getMessage());
                        }
                    }
                });
    }
}
