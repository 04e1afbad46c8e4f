/*
 * Click callbacks for the room's bottom toolbar, one method with no arguments for each reported
 * button.
 */
package app.room;

/**
 * 房间底部工具栏的点击回调
 */
public interface BottomViewListener {

    void onOpenMicClick();

    void onRemoteMicClick();

    void onSendMsgClick();

    void onSendGiftClick();

    void onFaceClick();

    void onMsgClick();

    void onMoreClick();

    void onMicInListClick();
}
