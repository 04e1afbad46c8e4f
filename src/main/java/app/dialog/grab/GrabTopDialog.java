/*
 * Shows a bottom-anchored dialog where the user types text to pin to the top, sees the gold cost
 * per item and their gold balance, and can open a rules sheet or go to the wallet. onCreateView
 * binds the views and click handlers, styles the window, reads the cost from the arguments and
 * only then calls setupViews, which needs the bound views. Every click goes through one onClick
 * switch keyed on view id. Submitting hands the trimmed text to the GoTopListener.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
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
 * 置顶弹窗
 */

public class GrabTopDialog extends BaseDialogFragment {

    private TextView goldCostView;
    private EditText contentEdit;
    private TextView goTopView;
    private TextView goldView;
    private LinearLayout containerLayout;
    private LinearLayout backgroundLayout;
    private View cancelButton, rulesButton, goTopButton, chargeLayout;
    private TopRulesDialog rulesDialog;
    /**
     * Receives the submitted text, set directly or through setListener; while it is null, tapping
     * the top button neither submits nor dismisses.
     */
    public GoTopListener listener;
    /**
     * Gold per pinned item, read from the arguments in onCreateView and only used to build the
     * cost label.
     */
    private int goldCost;

    /**
     * Looks up every view in the inflated layout and wires the four clickable ones; goTopView and
     * goTopButton are found by the same id, tv_go_top, so both refer to one view.
     */
    private void bindViews(View view) {
        goldCostView = (TextView)view.findViewById(R.id.tv_gold_cost);
        goldView = (TextView)view.findViewById(R.id.tv_gold);
        contentEdit = (EditText)view.findViewById(R.id.et_grab_content);
        containerLayout = (LinearLayout)view.findViewById(R.id.ll_container);
        backgroundLayout = (LinearLayout)view.findViewById(R.id.ll_beijing);
        goTopView = (TextView)view.findViewById(R.id.tv_go_top);
        rulesButton = view.findViewById(R.id.iv_rules);
        cancelButton = view.findViewById(R.id.iv_cancel);
        goTopButton = view.findViewById(R.id.tv_go_top);
        chargeLayout = view.findViewById(R.id.ll_charge);

        rulesButton.setOnClickListener(this::onRulesClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        chargeLayout.setOnClickListener(this::onChargeClick);
        goTopButton.setOnClickListener(this::onGoTopClick);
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

    private void onGoTopClick(View v) {
        onClick(v);
    }

    public static GrabTopDialog newInstance() {
        return new GrabTopDialog();
    }

    /**
     * Cancel dismisses, rules opens the rules sheet on top of this dialog, charge opens the wallet
     * and then dismisses, and the top button submits the trimmed text.
     */
    private void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.iv_rules:
                showRules();
                break;
            case R.id.ll_charge:
                WalletActivity.start(getContext());
                dismiss();
                break;
            case R.id.tv_go_top:
                String content = contentEdit.getText().toString().trim();
                if (listener != null) {
                    listener.onSubmit(content);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Shows the gold balance and installs the input and touch handlers; when the pay core has no
     * wallet info, the balance shows 0.
     */
    public void setupViews() {
        int coinNum = 0;
        if (CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null) {
            coinNum = (CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum());
        }
        goldView.setText(String.valueOf(coinNum));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The top button is enabled only while the field holds at least one character, and
                // clearing the field disables it again.
                if (!TextUtils.isEmpty(s.toString())) {
                    goTopView.setClickable(true);
                    goTopView.setEnabled(true);
                } else {
                    goTopView.setClickable(false);
                    goTopView.setEnabled(false);
                }

            }
        });
        // Lifting a finger on the outer container closes the dialog, and returning true consumes
        // the whole gesture.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        // The inner panel consumes every touch it receives, so those touches are not passed on to
        // its parents.
        backgroundLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setListener(GoTopListener t) {
        listener = t;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoreManager.register(this);
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.dialog_square_top_grab, (ViewGroup) window.findViewById(android.R.id.content), false);
        bindViews(view);
        setCancelable(true);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        window.setLayout(-1, -2);
        // getInt gives 0 when the key is missing; a cost of 10 renders as 10, the gift_expend_gold
        // text, a slash and the tiao text.
        goldCost = getArguments().getInt("goldCost");
        if (goldCostView != null) {
            goldCostView.setText(goldCost + getContext().getString(R.string.gift_expend_gold) + "/" + getContext().getString(R.string.tiao));
        }
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Also closes the rules sheet, so it does not stay open after this dialog's views are
        // gone.
        super.onDestroyView();
        if (rulesDialog != null) {
            rulesDialog.dismiss();
        }
    }

    /**
     * Any rules sheet still held is dismissed before a new one is shown, so repeated taps leave at
     * most one open from here.
     */
    public void showRules() {
        if (rulesDialog != null) {
            rulesDialog.dismiss();
        }
        rulesDialog = TopRulesDialog.newInstance();
        rulesDialog.show(getChildFragmentManager(), rulesDialog.getTag() + "1");
    }

    public interface GoTopListener {
        void onSubmit(String content);
    }

}
