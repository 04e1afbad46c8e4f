/*
 * Adds no methods of its own; it is a separate type name for the CallBack contract.
 */
package callback;

public interface DataCallback<T> extends CallBack<T> {
}
