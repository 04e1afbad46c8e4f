/*
 * Shows the profile details tab for the user whose id arrives in the "uid" argument: a private
 * photo wall, birthday, constellation and region, guild and room brand labels, certification tags,
 * medals, the signature and a preview of the latest moment. onInitArguments stores the id,
 * onFindViews binds views and layout managers, and onResume reloads the cached UserInfo and asks
 * the presenter for the latest moment. Profile data reaches the views through refreshData, which
 * also runs when the user core broadcasts a matching user; the moment arrives separately in
 * showZoneLatest. Several sections differ for the owner and for visitors, decided by comparing the
 * logged-in uid with the profile uid, and clicks are routed through onClick by view id.
 */
package app.ui.bestfriend;

import app.common.ImageLoader;
import app.common.Navigator;
import app.common.RoomNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLog;
import app.mvp.RequiresPresenter;
import app.profile.UserPhotoAdapter;
import app.room.dialog.LabelDetailsDialog;
import app.room.micro.CertTagAdapter;
import app.ui.presenter.ZoneLatestView;
import app.util.ListUtils;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.GridSpacingItemDecoration;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.family.bean.MomentsPicsBean;
import com.pelridor.xchat_core.find.family.bean.ZoneLatesOneInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.CertTagVO;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.find.activity.AllZoneTopicListActivity;
import com.lorlarel.xbd.ui.find.activity.DynamicSquareDetailsActivity;
import com.lorlarel.xbd.ui.find.activity.PublishDynamicTextActivity;
import com.lorlarel.xbd.ui.find.adapter.ZoneIMGAdapter;
import com.lorlarel.xbd.ui.me.user.activity.ShowPhotoActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.EdgeSpacingDecoration;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle2View;

import presenter.user.ZoneLatestPresenter;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The annotation ties this fragment to ZoneLatestPresenter, which answers loadZoneLatest through
 * showZoneLatest, showZoneError or showError.
 */
@RequiresPresenter(ZoneLatestPresenter.class)
public class UserInfoFragment extends BaseMvpFragment<ZoneLatestView, ZoneLatestPresenter>
        implements UserPhotoAdapter.PhotoItemClickListener, ZoneLatestView {
    private RecyclerView rvPhotos;
    private RecyclerView rvOfficial;
    private View brandLayout;
    /**
     * Profile being shown; null until the cache or a core callback supplies it, and every refresh
     * path checks it first.
     */
    UserInfo userInfo;
    /**
     * Uid read from the arguments; it defaults to 0 when the "uid" key is absent, and it selects
     * both the cached profile and the moments to load.
     */
    private long userId;
    /**
     * Last moment from the presenter; onClick reads it when the moment card is tapped, and a null
     * reply leaves the earlier value in place.
     */
    private ZoneLatesOneInfo latestZoneInfo;

    private View photoEditView;
    private View uploadPhotoTipView;
    private View editMoodView;
    private View dynamicView;
    private View moreView;
    private View signatureTipView;
    private TextView tvMedal;
    private LevelBrandStyle2View levelHonorView;

    private RelativeLayout rlZoneTopic, rlUploadPhotoTip, rlEditMood, rlSignatureTip;

    private TextView tvZoneContent;
    private TextView tvHotTop;
    private LinearLayout llPlayListener;
    private TextView tvPlaySeconds;
    private TextView tvReleaseTime;
    private LinearLayout llDynamic;
    private RecyclerView rvZoneImages;
    private TextView tvUploadPhotoTip;
    private TextView tvEditMood;
    private TextView tvMore;
    /**
     * Photos left after default entries are removed; onPhotoClick reads this list, so it must be
     * rebuilt each time the adapter is replaced.
     */
    private ArrayList<UserPhoto> photoList = new ArrayList();
    UserPhotoAdapter photoAdapter;
    private TextView tvBirthday;
    private TextView tvPhotoEdit;
    private TextView tvTwo, tvThree, tvArea, tvFour, tvFive, tvConstellation, tvUserDesc;
    private TextView tvSignatureTip;

    private LinearLayout lyExpand;



    /**
     * The six clickable views below repeat lookups of ids already held in fields; every listener
     * ends in onClick, which tells them apart by view id.
     */
    private void initViews(View info) {
        rvPhotos = info.findViewById(R.id.photo_recyclerView);
        tvBirthday = info.findViewById(R.id.tv_birthday);
        tvPhotoEdit = info.findViewById(R.id.tv_photo_edit);

        tvTwo = info.findViewById(R.id.tv_two);
        tvThree = info.findViewById(R.id.tv_three);
        tvArea = info.findViewById(R.id.tv_area);
        tvFour = info.findViewById(R.id.tv_four);
        tvFive = info.findViewById(R.id.tv_five);
        tvConstellation = info.findViewById(R.id.tv_constellation);
        tvUserDesc = info.findViewById(R.id.expand_text_view);
        rvOfficial = info.findViewById(R.id.rv_official);
        brandLayout = info.findViewById(R.id.include_four);

        rlZoneTopic = info.findViewById(R.id.rl_zone_topic);

        tvZoneContent = info.findViewById(R.id.tv_zone_content);
        llPlayListener = info.findViewById(R.id.ll_play_listener);
        tvHotTop = info.findViewById(R.id.tv_hot_top);
        tvPlaySeconds = info.findViewById(R.id.tv_play_seconds);

        llDynamic = info.findViewById(R.id.ll_dynamic);
        tvReleaseTime = info.findViewById(R.id.tv_zone_release_time_tip);

        rvZoneImages = info.findViewById(R.id.rv_user_zone_img);
        rlEditMood = info.findViewById(R.id.rl_edit_mood);
        rlUploadPhotoTip = info.findViewById(R.id.rl_upload_photo_tip);
        rlSignatureTip = info.findViewById(R.id.rl_signature_tip);
        lyExpand = info.findViewById(R.id.ly_expand);
        tvSignatureTip = info.findViewById(R.id.tv_signature_tip);
        tvUploadPhotoTip = info.findViewById(R.id.tv_upload_photo_tip);
        tvEditMood = info.findViewById(R.id.tv_edit_mood);
        tvMore = info.findViewById(R.id.tv_more);
        tvMedal = info.findViewById(R.id.tv_medal);
        levelHonorView = info.findViewById(R.id.level_honor_view);



        signatureTipView = info.findViewById(R.id.tv_signature_tip);
        photoEditView = info.findViewById(R.id.tv_photo_edit);
        uploadPhotoTipView = info.findViewById(R.id.tv_upload_photo_tip);
        editMoodView = info.findViewById(R.id.tv_edit_mood);
        dynamicView = info.findViewById(R.id.ll_dynamic);
        moreView = info.findViewById(R.id.tv_more);

        signatureTipView.setOnClickListener(v -> onSignatureTipClick(v));
        photoEditView.setOnClickListener(v -> onPhotoEditClick(v));
        uploadPhotoTipView.setOnClickListener(v -> onUploadPhotoTipClick(v));
        editMoodView.setOnClickListener(v -> onEditMoodClick(v));
        dynamicView.setOnClickListener(v -> onDynamicClick(v));
        moreView.setOnClickListener(v -> onMoreClick(v));
    }

    /**
     * 过滤默认照片
     */
    private RealmList<UserPhoto> filterDefaultPhotos(RealmList<UserPhoto> userInfo) {
        // Walks backwards so a removal cannot shift entries that are still to be checked. For
        // example, with entries [default, default, real], i=2 keeps the real photo, i=1 removes,
        // i=0 removes; a forward walk would skip the second default after the first removal.
        if (!ListUtils.isEmpty(userInfo)) {
            for (int i = userInfo.size() - 1; i >= 0; i--) {
                if (userInfo.get(i).getPhotoUrl().equals("https://pic.photos.example/default_photo.png")) {
                    userInfo.remove(i);
                }
            }
        }
        return userInfo;
    }

    /**
     * Builds a JSON object keyed by index strings "0", "1", …, where each value is the string form
     * of a small object holding pid and photoUrl. A null list gives null, which makes onPhotoClick
     * return early; an empty list gives an empty object.
     */
    private JsonWrapper buildPhotoJson(ArrayList<UserPhoto> photoList) {
        if (photoList == null) return null;
        JsonWrapper photoJson = new JsonWrapper();
        for (int i = 0; i < photoList.size(); i++) {
            UserPhoto userPhoto = photoList.get(i);
            JsonWrapper json = new JsonWrapper();
            json.putLong("pid", userPhoto.getPid());
            json.putString("photoUrl", userPhoto.getPhotoUrl());
            photoJson.putString("" + i, json.toString());
        }
        return photoJson;
    }


    /**
     * Photo wall hint: with photos, the owner gets the edit link and visitors get nothing extra;
     * without photos, both see the hint panel, but only the owner sees its upload text, and each
     * side gets its own background.
     */
    private void refreshProfileVisibility() {
        if (userInfo != null) {
            if (userInfo.getPrivatePhoto() != null && userInfo.getPrivatePhoto().size() != 0) {
                if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId) {
                    rlUploadPhotoTip.setVisibility(View.GONE);
                    tvUploadPhotoTip.setVisibility(View.GONE);
                    tvPhotoEdit.setVisibility(View.VISIBLE);
                } else {
                    rlUploadPhotoTip.setVisibility(View.GONE);
                    tvUploadPhotoTip.setVisibility(View.GONE);
                    tvPhotoEdit.setVisibility(View.GONE);
                }
            } else {
                if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == userId) {
                    rlUploadPhotoTip.setVisibility(View.VISIBLE);
                    rlUploadPhotoTip.setBackgroundResource(R.mipmap.data_im_zhaopianqiang);
                    tvUploadPhotoTip.setVisibility(View.VISIBLE);
                    tvPhotoEdit.setVisibility(View.GONE);
                } else {
                    rlUploadPhotoTip.setVisibility(View.VISIBLE);
                    rlUploadPhotoTip.setBackgroundResource(R.mipmap.data_im_zhaopianqiang2);
                    tvUploadPhotoTip.setVisibility(View.GONE);
                    tvPhotoEdit.setVisibility(View.GONE);
                }
            }
            // The blocks below only hide sections; nothing here shows them again, so once hidden a
            // section stays hidden for this view's lifetime.
            if (StringUtils.isEmpty(userInfo.getConstellation())) {
                tvConstellation.setVisibility(View.GONE);
                tvTwo.setVisibility(View.GONE);
            }

            // The brand row is hidden only when the brand object exists and both titles are empty;
            // a null brand object leaves the row as it is.
            if (userInfo.getUnionLevelBrand() != null && StringUtils.isEmpty(userInfo.getUnionLevelBrand().getUnionBrandTitle()) && StringUtils.isEmpty(userInfo.getUnionLevelBrand().getRoomBrandTitle())) {
                brandLayout.setVisibility(View.GONE);
                tvFour.setVisibility(View.GONE);
            }
            if (userInfo.getCertTagList() == null || userInfo.getCertTagList().size() == 0) {
                tvFive.setVisibility(View.GONE);
                rvOfficial.setVisibility(View.GONE);
            }
            if (ListUtils.isEmpty(userInfo.getMedalList())) {
                tvMedal.setVisibility(View.GONE);
            } else {
                levelHonorView.setMedals(userInfo.getMedalList());
            }

            // With a signature, the text is shown and the empty-signature hint is hidden; without
            // one, the expandable text is hidden and the hint panel shows, with the tap-to-edit
            // text for the owner only.
            if (StringUtils.isNotEmpty(userInfo.getUserDesc())) {
                if (tvUserDesc != null) {
                    tvUserDesc.setText(userInfo.getUserDesc());
                }
                rlSignatureTip.setVisibility(View.GONE);

            } else {
                if (userInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    lyExpand.setVisibility(View.GONE);
                    rlSignatureTip.setVisibility(View.VISIBLE);
                    rlSignatureTip.setBackgroundResource(R.mipmap.data_im_qianming);
                    tvSignatureTip.setVisibility(View.VISIBLE);
                } else {
                    lyExpand.setVisibility(View.GONE);
                    rlSignatureTip.setVisibility(View.VISIBLE);
                    rlSignatureTip.setBackgroundResource(R.mipmap.data_im_qianming2);
                    tvSignatureTip.setVisibility(View.GONE);
                }
            }
            RealmList<CertTagVO> certTagVOS = userInfo.getCertTagList();
            // A new tag adapter is built on every refresh, so the tag list always matches the
            // current profile; tapping a tag opens LabelDetailsDialog.
            CertTagAdapter certTagAdapter = new CertTagAdapter();
            certTagAdapter.setListener((index, item) -> onCertTagClick(index, item));
            certTagAdapter.addCertTags(certTagVOS, context);
            rvOfficial.setAdapter(certTagAdapter);
            tvBirthday.setText(DateFormatter.formatBirthday(userInfo.getBirth()));
            tvConstellation.setText(userInfo.getConstellation());
            tvArea.setText(userInfo.getRegion());
            // Binds the brand labels inside the brand row found in initViews; this relies on
            // userInfo being non-null, which the enclosing check ensures.
            bindBrandLabels(brandLayout);
        }
    }

    private void onSignatureTipClick(View view) {
        onClick(view);
    }

    private void onPhotoEditClick(View view) {
        onClick(view);
    }

    private void onUploadPhotoTipClick(View view) {
        onClick(view);
    }

    private void onEditMoodClick(View view) {
        onClick(view);
    }

    private void onDynamicClick(View view) {
        onClick(view);
    }

    private void onMoreClick(View view) {
        onClick(view);
    }

    private void onCertTagClick(int pos, String tag) {
        // 标签点击
        new LabelDetailsDialog(context, tag).show();
    }

    /**
     * Opens the guild page by appending the union id to the base URL.
     */
    private void onUnionBrandClick(View view) {
        // 工会品牌点击
        CommonWebViewActivity.start(context, WebUrl.GUILD_FAMILY + userInfo.getUnionLevelBrand().getUnionId());
    }

    /**
     * Enters the brand's room, then finishes the host activity so the profile screen closes behind
     * the room.
     */
    private void onRoomBrandClick(View view) {
        // 房间品牌点击
        if (userInfo.getUnionLevelBrand() != null) {
            RoomNavigator.enterRoomWithMode(context, userInfo.getUnionLevelBrand().getRoomUid(), 0, 1);
            getActivity().finish();
        }
    }

    /**
     * Picks the layout by picture count: one uses a vertical list, two or three use a two-column
     * grid, and four or more use three columns. For example, three pictures fill a 2×2 grid with
     * one empty cell. A null or empty list leaves the layout manager unchanged, but the adapter is
     * still set.
     */
    private void showZoneImages(List<MomentsPicsBean> pics) {
        rvZoneImages.setHasFixedSize(true);
        rvZoneImages.setNestedScrollingEnabled(false);
        rvZoneImages.setItemViewCacheSize(600);
        ZoneIMGAdapter zoneIMGAdapter = new ZoneIMGAdapter(R.layout.item_img_list, pics, context);
        if (!ListUtils.isEmpty(pics)) {
            rvZoneImages.setHasFixedSize(true);
            rvZoneImages.setNestedScrollingEnabled(false);
            rvZoneImages.setItemViewCacheSize(600);
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            rvZoneImages.setRecycledViewPool(recycledViewPool);
            if (pics.size() == 1) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                rvZoneImages.setLayoutManager(linearLayoutManager);

            } else if (pics.size() == 2 || pics.size() == 3) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                rvZoneImages.setLayoutManager(gridLayoutManager);

            } else if (pics.size() >= 4) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                rvZoneImages.setLayoutManager(gridLayoutManager);
            }

        }
        rvZoneImages.setAdapter(zoneIMGAdapter);
    }

    /**
     * Photos load before the visibility pass; both need a non-null userInfo, which this guard
     * ensures.
     */
    private void refreshData() {
        if (userInfo != null) {
            loadPrivatePhotos();
            refreshProfileVisibility();
        }
    }

    private void onClick(View view) {
        switch (view.getId()) {
            // Opens the photo editor for this profile; the upload hint below goes to the same
            // screen.
            case R.id.tv_photo_edit: {
                Navigator.startModifyPhotos(context, userId);
                break;
            }

            case R.id.ll_dynamic:
                //点击跳转到最新一条动态
                if (latestZoneInfo != null)
                    DynamicSquareDetailsActivity.launch(getActivity(), latestZoneInfo.getId());
                break;
            case R.id.tv_edit_mood:
                PublishDynamicTextActivity.launch(getActivity());
                break;
            // Request code 4 has to match the check in onActivityResult, which saves the signature
            // entered on the edit screen.
            case R.id.tv_signature_tip: {
                Navigator.startModifyInfoForResult(getActivity(), 4, getString(R.string.personal_signature), userId);
                break;
            }
            // Opens the full moment list, passing uid, nickname and avatar so that screen can show
            // its header.
            case R.id.tv_more:
                //跳转到所有列表
                if (userInfo != null) {
                    AllZoneTopicListActivity.start(getActivity(), userInfo.getUid(), userInfo.getNick(), userInfo.getAvatar());
                }
                break;
            case R.id.tv_upload_photo_tip:
                Navigator.startModifyPhotos(context, userId);
                break;

            default:
                break;
        }
    }

    /**
     * Presenter errors are only logged; the moment section keeps whatever it showed before.
     */
    @Override
    public void showZoneError(String error) {
        AppLog.error(error);
    }

    @Override
    public void showError(String content) {
        AppLog.error(content);
    }

    /**
     * Replaces the photo adapter on every call and sets this fragment as its click listener.
     * photoList is cleared and refilled from the filtered private photos, so onPhotoClick always
     * indexes the current set. filterDefaultPhotos removes entries from the list it is given.
     */
    public void loadPrivatePhotos() {
        photoAdapter = new UserPhotoAdapter(context);
        photoAdapter.setListener(this);
        rvPhotos.setAdapter(photoAdapter);
        photoList.clear();
        RealmList<UserPhoto> privatePhotos = userInfo.getPrivatePhoto();
        if (!ListUtils.isEmpty(privatePhotos)) {
            privatePhotos = filterDefaultPhotos(privatePhotos);
            photoList.addAll(privatePhotos);
        }

        photoAdapter.setPhotos(userInfo.getPrivatePhoto());
    }

    /**
     * The tapped position is passed as the "position" extra, along with the whole filtered list as
     * JSON in "photoJsonData", so the viewer can open at that photo and page through the rest.
     */
    @Override
    public void onPhotoClick(int position, UserPhoto photo) {
        List<UserPhoto> mPhotoInfo = new ArrayList<>();
        mPhotoInfo.addAll(photoList);
        // Assigning the result to a JSONObject compiles only because the JsonWrapper type extends
        // it.
        JSONObject photoData = buildPhotoJson(photoList);
        if (photoData == null) return;
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("photoJsonData", photoData.toString());
        startActivity(intent);
    }


    /**
     * The family image opens the guild page and the guild image enters the room. A non-null title
     * shows its label and loads its image; a null title hides it; a null brand object leaves both
     * labels unchanged.
     */
    public void bindBrandLabels(View view) {
        ImageView ivFamilyLabel = (ImageView) view.findViewById(R.id.iv_label_family);
        ImageView ivGuildLabel = (ImageView) view.findViewById(R.id.iv_label_guild);
        View rlLabelFamily = view.findViewById(R.id.rl_label_family);
        View rlLabelGuild = view.findViewById(R.id.rl_label_guild);
        TextView unionBrand = view.findViewById(R.id.tv_unionBrand);
        TextView roomBrand = view.findViewById(R.id.tv_roomBrand);
        ivFamilyLabel.setOnClickListener(v -> onUnionBrandClick(v));
        ivGuildLabel.setOnClickListener(v -> onRoomBrandClick(v));

        // 显示品牌标签
        if (userInfo.getUnionLevelBrand() != null) {
            if (userInfo.getUnionLevelBrand().getUnionBrandTitle() != null) {
                //工会品牌
                unionBrand.setText(userInfo.getUnionLevelBrand().getUnionBrandTitle());
                rlLabelFamily.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(context, userInfo.getUnionLevelBrand().getUnionBrandUrl(), ivFamilyLabel);
            } else {
                rlLabelFamily.setVisibility(View.GONE);
            }
            if (userInfo.getUnionLevelBrand().getRoomBrandTitle() != null) {
                //房间品牌
                roomBrand.setText(userInfo.getUnionLevelBrand().getRoomBrandTitle());
                rlLabelGuild.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(context, userInfo.getUnionLevelBrand().getRoomBrandUrl(), ivGuildLabel);
            } else {
                rlLabelGuild.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_user_infor_mation;
    }


    /**
     * Only request code 4 is handled, and resultCode is not checked, so any returned intent
     * counts. The update sent holds only the current uid and the new description, and the views
     * switch to the new text at once without waiting for the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4 && intent != null) {
            String signature = intent.getStringExtra("content");
            UserInfo newUserInfo = new UserInfo();
            newUserInfo.setUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
            newUserInfo.setUserDesc(signature);
            CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(newUserInfo);
            tvUserDesc.setText(signature);
            lyExpand.setVisibility(View.VISIBLE);
            rlSignatureTip.setVisibility(View.GONE);
        }
    }


    /**
     * Views must be bound before refreshData runs, and the photo grid's three columns match the
     * three-column spacing decoration (5dp gaps); certification tags scroll sideways with 4dp edge
     * spacing.
     */
    @Override
    public void onFindViews() {
        initViews(rootView);
        GridLayoutManager photoLayoutManager = new GridLayoutManager(context, 3);
        rvOfficial.addItemDecoration(new EdgeSpacingDecoration(DensityUtil.dpToPx(context, 4)));
        rvOfficial.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvPhotos.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dpToPx(context, 5), false));
        rvPhotos.setLayoutManager(photoLayoutManager);
        refreshData();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getLong("uid", 0);
        }
    }

    /**
     * The user core broadcasts profile results for any uid, so only the one matching this
     * fragment's userId replaces the cached profile.
     */
    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        if (userInfo.getUid() == userId) {
            this.userInfo = userInfo;
            refreshData();
        }
    }

    /**
     * Runs on every resume so the profile and latest moment are current after returning from the
     * edit screens; the cached profile is shown at once, and the moment loads asynchronously into
     * showZoneLatest.
     */
    @Override
    public void onResume() {
        super.onResume();
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true);
        getMvpPresenter().loadZoneLatest(String.valueOf(userId));
        refreshData();
    }

    @Override
    public void showZoneLatest(ZoneLatesOneInfo latestZoneInfo) {
        if (latestZoneInfo != null) {
            this.latestZoneInfo = latestZoneInfo;
            // Topic row visibility is set three times below: first from the count, then by whether
            // a topic title exists, and finally it is forced hidden when the count is below 1. The
            // net effect is that the row shows only when there is a title and at least one moment.
            // For example, num=3 with an empty title ends hidden.
            if (latestZoneInfo.getNum() < 2) {
                rlZoneTopic.setVisibility(View.GONE);
            } else {
                rlZoneTopic.setVisibility(View.VISIBLE);
            }
            tvZoneContent.setText(latestZoneInfo.getContent());
            //如果有动态话题 这显示动态话题
            if (!StringUtil.isEmpty(latestZoneInfo.getTopicTitle())) {
                rlZoneTopic.setVisibility(View.VISIBLE);
                String topicTitle = latestZoneInfo.getTopicTitle();
                tvHotTop.setText(topicTitle);
            } else {
                rlZoneTopic.setVisibility(View.GONE);
            }
            showZoneImages(latestZoneInfo.getMomentsPics());
            //如果动态条数小于1  则显示编辑区域
            if (latestZoneInfo.getNum() < 1) {
                llDynamic.setVisibility(View.GONE);
                rlZoneTopic.setVisibility(View.GONE);

                if (userInfo != null && userInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    rlEditMood.setVisibility(View.VISIBLE);
                    rlEditMood.setBackgroundResource(R.mipmap.data_im_xinqingrizhi);
                    tvEditMood.setVisibility(View.VISIBLE);
                } else {
                    rlEditMood.setVisibility(View.VISIBLE);
                    rlEditMood.setBackgroundResource(R.mipmap.data_im_xinqingrizhi2);
                    tvEditMood.setVisibility(View.GONE);
                }
                tvMore.setVisibility(View.INVISIBLE);

            } else {
                rlEditMood.setVisibility(View.GONE);
                llDynamic.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);
            }

            // The voice row appears only when the moment has a tape; the seconds text is set
            // either way.
            if (StringUtil.isEmpty(latestZoneInfo.getTape())) {
                llPlayListener.setVisibility(View.GONE);
            } else {
                llPlayListener.setVisibility(View.VISIBLE);
            }
            String tapeSeconds = String.valueOf(latestZoneInfo.getTapeDuration());
            tvPlaySeconds.setText(tapeSeconds);

            long time;
            // createTime is parsed as a numeric string; an empty value becomes 0 before
            // formatting.
            if (!TextUtils.isEmpty(latestZoneInfo.getCreateTime())) {
                time = Long.valueOf(latestZoneInfo.getCreateTime());
            } else {
                time = 0;
            }
            String releaseTime = DateFormatter.formatTime(time);
            tvReleaseTime.setText(releaseTime);
        } else {
            // A null reply hides only the moment card; other moment views and the stored
            // latestZoneInfo are left unchanged.
            llDynamic.setVisibility(View.GONE);
        }


    }
}
