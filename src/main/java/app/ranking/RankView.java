/*
 * Callbacks that RankPresenter invokes. Four receive loaded data and three receive error text,
 * either a throwable's message or the server message. showLoadError serves both the room ranking
 * and the general list.
 */
package app.ranking;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.RankingInfo;
import com.pelridor.xchat_core.bean.UserLevelInfo;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeRanking;

import java.util.List;

public interface RankView extends MvpView {
    void showRankingInfo ( RankingInfo rankingInfo );
    void showUserLevel ( UserLevelInfo levelInfo );
    void showRoomConsume ( RoomConsumeRanking roomConsume );
    void showRankList ( List<RankingInfo> rankingList );
    void showRankError ( String errorMessage );
    void showLevelError ( String levelError );
    void showLoadError ( String error );
}
