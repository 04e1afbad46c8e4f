/*
 * Outer refresh layout API for setting header and footer heights, enabling refresh, finishing a
 * refresh and reaching the kernel; setters return the layout, so calls can be chained.
 */
package refresh;

import androidx.annotation.NonNull;

/**
 * 下拉刷新包装类
 */
public interface RefreshLayout {

  /**
   * 设置头部高度
   */
  RefreshLayout setHeaderHeight(int dp);

  /**
   * 完成刷新
   */
  RefreshLayout finishRefresh();

  /**
   * 设置刷新使能
   */
  RefreshLayout setEnableRefresh(boolean enable);

  @NonNull
  RefreshKernel getRefreshKernel();

  int getState();

  /**
   * 设置底部高度
   */
  RefreshLayout setFooterHeight(int dp);
}
