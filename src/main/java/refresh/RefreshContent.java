package refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 刷新内容
 */
public interface RefreshContent {
  /**
   * Upper limit on how far the content may be dragged.
   */
  int getMaxDragHeight();

  /**
   * 处理Touch事件，如果需要
   */
  void handleTouch(MotionEvent event);

  /**
   * 创建一个上滚刷新的动画器
   *
   * @param layout 刷新器
   * @param start 高度位置
   * @param end 目标位置
   * @param interpolator 插值器
   * @return 动画器更新
   */
  ValueAnimator.AnimatorUpdateListener createAnimatorUpdater(
      RefreshLayout layout, int start, int end, final int interpolator);

  /**
   * 初始化配置刷新头布局
   */
  void setupComponent(ComponentHolder holder);

  /**
   * Moves the content to vertical offset y.
   */
  void moveSpinner(int y);

  /**
   * 设置移动
   */
  void setTranslation(int translationY, int overScrollTop);

  /**
   * Nested,嵌套 是否可以嵌套
   */
  void setEnableNested(boolean nestedEnabled);

  /**
   * 获取视图
   */
  View getView();

  /**
   * 获取padding高度
   */
  int getPaddingTop();

  /**
   * 获取支持滚动的视图
   */
  View getScrollableView();

  /**
   * 判断是否支持滚动
   */
  boolean canScrollTo(int direction);

  /**
   * 是否能加载更多
   */
  boolean canLoadMore();

  /**
   * 初始化回调
   */
  void onInitialized();

  /**
   * 页面改变
   */
  void onLayoutChange(RefreshLayout refreshLayout, View headerView, View contentView);

  /**
   * 获取布局参数
   */
  ViewGroup.LayoutParams getLayoutParams();

  /**
   * Applies a new size given as x and y.
   */
  void setSize(int x, int y);

  /**
   * 是否能下拉刷新
   */
  boolean isEnableRefresh();

  /**
   * 回调header/footer
   */
  void layout(int loadingLeft, int bounds, int loadingRight, int bounds1, boolean isYes);
}
