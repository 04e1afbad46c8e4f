/*
 * A single shared instance keeps two views of the same events: counts per name in first-seen
 * order, and the full list in call order. All methods synchronize on that instance, and a null
 * event is filed under the empty name.
 */
package stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the app's usage events (taps worth reporting) by name, kept in memory for this run.
 */
public class StatManager {
    private static final StatManager INSTANCE = new StatManager();
    private final Map<String, Integer> counts = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();

    public static StatManager get() {
        return INSTANCE;
    }

    public synchronized void track(String event) {
        String name = event == null ? "" : event;
        events.add(name);
        Integer n = counts.get(name);
        counts.put(name, n == null ? 1 : n + 1);
    }

    public synchronized int count(String event) {
        Integer n = counts.get(event == null ? "" : event);
        return n == null ? 0 : n;
    }

    public synchronized List<String> events() {
        // Callers get a copy, so later tracking does not change a list already returned.
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
