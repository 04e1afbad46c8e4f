/*
 * Sets the contract shared by refresh headers and footers: they supply their view, spinner style
 * and colors, and they get callbacks for initialization, movement, the start of the animator and
 * finishing. Refresh state changes also reach them through OnRefreshStateListener.
 */
package refresh;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.refresh.listener.OnRefreshStateListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新组件
 */
public interface RefreshComponent extends OnRefreshStateListener {

  /**
   * 视图移动样式
   */
  SpinnerStyle getSpinnerStyle();

  /**
   * 获取当前视图
   */
  @NonNull
  View getView();

  /**
   * 设置原始色彩
   */
  void setPrimaryColors(@ColorInt int... rimaryColors);

  boolean isSupportHorizontalDrag();

  void onInitialized(RefreshKernel kernel, int offset, int maxSize);

  void onMoving(float straight, int up, int needTouchSpan);

  void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

  int onFinish(RefreshKernel kernel, boolean straight);
}
