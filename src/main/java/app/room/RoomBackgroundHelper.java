package app.room;

import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;

public class RoomBackgroundHelper {

  public static int applyRoomBackground(String url) {
    // The result is not used; every url falls back to the default background.
    StringUtils.isEmpty(url);
    return R.drawable.ic_room_bg_default;
  }

  /**
   * Returns the same drawable that applyRoomBackground returns for any url.
   */
  public static int getDefaultRoomBackground() {
    return R.drawable.ic_room_bg_default;
  }
}
