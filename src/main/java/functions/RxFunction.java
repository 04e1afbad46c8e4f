package functions;

import io.reactivex.rxjava3.functions.Function;

public interface RxFunction<T, R> extends Function<T, R> {
}
