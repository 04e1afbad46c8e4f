/*
 * Shows a best-friend detail card (avatar, nickname, rank and title, level, progress toward the
 * next level, time together and day count), filled in onViewCreated from the BestFriendInfo passed
 * to setData. The close, unbind, avatar and edit views all forward their clicks to dispatchClick.
 * Unbind and avatar clicks report ids to the BestFriendActionListener as strings. Edit opens
 * BestFriendEditDialog with the same data and closes this one. setData and setListener have to be
 * called before the view is created, or the card keeps its layout defaults and clicks reach no
 * listener.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.user.bean.BestFriendInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;

import app.binding.BestFriendDetailsDialogBinding;
import app.common.ImageLoader;

public class BestFriendDialog extends BaseViewBindingDialogFragment<BestFriendDetailsDialogBinding> {


    /**
     * Source of every displayed value and of the ids sent to the listener; while null, the card
     * stays empty and unbind and profile clicks skip the listener.
     */
    private BestFriendInfo friendInfo;

    private BestFriendActionListener listener;

    /**
     * Used for avatar loading and handed on to the edit dialog; it is kept separately from the
     * fragment's own context.
     */
    private Context context;

    private void onActionOneClick(View view) {
       dispatchClick(view);
    }

    private void onActionTwoClick(View view) {
       dispatchClick(view);
    }

    private void onActionThreeClick(View view) {
        dispatchClick(view);
    }

    private void onActionFourClick(View view) {
       dispatchClick(view);
    }

    /**
     * Builds the dialog with no arguments bundle, so its data arrives only through setData.
     */
    public static BestFriendDialog newInstance() {
        return new BestFriendDialog();
    }

    /**
     * All four buttons route here and branch on the view id, so the bound views must carry these
     * ids. The avatar branch leaves the dialog open.
     */
    private void dispatchClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.iv_unbind) {
            // The record id, not the uid, identifies the bond to unbind; the dialog closes whether
            // or not the listener ran.
            if (listener != null && friendInfo != null  )
                listener.onUnbindClick(String.valueOf(friendInfo.getRecordId()));
            dismiss();
        } else if (viewId == R.id.avatar) {
            // 查看个人资料
            if(friendInfo != null && listener != null)
            listener.onProfileClick(String.valueOf(friendInfo.getUid()));
        } else if (viewId == R.id.iv_bianji) {
            // 编辑
            if (!BestFriendEditDialog.newInstance().isShowing() && getFragmentManager() != null) {
                BestFriendEditDialog.newInstance().setData(friendInfo,context).showDialog(getFragmentManager(), null);
                dismiss();
            }
        }
    }

    @Override
    public void initListener() {
        binding.closeIcon.setOnClickListener(this::onActionOneClick);
        binding.unbindIcon.setOnClickListener(this::onActionTwoClick);
        binding.avatar.setOnClickListener(this::onActionThreeClick);
        binding.editIcon.setOnClickListener(this::onActionFourClick);
    }

    @Override
    public BestFriendDetailsDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return BestFriendDetailsDialogBinding.inflate(inflater, container, false);
    }

    public BestFriendDialog setListener(BestFriendActionListener listener) {
        this.listener = listener;
        return this;
    }
    /**
     * Returns this so it can be chained with setListener before showing.
     */
    public BestFriendDialog setData(BestFriendInfo friendInfo, Context context) {
        this.friendInfo = friendInfo;
        this.context = context;
        return this;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (friendInfo != null) {
            ImageLoader.displayAvatar(context, friendInfo.getAvatar(), binding.avatar);
            binding.usernameText.setText(this.friendInfo.getNick());
            //等级名称-等级称号.等级名/等级号
            String gf_title_text = String.format("%1$s - %2$s", friendInfo.getGfRank(), friendInfo.getGfTitle());
            binding.levelTitleText.setText(gf_title_text);
            binding.levelNumText.setText(friendInfo.getLevelName());
            //下一级升级进度的百分比
            double percent = friendInfo.getLevelPercent();
            // The fraction is floored to a whole percent, so 0.456 becomes 45 and 0.999 becomes
            // 99.
            int percentInt = (int) Math.floor(percent * 100);
            binding.progressBar.setProgress(percentInt);
            //下一级升级进度的值(分子/分母)
            String progress = friendInfo.getGfNum() + "/" + (friendInfo.getGfNum() + friendInfo.getLeftNum());
            binding.progressText.setText(progress);
            //相伴时间
            binding.accompanyTimeText.setText(friendInfo.getDuration());
            //相伴天数
            String accompanyDays = friendInfo.getDays() + getResources().getString(R.string.day);
            binding.dayText.setText(accompanyDays);
        }
    }

    /**
     * Receives string ids; the dialog handles its own dismissal around these calls.
     */
    public interface BestFriendActionListener {
        void onUnbindClick(String recordId);
        void onProfileClick(String uid);
    }
}
