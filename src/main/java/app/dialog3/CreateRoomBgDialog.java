/*
 * Shows a supplied list of room backgrounds in a three-column grid inside a bottom sheet, then
 * stretches the sheet's window to fill the screen. The constructor only stores the context and the
 * list. The work happens in onCreate, which inflates the layout, builds the adapter from the
 * stored list and sizes the window. The CoreManager registration made in onCreate is undone when
 * the view leaves its window.
 */
package app.dialog3;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelridor.xchat_core.room.bean.RoomBGListInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomCreateDialogSelBGAdapter;

import java.util.List;

public class CreateRoomBgDialog extends BottomSheetDialog {

    private Context context;
    private RecyclerView bgRecyclerView;
    private RoomCreateDialogSelBGAdapter bgAdapter;
    List<RoomBGListInfo> roomBgList;

    public CreateRoomBgDialog(@NonNull Context context, List<RoomBGListInfo> roomBgList) {
        super(context, R.style.GiftBottomSheetDialog);
        this.context = context;
        this.roomBgList = roomBgList;
    }

    private void initRecyclerView() {
        bgRecyclerView = findViewById(R.id.rv_create_room_select_bg);
        bgAdapter = new RoomCreateDialogSelBGAdapter();
        bgAdapter.setNewData(roomBgList);
        // Three columns per row, so for example seven backgrounds fill two full rows and one item
        // on a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        bgRecyclerView.setLayoutManager(gridLayoutManager);
        bgRecyclerView.setAdapter(bgAdapter);
    }

    private void initExtra() {
    }

    private void setFullScreenWindow() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        // The window is resized only when the dialog has one; MATCH_PARENT on both sides replaces
        // the bottom sheet's default size.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreManager.register(this);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_create_room);
        // This must run after setContentView, because findViewById searches the inflated layout
        // and would find no RecyclerView before it exists.
        initRecyclerView();
        initExtra();
        setFullScreenWindow();
    }

    /**
     * This returns null until onCreate has run, because the adapter is only created in
     * initRecyclerView.
     */
    public RoomCreateDialogSelBGAdapter getBgAdapter() {
        return bgAdapter;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreManager.unregister(this);
    }

}
