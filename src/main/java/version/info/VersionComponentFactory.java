/*
 * Creates Firebase components that each add one LibraryVersion to the set-valued LibraryVersion
 * dependency. A fixed name and version become a ready value. Otherwise a VersionResolver computes
 * the version from the container's Context when the factory runs.
 */
package version.info;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class VersionComponentFactory {

    public interface VersionResolver<T> {
        String resolve(T value);
    }

    public static Component<?> createVersionComponent(String libraryName, String libraryVersion) {
        return Component.intoSet(LibraryVersion.create(libraryName, libraryVersion), LibraryVersion.class);
    }

    /**
     * Declaring Context as a required dependency lets createFromContext fetch it from the
     * container before passing it to resolve.
     */
    public static Component<?> createContextComponent(String libraryName, VersionResolver<Context> versionResolver) {
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(componentContainer -> createFromContext(libraryName, versionResolver, componentContainer)).build();
    }

    private static LibraryVersion createFromContext(String libraryName, VersionResolver<Context> versionResolver, ComponentContainer componentContainer) {
        return LibraryVersion.create(libraryName, versionResolver.resolve(componentContainer.get(Context.class)));
    }
}
