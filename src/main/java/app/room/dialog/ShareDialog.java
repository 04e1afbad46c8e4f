/*
 * Bottom-sheet share dialog kept as a single static instance. Callers get it through getInstance,
 * load the title, text, thumbnail, link, room id and a Context through setShareData, then show it.
 * All four icons route to onShareItemClick, which picks the channel by the clicked view's id and
 * dismisses after sharing. onDestroy recycles the thumbnail and clears the static instance, so the
 * next getInstance creates a fresh dialog.
 */
package app.room.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;
import com.lorlarel.xbd.ui.room.avroom.activity.ShareFollowFriendList;

import app.binding.ShareDialogBinding;

import app.common.WeChatShare;

import app.logging.AppLog;

public class ShareDialog extends BaseViewBindingDialogFragment<ShareDialogBinding> {

    private Context context;

    private String title;
    private String content;
    private Bitmap thumbnail;
    private String link;
    private String roomId;

    /**
     * The static reference keeps the dialog, and the Context stored in it, alive until onDestroy
     * sets it back to null.
     */
    public static ShareDialog instance = null;

    public static ShareDialog getInstance() {
        if (instance == null) {
            instance = new ShareDialog();
        }
        return instance;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ErbanWindowAnimationStyle;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void setupListeners() {
        // The handler names do not decide the channel; each one forwards to onShareItemClick,
        // which switches on the view's id.
        binding.wechatIcon.setOnClickListener(this::onCopyLinkClick);
        binding.momentsIcon.setOnClickListener(this::onMomiClick);
        binding.momiIcon.setOnClickListener(this::onMomentsClick);
        binding.linkIcon.setOnClickListener(this::onWechatClick);
    }

    @Override
    public ShareDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ShareDialogBinding.inflate(inflater, container, false);
    }

    private void onCopyLinkClick(View view) {
        onShareItemClick(view);
    }

    private void onMomiClick(View view) {
        onShareItemClick(view);
    }

    private void onMomentsClick(View view) {
        onShareItemClick(view);
    }

    private void onWechatClick(View view) {
        onShareItemClick(view);
    }

    private void onShareItemClick(View shareView) {
        // Nothing can be shared until setShareData has supplied a Context, so without one the
        // dialog just closes.
        if (context == null) {
            dismiss();
            return;
        }
        switch (shareView.getId()) {
            // 微信渠道
            case R.id.iv_wechat:
                // The page id and share type are written to the static Constants fields before the
                // share call; the chat channel uses type 1 and the moments channel type 2, and
                // only the moments channel passes true as the last argument.
                Constants.SHAREPAGEID = 1;
                Constants.SHARETYPE = 1;
                WeChatShare.shareWebpageToWeChat(context, link, title, content, thumbnail, false);
                dismiss();
                break;
            // 朋友圈渠道
            case R.id.iv_pengyouquan:
                Constants.SHAREPAGEID = 1;
                Constants.SHARETYPE = 2;
                WeChatShare.shareWebpageToWeChat(context, link, title, content, thumbnail, true);
                dismiss();
                break;
            // 简览渠道
            case R.id.iv_momi:
                Intent intent=new Intent(context, ShareFollowFriendList.class);
                context.startActivity(intent);
                dismiss();
                break;
            // 复制链接渠道
            case R.id.iv_lianjie:
                // Copying needs a current room; without one nothing is copied and the dialog stays
                // open.
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    // The clipboard text joins a fixed invitation phrase with roomId in the middle
                    // and link appended at the end.
                    String copyH = "我在Voxa，房間ID："+roomId+"，快來找我玩吧！  邀請下载鏈接" + link;
                    ClipData textCd = ClipData.newPlainText(getString(R.string.copy_success), copyH);
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(textCd);
                    ToastUtil.show(getString(R.string.copy_success));
                    dismiss();
                }
                break;
        }
    }

    public ShareDialog setShareData(
            Context context,
            String title,
            String content,
            Bitmap thumbnail,
            String link,
            String roomId
    ) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.thumbnail = thumbnail;
        this.link = link;
        this.roomId = roomId;
        return this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug("分享弹窗，onDestroy");
        // The thumbnail bitmap is recycled here, so a caller must not reuse the Bitmap it passed
        // to setShareData after the dialog is destroyed.
        if (thumbnail != null) {
            thumbnail.recycle();
            thumbnail = null;
        }
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
        instance = null;
    }
}
