/*
 * A bottom sheet for choosing a withdrawal method that sends the user to the WeChat or Alipay
 * binding screen. It keeps the WithdrawInfo and Context given to its constructor. onCreate
 * inflates the layout, fixes the sheet's peek height, makes the window full size and transparent,
 * and only then calls initViews. initViews routes the clicks into onClick. There, the WeChat row
 * opens binding only when no WeChat account is bound, the Alipay state view opens Alipay binding,
 * and the close button dismisses the sheet.
 */
package com.lorlarel.xbd.ui.me.withdraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.pelridor.xchat_core.withdraw.bean.WithdrawInfo;
import com.lorlarel.momi.R;

import com.pelridor.xchat_framework.util.util.DensityUtil;
public class WithdrawPaymentDialog extends BottomSheetDialog implements View.OnClickListener {

  private ImageView weichatLogo, alipayLogo;
  private RelativeLayout weichatPayWay;
  private LinearLayout alipayWay;
  private TextView closeButton;
  private DrawableTextView alipayStateView;
  /**
   * Kept for the dimension and navigation-bar lookups in onCreate and for starting Alipay binding.
   */
  private Context context;
  private WithdrawInfo withdrawInfo;

  public WithdrawPaymentDialog(WithdrawInfo withdrawInfo, @NonNull Context context) {
    super(context, R.style.WithDrawWayBottomSheetDialog);

    this.context = context;
    this.withdrawInfo = withdrawInfo;
  }

  /**
   * Must run after setContentView, because findViewById searches the inflated content.
   */
  private void initViews() {
    weichatPayWay = (RelativeLayout) findViewById(R.id.rl_weichat_pay_way);
    alipayWay = (LinearLayout) findViewById(R.id.rl_alipay_way);
    weichatLogo = (ImageView) findViewById(R.id.iv_weichat_pay_logo);
    alipayLogo = (ImageView) findViewById(R.id.iv_alipay_logo);
    alipayStateView = (DrawableTextView) findViewById(R.id.dtv_alipay_state);
    closeButton = (TextView) findViewById(R.id.iv_dialog_close);

    weichatPayWay.setOnClickListener(this);
    alipayWay.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    alipayStateView.setOnClickListener(this);
  }

  public static WithdrawPaymentDialog newInstance(WithdrawInfo withdrawInfo, Context context) {
    return new WithdrawPaymentDialog(withdrawInfo, context);
  }

  private PaymentWayListener listener;

  public void setPaymentListener(PaymentWayListener listener) {
    this.listener = listener;
  }

  public interface PaymentWayListener {
  }

  @Override
  public void onClick(View view) {
    // With a null withdrawInfo, the WeChat row and the Alipay state view do nothing and the sheet
    // stays open.
    switch (view.getId()) {
      case R.id.rl_weichat_pay_way:
        if (withdrawInfo != null) {
          // Unbound: open WeChat binding with the current info. Bound: just close the sheet.
          if (!withdrawInfo.hasWx) {
            //没绑定跳转绑定
            BinderWeixinPayActivity.start(getContext(), withdrawInfo);
            dismiss();
          } else {
            //已绑定关闭窗口
            dismiss();
          }
        }
        break;
      case R.id.dtv_alipay_state:
        if (withdrawInfo != null && context != null) {
          BinderAlipayActivity.start(context);
          dismiss();
        }

        break;
      case R.id.iv_dialog_close:
        dismiss();
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.payment_style_layout);
    setCanceledOnTouchOutside(true);
    // Material's container for the sheet content. It is null-checked so the sheet still shows if
    // the lookup fails.
    FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
    if (bottomSheet != null) {
      // Not hideable, so dragging down cannot hide the sheet; it closes through the close button,
      // an outside touch or a choice.
      BottomSheetBehavior.from(bottomSheet).setHideable(false);
      // sheet height plus the navigation bar height when one is shown
      BottomSheetBehavior.from(bottomSheet)
          .setPeekHeight((int) context.getResources().getDimension(R.dimen.dialog_payment_height) + (DensityUtil.hasNavigationBar(context) ? DensityUtil.getNavigationBarHeight(context) : 0));
    }

    // The transparent window background lets only the layout's own drawn background show.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
    WindowManager.LayoutParams params = getWindow().getAttributes();

    // The window is full width and full height, so the sheet can reach the bottom edge of the
    // screen.
    params.width = WindowManager.LayoutParams.MATCH_PARENT;

    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(params);

    // Last, so the views exist when the listeners are attached.
    initViews();
  }
}
