/*
 * Static methods that take an IAvRoomView plus currency info or a flag; their bodies do nothing
 * and the class keeps no state.
 */
package app.room.helper;

import com.pelridor.xchat_core.room.view.IAvRoomView;
import com.pelridor.xchat_core.user.bean.VirtualCurrencyInfo;

/**
 * Empty static handlers for {@link IAvRoomView}.
 */
public final class AvRoomHelper {

    public static void showVirtualCurrencyInfo(IAvRoomView avRoomView, VirtualCurrencyInfo info) {
    }

    public static void setAvRoomFlag(IAvRoomView avRoomView, boolean enabled) {
    }
}
