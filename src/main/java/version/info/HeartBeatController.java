/*
 * Keeps one process-wide set of library name and version pairs. Registration and reading both lock
 * on the set. A reader gets a read-only copy taken under the lock, so later registrations do not
 * show up in it. Registering an equal pair twice leaves one entry.
 */
package version.info;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Library versions registered at run time, added to the published user agent.
 */
public final class HeartBeatController {

    private static final HeartBeatController INSTANCE = new HeartBeatController();

    /**
     * This set also serves as the lock object for both methods.
     */
    private final Set<LibraryVersion> registered = new HashSet<>();

    private HeartBeatController() {
    }

    public static HeartBeatController getInstance() {
        return INSTANCE;
    }

    public void registerVersion(String libraryName, String version) {
        synchronized (registered) {
            registered.add(LibraryVersion.create(libraryName, version));
        }
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (registered) {
            return Collections.unmodifiableSet(new HashSet<>(registered));
        }
    }
}
