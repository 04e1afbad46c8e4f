/*
 * Builds a dialog with two layouts: a grade style showing a title, image and progress bar, and a
 * tips style showing body text with confirm and cancel buttons. Callers set the fields through
 * chained setters before the view exists. onViewCreated then picks the visible views with
 * applyStyle, sets the confirm button's margins and fills in the text, image and progress. Either
 * button tells the optional listener and then dismisses the dialog.
 */
package com.lorlarel.xbd.ui.find.view.dialog;

import app.common.ImageLoader;
import app.binding.CircleDialogBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelridor.xchat_core.utils.DisplayUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;

//等级进度或提示弹窗
public class CircleDialog extends BaseViewBindingDialogFragment<CircleDialogBinding> {
    private String title;
    private String confirmText;
    private String cancelText;
    private ButtonListener listener;
    private Context context;

    private String imageUrl;
    /**
     * Zero means no resource image. A positive id is drawn after the URL image, so it takes its
     * place.
     */
    private int imageResId = 0;

    /**
     * While this stays zero, the progress bar and its text keep their layout values.
     */
    private int maxProgress = 0;
    private int progress = 0;

    /**
     * Grade is the style used when setStyle is never called.
     */
    private DialogStyleType style=DialogStyleType.TYPE_GRADE;

    private String tipsText;

    public static final CircleDialog newInstance() {
        return new CircleDialog();
    }





    private void onFirstButtonClick(View view) {
        dispatchClick(view);
    }

    private void onSecondButtonClick(View view) {
        dispatchClick(view);
    }

    /**
     * Chooses the action by view id. The listener is optional, and the dialog closes after either
     * button. Views with any other id are ignored.
     */
    private void dispatchClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }


    /**
     * Only switches views to visible; views not named for a style keep the visibility the layout
     * gives them.
     */
    private void applyStyle(DialogStyleType style) {
        if (style == DialogStyleType.TYPE_GRADE) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.ivImg.setVisibility(View.VISIBLE);
            binding.progress.setVisibility(View.VISIBLE);
            binding.tvProgress.setVisibility(View.VISIBLE);
            binding.tvConfirm.setVisibility(View.VISIBLE);

            // A title equal to the top-grade string hides the progress bar and its text, because
            // there is no next level to show.
            if (title != null && title.equals(getString(R.string.txt_yidadaozuigaodengji))) {
                binding.progress.setVisibility(View.GONE);
                binding.tvProgress.setVisibility(View.GONE);
            }

        } else if (style == DialogStyleType.TYPE_TIPS) {
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvConfirm.setVisibility(View.VISIBLE);
            binding.tvCancel.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void initListener() {
        binding.tvCancel.setOnClickListener(this::onFirstButtonClick);
        binding.tvConfirm.setOnClickListener(this::onSecondButtonClick);
    }

    @Override
    public CircleDialogBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passes false so the inflated view is not attached to the container; the dialog attaches
        // it.
        return CircleDialogBinding.inflate(inflater,container,false);
    }

    public CircleDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CircleDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CircleDialog setTipsText(String text) {
        this.tipsText = text;
        return this;
    }


    public CircleDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public CircleDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public CircleDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Takes the maximum first, then the current value; setProgress(10, 3) fills the bar to 3 of 10
     * and shows "3/10".
     */
    public CircleDialog setProgress(int maxProgress, int progress) {
        this.maxProgress = maxProgress;
        this.progress = progress;
        return this;
    }


    public CircleDialog setStyle(DialogStyleType style) {
        this.style = style;
        return this;
    }

    public CircleDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the progress so this instance, if shown again, shows none until setProgress is
        // called.
        maxProgress = 0;
        progress = 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Visibility is set before content, so the hidden progress views for the top grade stay
        // hidden even after their values are filled.
        applyStyle(style);

        // The cast requires the confirm button's parent in the layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvConfirm.getLayoutParams();
        if (style == DialogStyleType.TYPE_GRADE) {
            // Grade style uses 57dp side margins, and tips style below uses 12dp left and 20dp
            // right. Both use a 10dp bottom margin.
            layoutParams.setMargins(DisplayUtils.dp2px(getContext(), 57), 0, DisplayUtils.dp2px(getContext(), 57), DisplayUtils.dp2px(getContext(), 10));

            binding.tvTitle.setText(title);
            if (imageUrl != null) {
                ImageLoader.displayUrl(getContext(), imageUrl, binding.ivImg);
            }
            if (imageResId > 0) {
                binding.ivImg.setImageResource(imageResId);
            }
            if (maxProgress > 0) {
                binding.progress.setMax(maxProgress);
                binding.progress.setProgress(progress);
                binding.tvProgress.setText(progress + "/" + maxProgress);
            }
        } else if (style == DialogStyleType.TYPE_TIPS) {
            layoutParams.setMargins(DisplayUtils.dp2px(getContext(), 12), 0, DisplayUtils.dp2px(getContext(), 20), DisplayUtils.dp2px(getContext(), 10));
            binding.tvContent.setText(tipsText);
        }
        // Sets the edited params back on the button so the new margins take effect.
        binding.tvConfirm.setLayoutParams(layoutParams);


        // A null confirm or cancel text keeps the label from the layout.
        if (confirmText != null) {
            binding.tvConfirm.setText(confirmText);
        }

        if (cancelText != null) {
            binding.tvCancel.setText(cancelText);
        }

    }

    public enum DialogStyleType {
        TYPE_GRADE,
        TYPE_TIPS,
    }

    /**
     * Receives the button taps before the dialog dismisses itself.
     */
    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }



}
