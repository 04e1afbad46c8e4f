/*
 * Lists gifts sent. It titles the toolbar, binds a gift expense adapter to the shared billItems
 * and requests pages of type 2 from the bill record address. ExpendInfo records fill the row's
 * gift expense field through showDays, and errors or rejected answers go to showLoadError.
 */
package bill;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bills.bean.BillListInfo;
import com.pelridor.xchat_core.bills.bean.ExpendInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.bills.adapter.GiftExpendAdapter;

/**
 * Gifts sent: the gold each one cost.
 */
public class SendPresentRecordFragment extends BillFragment {

    private GiftExpendAdapter adapter;

    @Override
    public void initiate() {
        super.initiate();
        titleBar.setTitle(R.string.gift_giving_record);
        adapter = new GiftExpendAdapter(billItems);
        // Load-more calls loadMorePage, so paging state lives in the base class.
        adapter.setOnLoadMoreListener(this::loadMorePage, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        OkHttpManager.getInstance().getRequest(UriProvider.getBillRecord(), pageParams(2),
                new OkHttpManager.MyCallBack<ServiceResult<BillListInfo<ExpendInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        // Shares error handling with rejected answers, so page rollback happens in
                        // one place.
                        showLoadError(adapter, e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<BillListInfo<ExpendInfo>> response) {
                        // A missing response, a failed response or absent data falls through to
                        // the error branch; a null response yields an empty message.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            showDays(adapter, response.getData().getBillList(), (row, record) -> row.mGiftExpendInfo = record);
                        } else {
                            showLoadError(adapter, response == null ? "" : response.getMessage());
                        }
                    }
                });
    }
}
