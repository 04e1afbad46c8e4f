/*
 * Adds no methods; it lets callers declare a distinct type that still has CallBack's two methods.
 */
package callback;

public interface ResultCallback<T> extends CallBack<T> {
}
