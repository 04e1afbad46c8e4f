/*
 * Binds dialog_endthegameundercover, whose root is a RelativeLayout, to three children: iv_close,
 * tv_cancel and tv_end. bind fails on the first missing one, and inflate creates the root from the
 * resource before binding it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

/**
 * View binding for R.layout.dialog_endthegameundercover.
 */
public final class DialogEndTheGameUndercoverBinding implements ViewBinding {
    /**
     * Typed RelativeLayout, unlike the ConstraintLayout roots of the other bindings here, so
     * getRoot returns a RelativeLayout and bind casts the given root to it.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageView closeIcon;
    @NonNull public final TextView cancelText;
    @NonNull public final TextView endText;

    private DialogEndTheGameUndercoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIcon, @NonNull TextView cancelText, @NonNull TextView endText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.cancelText = cancelText;
        this.endText = endText;
    }

    @NonNull
    public static DialogEndTheGameUndercoverBinding bind(@NonNull View rootView) {
        // iv_close is checked first. If it is absent, the exception names iv_close and the tv_
        // lookups are skipped.
        int id = R.id.iv_close;
        ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) throw missingId(rootView, id);
        id = R.id.tv_cancel;
        TextView cancelText = ViewBindings.findChildViewById(rootView, id);
        if (cancelText == null) throw missingId(rootView, id);
        id = R.id.tv_end;
        TextView endText = ViewBindings.findChildViewById(rootView, id);
        if (endText == null) throw missingId(rootView, id);
        // The RelativeLayout cast throws ClassCastException if bind is handed a root of another
        // type, but only after the three children were found.
        return new DialogEndTheGameUndercoverBinding((RelativeLayout) rootView, closeIcon, cancelText, endText);
    }

    @NonNull
    public static DialogEndTheGameUndercoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the inflated root its LayoutParams without attaching it; attachToParent
        // decides below, and a true value needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_endthegameundercover, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private static RuntimeException missingId(@NonNull View rootView, int viewId) {
        String resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override @NonNull public RelativeLayout getRoot() { return rootView; }
}
