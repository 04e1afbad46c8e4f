/*
 * Contract for native crash handling: open a session, ask whether a native crash or session data
 * exists, and get each session's files.
 */
package n2;

import androidx.annotation.NonNull;

import r2.SessionData;

public interface NativeCrashComponent {

    @NonNull
    SessionFiles getSessionFiles(@NonNull String sessionId);

    boolean hasNativeCrash();

    boolean hasSessionData(@NonNull String sessionId);

    void openSession(@NonNull String sessionId, @NonNull String generator, long startedAt, @NonNull SessionData sessionData);
}
