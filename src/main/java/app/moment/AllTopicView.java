/*
 * Callback contract, built on MvpView, through which a loaded list of AllTopicInfo or an error
 * message string is delivered to the implementing view.
 */
package app.moment;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.find.family.bean.AllTopicInfo;

import java.util.List;

public interface AllTopicView extends MvpView {

    /**
     * 显示取关注话题
     */
    void showTopics(List<AllTopicInfo> info);

    /**
     * 显示错误
     */
    void showError(String error);
}
