/*
 * Extends the refresh component with header callbacks for pulling, release and movement, and adds
 * a switch for the last-update time.
 */
package refresh;

/**
 * 刷新头
 */
public interface RefreshHeader extends RefreshComponent {
  /**
   * 触摸开始拉动
   */
  void onPulling(float percent, int offset, int headerHeight, int extendHeight);

  /**
   * 松开状态时，回调
   */
  void onReleased(RefreshKernel kernel, int headerHeight, int extendHeight);

  /**
   * 启用最后更新时间
   */
  boolean setEnableLastTime(boolean enable);

  void onMoving(float straight, int up, int needTouchSpan, int touchSpanUp);
}
