/*
 * Bottom-anchored dialog that lists a room's auction mic queue, shows how many entries it holds,
 * and offers a join button depending on the user's role. onCreateView sets up the window, reads
 * roomId and roomType from the arguments, finds the views and sets the join button's first
 * visibility from room roles alone. onViewCreated attaches the adapter and, only when both ids
 * were supplied, asks AuctionModel for the queue; a reply fills the list and count and may hide
 * the join button. confirmRemove takes a row position, asks for confirmation, then requests
 * removal of that row's user and drops the row locally on success.
 */
package app.room.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.room.bean.RoomAuctionRankMicrInfo;
import com.pelridor.xchat_core.room.model.AuctionModel;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomAuctionMicroRankDialogAdapter;

import java.util.List;

import app.logging.AppLog;
import app.util.ListUtils;
import dialog.CommonDialog;
public class AuctionRankDialog extends BaseDialogFragment {

    private View rootView;
    /**
     * "-1" marks an id that did not arrive in the arguments; loading and removal are both skipped
     * while either id still holds it.
     */
    private String roomId = "-1";
    private String roomType = "-1";
    private TextView rankNumView;

    private RecyclerView rankList;
    private RelativeLayout joinLayout;

    private RoomAuctionMicroRankDialogAdapter rankAdapter;
    private AuctionModel auctionModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is only non-null when the fragment is shown as a dialog, so this fragment
        // must not be embedded as a plain view.
        Window window = getDialog().getWindow();
        auctionModel = AuctionModel.get();
        // The window's content view serves only as the layout-params parent; attachToRoot is false
        // because the fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.dialog_auction_rank, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        // Full width, height of its content, pinned to the bottom, so the dialog rises from the
        // screen's lower edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);

        // A missing key keeps the "-1" default, which onViewCreated and confirmRemove test for.
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString("roomId", "-1");
            roomType = bundle.getString("roomType", "-1");
        }

        rankNumView = rootView.findViewById(R.id.tv_auction_rank_num);
        rankList = rootView.findViewById(R.id.rv_auction_rank);
        joinLayout = rootView.findViewById(R.id.rl_join_auction);

        // This first pass uses only owner and admin state, because no queue has been loaded yet;
        // updateJoinVisibility may hide the button later.
        refreshJoinVisibility();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreateView because rankList must already be found; the
        // dialog itself is handed to the adapter.
        rankAdapter = new RoomAuctionMicroRankDialogAdapter(R.layout.item_auction_rank_micr_dialog, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankList.setLayoutManager(layoutManager);
        rankList.setAdapter(rankAdapter);

        // Both strings are parsed with Long.valueOf and Integer.valueOf, which throw
        // NumberFormatException on non-numeric text; for example "123" and "2" become
        // loadMicQueue(123L, 2).
        if (!roomId.equals("-1") && !roomType.equals("-1")) {
            loadMicQueue(Long.valueOf(roomId),Integer.valueOf(roomType));
        }
        bindClickListeners();
    }


    /**
     * 加载排行榜
     */
    private void loadMicQueue(long roomId, int roomType) {
        auctionModel.getMicQueueListQueue(roomId, roomType, new OkHttpManager.MyCallBack<ServiceResult<List<RoomAuctionRankMicrInfo>>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<List<RoomAuctionRankMicrInfo>> response) {
                // Only a non-null, successful reply with non-null data changes the UI: a non-empty
                // list replaces the rows and the count and rechecks the join button, an empty list
                // clears the rows and shows 0 without touching the button.
                if (response != null) {
                    AppLog.error(" onResponse  roomId " + roomId + " roomType " + roomType + " " + response.toString());
                    if (response.isSuccess()) {
                        if (response.getData() != null) {
                            if (!ListUtils.isEmpty(response.getData())) {
                                List<RoomAuctionRankMicrInfo> rankInfos = response.getData();
                                rankAdapter.setNewData(rankInfos);
                                rankNumView.setText(String.valueOf(rankInfos.size()));
                                updateJoinVisibility(rankInfos);
                            } else {
                                rankAdapter.setNewData(null);
                                rankNumView.setText("0");
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Compares each entry's uid with the signed-in uid; the first match hides the join button and
     * returns, so a user already queued never sees it whatever their role. With no match the
     * role-based rule in refreshJoinVisibility decides.
     */
    private void updateJoinVisibility(List<RoomAuctionRankMicrInfo> rankInfos) {
        for (int i = 0; i < rankInfos.size(); i++) {
            if (rankInfos.get(i).getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                joinLayout.setVisibility(View.GONE);
                return;
            }
        }
        refreshJoinVisibility();
    }

    /**
     * An admin with a positive uid who is already on a mic gets a toast and the dialog stays open;
     * every other user just closes the dialog, as this handler sends no request itself.
     */
    private void onJoinClicked(View view) {
        long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        if ((AvRoomDataManager.get().isRoomAdmin() && (currentUid > 0) && AvRoomDataManager.get().isOnMic(currentUid))) {
            ToastUtil.show(getString(R.string.manager_not_allow_line_up_up_mic));
        } else {
            dismiss();
        }
    }

    /**
     * position must be a valid index into the adapter's current data; the only check is that the
     * list is not empty.
     */
    private void removeFromMicQueue(String roomId, String roomType, int position) {
        if (rankAdapter != null) {
            if (rankAdapter.getData().size() > 0) {
                RoomAuctionRankMicrInfo rankInfo = rankAdapter.getData().get(position);
                if (rankInfo != null) {
                    // The user's uid is sent as a string, together with the room id and type
                    // exactly as they came from the arguments.
                    auctionModel.micQueueRemoveUserFromQueue(roomId, roomType, String.valueOf(rankInfo.getUid()), new OkHttpManager.MyCallBack<ServiceResult>() {
                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onResponse(ServiceResult response) {
                            if (response != null) {
                                AppLog.error(" onResponse  roomId " + roomId + " roomType " + roomType + " " + response.toString());
                                if (response.isSuccess()) {
                                    // On success the row at the position captured before the
                                    // request is removed, the whole list is redrawn and the count
                                    // label is set to the new size.
                                    rankAdapter.getData().remove(position);
                                    rankAdapter.notifyDataSetChanged();
                                    rankNumView.setText(String.valueOf(rankAdapter.getData().size()));
                                }
                            }
                        }
                    });
                }
            }

        }
    }

    private void bindClickListeners() {
        joinLayout.setOnClickListener(this::onJoinClicked);
    }

    /**
     * The owner never sees the button, an admin sees it only while the owner is off the mic, and
     * every other user always sees it.
     */
    private void refreshJoinVisibility() {
        if (AvRoomDataManager.get().isRoomOwner()
                || (AvRoomDataManager.get().isRoomAdmin() && AvRoomDataManager.get().isOwnerOnMic())) {
            joinLayout.setVisibility(View.GONE);
        } else {
            joinLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancel only closes the confirmation; confirm requests removal only when both room ids were
     * supplied.
     */
    public void confirmRemove(int position) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.showOkCancelDialog(getString(R.string.want_to_remove_sure),true,
                new CommonDialog.ConfirmCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if(!roomId.equals("-1")&&!roomType.equals("-1")){
                    removeFromMicQueue(roomId, roomType, position);
                }
            }
        });
    }
}
