/*
 * Static helpers taking a RankView and one value. Every body is empty, so none of them reaches the
 * view, and a call returns without any effect.
 */
package app.ranking;

import com.pelridor.xchat_core.bean.RankingInfo;
import com.pelridor.xchat_core.bean.UserLevelInfo;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeRanking;

import java.util.List;

public final class RankViewHelper {
    public static void showRoomConsume(RankView view, RoomConsumeRanking roomConsume) {
    }

    public static void showRankList(RankView view, List<RankingInfo> rankingList) {
    }

    public static void showRankMessage(RankView view, String message) {
    }

    public static void showRankError(RankView view, String errorMessage) {
    }

    public static void showUserLevel(RankView view, UserLevelInfo levelInfo) {
    }
}
