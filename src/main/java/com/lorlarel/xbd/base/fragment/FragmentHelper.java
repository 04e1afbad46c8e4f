/*
 * Holds the static helpers behind the base fragments' status overlay and navigation by skip type.
 * statusView and hideStatus find the StatusView of a page root, and handleSkip turns a type and
 * URI into an activity start, a room entry or a web page.
 */
package com.lorlarel.xbd.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.view.StatusView;
import com.lorlarel.xbd.base.activity.BaseActivityHelper;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.StringUtils;

import com.pelridor.xchat_framework.util.util.StringParser;

/**
 * Page status and banner/link handling shared by the base fragments.
 */
final class FragmentHelper {

    private FragmentHelper() {
    }

    /**
     * StatusView.of may add an overlay to root; the reload action replaces any earlier one.
     */
    static StatusView statusView(View root, Runnable reload) {
        StatusView view = StatusView.of(root);
        if (view != null) {
            view.setReloadAction(reload);
        }
        return view;
    }

    static void hideStatus(View root) {
        // Checks for an existing status_layout first, so hiding never adds a new overlay.
        if (root != null && root.findViewById(R.id.status_layout) != null) {
            StatusView view = StatusView.of(root);
            if (view != null) {
                view.hide();
            }
        }
    }

    /**
     * skipType 1 opens a screen by its class name under the app's ".ui." package, 2 enters the room
     * whose uid is skipUri, 3 opens skipUri as a web page.
     */
    static void handleSkip(Fragment fragment, int skipType, String skipUri, String url, JsonWrapper params) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so nothing happens.
        if (context == null) {
            return;
        }
        switch (skipType) {
            case 1:
                if (StringUtils.isNotEmpty(url)) {
                    try {
                        // For example, url "a.B" in package "p" starts "p.ui.a.B"; an unknown
                        // class only prints a stack trace.
                        Intent intent = new Intent(context, Class.forName(context.getPackageName() + ".ui." + url));
                        if (params != null) {
                            // Each key in params is copied into the intent as a string extra.
                            for (java.util.Iterator<String> it = params.keys(); it.hasNext(); ) {
                                String key = it.next();
                                intent.putExtra(key, params.getString(key));
                            }
                        }
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                if (StringUtils.isNotEmpty(skipUri)) {
                    BaseActivityHelper.enterRoom(fragment.getActivity(), StringParser.parse(skipUri));
                }
                break;
            case 3:
                if (StringUtils.isNotEmpty(skipUri)) {
                    BaseActivityHelper.openWebPage(context, skipUri);
                }
                break;
            // Any other skip type does nothing.
            default:
                break;
        }
    }
}
