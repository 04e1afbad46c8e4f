/*
 * A bottom sheet that lets the user notify the fans of the current voice room, open the fan-invite
 * screen, or close the sheet from one of the share buttons. onCreate registers the dialog with
 * CoreManager, and onDetachedFromWindow removes it. While registered, the share core's
 * IShareCoreClient callbacks reach onNoticeFansSucceed and onNoticeFansFailure. The showInform
 * flag is read only in onCreate, so setShowInform must be called before the dialog is first shown.
 * The showShare and showInform flags together decide which sections appear and how tall the
 * collapsed sheet is.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.share.IShareCore;
import com.pelridor.xchat_core.share.IShareCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.ShareFansActivity;
import dialog.CommonDialog;
public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private TextView informView;
    private TextView titleView;
    private TextView weixinView;
    private TextView weixinPyView;
    private TextView qqView;
    private TextView qqZoneView;
    private LinearLayout shareLayout;
    private TextView inviteFriendView;
    private TextView cancelView;
    private String shareTitle = "分享至";
    private int gravity = Gravity.START;
    private boolean showShare = false;
    private boolean showInform = false;
    private MessageClickListener listener;
    private CommonDialog progressDialog;

    /**
     * Applies the app's bottom sheet style and keeps the context for the progress dialog, dp
     * conversion and starting ShareFansActivity.
     */
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    /**
     * Any exception thrown by the base dismiss is printed and not propagated, so the callbacks
     * below can close the sheet without crashing.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public interface MessageClickListener {


    }

    /**
     * Has an effect only before onCreate runs, because visibility and peek height are decided
     * there once.
     */
    public void setShowInform(boolean showInform) {
        this.showInform = showInform;

    }


    /**
     * Replaces only the stored context used for the progress dialog, dp conversion and activity
     * launch; getContext() still returns the dialog's own context.
     */
    public void setActivity(Context activity) {
        this.context = activity;
    }

    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_inform:
                // The sheet stays open while the waiting dialog shows; it closes only when
                // onNoticeFansSucceed arrives.
                progressDialog = new CommonDialog(context);
                progressDialog.show(context, getContext().getString(R.string.waiting_text));
                RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (mCurrentRoomInfo != null) {
                    CoreManager.getCore(IShareCore.class).shareToFans(mCurrentRoomInfo.getUid(), mCurrentRoomInfo.getRoomId());
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            // The four social share buttons only close the sheet here.
            case R.id.tv_weixin:
                dismiss();
                break;
            case R.id.tv_weixinpy:
                dismiss();
                break;
            case R.id.tv_qq:
                dismiss();
                break;
            case R.id.tv_qq_zone:
                dismiss();
                break;
            case R.id.tv_invite_friend:
                // With no context the sheet is left open, and nothing is launched.
                if (context == null) {
                    return;
                }
                context.startActivity(new Intent(context, ShareFansActivity.class));
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any inform click, or the share core's result callbacks
        // would not reach this instance.
        CoreManager.addClient(this);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);

        informView = (TextView) findViewById(R.id.tv_inform);
        titleView = (TextView) findViewById(R.id.tv_title);
        weixinView = (TextView) findViewById(R.id.tv_weixin);
        weixinPyView = (TextView) findViewById(R.id.tv_weixinpy);
        qqView = (TextView) findViewById(R.id.tv_qq);
        qqZoneView = (TextView) findViewById(R.id.tv_qq_zone);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share2);
        inviteFriendView = (TextView) findViewById(R.id.tv_invite_friend);
        cancelView = (TextView) findViewById(R.id.tv_cancel);

        informView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        weixinPyView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qqZoneView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        inviteFriendView.setOnClickListener(this);

        // Sections are only ever switched to visible here, so their hidden default comes from the
        // layout.
        if (showShare) {
            shareLayout.setVisibility(View.VISIBLE);
        }
        if (showInform) {
            informView.setVisibility(View.VISIBLE);
        }

        // design_bottom_sheet is the container BottomSheetDialog wraps the content in. Making it
        // non-hideable stops a downward swipe from dismissing the sheet.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(false);
            int dialogHeight;
            // The share row takes precedence: with both flags set the peek is 310dp. Inform alone
            // gives 280dp, and neither gives 210dp.
            if (showShare) {
                dialogHeight = DensityUtil.dp2px(context, 310.0F);
            } else if (showInform) {
                dialogHeight = DensityUtil.dp2px(context, 280.0F);
            } else {
                dialogHeight = DensityUtil.dp2px(context, 210.0F);
            }

            behavior.setPeekHeight(dialogHeight);
        }

        // The window is stretched to full width and height so the sheet spans the screen instead
        // of a centred dialog width.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

    }

    /**
     * Like dismiss, show prints and swallows any exception from the base class.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Unregisters so the share core stops delivering callbacks to a dialog that is no longer on
     * screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreManager.removeClient(this);
    }

    /**
     * The toast always shows, but the progress dialog and this sheet close only when an inform
     * click in this instance created a progress dialog.
     */
    @CoreClient(coreClientClass = IShareCoreClient.class)
    public void onNoticeFansSucceed() {
        ToastUtil.show("已通知粉丝");
        if (progressDialog != null) {
            progressDialog.dismiss();
            dismiss();
        }
    }

    /**
     * Only the progress dialog closes on failure; the sheet stays up so the user can tap inform
     * again.
     */
    @CoreClient(coreClientClass = IShareCoreClient.class)
    public void onNoticeFansFailure() {
        ToastUtil.show("通知粉丝失败，请重试!");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
