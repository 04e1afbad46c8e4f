/*
 * Callbacks a profile screen implements to receive space info, medal info and a collection, plus a
 * call that ends its loading state.
 */
package app.ui.presenter;

import com.pelridor.xchat_core.user.bean.FrickCollectionVO;
import com.pelridor.xchat_core.user.bean.SpaceInfo;
import com.pelridor.xchat_core.user.bean.UserMedalInfo;
import com.pelridor.erban.libcommon.base.MvpView;

public interface ProfileView extends MvpView {

    void showSpace(SpaceInfo data);

    void showMedals(UserMedalInfo gifts);

    void showCollection(FrickCollectionVO frickCollectionVO);

    void hideProfileLoading();

}
