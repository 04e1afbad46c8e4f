/*
 * Callbacks through which a view learns whether follow or unfollow requests succeeded, and shows
 * toast messages.
 */
package com.pelridor.xchat_core.follow;

import com.pelridor.erban.libcommon.base.MvpView;

public interface IFollowView extends MvpView {
	public void onFollow(boolean isSuccess);

	public void onUnFollow(boolean isSuccess);

	@Override
	public void showToast(String msg);

	public void showToastShort(String msg);

}
