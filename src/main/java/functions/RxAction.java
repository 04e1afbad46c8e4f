package functions;

import io.reactivex.rxjava3.functions.Action;

public interface RxAction extends Action {
}
