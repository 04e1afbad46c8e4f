package app.rx.hooks;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.Callable;

/**
 * 统一管理 Scheduler
 *
 */
public final class SchedulerHooks {

    /**
     * Volatile so that a hook set on one thread is seen by schedulers created on others.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler>
            onSchedulerHook;

    /**
     * Applies the hook function to the given value.
     *
     * @param <T> the value type
     * @param handler the hook function
     * @param p the value
     * @return the value returned by the hook
     */
    static <T, R> R applyHandler(Function<T, R> handler, T p) {
        // Exceptions.propagate rethrows unchecked throwables as they are and wraps checked ones in
        // a RuntimeException.
        try {
            return handler.apply(p);
        } catch (Throwable ex) {
            throw io.reactivex.rxjava3.exceptions.Exceptions.propagate(ex);
        }
    }

    /**
     * Hook to convert a Scheduler Callable.
     *
     * @param handler the hook function
     * @param p the value
     * @return the value returned by the hook
     */
    static Scheduler applyHandlerChecked(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> p) {
        // A hook must return a scheduler. Null is turned into a NullPointerException here rather
        // than later.
        Scheduler v = applyHandler(handler, p);
        if (v == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return v;
    }

    /**
     * Calls a Callable and returns its value or throws its RuntimeException.
     *
     * @param c the Callable to invoke
     * @return the value returned by the Callable
     */
    static Scheduler callChecked(Callable<Scheduler> c) {
        try {
            Scheduler v = c.call();
            if (v == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return v;
        } catch (Throwable e) {
            throw io.reactivex.rxjava3.exceptions.Exceptions.propagate(e);
        }
    }

    /**
     * Creates the scheduler from the callable, passing it through the hook when one is set.
     * @param schedulerCallable the original callable
     */
    public static Scheduler createScheduler(Callable<Scheduler> schedulerCallable) {
        if (schedulerCallable == null) {
            throw new NullPointerException("scheduler == null");
        }

        // Read once into a local so a concurrent reset between the null check and the call cannot
        // cause a NullPointerException.
        Function<Callable<Scheduler>, Scheduler> f = onSchedulerHook;
        if (f == null) {
            return callChecked(schedulerCallable);
        }
        return applyHandlerChecked(f, schedulerCallable);
    }
}
