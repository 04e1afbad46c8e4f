package app.refresh.listener;

/*
OnRefresh结束与开始监听。
 */
public interface OnRefreshLifecycleListener extends OnRefreshEndListener, OnRefreshStartListener {


}
