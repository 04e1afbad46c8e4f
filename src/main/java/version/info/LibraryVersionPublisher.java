/*
 * Builds a user-agent string of "name/version" entries from the LibraryVersion set that the
 * Firebase component container injects. The injected set is formatted once, in the constructor.
 * Versions registered with the HeartBeatController are formatted again on every getUserAgent call
 * and appended after a space. component() declares the set dependency, and its factory supplies
 * HeartBeatController.getInstance().
 */
package version.info;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class LibraryVersionPublisher implements VersionPublisher {
    private final String baseAgent;
    private final HeartBeatController source;

    LibraryVersionPublisher(Set<LibraryVersion> set, HeartBeatController heartBeatController) {
        this.baseAgent = formatVersions(set);
        this.source = heartBeatController;
    }

    public static Component<VersionPublisher> component() {
        return Component.builder(VersionPublisher.class).add(Dependency.setOf(LibraryVersion.class)).factory(componentContainer -> createPublisher(componentContainer)).build();
    }

    private static VersionPublisher createPublisher(ComponentContainer componentContainer) {
        return new LibraryVersionPublisher(componentContainer.setOf(LibraryVersion.class), HeartBeatController.getInstance());
    }

    /**
     * Entries are joined by single spaces in the set's iteration order, with none after the last;
     * for example, (a,1) and (b,2) give "a/1 b/2", and an empty set gives "".
     */
    private static String formatVersions(Set<LibraryVersion> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = it.next();
            stringBuilder.append(libraryVersion.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(libraryVersion.getVersion());
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        // The registered set is read fresh on each call, so versions added after construction
        // still appear; when that set is empty the cached base string is returned as is.
        if (this.source.getRegisteredVersions().isEmpty()) {
            return this.baseAgent;
        }
        return this.baseAgent + ' ' + formatVersions(this.source.getRegisteredVersions());
    }
}
