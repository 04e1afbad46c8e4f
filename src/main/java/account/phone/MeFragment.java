/*
 * Shows the signed-in user's profile page and routes its taps. Each onResume asks MePresenter for
 * fresh user info, which comes back through showUserInfo to fill in the name, ID, counters, level
 * badges, avatar decoration and gender icon; the friend count is read separately from the friend
 * core. Several taps are handled here (lists, scanner, clipboard, room request), and every other
 * id goes to the presenter's onMenuItemClick. A scanned QR string is sent to the presenter's
 * login, and isScanning limits this to one request per scanner launch. The phone-binding callbacks
 * of PhoneBindView all forward to PhoneBindHelper.
 */
package account.phone;

import app.common.ImageLoader;
import app.common.Navigator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.pay.bean.DianDianCoinInfo;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.room.IRoomCore;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.IUserDbCore;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCallback;
import com.lorlarel.xbd.ui.me.setting.activity.SettingActivity;
import com.lorlarel.xbd.ui.message.activity.AttentionListActivity;
import com.lorlarel.xbd.ui.message.activity.FansListActivity;
import com.lorlarel.xbd.ui.message.activity.FriendListActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.binding.UserItemBinding;

import app.mvp.RequiresPresenter;

import app.ui.misc.PhoneBindHelper;
import app.ui.misc.PhoneBindView;

import app.ui.presenter.ThrottledClickListener700;

import app.util.ListUtils;

import java.util.List;

@RequiresPresenter(MePresenter.class)
public class MeFragment extends BaseMvpFragment<PhoneBindView, MePresenter>
        implements View.OnClickListener, PhoneBindView {

    /**
     * Last non-null profile passed to showUserInfo, read by copyUserId; it stays null until the
     * first successful load, and a later null call does not clear it.
     */
    private UserInfo userInfo;
    private UserItemBinding binding;
    /**
     * Reset to false just before each scanner launch and set true by the first OK result, so
     * onActivityResult forwards at most one login per launch.
     */
    private boolean isScanning;            //防止多次扫描
    /**
     * Set in onFindViews; copyUserId uses it without a null check, so it must run after
     * onFindViews.
     */
    private ClipboardManager clipboardManager;

    /**
     * Without the camera permission it only asks for it with request code 1;
     * onRequestPermissionsResult then starts the same scanner on a grant. With the permission
     * already granted it launches the scanner directly.
     */
    private void openScanner() {
        //动态权限申请
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 must match the case in onRequestPermissionsResult, or the grant never
            // starts the scanner.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            //扫二维码
            isScanning = false;
            // The result returns to onActivityResult, which does not check requestCode 0, so any
            // OK result that carries a "result" extra is treated as a scan.
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0);
        }
    }

    /**
     * 隐藏三天提示
     */
    private void hideThreeDayTip(View v) {
        binding.rootView.setVisibility(View.GONE);
    }

    /**
     * Copies the user's getErbanNo as plain text, labelled with the success string; with no
     * profile loaded yet it only shows the failure toast.
     */
    private void copyUserId() {
        if (userInfo == null) {
            toast(getString(R.string.failed_to_copy_user_id));
            return;
        }
        ClipData mClipData = ClipData.newPlainText(getString(R.string.user_id_copy_succeeded),
                String.valueOf(userInfo.getErbanNo()));
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(mClipData);
        toast(getString(R.string.user_id_copy_succeeded));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the root itself;
        // setClickHandler(this) lets the layout send its clicks to onClick.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_me_new, container, false);
        binding.setClickHandler(this);
        // The badge opens settings through its own throttled listener, so it bypasses onClick and
        // its isFastClick check.
        binding.imageBadge.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                SettingActivity.start(getActivity());
            }
        });
        return binding.getRoot();
    }

    @Override
    protected boolean isAutoInit() {
        return true;
    }

    @Override
    public void showMessage(String message) {
        PhoneBindHelper.showBindError(this, message);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            binding.nameView.setText(userInfo.getNick());
            binding.textNote.setText(getString(R.string.me_user_id, userInfo.getErbanNo()));
            ImageLoader.displayCircleWithFallback(this.context, userInfo.getAvatar(), binding.avatarView, R.drawable.ic_default_avatar);
            // Follow count goes into textTime, fan count into textSign, gold into textHint and
            // friend count into textDesc.
            binding.textTime.setText(String.valueOf(userInfo.getFollowNum()));
            binding.textSign.setText(String.valueOf(userInfo.getFansNum()));

            binding.levelBrandStyle1.setVipLeve(userInfo.getVipUrl()); //vip
            int level_charm = userInfo.getCharmLevel(); //魅力等级
            binding.levelBrandStyle1.setCharmLeve(level_charm);
            int level_exper = userInfo.getExperLevel(); //财富等级
            binding.levelBrandStyle1.setWealthLeve(level_exper);
            SoloFansUserInfo soloFansUserInfo = userInfo.getSoloFansUserInfo(); //个人守护团
            // The guard-team badge is set only when present; otherwise the badge keeps whatever it
            // showed before.
            if (soloFansUserInfo != null) {
                binding.levelBrandStyle1.setFansInfo(soloFansUserInfo.getPicUrl(), soloFansUserInfo.getFansNick());
            }

            binding.textHint.setText(String.valueOf(userInfo.getGoldNum()));

            DianDianCoinInfo info = new DianDianCoinInfo();
            info.setUid((int) userInfo.getUid());
            info.setMcoinNum(userInfo.getMcoinNum());

            // Decoration priority: an animated vgg URL wins, then a static headwear image, and
            // with neither the rank image shows; each branch leaves exactly one of the three views
            // visible. Example: empty vgg and a set headwear URL give imageHat VISIBLE and
            // svgaOverlay and imageRank GONE.
            if (!StringUtil.isEmpty(userInfo.getVggUrl())) {
                binding.imageHat.setVisibility(View.GONE);
                binding.imageRank.setVisibility(View.GONE);
                binding.svgaOverlay.setVisibility(View.VISIBLE);

                playVggSvga(userInfo.getVggUrl());
            } else {
                if (!StringUtil.isEmpty(userInfo.getHeadwearUrl())) {
                    binding.imageHat.setVisibility(View.VISIBLE);
                    binding.svgaOverlay.setVisibility(View.GONE);
                    binding.imageRank.setVisibility(View.GONE);
                    ImageLoader.displayAvatar(this.context, userInfo.getHeadwearUrl(), binding.imageHat);
                } else {
                    binding.imageRank.setVisibility(View.VISIBLE);
                    binding.imageHat.setVisibility(View.GONE);
                    binding.svgaOverlay.setVisibility(View.GONE);
                }
            }
            binding.levelBrandStyle1.setVisibility(View.VISIBLE);

            // Gender 1 picks the boy icon; any other value, including 0, picks the girl icon.
            if (userInfo.getGender() == 1) {//男
                binding.imageStar.setImageResource(R.drawable.msg_boy);
            } else {//女
                binding.imageStar.setImageResource(R.drawable.msg_girl);
            }

            // A pretty ID turns on the name shine and plays the born effect; otherwise the shine
            // is turned off, the name gets a fixed colour and the effect view is hidden.
            if (this.userInfo.isHasPrettyErbanNo()) {
                binding.nameView.setShine(true);
                binding.svgaEffect.setVisibility(View.VISIBLE);
                playBornSvga();
            } else {
                binding.nameView.setShine(false);

                binding.nameView.setTextColor(getResources().getColor(R.color.color_333333));

                binding.svgaEffect.setVisibility(View.GONE);
            }
            if (userInfo.isSoloUser()) {
                binding.layoutCharm.setVisibility(View.VISIBLE);
            } else {
                binding.layoutCharm.setVisibility(View.GONE);
            }
        } else {
            // This branch leaves the avatar, decoration views, gender icon and gold text
            // unchanged, so they keep the last profile's values.
            binding.nameView.setText("");
            binding.nameView.setShine(false);
            binding.textNote.setText(getString(R.string.me_user_id_null));
            binding.textTime.setText("0");
            binding.textSign.setText("0");
            binding.levelBrandStyle1.setVisibility(View.GONE);
            binding.levelBrandStyle1.setWealthLeve(0);
            binding.levelBrandStyle1.setCharmLeve(0);
        }

        // A null or empty friend list shows "0".
        List<NimUserInfo> nimUserInfos = CoreManager.getCore(IIMFriendCore.class).getMyFriends();
        if (!ListUtils.isEmpty(nimUserInfos)) {
            binding.textDesc.setText(String.valueOf(nimUserInfos.size()));
        } else {
            binding.textDesc.setText("0");
        }
    }

    private void playBornSvga() {
        // Loads the effect from the app's bundled assets into svgaEffect, which onDestroyView
        // stops.
        SvgaParserManager.Companion.getInstance().loadAsset("beaut_born.svga", new SvgaViewCallback(binding.svgaEffect, false));
    }

    private void playVggSvga(String vggStr) {
        // Returns without loading when the URL is empty; showUserInfo has already checked this
        // before calling.
        if (TextUtils.isEmpty(vggStr)) {
            return;
        }
        SvgaParserManager.Companion.getInstance().loadUrl(vggStr, new SvgaViewCallback(binding.svgaOverlay, false));
    }

    @Override
    public void hideLoading() {
        PhoneBindHelper.onBindPhoneSuccess(this);
    }

    @Override
    public void showLoading() {
        PhoneBindHelper.showLoading(this);
    }

    @Override
    public void showSmsError(String message) {
        PhoneBindHelper.showCodeError(this, message);
    }

    @Override
    public void onUnbindSuccess() {
        PhoneBindHelper.onBindFinished(this);
    }

    @Override
    public void getModifyPhoneSMSCodeFail(String error) {
        PhoneBindHelper.showPhoneError(this, error);
    }

    @Override
    public void getModifyPhoneSMSCodeSuccess() {
        PhoneBindHelper.hideLoading(this);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initiate() {
        super.initiate();
        UserInfo userInfo = CoreManager.getCore(IUserDbCore.class).queryDetailUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        if (userInfo != null) {
            if (userInfo.getGiftBagType() != 0) {
                Drawable drawable = context.getDrawable(R.mipmap.ic_personal_libao_bag);
                // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic
                // minimum size is applied first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.textRoom.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = context.getDrawable(R.mipmap.personal_ic_wallet);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.textRoom.setCompoundDrawables(null, drawable, null, null);
            }

            boolean isOneOpenApp = (boolean) PreferenceUtils.get(context, "oneOpenApp", false);
            if (!isOneOpenApp) {
                if (userInfo.isThreeDayStatus()) {
                    binding.rootView.setVisibility(View.VISIBLE);
                } else {
                    binding.rootView.setVisibility(View.GONE);
                }
                PreferenceUtils.put(context, "oneOpenApp", true);
            }
        }

        // Tapping the tip hides it; it is never shown again in this fragment's lifetime.
        binding.rootView.setOnClickListener(v -> hideThreeDayTip(v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and non-null extras; the scanned text is read from the "result" key and
        // may be null if that key is missing.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result");
                if (!isScanning) {
                    isScanning = true;
                    // The presenter sends this string to the repository's PC-login confirmation
                    // and reports the outcome with a toast.
                    getPresenter().login(result);
                }
            }
        }
    }

    @Override
    public void onBinderPhone() {
        PhoneBindHelper.showSmsSuccess(this);
    }

    @Override
    public void onBinderPhoneFail(String error) {
        PhoneBindHelper.showSmsError(this, error);
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long praisedUid, boolean self) {
        CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped before any branch runs.
        if (isFastClick(v)) {
            return;
        }
        Context mContext = context;
        switch (v.getId()) {
            case R.id.iv_saosao:
                openScanner();
                break;
            case R.id.iv_upadate_user:
                Navigator.startUserInfoModify(mContext, CoreManager.getCore(IAuthCore.class).getCurrentUid());
                break;
            case R.id.tv_create_my_room:
                //创建房间
                getDialogManager().showProgressDialog(getActivity(), getString(R.string.waiting_text));
                CoreManager.getCore(IRoomCore.class).requestRoomInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid(), 1);
                break;
            case R.id.friend_layout:
                FriendListActivity.start(mContext);
                break;
            case R.id.follow_layout:
                AttentionListActivity.start(mContext);
                break;
            case R.id.fans_layout:
                FansListActivity.start(mContext);
                break;
            case R.id.clipboard:
                copyUserId();
                break;
            case R.id.me_item_anchorcenter:
                CommonWebViewActivity.start(mContext, UriProvider.getAnchorCenterH5());
                break;
            default:
                // Ids not listed here, such as the wallet, shop and bag entries, are handled by
                // the presenter; unknown ids do nothing there.
                getPresenter().onMenuItemClick(v.getId(), getContext());
                break;
        }
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ((binding.svgaEffect != null) && (binding.svgaEffect.isAnimating())) {
            binding.svgaEffect.stopAnimation();
            binding.svgaEffect.clearAnimation();
        }

        if ((binding.svgaOverlay != null) && (binding.svgaOverlay.isAnimating())) {
            binding.svgaOverlay.stopAnimation();
            binding.svgaOverlay.clearAnimation();
        }
        binding.unbind();
    }

    @Override
    public void onFindViews() {
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onGetRoomInfo(RoomInfo roomInfo, int errorNo) {
        // Dismisses on any room-info reply, including ones not caused by the create-room tap.
        getDialogManager().dismissDialog();
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onGetRoomInfoFail(int errorNo, String message, int resultCode) {
        getDialogManager().dismissDialog();
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraise(long praisedUid) {
        CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    //动态申请权限用
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 from openScanner is handled. An empty grantResults, for example when
        // the dialog is cancelled, falls into the refusal toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //扫二维码
                    isScanning = false;
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0);
                } else {
                    toast("你拒绝了权限申请，无法打开相机扫码哟！");
                }
                break;
        }
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        if (userInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile every time the fragment becomes visible; the result reaches
        // showUserInfo.
        getPresenter().requestUserInfo();
    }

    @Override
    public void showBindError(String msg) {
        PhoneBindHelper.showToast(this, msg);
    }

}
