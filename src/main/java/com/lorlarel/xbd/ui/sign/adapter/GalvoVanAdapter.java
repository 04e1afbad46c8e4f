/*
 * Renders a mixed list of mission beans, where type 1 rows show a section title and type 0 rows
 * show a task with an icon, a coin reward and a button whose look depends on mission status.
 * convert dispatches on getItemType to the two binders. The task binder attaches a click handler
 * with three outcomes by status: it does nothing, it asks the hosting TaskCenterActivity's
 * presenter to receive the reward, or it opens a screen chosen by mission id. The adapter's
 * context is its only link back to the host, so click behaviour depends on which kind of context
 * created it.
 */
package com.lorlarel.xbd.ui.sign.adapter;

import app.common.ImageLoader;
import app.common.Navigator;
import app.common.RoomNavigator;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.galvovan.GalvoVanBean;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.find.activity.SquareActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.BinderPhoneActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.sign.TaskCenterActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import java.util.List;

public class GalvoVanAdapter extends BaseMultiItemQuickAdapter<GalvoVanBean, BaseViewHolder> {

    /**
     * Maps item type 0 to the task row layout and type 1 to the title row, matching the two cases
     * convert handles.
     */
    public GalvoVanAdapter(List<GalvoVanBean> data) {
        super(data);
        addItemType(0, R.layout.item_rv_my_task);
        addItemType(1, R.layout.item_sign_in_task_title);
    }

    /**
     * 任务列表
     */
    private void bindTaskItem(BaseViewHolder helper, final GalvoVanBean bean) {
        ImageLoader.displayUrl(mContext, bean.getPicUrl(), (ImageView) helper.getView(R.id.iv_task_list_gold));
        // The reward label is the coin string resource followed by " +" and the amount cast to
        // int, so any fractional part is dropped: 15.7 shows as +15.
        helper.setText(R.id.tv_task_list_name, bean.getMissionName())
                .setText(R.id.tv_task_list_gold_num,
                        mContext.getResources().getString(R.string.dian_dian_coin)
                                + " +" + (int) bean.getMcoinAmount());
        TextView tvBtn = helper.getView(R.id.tv_task_list_btn);
        // Statuses 3 and 2 each get their own background, and every other status value falls to
        // the third drawable.
        if (bean.getMissionStatus() == 3) {
            tvBtn.setBackgroundResource(R.drawable.ic_already_get_task);
        } else if (bean.getMissionStatus() == 2) {
            tvBtn.setBackgroundResource(R.drawable.ic_get_task);
        } else {
            tvBtn.setBackgroundResource(R.drawable.ic_get_task_finish);
        }

        // The listener is replaced on every bind, so a reused holder always acts on the bean it
        // currently shows.
        tvBtn.setOnClickListener(v -> onTaskClick(bean, v));
    }

    private void onTaskClick(GalvoVanBean bean, View v) {
        // Rows with status 3 ignore clicks.
        if (bean.getMissionStatus() == 3) return;

        if (bean.getMissionStatus() == 2) {
            // Only a TaskCenterActivity host can receive the reward, so in any other context a
            // status 2 click does nothing. The mission id tells the presenter which task it is
            // for.
            if (mContext instanceof TaskCenterActivity) {
                ((TaskCenterActivity) mContext).getPresenter().receiveReward(bean.getMissionId());
            }
            return;
        }

        if (mContext == null) return;
        // Any other status navigates by mission id, and ids not listed here do nothing.
        switch (bean.getMissionId()) {
            case 1:
                // This cast requires the context to be an AppCompatActivity.
                Navigator.startModifyPhotos(((AppCompatActivity) mContext), CoreManager.getCore(IAuthCore.class).getCurrentUid());
                break;
            case 2:
            case 9:
            case 10:
            case 11:
                // Go back to the current room if there is one, otherwise open the main page
                RoomInfo avRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (avRoomInfo != null) {
                    RoomNavigator.enterRoom(mContext, avRoomInfo.getUid(), 0);
                } else {
                    MainActivity.start(mContext, 0);
                }
                break;
            case 3:
                SquareActivity.start(mContext);
                break;
            case 4:
                Intent intent = new Intent(mContext, BinderPhoneActivity.class);
                mContext.startActivity(intent);
                break;
            case 5:
                Navigator.startUserInfoModify(mContext, CoreManager.getCore(IAuthCore.class).getCurrentUid());
                break;
            case 24:
                CommonWebViewActivity.start(mContext, WebUrl.VERIFIED_REAL_NAME);
                break;
            case 8:
                WalletActivity.start(mContext);
                break;
        }
    }

    private void bindTitleItem(BaseViewHolder helper, final GalvoVanBean bean) {
        helper.setText(R.id.tv_task_title, bean.getMissionName());
    }

    @Override
    protected void convert(BaseViewHolder helper, final GalvoVanBean bean) {
        // A null bean binds nothing, so the reused holder keeps its previous content.
        if (bean == null) {
            return;
        }
        // Item types other than 0 and 1 bind nothing.
        switch (bean.getItemType()) {
            case 1:
                // 标题
                bindTitleItem(helper, bean);
                break;
            case 0:
                // 任务列表
                bindTaskItem(helper, bean);
                break;
        }
    }
}
