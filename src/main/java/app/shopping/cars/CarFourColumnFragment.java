/*
 * Shows cars in a four-column grid: initData prepares the recycler and reads the "type" argument
 * into dressType, while createAdapter builds the adapter, makes this fragment its selection
 * listener, and sends previews to IRoomCoreClient as car animations.
 */
package app.shopping.cars;

import android.os.BaseBundle;

import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.xbd.ui.me.shopping.adapter.CarAdapter;

public class CarFourColumnFragment extends SyviNexBaseFragment {

    @Override
    public void initData() {
        getSyviNexView().setRecycler(recyclerView, 10);
        BaseBundle args = getArguments();
        if (args != null) {
            // getInt gives 0 when the "type" key is absent; with no arguments at all, dressType
            // keeps its earlier value.
            dressType = args.getInt("type");
        }

    }

    @Override
    protected CarAdapter createAdapter() {
        adapter = new CarAdapter(4 ,true, getActivity(),1);
        adapter.setSelectListener(this);
        adapter.setPreviewListener(new CarAdapter.PreviewListener() {
            @Override
            public void onPreviewImage(String uri) {

                try {
                    // Exceptions are printed and swallowed, so a failed image preview does not end
                    // the fragment.
                    CoreManager.invoke(IRoomCoreClient.class, "showCarAnim", uri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPreviewVideo(String uri) {
                try {
                    // Video previews use the MP4 handler name rather than the image one.
                    CoreManager.invoke(IRoomCoreClient.class, "showCarAnimMp4", uri);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return adapter;
    }
}
