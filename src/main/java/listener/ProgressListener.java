package listener;

import timer.TimerTarget;

/**
 * Callback that receives a timer target together with its current progress value.
 */
public interface ProgressListener {

  /** Called with the timer target and its current progress value. */
  void onTick(TimerTarget timer, long progress);
}
