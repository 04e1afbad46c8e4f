package priterix;

import app.priterix.PriteRixRoomFragment;

/**
 * AVRoomActivity2 中非视频房间（类型 3 等）的房间主体，与语音派对房相同
 */
public class AvRoomFragment extends PriteRixRoomFragment {
}
