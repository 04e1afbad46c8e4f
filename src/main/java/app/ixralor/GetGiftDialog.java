/*
 * Shows the result of a lottery draw as a sheet at the bottom of the screen, with a three-column
 * grid of EggGiftInfo prizes and a button to draw again with the same count. Callers pass the
 * prizes and draw count through updateGifts. onCreate wires the button, which maps the count to a
 * request code and calls ILotteryBoxCore through doLottery, guarded by the shared
 * IxraLorDialog.magicRunning flag. The dialog registers with CoreManager in onCreate and
 * unregisters in onDismiss.
 */
package app.ixralor;

import app.ui.presenter.ThrottledClickListener300;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.egg.adapter.MagicGetGiftAdapter;
import app.util.ListUtils;

import java.util.List;

public class GetGiftDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {
    private RecyclerView giftList;
    private MagicGetGiftAdapter giftAdapter;
    private TextView actionButton;
    private LinearLayout containerLayout;
    /**
     * Draw count last passed to updateGifts; it picks the request code on a button tap and appears
     * on the button label.
     */
    private int lotteryCount;
    private RelativeLayout bgLayout;
    private View cancelButton;
    /**
     * When true, doLottery closes this dialog right after sending the request; set through
     * setAutoDismiss.
     */
    private boolean autoDismiss;

     private void bindViews(View view) {
         giftList = view.findViewById(R.id.rv_pay_income_list);
          containerLayout = view.findViewById(R.id.rl_container_a);
          bgLayout = view.findViewById(R.id.ll_beijing);
          actionButton = view.findViewById(R.id.tv_1);
         cancelButton = view.findViewById(R.id.iv_cancel);
         cancelButton.setOnClickListener(v -> {
             onCancelClick(v);
         });
     }
     /**
      * drawCode is a request code, not a count. The shared magicRunning flag is set before the request,
      * so while it stays set every lottery tap here is refused with a toast.
      */
     private void doLottery (int drawCode){
         IxraLorDialog.magicRunning = true;
         CoreManager.getCore(ILotteryBoxCore.class).lotteryRequest(drawCode);
         if (this.autoDismiss) {
             dismiss();
         }
     }

     private void setupTouchListeners() {
         containerLayout.measure(0, 0);
        // Releasing a finger anywhere on the outer container closes the dialog; returning true
        // consumes the whole touch sequence here.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        // Does nothing on release but returns true, consuming touches on the background layout so
        // they are not passed on to an enclosing view's dismissing listener.
        bgLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                }
                return true;
            }
        });
     }
     private void onCancelClick(View view) {
         dismiss();
     }
    public GetGiftDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Can be called before the dialog is shown: actionButton and giftAdapter are still null then,
     * so only lotteryCount is kept and onCreate later writes it onto the button, while the list
     * passed in such a call is dropped.
     */
    public void updateGifts(List<EggGiftInfo> list, int count) {
        this.lotteryCount = count;
         TextView textView = actionButton;
         if (textView != null) {
             if (count == 1) {
                 textView.setBackgroundResource(R.drawable.btn_bg_diaoyu);
             } else if (count == 10) {
                 textView.setBackgroundResource(R.drawable.btn_bg_diaoyu);
             } else {
                 textView.setBackgroundResource(R.drawable.btn_bg_diaoyu);
             }
             // For a count of 10 the label reads the diaoyu string followed by X10.
             actionButton.setText(getContext().getString(R.string.diaoyu) + "X" + count);
         }
        // A null or empty list leaves the grid's current items in place.
        if (ListUtils.isEmpty(list) || this.giftAdapter == null) {
            return;
        }
        giftAdapter.setNewData(list);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_magic_box_get_gift2);
        // bindViews needs setContentView to have run first, since it looks the views up under the
        // decor view.
        bindViews(getWindow().getDecorView());
        CoreManager.addClient(this);
        setCancelable(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Uses the count stored by any earlier updateGifts call; it is 0 if none came first.
        actionButton.setText(getContext().getString(R.string.diaoyu) + "X" + this.lotteryCount);
        this.giftAdapter = new MagicGetGiftAdapter(null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
         giftList.setLayoutManager(gridLayoutManager);
         giftList.setAdapter(this.giftAdapter);
         actionButton.setOnClickListener(new ThrottledClickListener300() {
             @Override
             public void onThrottledClick(View view) {
                 // Count 1 sends request code 1, count 10 sends code 2, and any other count sends
                 // code 4; each branch refuses with a toast while magicRunning is set.
                 if (GetGiftDialog.this.lotteryCount == 1) {
                     if (!IxraLorDialog.magicRunning) {
                         GetGiftDialog.this.doLottery(1);
                     } else {
                         ToastUtil.show(GetGiftDialog.this.getContext().getString(R.string.doing_his_magic));
                     }
                 } else if (GetGiftDialog.this.lotteryCount == 10) {
                     if (!IxraLorDialog.magicRunning) {
                         GetGiftDialog.this.doLottery(2);
                     } else {
                         ToastUtil.show(GetGiftDialog.this.getContext().getString(R.string.doing_his_magic));
                     }
                 } else if (!IxraLorDialog.magicRunning) {
                     GetGiftDialog.this.doLottery(4);
                 } else {
                     ToastUtil.show(GetGiftDialog.this.getContext().getString(R.string.doing_his_magic));
                 }
             }
         });
        this.setupTouchListeners();
        this.setOnDismissListener(this);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        // Undoes the addClient call from onCreate; setOnDismissListener(this) in onCreate routes
        // dismissals here.
        CoreManager.removeClient(this);
    }
}
