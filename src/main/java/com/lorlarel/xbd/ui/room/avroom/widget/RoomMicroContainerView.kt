/*
 * Declares a private mic placement enum inside an otherwise empty class.
 */
package com.lorlarel.xbd.ui.room.avroom.widget

class RoomMicroContainerView {

    private enum class MicGravity(val value: Int) {
        MIC_CENTER(0), MIC_LEFT(1), MIC_HORIZONTAL(2);
    }
}
