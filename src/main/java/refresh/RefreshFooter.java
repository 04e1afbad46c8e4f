package refresh;

/**
 * 刷新尾部
 */
public interface RefreshFooter extends RefreshComponent {
  /**
   * 触摸开始拉动
   */
  void onPulling(float percent, int offset, int footerHeight, int extendHeight);

  /**
   * 松开状态时，回调
   */
  void onReleased(RefreshKernel kernel, int footerHeight, int extendHeight);

  /**
   * 滑动中
   */
  void onMoving(float straight, int up, int needTouchSpan, int touchSpanUp);
}
