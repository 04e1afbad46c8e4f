/*
 * Exposes one static video-item hook whose body has no statements.
 */
package app.room.micro;

import com.lorlarel.xbd.ui.room.avroom.adapter.RoomVideoListAdapter;

public final class RoomVideoHelper {

    public static void bindItem(RoomVideoListAdapter.OnVideoActionListener listener, int position) {}
}
