/*
 * Shows the current prize pool as a full-width dialog at the bottom of the screen. onCreate builds
 * the view and a three-column grid backed by an initially empty adapter, then loadPrizePool
 * fetches a list of GiftInfo and hands it to that adapter. The network callback is the only place
 * the grid gets data, so the dialog stays empty if the request fails or returns no data.
 */
package app.ixralor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.egg.adapter.MagicCurrentPeriodGiftAdapter;
import params.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurrentPeriodGiftDialog extends Dialog implements DialogInterface.OnDismissListener {
    private RecyclerView giftList;
    private MagicCurrentPeriodGiftAdapter giftAdapter;

    public CurrentPeriodGiftDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        setContentView(R.layout.dialog_magic_box_current_period_gift2);
        giftList = findViewById(R.id.rv_pay_income_list);
        // A transparent window background with MATCH_PARENT width and BOTTOM gravity lets the
        // layout draw the sheet itself, spanning the screen width at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
        // Starts with an empty list so the grid can be attached before the request returns;
        // loadPrizePool later replaces the data.
        giftAdapter = new MagicCurrentPeriodGiftAdapter(new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        giftList.setLayoutManager(gridLayoutManager);
        giftList.setAdapter(giftAdapter);
        initExtra();
        setOnDismissListener(this);
        loadPrizePool();
    }

    private void initExtra() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    private void loadPrizePool() {
        Map<String, String> requestParams = RequestParams.getBaseParams();
        OkHttpManager.getInstance().getRequest(UriProvider.getQuaviVioPrizePool(), requestParams, new OkHttpManager.MyCallBack<ServiceResult<List<GiftInfo>>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<List<GiftInfo>> response) {
                // A null payload keeps whatever the adapter already shows, and onError does
                // nothing, so a failed load is not reported to the user.
                if (response.getData() != null) {
                    giftAdapter.setNewData(response.getData());
                }
            }
        });
    }

}
