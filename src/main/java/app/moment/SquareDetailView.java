/*
 * Callback contract on MvpView through which moment-square detail lists, the full MomentInfo, and
 * the outcome of like, comment, reward, follow, delete, send and report actions are pushed to the
 * implementing view.
 */
package app.moment;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.find.family.bean.DynamicSquareDetailsInfo;
import com.pelridor.xchat_core.find.family.bean.MomentInfo;

import java.util.List;

public interface SquareDetailView extends MvpView {

    //动态广场详情数据
    void showDetails(List<DynamicSquareDetailsInfo> squareInfo);


    /**
     * Generic load outcome pair: success passes a message string, failure passes an error string.
     */
    void showLoadSuc(String msg);

    void showLoadFail(String error);

    //点赞成功
    void showGoodSuc(String msg,int position,int goodCount);

    //点赞失败
    void showGoodFail(String error);

    //添加评论成功
    void showCommentSuc(String msg,int position,int comments);

    //添加评论失败
    void showCommentFail(String error);


    //打赏失败
    void showRewardFail(String error);

    //打赏成功
    void showRewardSuc(String success);

    /**
     * Failure callbacks here and below carry only a message string, with no code or position.
     */
    void showTipFail(String msg);

    void showDeleteFail(String error);

    void showFollowFail(String error);

    void showFollowSuc(String msg);

    void deleteMomentsFail(String error);

    /**
     * Receives a single MomentInfo, unlike showDetails, which receives a list.
     */
    void showMomentDetail(MomentInfo momentInfo);
    void showSendFail(String error);

    /**
     * 举报失败
     */
    void reportFail(String error);

    /**
     * 举报成功
     */
    void reportSuc(int reportType);

}
