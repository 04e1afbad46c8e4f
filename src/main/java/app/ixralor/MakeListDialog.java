/*
 * Presents a sheet at the bottom of the screen where the user picks one of three fixed magic gifts
 * and buys it for the current room's owner, showing the user's gold and magic balance. onCreate
 * builds the three MagicGiftInfo items from parallel arrays, selects the first, fills the gold
 * from cached user info and starts two balance loads: loadWalletInfo for the magic count, and
 * IPayCore.getWalletInfo, whose answer comes back through the @CoreClient methods. Taps on the
 * five buttons all route to onClick, which dispatches by view id. A successful purchase in
 * MakeListCallback adjusts gold and magic locally rather than reloading them.
 */
package app.ixralor;

import app.common.ImageLoader;
import app.common.TaskToast;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.room.bean.MagicGiftInfo;
import com.pelridor.xchat_core.room.bean.MagicWalletInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.egg.adapter.MagicGiftAdapter;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import params.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MakeListDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Handles the purchase reply from sendMakeListRequest: a failed request shows a retry toast, a
     * non-success result shows the server message, and success updates the local gold and magic
     * numbers.
     */
    private class MakeListCallback extends OkHttpManager.MyCallBack<ServiceResult<MagicGiftInfo>> {
        MakeListCallback() {
        }

        @Override
        public void onError(Exception exc) {
            ToastUtil.show(MakeListDialog.this.getContext().getString(R.string.please_try_later));
        }

        @Override
        public void onResponse(ServiceResult<MagicGiftInfo> serviceResult) {
            if (serviceResult.isSuccess()) {
                ToastUtil.show(MakeListDialog.this.getContext().getString(R.string.success_hit_list));
                // The subtraction runs only when gold is above 0; a gold of 0 is shown unchanged.
                if (MakeListDialog.this.gold > 0) {
                    MakeListDialog.this.gold = (int) (MakeListDialog.this.gold - serviceResult.getData().getGoldPrice());
                }
                // Each 200 of goldPrice adds one magic point, truncated by the int cast: with
                // magicNum 5, a goldPrice of 2000 gives 5 + 10.0 = 15, and a goldPrice of 300
                // gives 5 + 1.5 = 6.5, stored as 6.
                MakeListDialog.this.magicNum = (int) (MakeListDialog.this.magicNum + (serviceResult.getData().getGoldPrice() / 200.0f));
                MakeListDialog.this.goldText.setText(String.valueOf(MakeListDialog.this.gold));
                // updateMagicNum refreshes the label; a negative total leaves the label unchanged,
                // though the field already holds it.
                if (MakeListDialog.this.magicNum >= 0) {
                    MakeListDialog.this.updateMagicNum(MakeListDialog.this.magicNum);
                    return;
                }
                return;
            }
            ToastUtil.show(serviceResult.getMessage());
        }
    }

    private View makeListButton,tipButton,magicButton,chargeButton,flashView;
    private Context context;
    // 礼物图片
   int[] giftImages = {R.mipmap.magic_box_gift1, R.mipmap.magic_box_gift2, R.mipmap.magic_box_gift3};
   // 礼物名称
   String[] giftNames = {
        getContext().getString(R.string.box_name_one), getContext().getString(R.string.box_name_two), getContext().getString(R.string.box_name_three)
    };
    // 魔法盒子
    private TextView magicNumText,goldText;
   // 礼物价格
    int[] giftPrices = {200,2000,10000};
   // 礼物类型
    int[] giftTypes = {1, 2, 3};

    private RoomInfo roomInfo;
    private ImageView tipIcon;
    ListTipsDialog tipDialog;
    private MagicGiftAdapter giftAdapter;
    private int gold;

    private RecyclerView recyclerView;
    /**
     * Gift currently chosen; onCreate sets it to the first item and a tap on a grid item replaces
     * it. The purchase button refuses to send while it is null.
     */
    private MagicGiftInfo selectedGift;
   private CircleImageView avatarImage;
   private int magicNum;

   private List<MagicGiftInfo> gifts = new ArrayList<>();
    /**
     * The IxraLorDialog opened from the magic button, kept so a later tap can close the previous
     * one before opening another.
     */
    public IxraLorDialog resultDialog;
   /**
    * Sent as the type parameter; it starts at 1 to match the preselected first gift and becomes
    * position + 1 on each item tap, so the three grid positions send 1, 2 and 3.
    */
   private int requestType = 1;
    private LinearLayout containerLayout,contentLayout;
    private RelativeLayout magicLayout;
   private  SVGAImageView flashAnimation;

    public MakeListDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must run after setContentView, because it finds every view under the decor view. tipIcon and
     * tipButton are the same iv_tip view, as are flashAnimation and flashView for svg_flash; the
     * five clickable views all forward to onClick.
     */
    private void bindViews(View view) {
        magicNumText = view.findViewById(R.id.tv_magic_num);
        tipIcon = view.findViewById(R.id.iv_tip);
        recyclerView = view.findViewById(R.id.recycler_view);
        goldText = view.findViewById(R.id.tv_gold);
        avatarImage = view.findViewById(R.id.iv_img);
        containerLayout = view.findViewById(R.id.rl_container);
        contentLayout = view.findViewById(R.id.ll_content);
        magicLayout = view.findViewById(R.id.rl_magic);
        flashAnimation = view.findViewById(R.id.svg_flash);
        makeListButton = view.findViewById(R.id.tv_make_list);
        tipButton = view.findViewById(R.id.iv_tip);
        magicButton = view.findViewById(R.id.tv_magic);
        chargeButton = view.findViewById(R.id.iv_charge);
        flashView = view.findViewById(R.id.svg_flash);
        makeListButton.setOnClickListener(v -> {
            onMakeListClick(v);
        });
        tipButton.setOnClickListener(v -> {
            onTipClick(v);
        });
        magicButton.setOnClickListener(v -> {
            onMagicClick(v);
        });
        chargeButton.setOnClickListener(v -> {
            onChargeClick(v);
        });
        flashView.setOnClickListener(v -> {
            onFlashClick(v);
        });

    }

    // 魔法盒子
    private void onClick(View view) {
        Activity topActivity;
        // One handler for all five buttons, chosen by view id; an id not listed does nothing.
        switch (view.getId()) {
            case R.id.tv_make_list:
                if (selectedGift == null) {
                    TaskToast.getInstance().showTaskToastNoIcon(getContext(), "请选择礼物");
                    return;
                }
                // The room is read fresh on each tap, and with no current room the purchase is
                // skipped without a message. The room id and the owner's uid are sent as strings.
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                this.roomInfo = roomInfo;
                if (roomInfo != null) {
                    sendMakeListRequest(roomInfo.getRoomId() + "", roomInfo.getUid() + "");
                    return;
                }
                return;
            case R.id.iv_tip:
                // A new ListTipsDialog is built on each tap, so its isShowing check is false and
                // it is shown; the field keeps the latest one so onDismiss can close it.
                ListTipsDialog listTipsDialog = new ListTipsDialog(getContext());
                this.tipDialog = listTipsDialog;
                if (!listTipsDialog.isShowing()) {
                    this.tipDialog.show();
                    return;
                }
                return;
            case R.id.iv_charge:
                WalletActivity.start(getContext());
                return;
            case R.id.svg_flash:
                CommonWebViewActivity.start(getContext(), UriProvider.getFirstCharge());
                return;
            case R.id.tv_magic:
                // The result dialog is attached to the top activity rather than this dialog's
                // context, and only when that activity is alive; any earlier result dialog is
                // closed and dropped first. This dialog is dismissed whether or not a new one
                // opened.
                topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                if (com.blankj.utilcode.util.ActivityUtils.isActivityAlive(topActivity)) {
                    Dialog dialog = this.resultDialog;
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            this.resultDialog.dismiss();
                        }
                        this.resultDialog = null;
                    }
                    IxraLorDialog ixraLorDialog = new IxraLorDialog(topActivity);
                    this.resultDialog = ixraLorDialog;
                    ixraLorDialog.show();
                }
                dismiss();
                return;
            default:
                return;
        }
    }

    // 请求数据(魔法制作)
    private void sendMakeListRequest(String roomId, String targetUid) {
        // Posts the purchase: roomType is fixed at 3, type carries requestType, and uid and ticket
        // come from IAuthCore. MakeListCallback handles the reply.
        Map<String, String> params = RequestParams.getBaseParams();
        params.put("roomId", roomId);
        params.put("roomType", "3");
        params.put("targetUid", targetUid);
        params.put("type", requestType + "");
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid()+"");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().doPostRequest(UriProvider.getMagicGift(), params, new MakeListCallback());
    }

    /**
     * 魔法钱包
     */
    private void loadWalletInfo() {
        // Fetches the magic balance for the current user; a null payload or an error leaves the
        // shown count as it is.
        Map<String, String> params = RequestParams.getBaseParams();
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid()+"");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().getRequest(UriProvider.getMagicWallet(), params, new OkHttpManager.MyCallBack<ServiceResult<MagicWalletInfo>>() {
            @Override
            public void onError(Exception exc) {
            }

            @Override
            public void onResponse(ServiceResult<MagicWalletInfo> serviceResult) {
                if (serviceResult.getData() != null) {
                    MakeListDialog.this.magicNum = serviceResult.getData().getMagicNum();
                    MakeListDialog.this.updateMagicNum(MakeListDialog.this.magicNum);
                }
            }
        });
    }
    private void setupTouchListeners() {
        // Releasing a finger on the outer container closes the dialog.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        // The magic and content layouts return true without acting, which consumes touches on them
        // so they do not reach an enclosing view's dismissing listener.
        magicLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                }
                return true;
            }
        });
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                }
                return true;
            }
        });

    }
    /**
     * The five handlers below only forward to onClick, which picks the action from the view id.
     */
    private void onMakeListClick(View view) {
        onClick(view);
    }

    private void onTipClick(View view) {
        onClick(view);
    }

    private void onMagicClick(View view) {
        onClick(view);
    }

    private void onChargeClick(View view) {
        onClick(view);
    }

    private void onFlashClick(View view) {
        onClick(view);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this dialog for the @CoreClient methods onGetWalletInfo and
        // onWalletInfoUpdate; onDismiss removes it.
        CoreManager.addClient(this);
        Window window = getWindow();
        setContentView(R.layout.dialog_make_list2);
        // setContentView has to come before bindViews so the decor view holds the inflated layout.
        bindViews(getWindow().getDecorView());
        setCancelable(true);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 获取当前房间信息
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        this.roomInfo = roomInfo;
        // giftImages, giftNames, giftPrices and giftTypes are parallel arrays of three, and item i
        // takes entry i of each, so i = 1 yields box_name_two at price 2000 with type 2. The
        // modulo wraps the index if any array is shorter than giftImages.
        for (int i = 0; i < this.giftImages.length; i++) {
            MagicGiftInfo magicGiftInfo = new MagicGiftInfo();
            String[] names = this.giftNames;
            magicGiftInfo.setGiftName(names[i % names.length]);
            int[] prices = this.giftPrices;
            magicGiftInfo.setGiftPrice(prices[i % prices.length]);
            int[] types = this.giftTypes;
            magicGiftInfo.setGiftType(types[i % types.length]);
            int[] images = this.giftImages;
            magicGiftInfo.setResId(images[i % images.length]);
            this.gifts.add(magicGiftInfo);
        }
        this.giftAdapter = new MagicGiftAdapter(this.gifts);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.recyclerView.setAdapter(this.giftAdapter);
        // Preselecting the first gift pairs with requestType starting at 1, so a purchase made
        // without any tap sends type 1.
        if (this.gifts.size() > 0) {
            this.selectedGift = this.gifts.get(0);
        }
        this.giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped position indexes this.gifts, the list the adapter was constructed
                // with; notifyDataSetChanged redraws the grid so the new selection shows.
                MakeListDialog.this.selectedGift = MakeListDialog.this.gifts.get(position);
                MakeListDialog.this.giftAdapter.setSelectedPosition(position);
                MakeListDialog.this.giftAdapter.notifyDataSetChanged();
                MakeListDialog.this.requestType = position + 1;
            }
        });
        // Avatar and cached gold are filled in only when a current room exists; without one the
        // avatar stays empty and gold stays 0 until onGetWalletInfo sets it.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // The room owner's uid picks the avatar shown; it is the same uid sent as targetUid on
            // purchase.
            UserInfo ownerUserInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(AvRoomDataManager.get().mCurrentRoomInfo.getUid(), true);
            if (ownerUserInfo != null) {
                ImageLoader.displayBitmap(getContext(), ownerUserInfo.getAvatar(), this.avatarImage);
            }
            UserInfo myUserInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(CoreManager.getCore(IAuthCore.class).getCurrentUid(), true);
            if (myUserInfo != null) {
                // The cached gold count is cast to int for the gold field and label.
                int goldNum = (int) myUserInfo.getGoldNum();
                this.gold = goldNum;
                this.goldText.setText(String.valueOf(goldNum));
            }
        }
        this.setupTouchListeners();
        this.setOnDismissListener(this);
        // Both loads are asynchronous: the magic count comes through a direct request, and gold
        // through IPayCore, which answers via onGetWalletInfo.
        loadWalletInfo();
        CoreManager.getCore(IPayCore.class).getWalletInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Undoes addClient from onCreate, stops and clears the flash animation, and closes the
        // tips dialog if it is still open, so neither outlives this dialog.
        CoreManager.removeClient(this);
        SVGAImageView svgaImageView = this.flashAnimation;
        if (svgaImageView != null) {
            if (svgaImageView.isAnimating()) {
                this.flashAnimation.stopAnimation();
            }
            this.flashAnimation.clearAnimation();
        }
        ListTipsDialog listTipsDialog = this.tipDialog;
        if (listTipsDialog == null || !listTipsDialog.isShowing()) {
            return;
        }
        this.tipDialog.dismiss();
    }

    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        // Null wallet data is ignored, and the label is only touched once bindViews has set
        // goldText.
        if (walletInfo == null) {
            return;
        }
        if (this.goldText != null) {
            int goldNum = walletInfo.getGoldNum();
            this.gold = goldNum;
            this.goldText.setText(String.valueOf(goldNum));
        }
    }

    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        if (walletInfo != null) {
            // Updates the stored gold without refreshing goldText; the label catches up on the
            // next onGetWalletInfo or successful purchase.
            this.gold = walletInfo.getGoldNum();
        }
    }
    public void updateMagicNum(int magicNum) {
        // Negative values are ignored, leaving both the field and the label as they were;
        // otherwise the label shows the my_nengliang string, then ": " and the number.
        if (magicNum >= 0) {
            this.magicNum = magicNum;
            this.magicNumText.setText(getContext().getString(R.string.my_nengliang) + ": " + magicNum);
        }
    }

}
