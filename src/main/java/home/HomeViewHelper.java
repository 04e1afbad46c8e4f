package home;

import java.util.List;

/**
 * Static helpers only. Both take raw lists and leave the view untouched.
 */
public final class HomeViewHelper {

    public static void updateRooms(HomeView v, List rooms) {
        // Intentionally left empty.
    }

    public static void updatePopups(HomeView v, List popups) {
        // Intentionally left empty.
    }

}
