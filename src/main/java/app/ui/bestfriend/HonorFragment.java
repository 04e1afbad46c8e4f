/*
 * Shows a user's collection as a vertical list of five rows. onInitArguments reads the uid,
 * onFindViews creates the view and adapter, and initiate asks the presenter for that uid's
 * collection and attaches the adapter, so initiate depends on both having run first. The presenter
 * answers through the ProfileView callbacks. showCollection turns the returned collection into
 * rows of item types 1 to 5 for the adapter. Clicks on those rows come back through the listener
 * set in onSetListener.
 */
package app.ui.bestfriend;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.RequiresPresenter;
import app.profile.UserHonorBinder;
import app.ui.presenter.ProfileView;
import app.ui.presenter.ProfileViewHelper;
import com.pelridor.xchat_core.user.UserHonorItem;
import com.pelridor.xchat_core.user.bean.FrickCollectionVO;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SpaceInfo;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.pelridor.xchat_core.user.bean.UserMedalInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.me.user.adapter.UserHonorAdapter;

import gift.dialog.GiftWallDialog;

import presenter.user.UserCollectionPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(UserCollectionPresenter.class)
public class HonorFragment extends BaseMvpFragment<ProfileView, UserCollectionPresenter> implements ProfileView {

    /**
     * 他的uid
     */
    private long uid;
    /**
     * 容器
     */
    private RecyclerView recyclerView;
    /**
     * Rows for the adapter; showCollection appends to this one instance and passes the same
     * instance to setNewData.
     */
    private List<UserHonorItem> honorItems = new ArrayList<>();
    /**
     * Created in onFindViews with null data, so it shows nothing until showCollection supplies
     * rows.
     */
    private UserHonorAdapter adapter;

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_userhonor_fragment;
    }

    @Override
    public void initiate() {
        // With a uid of 0 (no arguments or no "uid" key), nothing is loaded and the adapter gets
        // no uid, but the empty list is still attached below.
        if (uid > 0) {
            if (getMvpPresenter() != null) {
                getMvpPresenter().loadCollection(uid);
            }
            adapter.setUid(uid);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFindViews() {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // Built here because it needs context; initiate and onSetListener both dereference it, so
        // they must run after this method.
        adapter = new UserHonorAdapter(null, context);

    }

    @Override
    protected void onInitArguments(Bundle b) {
        if (b != null) {
            // Defaults to 0 when the key is missing, which initiate treats as no user to load.
            uid = b.getLong("uid", 0);
        }
    }

    @Override
    public void onSetListener() {
        adapter.setListener(new UserHonorAdapter.OnHonorActionListener() {
            @Override
            public void onTitleClick() {
                UserHonorBinder.clearHonor(this);
            }

            @Override
            public void onGiftClick(SpaceInfoBean.GiftWalllistBean bean) {
                // Opens the gift wall dialog for the clicked entry, passing the bean serialized in
                // the dialog arguments under the key "date".
                GiftWallDialog medalDetailDialog = new GiftWallDialog();
                Bundle b = new Bundle();
                b.putSerializable("date", bean);
                medalDetailDialog.setArguments(b);
                medalDetailDialog.show(getFragmentManager(),"");
            }

            @Override
            public void onMedalClick(MedalInfo info, int mode) {
                UserHonorBinder.bindMedal(this, info, mode);
            }
        });
    }

    /**
     * The ProfileView callbacks below are delegated to ProfileViewHelper, with this fragment
     * passed as the view.
     */
    @Override
    public void hideProfileLoading() {
        ProfileViewHelper.onProfileRefresh(this);
    }

    @Override
    public void showSpace(SpaceInfo spaceInfo) {
        ProfileViewHelper.showSpaceInfo(this, spaceInfo);
    }

    @Override
    public void showCollection(FrickCollectionVO frickCollection) {
        ProfileViewHelper.updateCollection(this, frickCollection);
        // A null collection only reaches the helper; the row list and adapter stay as they were.
        if (frickCollection != null) {
            // Each non-null result appends five rows to honorItems in a fixed order, types 1 to 5;
            // this first row carries the SyviNexNum count through setDressNum.
            UserHonorItem genInfoTitle = new UserHonorItem();
            genInfoTitle.setItemType(1);
            genInfoTitle.setDressNum(frickCollection.getSyviNexNum());
            honorItems.add(genInfoTitle);

            // The type 2 row bundles the SyviNexVO object with the counts for bubbles, gift cars,
            // headwear, sonic and taillights.
            UserHonorItem dressItem = new UserHonorItem();
            dressItem.setItemType(2);
            dressItem.setSyviNexVO(frickCollection.getSyviNexVO());
            dressItem.setBubbleNum(frickCollection.getBubbleNum());
            dressItem.setGiftCarNum(frickCollection.getGiftCarNum());
            dressItem.setHeadwearNum(frickCollection.getHeadwearNum());
            dressItem.setSonicNum(frickCollection.getSonicNum());
            dressItem.setTaillightNum(frickCollection.getTaillightNum());
            honorItems.add(dressItem);

            // Types 3 and 4 both carry the gift book count; type 4 adds the level object, and type
            // 5 carries the gift wall entries.
            UserHonorItem giftWallTitle = new UserHonorItem();
            giftWallTitle.setItemType(3);
            giftWallTitle.setGiftWallNum(frickCollection.getGiftBookNum());
            honorItems.add(giftWallTitle);

            UserHonorItem activeTitle = new UserHonorItem();
            activeTitle.setItemType(4);
            activeTitle.setGiftBookLevelVO(frickCollection.getGiftBookLevelVO());
            activeTitle.setGiftWallNum(frickCollection.getGiftBookNum());
            honorItems.add(activeTitle);

            UserHonorItem itemWallItem = new UserHonorItem();
            itemWallItem.setItemType(5);
            itemWallItem.setGiftWallDTOS(frickCollection.getGiftWallDTOS());
            honorItems.add(itemWallItem);

            // Hands over the same list instance the fragment keeps appending to.
            adapter.setNewData(honorItems);
        }
    }

    @Override
    public void showMedals(UserMedalInfo medalInfo) {
        ProfileViewHelper.showMedal(this, medalInfo);
    }
}
