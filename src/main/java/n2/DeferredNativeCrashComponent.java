/*
 * Stands in for a native crash component that arrives later through a Firebase Deferred. Until it
 * arrives, queries answer with no-op session files or false. Once whenAvailable delivers the
 * provider, the component is stored in an AtomicReference and queries go to it. openSession is not
 * dropped before arrival: each call registers its own whenAvailable callback, which opens the
 * session on the component once it is present.
 */
package n2;

import androidx.annotation.NonNull;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import r2.SessionData;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeCrashComponent implements NativeCrashComponent {

    /**
     * Null until the provider arrives; the AtomicReference makes the value set on the delivering
     * thread visible to callers on other threads.
     */
    private final AtomicReference<NativeCrashComponent> availableComponent;

    /**
     * One shared instance, returned by getSessionFiles before the component arrives, so callers
     * get null files rather than a null SessionFiles.
     */
    private static final SessionFiles NO_OP_SESSION_FILES = new NoOpSessionFiles();

    private final Deferred<NativeCrashComponent> deferredComponent;

    // Returned while the native component is not available yet.
    private static final class NoOpSessionFiles implements SessionFiles {
        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public File getBinaryImagesFile() {
            return null;
        }

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getAppFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }
    }

    public DeferredNativeCrashComponent(Deferred<NativeCrashComponent> deferred) {
        this.availableComponent = new AtomicReference<>(null);
        this.deferredComponent = deferred;
        deferred.whenAvailable(value -> onComponentAvailable(value));
    }

    private void onComponentAvailable(Provider deferredValue) {
        CrashlyticsLogger logger = CrashlyticsLogger.getLogger();
        logger.debug("Crashlytics native component now available.");
        this.availableComponent.set((NativeCrashComponent) deferredValue.get());
    }

    /**
     * Reads the component from the provider it is handed, not from availableComponent.
     */
    private static void openDeferredSession(String sessionId, String generator, long startedAt, SessionData sessionData, Provider deferredValue) {
        ((NativeCrashComponent) deferredValue.get()).openSession(sessionId, generator, startedAt, sessionData);
    }

    @Override
    @NonNull
    public SessionFiles getSessionFiles(@NonNull String sessionId) {
        NativeCrashComponent nativeCrashComponent = this.availableComponent.get();
        return nativeCrashComponent == null ? NO_OP_SESSION_FILES : nativeCrashComponent.getSessionFiles(sessionId);
    }

    @Override
    public boolean hasNativeCrash() {
        NativeCrashComponent nativeCrashComponent = this.availableComponent.get();
        return nativeCrashComponent != null && nativeCrashComponent.hasNativeCrash();
    }

    @Override
    public boolean hasSessionData(@NonNull String sessionId) {
        NativeCrashComponent nativeCrashComponent = this.availableComponent.get();
        return nativeCrashComponent != null && nativeCrashComponent.hasSessionData(sessionId);
    }

    @Override
    public void openSession(@NonNull String sessionId, @NonNull String generator, long startedAt, @NonNull SessionData sessionData) {
        CrashlyticsLogger.getLogger().info("Deferring native open session: " + sessionId);
        // The arguments are captured in the callback and replayed once the component arrives; no
        // session is opened on it before then.
        this.deferredComponent.whenAvailable(value -> openDeferredSession(sessionId, generator, startedAt, sessionData, value));
    }
}
