/*
 * Shows a small status dialog whose look depends on the fragment tag it was shown with: the tag
 * picks a background and text, and both buttons only dismiss it. The optional message from
 * setMessage is read once in setupView, so it has to be set before the view is built.
 */
package app.room.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlarel.momi.R;

import app.binding.DialogUserUndercoverBinding;

import app.ui.presenter.ThrottledClickListener700;

import app.base.BaseBindingDialog;

public class GameStatusDialog extends BaseBindingDialog<DialogUserUndercoverBinding> {

    private String message;

    @Override
    public void setupView() {
        String tag = getTag();
        // With a null tag neither branch changes the layout, so the background and cancel text
        // stay as inflated.
        if (tag == null){

        }else if (tag.equals("PlayerInprogress")){
            binding.contentLayout.setBackgroundResource(R.drawable.room_shuishiwodi_ciyu_bg);
            if (message != null){
                // Only the "PlayerInprogress" tag uses the message; any other non-null tag shows
                // the fixed game-started string instead.
                binding.cancelText.setText(message);
            }
        }else {
            binding.contentLayout.setBackgroundResource(R.drawable.room_shuishiwodi_feiwanjia_bg);
            binding.cancelText.setText(getString(R.string.game_has_started));
        }

        binding.okText.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                dismiss();
            }
        });
        binding.closeImage.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public DialogUserUndercoverBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogUserUndercoverBinding.inflate(inflater, container, false);
    }

    public GameStatusDialog setMessage(String message) {
        this.message = message;
        return this;
    }
}
