package event;

import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide events: registers objects as core clients (their @CoreClient methods receive core
 * events) and posts plain events on the app's EventBus, whose @Subscribe methods receive them.
 */
public final class CoreEvent {

    private static final CoreEvent DEFAULT = new CoreEvent();
    private final EventBus bus = EventBus.getDefault();

    private CoreEvent() {
    }

    public static CoreEvent getDefault() {
        return DEFAULT;
    }

    public void register(Object client) {
        CoreManager.addClient(client);
    }

    public void unregister(Object client) {
        CoreManager.removeClient(client);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
