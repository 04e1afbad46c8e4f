/*
 * An immutable pair of library name and version, built only through create. Both values must be
 * non-null; the constructor throws NullPointerException naming the missing one. Equality and hash
 * use both strings, so two pairs made separately from the same strings count as one member of a
 * hash set.
 */
package version.info;

/**
 * A library name and its version, as it appears in the user agent ("name/version").
 */
public final class LibraryVersion {
    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion other = (LibraryVersion) o;
        return libraryName.equals(other.libraryName) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        // The two string hashes are combined as name*31 + version, wrapping on int overflow; equal
        // pairs always get equal hashes.
        return libraryName.hashCode() * 31 + version.hashCode();
    }
}
