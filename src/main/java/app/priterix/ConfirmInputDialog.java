/*
 * Shows a modal dialog that asks the user to type a code and compares it with the expected code
 * given at creation. newInstance stores the title, both button labels and the expected code in the
 * arguments bundle. setupViews reads them back, labels the views and wires both buttons to the
 * ConfirmListener set through setCallback.
 */
package app.priterix;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.binding.PicLoginDialogBinding;

import app.ui.presenter.ThrottledClickListener700;

import app.base.BaseBindingDialog;
public class ConfirmInputDialog extends BaseBindingDialog<PicLoginDialogBinding> {

    private String title;
    private String okLabel;
    private String cancelLabel;
    private String resultCode;
    /**
     * Set through setCallback. While it is null, clicks do nothing beyond showing the failure
     * message.
     */
    private ConfirmListener callback;


    public interface ConfirmListener {
        void onCancel();
        void onConfirm();
    }


    /**
     * Values go into the arguments bundle rather than fields, so Android can restore them when it
     * recreates the fragment.
     */
    public static ConfirmInputDialog newInstance(String title, String okLabel, String cancelLabel, String resultCode) {
        ConfirmInputDialog fragment = new ConfirmInputDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("okLabel", okLabel);
        args.putString("cancelLabel", cancelLabel);
        args.putString("resultCode", resultCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PicLoginDialogBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return PicLoginDialogBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews() {
        // With no arguments the fields stay null, and the title and button labels are then set to
        // null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            okLabel = getArguments().getString("okLabel");
            cancelLabel = getArguments().getString("cancelLabel");
            resultCode = getArguments().getString("resultCode");
        }

        // Focus goes to the input, and ADJUST_RESIZE makes the window shrink for the keyboard
        // instead of the keyboard covering the buttons.
        binding.picLoginInput.requestFocus();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        getDialog().setTitle(title);
        binding.btnConfirm.setText(okLabel);
        binding.btnCancel.setText(cancelLabel);

        binding.btnConfirm.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // The match is exact and case-sensitive, so an expected "A1b" accepts only "A1b".
                // An empty or null expected code shows the failure message for any input.
                if (TextUtils.isEmpty(resultCode) == false) {
                    if (resultCode.equals(binding.picLoginInput.getText().toString())) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    } else {
                        binding.picLoginFailMsg.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.picLoginFailMsg.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.btnCancel.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        // Back press and outside touches cannot cancel the dialog; only the two buttons act, and
        // they only notify the callback.
        setCancelable(false);
    }


    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // The dialog is added with a back-stack entry, so Back pops it. commitAllowingStateLoss
        // lets the commit go through even after state is saved, and the returned value is the
        // back-stack entry id.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
