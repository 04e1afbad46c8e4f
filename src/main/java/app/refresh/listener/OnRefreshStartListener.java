package app.refresh.listener;

import refresh.RefreshKernel;

/*
OnRefresh开始监听
 */
public interface OnRefreshStartListener {
    /*
    当刷新的时候
     */
    void onRefreshStart(RefreshKernel kernel);
}
