package functions;

import io.reactivex.rxjava3.functions.Consumer;

public interface RxConsumer<T> extends Consumer<T> {
}
