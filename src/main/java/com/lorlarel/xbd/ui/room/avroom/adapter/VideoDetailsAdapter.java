/*
 * Binds video rows (cover, play-limit tag, duration, title) and runs a multi-select and buy flow
 * in two modes: 1 adds videos to a list, 2 buys them. Rows already added in mode 1, or already
 * bought in mode 2, cannot be selected. Checkbox taps and selectAll keep selectedIds, each item's
 * select flag and totalPrice in step, and callers read the result through getTotalPrice and
 * getSelectedIdsString. Add-icon taps go straight to onBuy, or, for paid videos in mode 2, through
 * a confirm dialog that needs setFragmentManager and a current room. setEditMode(false) resets the
 * whole selection.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;

import app.dialog2.MessageDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.lorlarel.momi.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
public class VideoDetailsAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    // 1=添加列表内视频, 2=购买视频
    private int selectMode;
    /**
     * When true, rows show a checkbox in place of the add icon.
     */
    private boolean editMode;
    private boolean allSelected;
    /**
     * Compared with the selection size to decide what onSelectAllChanged reports; it is 0 until
     * setSelectLimit is called.
     */
    private int selectLimit;
    private VideoSelectListener listener;
    /**
     * Ids are kept as decimal strings, so remove(String.valueOf(id)) finds the matching entry
     * through equals.
     */
    private List<String> selectedIds;
    /**
     * Sum of getPrice over the selected items; for example, selecting prices 10 and 25 gives 35,
     * and then deselecting the 10 leaves 25.
     */
    private int totalPrice;
    private FragmentManager fragmentManager;

    public VideoDetailsAdapter(Context context, @Nullable List<VideoInfo> data) {
        super(R.layout.layout_videodetails_item, data);
        this.mContext = context;
        selectedIds = new ArrayList<>();
    }

    // 绑定选择状态
    private void bindSelectState(BaseViewHolder helper, VideoInfo item) {
        // In edit mode the add icon turns INVISIBLE, keeping its space, and the checkbox shows
        // only on rows that can still be selected. Outside edit mode the icon follows bindAddIcon
        // and the checkbox is hidden. In both modes the checked state mirrors item.isSelect().
        AppCompatCheckBox cbSelect = helper.getView(R.id.checkbox_select);
        // 1=添加列表内视频
        if (selectMode == 1) {
            if (editMode) {
                helper.getView(R.id.iv_add).setVisibility(View.INVISIBLE);
                cbSelect.setVisibility(item.isAddStatus() ? View.GONE : View.VISIBLE);
            } else {
                bindAddIcon(helper.getView(R.id.iv_add), item);
                cbSelect.setVisibility(View.GONE);
            }
            cbSelect.setChecked(item.isSelect());
        }
        // 2=购买视频
        else if (selectMode == 2) {
            if (editMode) {
                helper.getView(R.id.iv_add).setVisibility(View.INVISIBLE);
                cbSelect.setVisibility(item.isBuyStatus() ? View.GONE : View.VISIBLE);
            } else {
                bindAddIcon(helper.getView(R.id.iv_add), item);
                cbSelect.setVisibility(View.GONE);
            }
            cbSelect.setChecked(item.isSelect());
        }
        // 未添加状态的item添加点击事件
        if (selectMode == 1 && !item.isAddStatus() || selectMode == 2 && !item.isBuyStatus()) {
            cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read before it is flipped, so the id list and the total change
                    // in the same direction as the toggle.
                    if (item.isSelect()) {
                        selectedIds.remove(String.valueOf(item.getId()));
                        totalPrice -= item.getPrice();
                    } else {
                        selectedIds.add(String.valueOf(item.getId()));
                        totalPrice += item.getPrice();
                    }
                    item.setSelect(!item.isSelect());
                    if (listener != null) {
                        // Example: with selectLimit 3 the third pick reports true, and unchecking
                        // any one of the three then reports false.
                        listener.onSelectAllChanged(selectedIds.size() == selectLimit);
                    }
                    // The payload lets a partial rebind touch only the checkbox; indexOf gives -1
                    // if the item is no longer in the list.
                    notifyItemChanged(getData().indexOf(item), R.id.checkbox_select);
                }
            });
        }
    }

    /**
     * The icon is INVISIBLE for rows already added or bought and VISIBLE otherwise; for any other
     * mode its visibility is left as it was.
     */
    private void bindAddIcon(ImageView imageView, VideoInfo item) {
        // 1=添加列表内视频
        if (selectMode == 1) {
            imageView.setVisibility(item.isAddStatus()
                    ? View.INVISIBLE
                    : View.VISIBLE);
        }
        // 2=购买视频
        else if (selectMode == 2) {
            imageView.setVisibility(item.isBuyStatus()
                    ? View.INVISIBLE
                    : View.VISIBLE);
        }
    }

    private void showPurchaseDialog(int id, int price) {
        // Does nothing when there is no current room, because the message text includes the room's
        // getErbanNo.
        if (AvRoomDataManager.get() != null
                && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // MessageDialog is a single shared instance, so a second tap while it is open is
            // ignored.
            if (MessageDialog.getInstance().isShowing()) return;
            String content = String.format(mContext.getResources().getString(R.string.txt_goumaishipingtishiwenben), price, AvRoomDataManager.get().mCurrentRoomInfo.getErbanNo());
            MessageDialog.getInstance()
                    .setSubtitle(null)
                    .setMessage(content)
                    .setConfirmText(mContext.getResources().getString(R.string.add))
                    .setIconRes(0)
                    .setCallback(new MessageDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            if (listener != null) {
                                // 按视频id查找所在位置
                                int position = -1;
                                // The position is looked up by id at confirm time because the list
                                // can change while the dialog is open; it stays -1 when the id is
                                // no longer found.
                                for (int i = 0; i < getData().size(); i++) {
                                    if (getData().get(i).getId() == id) {
                                        position = i;
                                        break;
                                    }
                                }
                                listener.onBuy(id, position);
                            }
                        }
                    })
                    .showDialog(fragmentManager, "VideoDetailsActivity");

        }
    }

    /**
     * Empties the backing list without any notify call, and drops the listener and fragment
     * manager, so later taps and confirms reach no callback.
     */
    public void clearData() {
        getData().clear();
        if (listener != null) {
            listener = null;
        }
        if (fragmentManager != null) {
            fragmentManager = null;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        if (item != null) {
            // 显示视频封面图
            ImageLoader.displayUrl(mContext, item.getVideoPic(), helper.getView(R.id.iv_video_img1));

            // 显示标签
            // 付费图标
            if (item.getPlayLimit() == 2) {
                helper.setImageResource(R.id.iv_video_tag, R.mipmap.img_tag_fufei);
                helper.getView(R.id.iv_video_tag).setVisibility(View.VISIBLE);
            }
            // VIP图标
            else if (item.getPlayLimit() == 3) {
                helper.setImageResource(R.id.iv_video_tag, R.mipmap.img_tag_vip);
                helper.getView(R.id.iv_video_tag).setVisibility(View.VISIBLE);
            } else { // 其他不显示标签
                helper.getView(R.id.iv_video_tag).setVisibility(View.GONE);
            }

            // 显示时长
            int timeM = item.getDuration() / 60;
            int timeS = item.getDuration() % 60;

            // Example: 125 seconds gives 2 and 5, shown as 02:05; 6000 seconds gives 100 minutes,
            // shown as 100:00, since only one-digit parts get a leading zero.
            helper.setText(R.id.tv_video_time, (String.valueOf(timeM).length() == 1 ? "0" + timeM : timeM)
                    + ":" + (String.valueOf(timeS).length() == 1 ? "0" + timeS : timeS));

            // 显示名字
            helper.setText(R.id.tv_video_name,item.getVideoTitleTw() );


            // 绑定添加按钮
            bindAddIcon(helper.getView(R.id.iv_add), item);
            // 绑定选择状态
            bindSelectState(helper, item);
            // 绑定添加按钮点击事件
            helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1=添加列表内视频
                    if (selectMode == 1) {
                        if (listener != null) {
                            listener.onBuy(item.getId(), getData().indexOf(item));
                        }
                    }
                    // 2=购买视频
                    else if (selectMode == 2) {
                        // In mode 2, play limits 1 and 3 go straight to onBuy, 2 asks for
                        // confirmation first, and any other value does nothing.
                        if (item.getPlayLimit() == 1
                                || item.getPlayLimit() == 3) {
                            if (listener != null) {
                                listener.onBuy(item.getId(), getData().indexOf(item));
                            }
                        }
                        // 付费
                        else if (item.getPlayLimit() == 2) {
                            showPurchaseDialog(item.getId(), item.getPrice());
                        }
                    }
                }
            });
        }
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    /**
     * Each id is followed by a comma, so ids 3 and 7 give "3,7,"; an empty selection gives an
     * empty string.
     */
    public String getSelectedIdsString() {
        if (!ListUtils.isEmpty(selectedIds)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selectedIds.size(); i++) {
                sb.append(selectedIds.get(i) + ",");
            }
            return sb.toString();
        }
        return "";
    }

    public void setEditMode(boolean editMode) {
        // No notify call here, so rows show the new mode only when they are next bound.
        this.editMode = editMode;
        // Leaving edit mode clears the ids, select flags and total; entering it keeps them.
        if (!editMode) {
            allSelected = false;
            for (VideoInfo info : getData()) {
                info.setSelect(false);
            }
            selectedIds.clear();
            totalPrice = 0;
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setListener(VideoSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /**
     * Rebuilds the selection from scratch. Each row still selectable in the current mode gets
     * isChecked, and when isChecked is true its id and price are added. Added or bought rows keep
     * their flag. With false, the id list and the total end empty.
     */
    public void selectAll(boolean isChecked) {
        selectedIds.clear();
        totalPrice = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // 只处理未添加或未购买的视频
            if (selectMode == 1 && !getData().get(i).isAddStatus()) {
                getData().get(i).setSelect(isChecked);
                if (isChecked) {
                    selectedIds.add(getData().get(i).getId() + "");
                    totalPrice += getData().get(i).getPrice();
                }
            } else if (selectMode == 2 && !getData().get(i).isBuyStatus()) {
                getData().get(i).setSelect(isChecked);
                if (isChecked) {
                    selectedIds.add(getData().get(i).getId() + "");
                    totalPrice += getData().get(i).getPrice();
                }
            }
        }

        // Full refresh, because any row's checkbox may have changed.
        notifyDataSetChanged();
    }

    public void setSelectMode(int selectMode) {
        // Read on each bind and tap; values other than 1 and 2 leave every selection and add-icon
        // branch unused.
        this.selectMode = selectMode;
    }

    /**
     * onBuy gets the video id and its list position, which can be -1 when the item was not found.
     */
    public interface VideoSelectListener {

        void onSelectAllChanged(boolean allSelected);

        void onBuy(int videoId, int position);
    }
}
