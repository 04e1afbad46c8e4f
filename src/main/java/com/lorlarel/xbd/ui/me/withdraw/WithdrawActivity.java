/*
 * Shows the user's diamond balance and a two-column grid of withdrawal amounts, and lets them pick
 * one and confirm a withdrawal to a bound WeChat account. onCreate registers with EventBus, wires
 * the views, then asks the withdraw core for the user's info and the amount list. Results arrive
 * through @CoreClient callbacks, which replace the shared withdrawInfo field and fill the adapter.
 * When the user info reports withdraw type 1 and WeChat is bound, the code starts a WeChat auth
 * request under a progress dialog. The auth callbacks then show the account name or just close the
 * dialog. A tapped item is stored in selectedInfo, which WithdrawConfirmListener reads when the
 * user confirms, and a RefreshInfo event fetches the user info again.
 */
package com.lorlarel.xbd.ui.me.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.juxiao.library_ui.widget.AppToolBar;
import com.juxiao.library_ui.widget.DrawableTextView;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.withdraw.IWithdrawCore;
import com.pelridor.xchat_core.withdraw.IWithdrawCoreClient;
import com.pelridor.xchat_core.withdraw.bean.ExchangerInfo;
import com.pelridor.xchat_core.withdraw.bean.RefreshInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrawInfo;
import com.pelridor.xchat_core.withdraw.bean.WithdrwaListInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.me.wallet.adapter.WithdrawJewelAdapter;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.verify.ReminderView;
import app.util.ListUtils;
public class WithdrawActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, WithdrawPaymentDialog.PaymentWayListener {

  private DrawableTextView withdrawButton;
  private TextView diamondNums, alipayAccount, alipayName, withdrawMethod;
  private RecyclerView recyclerView;
  private RelativeLayout bindSucceedLayout;
  private FrameLayout bindLayout;
  private WithdrawJewelAdapter jewelAdapter;
  private AppToolBar toolbar;
  private ImageView wxLogo;
  /**
   * Public so WithdrawConfirmListener can read it at confirm time. It stays null until onItemClick
   * accepts an item through canWithdraw.
   */
  public WithdrwaListInfo selectedInfo;
  /**
   * Starts as an empty instance so the click handlers have an object before the server replies.
   * onGetWithdrawUserInfo replaces it with the received instance.
   */
  private WithdrawInfo withdrawInfo = new WithdrawInfo();
  /**
   * -1 while the bind layout is shown, 1 once showWxBoundState runs.
   */
  private int payType = -1;

  /**
   * Set to true when getWxAuth is requested and reset to false only by showBindLayout.
   */
  private boolean wxAuthPending = false;

  private boolean paymentChecked = false;

  private void initViews() {
    diamondNums = (TextView) findView(R.id.tv_diamondNums);
    bindSucceedLayout = (RelativeLayout) findView(R.id.rly_binder_succeed);
    alipayAccount = (TextView) findView(R.id.tv_user_zhifubao);
    alipayName = (TextView) findView(R.id.tv_user_zhifubao_name);
    recyclerView = (RecyclerView) findView(R.id.recyclerView);
    withdrawButton = (DrawableTextView) findView(R.id.btn_withdraw);
    wxLogo = (ImageView) findView(R.id.zhifubao);
    withdrawMethod = (TextView) findView(R.id.tv_withdraw_method);
    bindLayout = (FrameLayout) findView(R.id.rly_binder);
    toolbar = (AppToolBar) findView(R.id.toolbar);
  }

  /**
   * Returns false without a toast when there is no info or no bound phone. If the balance is below
   * the item's cost it toasts and returns false; for example, a balance of 50.0 against an item of
   * 100 is refused.
   */
  private boolean canWithdraw(WithdrwaListInfo itemInfo) {
    if (withdrawInfo == null || withdrawInfo.isNotBoundPhone) {
      return false;
    }

    if (withdrawInfo.diamondNum < itemInfo.diamondNum) {
      toast("您的钻石不足以进行此次提现！");
      return false;
    }


    return true;
  }

  /**
   * Closes the progress dialog that showWxBoundState opened before the auth request.
   */
  private void hideLoadingOnWxFailure() {
    getDialogManager().dismissDialog();
  }

  /**
   * Closes the auth progress dialog and shows the WeChat nickname as the withdraw method.
   */
  private void showWxAccount(String wxAccount) {
    getDialogManager().dismissDialog();
    withdrawMethod.setText(wxAccount);
  }

  //绑定微信
  private void onBindWeixinClick(View view) {
    // Both bind areas open the same bottom sheet with the current withdrawInfo; the sheet decides
    // whether to go to WeChat or Alipay binding.
    WithdrawPaymentDialog dialog = WithdrawPaymentDialog.newInstance(withdrawInfo, WithdrawActivity.this);
    dialog.setPaymentListener(this);
    dialog.show();
  }

  private void onBindAlipayClick(View view) {
    WithdrawPaymentDialog dialog = WithdrawPaymentDialog.newInstance(withdrawInfo, WithdrawActivity.this);
    dialog.setPaymentListener(this);
    dialog.show();
  }

  //提现
  private void onWithdrawClick(View view) {
    // Binding is checked before the selection, so an unbound user gets the binding message even if
    // an amount is already picked.
    boolean hasBound = withdrawInfo != null && withdrawInfo.isHasWx();
    if (!hasBound) {
      toast("未绑定微信");
      return;
    }

    if (selectedInfo == null) {
      toast("未选择提现金额");
      return;
    }

    // The confirm text appends the product name, and WithdrawConfirmListener sends the actual
    // exchange request.
    getDialogManager().showOkCancelDialog("您将要提现" + selectedInfo.getCashProdName(), true, new WithdrawConfirmListener(this));

  }

  //提现规则
  private void onRuleClick(View view) {
    CommonWebViewActivity.start(this, WebUrl.WITTH_DRAW);
  }

  /**
   * Request the user's withdraw info
   */
  private void requestWithdrawUserInfo() {
    // Asynchronous: the result comes back through onGetWithdrawUserInfo or
    // onGetWithdrawUserInfoFail.
    CoreManager.getCore(IWithdrawCore.class).getWithdrawUserInfo();
  }

  private void requestWithdrawList() {
    CoreManager.getCore(IWithdrawCore.class).getWithdrawList();
  }

  /**
   * 默认为提现单位
   */
  private void markAsWithdraw(List<WithdrwaListInfo> list) {
    // A null or empty list is a no-op; otherwise every item gets its wd flag set.
    if (list == null || list.isEmpty()) {
      return;
    }

    for (WithdrwaListInfo info : list) {
      info.setWd(true);
    }
  }

  private void bindListeners() {
    bindLayout.setOnClickListener(view -> onBindWeixinClick(view));
    bindSucceedLayout.setOnClickListener(view -> onBindAlipayClick(view));
    withdrawButton.setOnClickListener(view -> onWithdrawClick(view));
    back(toolbar);
    toolbar.setOnRightBtnClickListener(view -> onRuleClick(view));
  }

  private void showBindLayout() {
    // Resets the WeChat state so a later unbound response clears flags left by an earlier bound
    // one.
    payType = -1;
    wxAuthPending = false;
    bindLayout.setVisibility(View.VISIBLE);
    bindSucceedLayout.setVisibility(View.GONE);
  }

  private void showWxBoundState() {

    payType = 1;
    wxAuthPending = true;
    wxLogo.setImageResource(R.drawable.icon_weixin_withdraw);
    // The progress dialog opens before getWxAuth so the success or failure callback has a dialog
    // to dismiss.
    getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
    CoreManager.getCore(IAuthCore.class).getWxAuth();

    bindLayout.setVisibility(View.GONE);
    bindSucceedLayout.setVisibility(View.VISIBLE);


    //绑定微信的情况下，默认绑定微信提现额度
    markAsWithdraw(jewelAdapter.getData());
    jewelAdapter.notifyDataSetChanged();
  }

  private void initData() {
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    jewelAdapter = new WithdrawJewelAdapter();
    jewelAdapter.setOnItemClickListener(this);
    recyclerView.setAdapter(jewelAdapter);
    // The reminder footer is added once, before any data, so it stays below the grid.
    jewelAdapter.addFooterView(new ReminderView(this));
    // Both requests run at the same time, and their replies can arrive in either order.
    requestWithdrawUserInfo();
    requestWithdrawList();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_withdraw);
    // Needed for refreshEvent, and paired with the unregister in onDestroy.
    EventBus.getDefault().register(this);

    initViews();
    bindListeners();
    initData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @CoreClient(coreClientClass = IWithdrawCoreClient.class)
  public void onGetWithdrawList(List<WithdrwaListInfo> withdrwaListInfos) {
    // A null or empty reply leaves the grid as it was instead of clearing it.
    if (withdrwaListInfos != null && withdrwaListInfos.size() > 0) {
      markAsWithdraw(withdrwaListInfos);
      jewelAdapter.setNewData(withdrwaListInfos);
    }
  }

  @CoreClient(coreClientClass = IWithdrawCoreClient.class)
  public void onGetWithdrawListFail(String error) {
    toast("获取提现列表失败");
  }


  @CoreClient(coreClientClass = IWithdrawCoreClient.class)
  public void onGetWithdrawUserInfo(WithdrawInfo withdrawInfo) {
    if (withdrawInfo != null) {

      // Later payment dialogs receive this new object; a dialog that is already open keeps the old
      // one.
      WithdrawActivity.this.withdrawInfo = withdrawInfo;

      // Only withdraw type 1 switches between the bound and bind layouts; other types leave the
      // layouts unchanged.
      if (withdrawInfo.withDrawType == 1) {
        if (withdrawInfo.isHasWx()) {
          showWxBoundState();
        } else {
          showBindLayout();
        }
      }

      // Two decimals in the device locale, so 1234.5 shows as "1234.50", or "1234,50" in a
      // decimal-comma locale.
      diamondNums.setText(String.format(Locale.getDefault(), "%.2f", withdrawInfo.diamondNum));
    }
  }

  @CoreClient(coreClientClass = IWithdrawCoreClient.class)
  public void onGetWithdrawUserInfoFail(String error) {
    toast(error);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (jewelAdapter != null && !ListUtils.isEmpty(jewelAdapter.getData())) {
      WithdrwaListInfo itemInfo = jewelAdapter.getData().get(position);
      // A refused item leaves the earlier selection and highlight untouched.
      if (!canWithdraw(itemInfo)) {
        return;
      } else {
        selectedInfo = itemInfo;
      }

      int size = jewelAdapter.getData().size();
      // Single selection: only the tapped position stays flagged, and all others are cleared.
      for (int i = 0; i < size; i++) {
        jewelAdapter.getData().get(i).isSelected = position == i;
      }
      jewelAdapter.notifyDataSetChanged();
    }
  }

  @CoreClient(coreClientClass = IWithdrawCoreClient.class)
  public void onRequestExchange(ExchangerInfo exchangerInfo) {
    if (exchangerInfo != null) {
      // Only the label is updated; withdrawInfo.diamondNum is not changed here, so canWithdraw
      // compares against the last user-info balance until the next refresh.
      diamondNums.setText(String.format(Locale.getDefault(), "%.2f", exchangerInfo.diamondNum));
      toast("提现成功");
    }
  }

  @CoreClient(coreClientClass = IWithdrawCoreClient.class)
  public void onRequestExchangeFail(String error) {
    toast(error);
  }

  @CoreClient(coreClientClass = IAuthClient.class)
  public void onWxAuthSucceed(String openId, String unionId, String accessToken, String wxName) {

    // Posted to the UI thread because it touches the dialog and a TextView.
    runOnUiThread(() -> {
      showWxAccount(wxName);
    });
  }

  @CoreClient(coreClientClass = IAuthClient.class)
  public void onWxAuthFailure(String errorMessage) {
    runOnUiThread(() -> {
      hideLoadingOnWxFailure();
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshEvent(RefreshInfo refreshInfo) {
    // Delivered on the main thread; fetching the info again re-runs the layout choice and can
    // start another WeChat auth.
    requestWithdrawUserInfo();
  }
}
