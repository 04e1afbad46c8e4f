/*
 * Broadcasts posted events through one static PublishSubject, so every EventBus returned by
 * create() shares the same stream, and subscribers receive only events posted after they
 * subscribe.
 */
package event.bus;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

public class EventBus {
    private static final PublishSubject<Object> subject = PublishSubject.create();

    private EventBus() {
    }

    public static EventBus create() {
        return new EventBus();
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public Observable<Object> events() {
        return subject;
    }
}
