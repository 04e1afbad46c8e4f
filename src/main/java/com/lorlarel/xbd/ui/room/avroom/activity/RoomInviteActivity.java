/*
 * Lets the user pick one online room member for a given mic seat and hands the choice back to the
 * caller as an activity result. The seat index arrives as an extra. The member list is fetched
 * once on creation, then filtered and shown. A tap on a row finishes the screen with the member's
 * account and the seat index. When the current room's type is 1, the launcher opens
 * AuctionRoomInviteActivity instead.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.room.micro.InviteMemberAdapter;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.RoomInviteModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 抱人上麦：从房间在线成员中选一人，把账号与麦位交回房间界面
 */
public class RoomInviteActivity extends BaseActivity implements InviteMemberAdapter.MemberClickListener {

    /**
     * Callers match REQUEST_CODE in onActivityResult and check for RESULT_CODE_INVITE, then read
     * the "account" and "position" extras.
     */
    public static final int REQUEST_CODE = 200;
    public static final int RESULT_CODE_INVITE = 100;
    private static final String EXTRA_POSITION = "position";

    private final RoomInviteModel model = new RoomInviteModel();
    private InviteMemberAdapter adapter;
    private TextView emptyText;
    private int micPosition;

    public static void start(Activity activity, int micPosition) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        Intent intent = new Intent(activity, roomInfo != null && roomInfo.getType() == 1
                ? AuctionRoomInviteActivity.class : RoomInviteActivity.class);
        intent.putExtra(EXTRA_POSITION, micPosition);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_invite);
        // Integer.MIN_VALUE marks a launch without a seat index. inviteMember then ignores every
        // tap, so no result is set.
        micPosition = getIntent().getIntExtra(EXTRA_POSITION, Integer.MIN_VALUE);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setOnBackBtnListener(v -> finish());
        emptyText = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteMemberAdapter(this, this);
        recyclerView.setAdapter(adapter);
        loadMembers();
    }

    @SuppressLint("CheckResult")
    private void loadMembers() {
        // Results are observed on the main thread and disposed with the lifecycle. On failure the
        // error is toasted and an empty list is shown, so the empty hint appears.
        model.getPageMembers(1, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(members -> showMembers(filterMembers(members)),
                        throwable -> {
                            toast(throwable.getMessage());
                            showMembers(new ArrayList<>());
                        });
    }

    /**
     * 去掉自己、已在麦上的成员与重复账号
     */
    private List<IMChatRoomMember> filterMembers(List<IMChatRoomMember> members) {
        List<IMChatRoomMember> result = new ArrayList<>();
        List<String> accounts = new ArrayList<>();
        for (IMChatRoomMember member : members) {
            String account = member.getAccount();
            // Skips a member with an empty account, with an account already kept, or for which
            // isOwner or isOnMic is true. For accounts a, a, b with b on a mic, only the first a
            // remains, and the server's order is kept.
            if (TextUtils.isEmpty(account) || accounts.contains(account)
                    || AvRoomDataManager.get().isOwner(account) || AvRoomDataManager.get().isOnMic(account)) {
                continue;
            }
            accounts.add(account);
            result.add(member);
        }
        return result;
    }

    private void showMembers(List<IMChatRoomMember> members) {
        adapter.setNewData(members);
        // The empty hint shows exactly when the filtered list has no rows.
        emptyText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMemberSelected(IMChatRoomMember member) {
        inviteMember(member);
    }

    public void inviteMember(IMChatRoomMember member) {
        // With no account or no seat index there is nothing to return, so the tap is ignored and
        // the screen stays open.
        if (member == null || TextUtils.isEmpty(member.getAccount()) || micPosition == Integer.MIN_VALUE) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("account", member.getAccount());
        data.putExtra("position", micPosition);
        // The result is set before finish so the caller receives these extras rather than a
        // cancelled result.
        setResult(RESULT_CODE_INVITE, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter before the base class tears down the activity.
        adapter.release();
        super.onDestroy();
    }
}
