/*
 * Lists the room's online members in a dialog, reusing the invite screen's layout with its toolbar
 * hidden. A tap on a member opens that member's profile dialog. The list is queried each time the
 * view is created. The subscription and adapter are released in onDestroyView.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.room.micro.InviteMemberAdapter;

import com.lorlarel.momi.R;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.room.model.RoomBaseModel;
import com.pelridor.xchat_framework.util.util.StringParser;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 房间在线成员，点击查看资料
 */
public class OnlineUserDialog extends DialogFragment implements InviteMemberAdapter.MemberClickListener {

    private InviteMemberAdapter adapter;
    private Disposable disposable;

    /**
     * Returns a new instance without arguments; the activity parameter does not affect it.
     */
    public static OnlineUserDialog newInstance(FragmentActivity activity) {
        return new OnlineUserDialog();
    }

    public void show(FragmentManager manager) {
        show(manager, "OnlineUserDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_room_invite, container, false);
        // The reused layout's toolbar is hidden because the dialog has no back navigation of its
        // own.
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        TextView emptyText = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the same member adapter as the invite screen but routes taps to this dialog.
        adapter = new InviteMemberAdapter(requireContext(), this);
        recyclerView.setAdapter(adapter);
        load(emptyText);
        return view;
    }

    @SuppressLint("CheckResult")
    private void load(TextView emptyText) {
        // The Disposable is kept so onDestroyView can cancel the request. Results are observed on
        // the main thread, and an error only shows the empty hint over whatever rows the list
        // already has.
        disposable = new RoomBaseModel().queryOnlineList(500)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> {
                    adapter.setNewData(members);
                    // Members are shown unfiltered, unlike the invite screen, so the owner and
                    // seated members appear too.
                    emptyText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> emptyText.setVisibility(View.VISIBLE));
    }

    @Override
    public void onMemberSelected(IMChatRoomMember member) {
        // getContext is null once the dialog is detached, so a late tap is ignored. The account
        // string is parsed to the long uid the profile dialog takes.
        if (member != null && getContext() != null) {
            new UserProfileDialog(getContext(), StringParser.parseLong(member.getAccount())).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a late response from writing into views that are being destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroyView();
    }
}
