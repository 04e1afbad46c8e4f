package app.refresh.listener;

import refresh.RefreshKernel;

/*
OnRefresh结束监听
 */
public interface OnRefreshEndListener {

    /*
    当结束刷新的时候
     */
    void onRefreshEnd(RefreshKernel kernel);
}
