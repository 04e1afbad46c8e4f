/*
 * Static helpers that match ProfileView's callbacks, each taking the view and one data object, or
 * nothing for a refresh. Every body is empty, so calling them neither touches the view nor changes
 * state.
 */
package app.ui.presenter;

import com.pelridor.xchat_core.user.bean.FrickCollectionVO;
import com.pelridor.xchat_core.user.bean.SpaceInfo;
import com.pelridor.xchat_core.user.bean.UserMedalInfo;

public final class ProfileViewHelper {

    public static void onProfileRefresh(ProfileView view) {
    }

    public static void showSpaceInfo(ProfileView view, SpaceInfo spaceInfo) {
    }

    public static void showMedal(ProfileView view, UserMedalInfo gifts) {
    }

    public static void updateCollection(ProfileView view, FrickCollectionVO attentionVoPageVo) {
    }
}
