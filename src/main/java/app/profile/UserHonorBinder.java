/*
 * A final holder of three static hooks that take a UserHonorAdapter.OnHonorActionListener: one
 * clears honors, one binds a medal at a position, one binds a gift-wall entry; none of their
 * bodies has any statements.
 */
package app.profile;

import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.lorlarel.xbd.ui.me.user.adapter.UserHonorAdapter;

public final class UserHonorBinder {

  public static void clearHonor(UserHonorAdapter.OnHonorActionListener listener) {
  }

  public static void bindMedal(UserHonorAdapter.OnHonorActionListener listener, MedalInfo info, int position) {
  }

  public static void bindGiftWall(UserHonorAdapter.OnHonorActionListener listener, SpaceInfoBean.GiftWalllistBean info) {
  }
}
