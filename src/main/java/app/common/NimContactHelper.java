/*
 * Installs a contact-event listener on the NIM UI kit, but only once init is called. Its item
 * click, long click and avatar click callbacks are all empty, so these events trigger no action
 * from this code.
 */
package app.common;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactEventListener;

public class NimContactHelper {

    public static void init() {
        setContactListener();
    }

    private static void setContactListener() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
            }

            @Override
            public void onItemLongClick(Context context, String account) {
            }

            @Override
            public void onAvatarClick(Context context, String account) {
            }
        });
    }
}
