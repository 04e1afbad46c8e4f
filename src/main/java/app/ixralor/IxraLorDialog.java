/*
 * Shows a bottom-anchored draw panel. It loads the user's balance from the server, lets the user
 * pick a 1, 10 or 50 draw, sends the request through the lottery core and reacts to its success or
 * failure events. The class registers itself with CoreManager in onCreate so its @CoreClient
 * methods receive lottery, pay and room events, and it unregisters in onDismiss. A static
 * magicRunning flag blocks new draws from the moment a request is sent until it is cleared by a
 * failure event, the result display, an animation finish or error, or dismissal. On success the
 * local balance is reduced and high-value wins are broadcast; then, depending on a persisted
 * animation switch, either the success SVGA animation plays before the result dialog or the result
 * dialog opens directly.
 */
package app.ixralor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.EggGiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.room.bean.MagicWalletInfo;
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxClient;
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxCore;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCleaner;
import com.lorlarel.xbd.ui.widget.MagicButton;

import java.util.List;
import java.util.Map;

import params.RequestParams;
import app.ui.presenter.ThrottledClickListener700;
import app.util.ListUtils;

/**
 * Also acts as its own dismiss listener, so the cleanup in onDismiss runs whenever the dialog
 * closes by any route.
 */
public class IxraLorDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Local copy of the balance shown in goldText; set from the wallet request or a pay event, and
     * reduced after each successful draw.
     */
    private int magicCount;
    private SVGAImageView defaultSvga;
    private Context context;
    private TextView goldText;
    private RadioGroup drawGroup;
    private MagicButton magicButton;
    private RadioButton drawX1Radio;
    private RadioButton drawX10Radio;
    private RadioButton drawX50Radio;
    private ImageView switchImage;
    private SVGAImageView successSvga;
    private View switchView;//开关。
    private View cancelView;
    private View rulesView;
    private View listView;
    private View historyView;
    private View drawGiftView;
    private View chargeView;
    private View drawX10View;
    private View drawX1View;
    /**
     * Static, so one flag is shared by every instance of this dialog; while it is true the draw
     * buttons only show a toast.
     */
    protected static boolean magicRunning = false;  //魔盒正在运行中。
    private View drawX50View;
    CurrentPeriodGiftDialog giftDialog;//本周期礼物列表
    MagicWinRecordDialog historyDialog;//魔盒中奖记录
    MagicRankDialog listDialog;//点名单（排行榜）
    MagicRuleDialog rulesDialog;//魔盒规则
    MakeListDialog chargeDialog;//充值dialog
    private GetGiftDialog resultDialog;
    /**
     * Set in onDismiss so animation callbacks that fire after closing do not open the result
     * dialog.
     */
    private boolean dismissed;
    /**
     * Mirrors the isOpenAnimationEffect preference. It decides between playing the success
     * animation and showing results directly, and whether the result dialog dismisses itself.
     */
    private boolean animEnabled;   //动画开关
    /**
     * Number of draws in the pending request. It picks how much to subtract from magicCount and is
     * passed to the result dialog; it starts at 50 and is overwritten before each request.
     */
    private int drawCount;//抽奖次数
    /**
     * Gifts whose gold price is at least this value are broadcast; e.g. a 5200 gift is sent, a
     * 5199 one is not.
     */
    private int highValueThreshold=5200;//高价值礼物价值阈值

    public IxraLorDialog(@NonNull Context context) {
        super(context);
        this.drawCount = 50;
        this.context = context;
    }

    /**
     * Looks up the views in the inflated layout and routes every button's click through a
     * throttled listener into handleClick, which dispatches by view id. switchImage and switchView
     * resolve the same iv_switch view, and each drawX*View is the same view as its radio button,
     * so one handler per id covers both references.
     */
    private void bindViews(View rootView) {
        defaultSvga = rootView.findViewById(R.id.svga_imageview);
        successSvga = rootView.findViewById(R.id.svga_imageview2);
        goldText = rootView.findViewById(R.id.tv_magic_gold);
        drawGroup = rootView.findViewById(R.id.ll_magic);
        magicButton = rootView.findViewById(R.id.magicButton);
        drawX1Radio = rootView.findViewById(R.id.tv_1);
        drawX10Radio = rootView.findViewById(R.id.tv_2);
        drawX50Radio = rootView.findViewById(R.id.tv_3);
        switchImage = rootView.findViewById(R.id.iv_switch);
        switchView = rootView.findViewById(R.id.iv_switch);
        cancelView = rootView.findViewById(R.id.iv_cancel);
        rulesView = rootView.findViewById(R.id.iv_rules);
        listView = rootView.findViewById(R.id.iv_list);
        historyView = rootView.findViewById(R.id.iv_history);
        drawGiftView = rootView.findViewById(R.id.iv_gift);
        chargeView = rootView.findViewById(R.id.ll_charge);
        drawX10View = rootView.findViewById(R.id.tv_2);
        drawX1View = rootView.findViewById(R.id.tv_1);
        drawX50View = rootView.findViewById(R.id.tv_3);
        switchView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
        cancelView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });

        rulesView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
        listView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
        historyView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
        drawGiftView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
        chargeView.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
        drawX10View.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
        drawX1View.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
        drawX50View.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                handleClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, or every findViewById returns null and the
        // listener setup fails.
        setContentView(R.layout.dialog_magic_box2);
        // Registers the @CoreClient methods below for lottery, pay and room events; paired with
        // removeClient in onDismiss.
        CoreManager.addClient(this);
        Window window = this.getWindow();
        bindViews(getWindow().getDecorView());
        setCancelable(true);
        // A transparent background, full width and bottom gravity make the dialog render as a
        // bottom sheet drawn by the layout's own artwork.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Replaces the throttled listener bindViews set on iv_cancel, so cancel dismisses directly
        // without going through handleClick.
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // setupContent needs the views bound above; the balance request runs afterwards so its
        // response can write into goldText.
        setupContent();
        loadMagicWallet();
        setOnDismissListener(this);
    }

    /**
     * 进入页面时，加载魔盒币个数随后绑定加载标签。
     */
    private void loadMagicWallet() {
        // Sends the current uid and ticket with the default params. A failed request is ignored
        // and the balance text keeps its layout value; a response without data leaves magicCount
        // unchanged.
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", CoreManager.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().getRequest(UriProvider.getMagicWallet(), params, new OkHttpManager.MyCallBack<ServiceResult<MagicWalletInfo>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<MagicWalletInfo> response) {
                if (response.getData() != null) {
                    magicCount = response.getData().getMagicNum();
                    goldText.setText(response.getData().getMagicNum() + "");
                }
            }
        });
    }

    /**
     * 初始化界面内容
     * 抽奖按钮 文本
     * 以及动画开关的初始化
     */
    private void setupContent() {
        // Each radio label is the same string resource with the draw count appended, e.g. X10 for
        // the ten-draw button.
        drawX1Radio.setText(getContext().getString(R.string.diaoyu) + "X1");
        drawX10Radio.setText(getContext().getString(R.string.diaoyu) + "X10");
        drawX50Radio.setText(getContext().getString(R.string.diaoyu) + "X50");
        // Defaults to on when the preference has never been written; both the magicButton and the
        // iv_switch toggle write this same key.
        animEnabled = (boolean) PreferenceUtils.get(getContext(), "isOpenAnimationEffect", true);
        magicButton.setAnimState(animEnabled);
        magicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared flag, animates the button to the new state and persists it, so
                // the next dialog opens with the same choice.
                animEnabled = !animEnabled;
                magicButton.animate(animEnabled);
                PreferenceUtils.put(getContext(), "isOpenAnimationEffect", animEnabled);
            }
        });

        // Sets the switch icon once from the loaded state; later toggles in handleClick update it
        // again.
        if (animEnabled) {
            switchImage.setImageResource(R.mipmap.donghua_on);
        } else {
            switchImage.setImageResource(R.mipmap.donghua_off);
        }
        // The idle animation starts during setup regardless of animEnabled.
        playDefaultAnim();
    }

    private void handleClick(View view) {
        // Dispatches by view id; ids not listed fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.iv_switch:
                animEnabled = !animEnabled;
                if (animEnabled) {
                    switchImage.setImageResource(R.mipmap.donghua_on);
                } else {
                    switchImage.setImageResource(R.mipmap.donghua_off);
                }
                PreferenceUtils.put(getContext(), "isOpenAnimationEffect", animEnabled);
                break;
            case R.id.iv_rules:
                // A fresh rule dialog is built on each click; a newly constructed dialog is not
                // showing, so show runs.
                rulesDialog = new MagicRuleDialog(getContext());
                if (!rulesDialog.isShowing()) {
                    rulesDialog.show();
                }
                break;
            case R.id.iv_list:
                listDialog = new MagicRankDialog(getContext());
                if (!listDialog.isShowing()) {
                    listDialog.show();
                }
                break;
            case R.id.iv_history:
                // Any earlier history dialog is dismissed before a new one replaces the reference,
                // so onDismiss only has to close the latest one.
                if (historyDialog != null) {
                    historyDialog.dismiss();
                }
                historyDialog = new MagicWinRecordDialog(getContext());
                if (!historyDialog.isShowing()) {
                    historyDialog.show();
                }
                break;
            case R.id.iv_gift:
                if (giftDialog != null) {
                    giftDialog.dismiss();
                }
                giftDialog = new CurrentPeriodGiftDialog(getContext());
                if (!giftDialog.isShowing()) {
                    giftDialog.show();
                }
                break;
            case R.id.ll_charge:
                // The recharge dialog is attached to the top activity rather than to this dialog,
                // and an existing one is closed and dropped before a new one is shown. This panel
                // is dismissed in every case, even when no activity is alive.
                Activity topActivity = ActivityUtils.getTopActivity();
                if (ActivityUtils.isActivityAlive(topActivity)) {
                    if (chargeDialog != null) {
                        if (chargeDialog.isShowing()) {
                            chargeDialog.dismiss();
                        }
                        chargeDialog = null;
                    }
                    chargeDialog = new MakeListDialog(topActivity);
                    chargeDialog.show();
                }
                dismiss();
                break;
            // Each draw button records the count used for balance deduction and sends its request
            // type: 1 for one draw, 2 for ten, 4 for fifty. If a draw is already running, only a
            // toast is shown.
            case R.id.tv_1:
                if (!magicRunning) {
                    drawCount = 1;
                    requestLottery(1);
                } else {
                    ToastUtil.show(getContext().getString(R.string.doing_his_magic));
                }
                break;
            case R.id.tv_2:
                if (!magicRunning) {
                    drawCount = 10;
                    requestLottery(2);
                } else {
                    ToastUtil.show(getContext().getString(R.string.doing_his_magic));
                }
                break;
            case R.id.tv_3:
                if (!magicRunning) {
                    drawCount = 50;
                    requestLottery(4);
                } else {
                    ToastUtil.show(getContext().getString(R.string.doing_his_magic));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the running flag before sending so repeated clicks are blocked. The outcome arrives
     * later through onDiaoYuSuccess or onDiaoYuFail.
     */
    private void requestLottery(int type) {
        magicRunning = true;
        CoreManager.getCore(ILotteryBoxCore.class).lotteryRequest(type);
    }

    /**
     * Clears the idle view, loads default_cat.svga asynchronously and starts it once parsed. A
     * parse error and the finish callback both reset magicRunning, and finishing also clears the
     * view. Any exception is printed and swallowed, leaving the idle view empty.
     */
    private void playDefaultAnim() {
        try {
            if (defaultSvga != null) {
                SvgaViewCleaner.clearView(defaultSvga);
            }

            SvgaParserManager.Companion.getInstance().loadAsset("default_cat.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    magicRunning = false;
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (defaultSvga != null) {
                        defaultSvga.setVideoItem(videoItem);
                        defaultSvga.startAnimation();
                    }
                }
            });
            // 添加播放监听
            defaultSvga.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                @Override
                public void onFinished() {
                    magicRunning = false;
                    if (defaultSvga != null) {
                        SvgaViewCleaner.clearView(defaultSvga);
                    }
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载并播放成功动画
     */
    private void playSuccessAnim(List<EggGiftInfo> list) {
        try {
            if (successSvga != null) {
                SvgaViewCleaner.clearView(successSvga);
                // A single loop makes onFinished fire after one pass, which is when the results
                // open.
                successSvga.setLoops(1);
            }
            SvgaParserManager.Companion.getInstance().loadAsset("success_cat.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    magicRunning = false;
                    if (!dismissed) {
                        showResult(list);
                    }
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (successSvga != null) {
                        successSvga.setVideoItem(videoItem);
                        successSvga.startAnimation();
                        // The idle view is hidden only after the success animation has been parsed
                        // and started; onFinished makes it visible again.
                        defaultSvga.setVisibility(View.GONE);
                    }
                }
            });
            // 添加播放监听
            successSvga.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                @Override
                public void onFinished() {
                    magicRunning = false;
                    // Keeps a late-finishing animation from opening the result dialog after this
                    // panel closed.
                    if (!dismissed) {
                        showResult(list);
                    }
                    if (successSvga != null) {
                        SvgaViewCleaner.clearView(successSvga);
                    }
                    if (defaultSvga != null) {
                        defaultSvga.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送高价值礼物的中奖消息
     *
     * @param models 礼物列表
     */
    private void sendHighValueGifts(List<EggGiftInfo> models) {
        // Broadcasts each gift priced at or above highValueThreshold that has a positive count,
        // passing that count. E.g. with gifts priced 6000 x2, 100 x5 and 5200 x0, only the 6000
        // gift is sent, with count 2.
        for (EggGiftInfo gift : models) {
            if (gift.getGoldPrice() >= highValueThreshold) {
                if (gift.getGoldPrice() >= highValueThreshold && gift.getGiftNum() > 0) {
                    CoreManager.getCore(IGiftCore.class).sendLotteryMeg(gift, gift.getGiftNum());
                }
            }
        }
    }

    /**
     * Clears the running flag, then shows the results on the top activity if it is alive;
     * otherwise nothing is shown. One result dialog is reused: if visible its gifts are replaced,
     * if hidden it is shown again, and it is created only when none exists. Auto-dismiss follows
     * animEnabled each time.
     */
    private void showResult(List<EggGiftInfo> list) {
        magicRunning = false;
        // 展示中奖结果
        Activity topActivity = ActivityUtils.getTopActivity();
        if (ActivityUtils.isActivityAlive(topActivity)) {
            if (resultDialog != null) {
                if (resultDialog.isShowing()) {
                    resultDialog.updateGifts(list, drawCount);
                    resultDialog.setAutoDismiss(animEnabled);
                } else {
                    resultDialog.show();
                    resultDialog.updateGifts(list, drawCount);
                    resultDialog.setAutoDismiss(animEnabled);
                }
            } else {
                resultDialog = new GetGiftDialog(topActivity);
                resultDialog.show();
                resultDialog.updateGifts(list, drawCount);
                resultDialog.setAutoDismiss(animEnabled);
            }
        }
    }

    @CoreClient(coreClientClass = ILotteryBoxClient.class)
    public void onDiaoYuFail(String msg) {
        magicRunning = false;
        ToastUtil.show(msg);
    }

    @CoreClient(coreClientClass = ILotteryBoxClient.class)
    public void onDiaoYuSuccess(List<EggGiftInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            sendHighValueGifts(list);
            //减去消耗的魔盒币后显示。
            if (drawCount == 1) {
                magicCount--;
            } else if (drawCount == 10) {
                magicCount -= 10;
            } else if (drawCount == 50) {
                magicCount -= 50;
            }
            if (chargeDialog != null) {
                chargeDialog.dismiss();
            }
            // A negative result is not displayed: a balance of 5 before a ten-draw gives -5, so
            // the old text stays while magicCount holds -5.
            if (magicCount >= 0)
                goldText.setText(String.valueOf(magicCount));
            if (!list.isEmpty()) {
                if (animEnabled) {
                    playSuccessAnim(list);
                } else {
                    showResult(list);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (defaultSvga != null) {
            defaultSvga.stopAnimation();
            defaultSvga.clearAnimation();
        }
        if (successSvga != null) {
            successSvga.stopAnimation();
            successSvga.clearAnimation();
        }
        if (giftDialog != null) {
            if (giftDialog.isShowing() && giftDialog != null) {
                giftDialog.dismiss();
            }
        }
        if (historyDialog != null) {
            if (historyDialog.isShowing() && historyDialog != null) {
                historyDialog.dismiss();
            }
        }
        if (listDialog != null) {
            if (listDialog.isShowing() && listDialog != null) {
                listDialog.dismiss();
            }
        }
        if (rulesDialog != null) {
            if (rulesDialog.isShowing() && rulesDialog != null) {
                rulesDialog.dismiss();
            }
        }
        // Dismissed regardless of visibility and nulled, so any later showResult in this instance
        // creates a new one.
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        CoreManager.removeClient(this);
        dismissed = true;
        magicRunning = false;
    }

    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onMagicMoneyaLL(int money) {
        magicCount = money;
        if (goldText != null)
            this.goldText.setText("" + money);
    }


    @CoreClient(coreClientClass = IAVRoomCoreClient.class)
    public void onMagicGiftCancel() {
        dismiss();
    }
}
