/*
 * Callback contract on MvpView that receives a topic's TopicDetailInfo and its list of
 * MomentsBean, plus failure messages for loading, joining and leaving the topic.
 */
package app.moment;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.find.family.bean.MomentsBean;
import com.pelridor.xchat_core.find.family.bean.TopicDetailInfo;

import java.util.List;

public interface TopicDetailView extends MvpView {


    void showTopicDetail(TopicDetailInfo topicDetailInfo);

    void showMoments(List<MomentsBean> data);

    /**
     * Unlike the other failures, this one carries a numeric errno along with the message.
     */
    void showTopicError(int errno, String errorMsg);

    void showTopicFail(String msg);

    void showJoinFail(String message);

    void showLeaveFail(String message);
}
