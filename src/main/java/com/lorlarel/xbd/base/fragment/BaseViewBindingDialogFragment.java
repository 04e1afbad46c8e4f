/*
 * Shows a dialog whose content comes from a view binding. onCreateView takes the root from
 * createBinding; onViewCreated then calls the five setup hooks in a fixed order. onStart styles
 * the window: transparent background, gravity, width chosen by gravity, and an optional animation.
 * show skips adding the dialog when it is already added or the manager has saved its state. The
 * binding is cleared in onDestroyView.
 */
package com.lorlarel.xbd.base.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog fragment built on a view binding: createBinding (or inflateBinding) gives the content,
 * then initViews and the listener hooks run. Window gravity and animation come from the hooks.
 */
public class BaseViewBindingDialogFragment<VB extends ViewBinding> extends DialogFragment {

    /**
     * Null when no binding was supplied, and again after onDestroyView until the next
     * onCreateView.
     */
    protected VB binding;

    /**
     * Subclasses may override either this or inflateBinding; by default this one delegates to the
     * other.
     */
    public VB createBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflateBinding(inflater, container);
    }

    public VB inflateBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    /**
     * The five setup hooks all run in onViewCreated, in the order written there, so a subclass can
     * override any one of them.
     */
    public void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void setupListeners() {
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getDialogGravity() {
        return getGravity();
    }

    protected int getAnimationStyle() {
        return 0;
    }

    protected int getAnimStyle() {
        return getAnimationStyle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        // Without a binding, the DialogFragment default view is used.
        return binding != null ? binding.getRoot() : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListener();
        initListeners();
        bindListeners();
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog is built, which is why the styling waits
        // for onStart.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // A transparent background means only the binding's own root is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int gravity = getDialogGravity();
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            // Only exact BOTTOM gets full width, e.g. BOTTOM | CENTER_HORIZONTAL or CENTER keeps
            // WRAP_CONTENT.
            params.width = gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // A style of 0 keeps the window's default animations.
            if (getAnimStyle() != 0) {
                window.setWindowAnimations(getAnimStyle());
            }
        }
    }

    protected Window getDialogWindow() {
        return getDialog() != null ? getDialog().getWindow() : null;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A second show while added, or any show after state is saved, is ignored, so the commit
        // below runs only before state is saved.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void showDialog(@NonNull FragmentManager manager, @Nullable String tag) {
        show(manager, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped because the fragment can outlive its view.
        binding = null;
    }
}
