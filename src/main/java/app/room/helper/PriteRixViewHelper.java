/*
 * Static notice, party, red packet and gift animation methods that take an IPriteRixView first.
 * Their bodies do nothing, so calls have no effect and nothing is kept between calls.
 */
package app.room.helper;

import android.view.View;

import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.view.IPriteRixView;

import java.util.List;

/**
 * Empty static handlers for {@link IPriteRixView}.
 */
public final class PriteRixViewHelper {

    public static void showNotice(IPriteRixView priteRixView, String notice) {
    }

    public static void onPartyStart(IPriteRixView priteRixView) {
    }

    public static void showRedPacket(IPriteRixView priteRixView, HongBaoInfo hongBaoInfo) {
    }

    public static void hideRedPacket(IPriteRixView priteRixView) {
    }

    /**
     * Accepts a target view, count, raw uid list, URL and receiver but reads none of them, so null
     * or zero values are harmless.
     */
    public static void showGiftAnimation(IPriteRixView priteRixView, View targetView, int giftNum,
                                          List targetUids, String giftUrl, String receiver) {
    }
}
