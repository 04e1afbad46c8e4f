/*
 * Headwear variant of the dress-up grid. It loads the presenter's loadPack ten items at a time,
 * refreshes dressType from the "type" argument, and uses a type-0 CarAdapter that sends previews
 * to room clients as showCarAnim or showCarAnimMp4.
 */
package app.shopping.cars;

import android.os.Bundle;

import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.xbd.ui.me.shopping.adapter.CarAdapter;

import mvp.CreatePresenter;
import app.syvinex.presenter.SyviNexListPresenter;

@CreatePresenter(SyviNexListPresenter.class)
public class HeadwearSyviNexFragment extends SyviNexBaseFragment {

    @Override
    public void loadData() {
        // Sent before dressType is re-read, so the value taken from the arguments only affects
        // later calls such as selection and purchase.
        getPresenter().loadPack(pageIndex, 10);
        Bundle arguments = getArguments();
        if (arguments != null) {
            dressType = arguments.getInt("type");
        }
    }

    @Override
    protected CarAdapter createAdapter() {
        // The adapter is built with type 0, in line with the headwear branches that dressType 0
        // selects in the base class.
        adapter = new CarAdapter(0, true, getActivity(), 1);
        adapter.setSelectListener(this);
        adapter.setPreviewListener(new CarAdapter.PreviewListener() {
            @Override
            public void onPreviewImage(String url) {
                try {
                    CoreManager.notifyClients(IRoomCoreClient.class, "showCarAnim", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPreviewVideo(String url) {
                try {
                    CoreManager.notifyClients(IRoomCoreClient.class, "showCarAnimMp4", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return adapter;
    }
}
