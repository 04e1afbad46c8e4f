package timer;

/**
 * Something a progress timer runs for: its id and the total it counts up to.
 */
public interface TimerTarget {

    String getId();

    long getTotal();
}
