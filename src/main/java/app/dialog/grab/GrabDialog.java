/*
 * Shows a bottom-anchored dialog that cannot be dismissed by back press or outside taps, where the
 * user types content to submit, sees their gold balance and a per-item gold price, and can open a
 * rules sheet or go to the wallet to recharge. newInstance stores a value in a static field, and
 * onCreateView later uses it to offset the content container from the bottom. onCreateView
 * inflates the layout, binds clicks through initViews, sets up the window and then calls
 * initGoldInput, which fills in the balance and enables or disables submit based on the input
 * text. All four clickable views lead to onClick, which switches on the view id; submitting passes
 * the trimmed text to the SubmitCallback set by the host.
 */
package app.dialog.grab;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;

/**
 * 开抢专用dialog
 */

public class GrabDialog extends BaseDialogFragment {

    private View rulesView;
    private View cancelView;
    private View chargeView;
    private View submitView;
    private TextView goldCostText;
    private TextView goldBalanceText;
    private EditText contentInput;
    /**
     * Static, so every GrabDialog instance sees the value from the most recent newInstance call;
     * it is read only in the layout pass that onCreateView posts, as a height offset.
     */
    private static int goldCost;
    /**
     * Price shown in goldCostText, read from the "goldCost" argument key in onCreateView.
     */
    private int costAmount;
    private TextView submitButton;
    private LinearLayout container;
    /**
     * Kept so that a new rules sheet replaces the one already showing and so that onDestroyView
     * can close it.
     */
    private TopRulesDialog rulesDialog;
    public SubmitCallback callback;

    private void initViews(View view) {
        goldCostText = (TextView) view.findViewById(R.id.tv_gold_cost);
        goldBalanceText = (TextView) view.findViewById(R.id.tv_gold);
        contentInput = (EditText) view.findViewById(R.id.et_grab_content);
        container = (LinearLayout) view.findViewById(R.id.ll_container);
        submitButton = (TextView) view.findViewById(R.id.tv_go_top);
        rulesView = view.findViewById(R.id.iv_rules);
        cancelView = view.findViewById(R.id.iv_cancel);
        chargeView = view.findViewById(R.id.ll_charge);
        // Same id as submitButton, so the click listener bound here and the enabled state set in
        // initGoldInput act on one view.
        submitView = view.findViewById(R.id.tv_go_top);
        // 事件绑定
        rulesView.setOnClickListener(v -> onRulesClick(v));
        cancelView.setOnClickListener(v -> onCancelClick(v));
        chargeView.setOnClickListener(v -> onChargeClick(v));
        submitView.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onRulesClick(View v) {
        onClick(v);
    }

    private void onCancelClick(View v) {
        onClick(v);
    }

    private void onChargeClick(View v) {
        onClick(v);
    }

    private void onSubmitClick(View v) {
        onClick(v);
    }

    public static GrabDialog newInstance(int goldCost) {
        // Sets the shared static goldCost before the dialog is shown, so the value is already in
        // place when onCreateView posts its layout pass.
        GrabDialog dialog = new GrabDialog();
        GrabDialog.goldCost = goldCost;
        return dialog;
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_charge:
                // Recharging leaves the dialog: the wallet screen is started and this dialog is
                // dismissed.
                WalletActivity.start(getContext());
                dismiss();
                break;
            case R.id.iv_rules:
                showRules();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_go_top:
                // The submitted text is trimmed, while the watcher in initGoldInput checks the
                // untrimmed text, so input of spaces alone arrives here as an empty string.
                String costContent = contentInput.getText()
                        .toString()
                        .trim();
                // Without a callback the dialog stays open and the text goes nowhere.
                if (callback != null) {
                    callback.onSubmit(costContent);
                    dismiss();
                }

                break;
            default:
                break;
        }
    }

    public void initGoldInput() {
        // The balance falls back to 0 when the pay core has no current wallet info.
        int num = 0;
        if (CoreManager.getCore(IPayCore.class)
                .getCurrentWalletInfo() != null) {
            num = CoreManager.getCore(IPayCore.class)
                    .getCurrentWalletInfo()
                    .getGoldNum();
        }
        goldBalanceText.setText(String.valueOf(num));

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input disables submit and any character, whitespace included, enables it;
                // before the first edit the button keeps whatever state the layout gives it.
                if (!TextUtils.isEmpty(s.toString())) {
                    submitButton.setClickable(true);
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setClickable(false);
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }

    public interface SubmitCallback {
        void onSubmit(String costContent);
    }

    public void showRules() {
        // Dismissing the earlier sheet first means at most one rules sheet is showing; the tag
        // used is the new sheet's tag with "1" appended.
        if (rulesDialog != null) {
            rulesDialog.dismiss();
        }
        rulesDialog = TopRulesDialog.newInstance();
        rulesDialog.show(getChildFragmentManager(), rulesDialog.getTag() + "1");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoreManager.addClient(this);
        Window window = getDialog().getWindow();
        //设置布局
        View view = inflater.inflate(R.layout.dialog_room_square_top_grab,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        initViews(view);
        // Back presses and outside taps do not close the dialog; only cancel, recharge or a submit
        // with a callback set do.
        setCancelable(false);
        // 设置Dialg属性
        window.setGravity(Gravity.BOTTOM);
        // No dimming and a transparent background, so only the inflated layout shows over the
        // screen.
        window.setDimAmount(0f);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Posted so it runs after layout, when the container's measured height is known. The
        // bottom margin is the absolute gap between that height and goldCost: height 600 with
        // goldCost 200 gives 400, and height 150 with goldCost 200 gives 50. The window is then
        // set to fill the screen in both directions.
        this.container.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) GrabDialog.this.container.getLayoutParams();
                layoutParams.bottomMargin = Math.abs(GrabDialog.this.container.getMeasuredHeight() - goldCost);
                GrabDialog.this.container.setLayoutParams(layoutParams);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        costAmount = getArguments().getInt("goldCost");
        if (goldCostText != null) {
            // The price label is the amount followed by two localized strings joined by "/".
            goldCostText.setText(
                    costAmount + getContext().getString(R.string.gift_expend_gold)
                            + "/" + getContext().getString(R.string.tiao));
        }

        // Must run after initViews, because it writes to goldBalanceText and contentInput found
        // there.
        initGoldInput();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any rules sheet still showing when this dialog's view is torn down.
        if (rulesDialog != null) {
            rulesDialog.dismiss();
        }
    }
}
