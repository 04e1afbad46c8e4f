/*
 * Shows a dialog anchored to the bottom of the screen that lists a room's ranked users for one of
 * three periods, fetched from a server each time a tab is chosen. onCreate sizes the window, binds
 * views and reads the current room's id, then setupViews builds the list and sends the first
 * request with type 1. onCheckedChanged stores the new type, sends the request again and recolours
 * the tabs so the checked one is white. The users field is shared by the response callback and the
 * row-click handler, which maps a tapped position back to a uid and opens a profile dialog.
 */
package app.ixralor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.egg.adapter.MagicRankListAdapter;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;

import params.RequestParams;
import app.util.ListUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The interface item-click and dismiss callbacks have empty bodies; row taps are handled by the
 * anonymous listener registered later in setupViews.
 */
public class MagicRankDialog extends Dialog implements
        RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener,
        DialogInterface.OnDismissListener {
    private LinearLayout llBeijing;
    private RadioGroup radioGroup;
    private RadioButton tabDay, tabWeek, tabAll;
    private RecyclerView recyclerView;
    private View noRankView;
    private RelativeLayout container;
    private MagicRankListAdapter adapter;
    /**
     * Period code sent as the type parameter; it starts at 1, so the first request in setupViews
     * asks for that period before any tab is checked.
     */
    private int type = 1;
    /**
     * Stays 0 when there is no current room info at onCreate, and that 0 is then sent as roomId.
     */
    private long roomId;
    /**
     * Holds the entries of the last successful response in display order, so a row position from
     * the adapter indexes straight into it.
     */
    private List<UserInfo> users = new ArrayList<>();

    /**
     * Kept from the constructor so showRoomMemberInfo can build the profile dialog on it.
     */
    private Context context;

    public MagicRankDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Looks views up in the window's decor view, so setContentView must already have run.
     */
    private void bindViews(View view) {
        radioGroup = view.findViewById(R.id.user_rank);
        recyclerView = view.findViewById(R.id.rv_pay_income_list);
        container = view.findViewById(R.id.rl_container);
        llBeijing = view.findViewById(R.id.ll_beijing);
        tabDay = view.findViewById(R.id.rb_tab_day);
        tabWeek = view.findViewById(R.id.rb_tab_week);
        tabAll = view.findViewById(R.id.rb_tab_all);
    }

    private void requestRank() {
        Map<String, String> params = RequestParams.create();
        params.put("roomId", roomId + "");
        params.put("type", type + "");//1.日榜，2.周榜，3.总榜
        // Ticket and uid are read from the auth core at call time, so every tab switch uses the
        // current login.
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));

        OkHttpManager.getInstance().getRequest
                (UriProvider.getQuaviVioRank(), params,
                        new OkHttpManager.MyCallBack<ServiceResult<List<UserInfo>>>() {
                            // Errors are ignored, so the list and the empty-state view keep what
                            // the last successful response set.
                            @Override
                            public void onError(Exception e) {
                            }

                            @Override
                            public void onResponse(ServiceResult<List<UserInfo>> response) {
                                if (response.isSuccess() && response.getData() != null) {
                                    // Cleared before refilling so users mirrors the list the
                                    // adapter is about to show; an empty response leaves it empty.
                                    users.clear();
                                    if (!ListUtils.isEmpty(response.getData()))
                                        users.addAll(response.getData());

                                    // getData was checked for null above, so size cannot throw
                                    // here; zero entries show the no-data view and one or more
                                    // hide it.
                                    noRankView.setVisibility(response.getData().size() > 0 ? View.GONE : View.VISIBLE);
                                    adapter.setNewData(response.getData());
                                }
                            }
                        });
    }

    private void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts on the users list, which is empty until the first response arrives.
        adapter = new MagicRankListAdapter(users);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check is against users because the adapter is given the response list
                // itself; both hold the same items in the same order.
                if (position < users.size()) {
                    UserInfo info = users.get(position);
                    if (info != null) {
                        showRoomMemberInfo(info.getUid());
                    }
                }
            }
        });

        // A finished tap anywhere on the container closes the dialog; returning true keeps the
        // whole gesture so that its ACTION_UP arrives here.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        // Consumes every touch on this view, so the gesture ends here and nothing else reacts to
        // it; the DOWN case does nothing.
        llBeijing.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return true;
            }
        });
        // Runs last so the adapter and noRankView exist before any response callback uses them.
        requestRank();
    }


    /**
     * Requests again even when the type has not changed; the response replaces the list shown.
     */
    private void selectType(int type) {
        this.type = type;
        requestRank();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each branch requests its period and colours the checked tab white and the other two
        // color_496253; an id matching no tab changes nothing.
        if (checkedId == R.id.rb_tab_day) {
            selectType(1);
            tabDay.setTextColor(getContext().getResources().getColor(R.color.white));
            tabWeek.setTextColor(getContext().getResources().getColor(R.color.color_496253));
            tabAll.setTextColor(getContext().getResources().getColor(R.color.color_496253));
        } else if (checkedId == R.id.rb_tab_week) {
            selectType(2);
            tabDay.setTextColor(getContext().getResources().getColor(R.color.color_496253));
            tabWeek.setTextColor(getContext().getResources().getColor(R.color.white));
            tabAll.setTextColor(getContext().getResources().getColor(R.color.color_496253));
        } else if (checkedId == R.id.rb_tab_all) {
            selectType(3);
            tabDay.setTextColor(getContext().getResources().getColor(R.color.color_496253));
            tabWeek.setTextColor(getContext().getResources().getColor(R.color.color_496253));
            tabAll.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        setContentView(R.layout.dialog_magic_box_list_data);
        // Views are bound right after setContentView, since they are looked up in the decor view
        // that it fills.
        bindViews(getWindow().getDecorView());
        // A transparent background, full width and bottom gravity make the layout itself the
        // visible sheet at the bottom of the screen.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCancelable(true);

        // The room id is read once here, so a later change of the current room does not reach this
        // dialog.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            roomId = roomInfo.getUid();
        }
        radioGroup.setOnCheckedChangeListener(this);
        // Must be found before setupViews, because the response to its first request writes to
        // noRankView.
        noRankView = findViewById(R.id.tv_no_rank_data);
        setupViews();
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(this);
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    /**
     * The profile dialog is opened on the context given to the constructor.
     */
    private void showRoomMemberInfo(long uid) {
        UserProfileDialog dlg = new UserProfileDialog(context, uid);
        dlg.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
