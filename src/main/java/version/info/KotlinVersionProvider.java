/*
 * Returns the Kotlin runtime version string, or null when the Kotlin standard library class cannot
 * be loaded at runtime.
 */
package version.info;

import androidx.annotation.Nullable;

public final class KotlinVersionProvider {
    @Nullable
    public static String kotlinVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
