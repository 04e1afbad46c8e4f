/*
 * Implemented by objects that accept RxJava Disposables handed over through addDisposable.
 */
package disposable;

import io.reactivex.rxjava3.disposables.Disposable;

public interface DisposableOwner {
    void addDisposable(Disposable disposable);
}
