package version.info;

/**
 * Publishes the user-agent string built from the registered library versions.
 */
public interface VersionPublisher {
    String getUserAgent();
}
