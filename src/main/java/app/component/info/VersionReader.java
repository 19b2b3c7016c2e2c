package app.component.info;

import kotlin.KotlinVersion;

public final class VersionReader {
    /**
     * Returns null when RuntimeVersion is absent at runtime, so callers must accept null.
     */
    public static String readVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // The version class is not on the classpath
            return null;
        }
    }
}
