/*
 * The fragment is a core client from onAttach to onDetach, and its DialogManager is made on first
 * use and dismissed in onDestroy. show adds the fragment in its own transaction, committed
 * allowing state loss, once the guard has passed.
 */
package com.lorlarel.xbd.base.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lorlarel.xbd.base.activity.BaseActivityHelper;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;

import dialogmanager.DialogManager;

/**
 * Base dialog fragment: core client registration while attached, dialogs and toasts, and a show
 * that does nothing when already added or after the state is saved.
 */
public class BaseDialogFragment extends RxDialogFragment {

    protected Context mContext;
    private DialogManager dialogManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Balanced by removeClient in onDetach.
        CoreManager.addClient(this);
    }

    @Override
    public void onDetach() {
        CoreManager.removeClient(this);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (dialogManager != null) {
            dialogManager.dismissDialog();
        }
        super.onDestroy();
    }

    public DialogManager getDialogManager() {
        if (dialogManager == null) {
            // Prefers the host activity and falls back to the context from onAttach; both are null
            // before the fragment is attached.
            dialogManager = new DialogManager(getActivity() != null ? getActivity() : mContext);
        }
        return dialogManager;
    }

    public void toast(String msg) {
        BaseActivityHelper.toast(getContext(), msg);
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public boolean isShowing() {
        // False when the dialog has not been created yet, as before the fragment is shown.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Stops the same instance from being added twice and stops any transaction after the
        // manager has saved its state.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void showDialog(@NonNull FragmentManager manager, @Nullable String tag) {
        show(manager, tag);
    }
}
