/*
 * Callback that receives the refresh kernel with the previous and new RefreshState on each change.
 */
package app.refresh.listener;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import refresh.RefreshKernel;

/*
OnRefresh状态监听
 */
public interface OnRefreshStateListener {
    void onStateChanged(RefreshKernel kernel, RefreshState oldState, RefreshState newState);
}
