/*
 * Shows the rule layout as a DialogFragment whose whole content area closes it on tap.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.binding.SignInRuleDialogBinding;

/**
 * The task center rules (sign-in and coin rewards); a tap anywhere closes it.
 */
public class RankRuleDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SignInRuleDialogBinding binding = SignInRuleDialogBinding.inflate(inflater, container, false);
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        binding.getRoot().setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
