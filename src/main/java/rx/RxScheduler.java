package rx;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The app's scheduler type: an RxJava scheduler that the scheduler hooks can create and replace.
 */
public abstract class RxScheduler extends Scheduler {
}
