/*
 * Overlays a page with a loading spinner or a message. StatusView.of finds an existing overlay, or
 * adds one to the container. The show methods swap the spinner and message and raise the overlay,
 * and a tap on a message calls the reload action.
 */
package com.lorlarel.xbd.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlarel.momi.R;

/**
 * Page status overlay of the base screens: loading, no data, network error (tap to reload).
 */
public class StatusView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView messageView;
    private Runnable reloadAction;

    public StatusView(Context context) {
        super(context);
        // This id is how of() and FragmentHelper.hideStatus find the overlay later.
        setId(R.id.status_layout);
        // Clickable so it takes touches meant for the views below and can run the reload action.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#999999"));
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageView);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts hidden until a show method is called.
        setVisibility(GONE);
        setOnClickListener(v -> {
            // Taps while the spinner shows are ignored, so a load in progress is not started
            // again.
            if (reloadAction != null && progressBar.getVisibility() != VISIBLE) {
                reloadAction.run();
            }
        });
    }

    /**
     * The overlay of a container, added over its children on first use.
     */
    public static StatusView of(View root) {
        // A non-group root cannot hold an overlay, so the result is null.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        View found = group.findViewById(R.id.status_layout);
        if (found instanceof StatusView) {
            return (StatusView) found;
        }
        // When status_layout names a plain group, its first StatusView child is used; if it has
        // none, the new overlay is added into that group instead of the root.
        if (found instanceof ViewGroup) {
            group = (ViewGroup) found;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof StatusView) {
                    return (StatusView) group.getChildAt(i);
                }
            }
        }
        StatusView view = new StatusView(root.getContext());
        if (group instanceof LinearLayout) {
            // A LinearLayout gets the overlay as its first child; other groups get it as their
            // last child.
            group.addView(view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void setReloadAction(Runnable reloadAction) {
        this.reloadAction = reloadAction;
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
        setVisibility(VISIBLE);
        // Raised above siblings, including any added after the overlay.
        bringToFront();
    }

    public void showMessage(String message, int drawable) {
        progressBar.setVisibility(GONE);
        // An empty message falls back to the no_list_data text.
        messageView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.no_list_data) : message);
        // The drawable is shown above the text; 0 means no image.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        messageView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showNetworkError() {
        showMessage(getContext().getString(R.string.network_error_reload), 0);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
