package app.component.info;

import runtime.RuntimeVersion;

public final class VersionReader {
    /**
     * Returns null when RuntimeVersion is absent at runtime, so callers must accept null.
     */
    public static String readVersion() {
        try {
            return RuntimeVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // The version class is not on the classpath
            return null;
        }
    }
}
