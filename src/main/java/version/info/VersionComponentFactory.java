package version.info;

import android.content.Context;

import l2.d_2;
import l2.e_2;
import l2.r_2;

public class VersionComponentFactory {

    public interface VersionResolver<T> {
        String resolve(T value);
    }

    /**
     * The name and version are fixed when this is called.
     */
    public static d_2<?> createVersionComponent(String libraryName, String libraryVersion) {
        return d_2.j(LibraryVersion.create(libraryName, libraryVersion), LibraryVersion.class);
    }

    /**
     * The resolver runs only when the factory lambda is invoked, and it gets the container's
     * Context. That lets the version come from runtime state.
     */
    public static d_2<?> createContextComponent(String libraryName, VersionResolver<Context> versionResolver) {
        return d_2.k(LibraryVersion.class).b(r_2.i(Context.class)).e(componentContainer -> createFromContext(libraryName, versionResolver, componentContainer)).c();
    }

    private static LibraryVersion createFromContext(String libraryName, VersionResolver<Context> versionResolver, e_2 componentContainer) {
        return LibraryVersion.create(libraryName, versionResolver.resolve((Context) componentContainer.a(Context.class)));
    }
}
