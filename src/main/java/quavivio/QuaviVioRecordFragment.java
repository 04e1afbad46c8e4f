/*
 * Shows a paged, vertical list of EggGiftInfo records. loadData sends a GET through OkHttpManager
 * with the default request parameters plus the current page. Failures go to handleError, and the
 * ServiceResult goes to handleResult from BaseListFragment along with an empty-list message. The
 * base class gets its layout, layout manager and adapter from the three factory overrides.
 */
package quavivio;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import params.RequestParams;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseListFragment;
import com.lorlarel.xbd.ui.room.egg.adapter.QuaviVioRewordListAdapter;

import java.util.List;
import java.util.Map;

public class QuaviVioRecordFragment extends BaseListFragment<QuaviVioRewordListAdapter> {
    @Override
    public void loadData() {
        Map params = RequestParams.getDefaultParams();
        // pageIndex comes from BaseListFragment and is sent as a string under "pageNum", so each
        // call asks for one page only.
        params.put("pageNum", pageIndex + "");
        OkHttpManager.getInstance().getRequest(UriProvider.getQuaviVioRewordRecord(), params, new OkHttpManager.MyCallBack<ServiceResult<List<EggGiftInfo>>>() {
            @Override
            public void onError(Exception e) {
                handleError(e);
            }

            @Override
            public void onResponse(ServiceResult<List<EggGiftInfo>> response) {
                // The message tells the user they have no egg-smashing records yet and invites
                // them to try one today.
                handleResult(response, "暂时没有你的砸蛋记录,快去砸蛋看看今日运气吧");
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected QuaviVioRewordListAdapter createAdapter() {
        return new QuaviVioRewordListAdapter();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_pound_egg_reword;
    }
}
