/*
 * Shows a user's medals as a list with glory and remembrance sections. onInitArguments reads the
 * uid, onFindViews creates the view and adapter, and initiate attaches the adapter and asks the
 * presenter for medals. onResume and a successful wear in the medal dialog ask again. Each answer
 * arrives at showMedals, which clears the shared row list and rebuilds it from item types 9 to 13
 * before handing it to the adapter. Several actions depend on whether the uid equals the signed-in
 * user's uid from IAuthCore.
 */
package app.ui.bestfriend;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.RequiresPresenter;
import app.profile.UserHonorBinder;
import app.ui.presenter.ProfileView;
import app.ui.presenter.ProfileViewHelper;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.UserHonorItem;
import com.pelridor.xchat_core.user.bean.FrickCollectionVO;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SpaceInfo;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.pelridor.xchat_core.user.bean.UserMedalInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.me.user.adapter.UserHonorAdapter;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import gift.dialog.MedalDetailDialog;
import gift.dialog.MedalDialogHelper;

import app.util.ListUtils;
import presenter.user.UserCollectionPresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(UserCollectionPresenter.class)
public class MedalFragment extends BaseMvpFragment<ProfileView, UserCollectionPresenter> implements ProfileView {

    /**
     * 他的uid
     */
    private long uid;
    /**
     * 容器
     */
    private RecyclerView recyclerView;
    /**
     * Rows for the adapter; showMedals empties and refills this one instance on every non-null
     * answer.
     */
    private List<UserHonorItem> honorItems = new ArrayList<>();
    /**
     * Created in onFindViews with null data; initiate and onSetListener dereference it, so
     * onFindViews must run first.
     */
    private UserHonorAdapter adapter;

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_usermedal_fragment;
    }

    @Override
    public void initiate() {
        super.initiate();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Only a positive uid is passed to the adapter, but the medal load below runs for any uid,
        // including the default 0.
        if (uid > 0) {
            adapter.setUid(uid);
        }

        if (getMvpPresenter() != null) {
            getMvpPresenter().loadMedal(uid);
        }
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        recyclerView = rootView.findViewById(R.id.recycler);
        adapter = new UserHonorAdapter(null, context);

    }

    @Override
    protected void onInitArguments(Bundle b) {
        if (b != null) {
            // A missing key leaves uid at 0.
            uid = b.getLong("uid", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume when the uid is positive, so coming back to the fragment
        // rebuilds the rows through showMedals.
        if (uid > 0) {
            if (getMvpPresenter() != null) {
                getMvpPresenter().loadMedal(uid);
            }
        }
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        adapter.setListener(new UserHonorAdapter.OnHonorActionListener() {
            @Override
            public void onTitleClick() {
                UserHonorBinder.clearHonor(this);
                // The guide page opens only when the fragment shows the signed-in user's own
                // medals.
                if (uid == CoreManager.getCore(IAuthCore.class).getCurrentUid()){
                    CommonWebViewActivity.start(getContext(), WebUrl.USER_MEDALFUIDE_H5);
                }
            }

            @Override
            public void onGiftClick(SpaceInfoBean.GiftWalllistBean bean) {
                UserHonorBinder.bindGiftWall(this, bean);
            }

            @Override
            public void onMedalClick(MedalInfo info, int mode) {
                UserHonorBinder.bindMedal(this, info, mode);
                MedalDetailDialog medalDetailDialog = new MedalDetailDialog(getContext());
                // The dialog offers wearing only for the user's own medals; for anyone else
                // showWear stays false.
                boolean showWear = false;
                if (uid == CoreManager.getCore(IAuthCore.class).getCurrentUid()){
                   showWear = true;
                }
                medalDetailDialog.setShowWear(showWear).setMedal(info).setMode(mode).setListener(new MedalDetailDialog.OnWearListener() {
                    @Override
                    public void onSuccess() {
                        // After a successful wear the medals are loaded again, so showMedals
                        // rebuilds the rows with the new state.
                        MedalDialogHelper.notifyWorn(this);
                        if (getMvpPresenter() != null) {
                            getMvpPresenter().loadMedal(uid);
                        }
                    }
                }).show();
            }
        });
    }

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
        // Collections are only forwarded to the helper; this fragment builds no rows from them.
        ProfileViewHelper.updateCollection(this, frickCollection);

    }
    @Override
    public void showMedals(UserMedalInfo medalInfo) {
        ProfileViewHelper.showMedal(this, medalInfo);

        // A null answer leaves the current rows untouched.
        if (medalInfo != null) {

            // Clearing first makes each answer replace the rows instead of appending to them.
            if (honorItems != null && honorItems.size() > 0) {
                honorItems.clear();
            }
            // The glory section appears when the user has glory medals, and always on the user's
            // own profile, where its count may be 0. Example: another user with no glory medals
            // and no worn memory medals gets rows 11 and 12 only, while the same data on one's own
            // profile gives 9, 10, 11, 12.
            if (!ListUtils.isEmpty(medalInfo.getGloryMedalList())) {
                addGloryMedalItems(medalInfo);
            } else {
                if (uid == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    addGloryMedalItems(medalInfo);
                }
            }

            // The remembrance section is added in every case, after any glory rows.
            addRemembranceMedalItems(medalInfo);
            adapter.setNewData(honorItems);
        }
    }

    /**
     * 增加荣誉勋章
     */
    private void addGloryMedalItems(UserMedalInfo medalInfo) {
        // Type 9 is the header holding the glory count and type 10 holds the medal list itself;
        // for example, three glory medals give a header count of 3.
        UserHonorItem gloryTitle = new UserHonorItem();
        gloryTitle.setItemType(9);
        if (!ListUtils.isEmpty(medalInfo.getGloryMedalList())) {
            gloryTitle.setHonorMedalNum(medalInfo.getGloryMedalList().size());
        } else {
            gloryTitle.setHonorMedalNum(0);
        }

        honorItems.add(gloryTitle);
        UserHonorItem gloryMedal = new UserHonorItem();
        gloryMedal.setItemType(10);
        gloryMedal.setHonorMedals(medalInfo.getGloryMedalList());
        // The type 10 row also carries the uid being shown.
        gloryMedal.setInformationistUid(uid);
        honorItems.add(gloryMedal);
    }

    /**
     * 增加纪念勋章
     */
    private void addRemembranceMedalItems(UserMedalInfo medalInfo) {
        // The type 11 header counts memory medals, set to 0 when ListUtils.isEmpty reports the
        // list empty.
        UserHonorItem remembranceTitle = new UserHonorItem();
        remembranceTitle.setItemType(11);
        if (!ListUtils.isEmpty(medalInfo.getMemoryMedalList())) {
            remembranceTitle.setRemembranceMedalNum(medalInfo.getMemoryMedalList().size());
        } else {
            remembranceTitle.setRemembranceMedalNum(0);
        }

        honorItems.add(remembranceTitle);
        // A type 13 row of worn memory medals goes between the header and the full list, and only
        // when some are worn.
        if (!ListUtils.isEmpty(medalInfo.getWearMemoryMedalList())) {
            UserHonorItem itemWallItem = new UserHonorItem();
            itemWallItem.setItemType(13);
            itemWallItem.setWearMemoryMedalList(medalInfo.getWearMemoryMedalList());
            honorItems.add(itemWallItem);
        }
        // A type 12 row always follows with the whole memory medal list, even when that list is
        // empty.
        UserHonorItem remembranceMedal = new UserHonorItem();
        remembranceMedal.setItemType(12);
        remembranceMedal.setRemembranceMedals(medalInfo.getMemoryMedalList());
        honorItems.add(remembranceMedal);
    }
}
