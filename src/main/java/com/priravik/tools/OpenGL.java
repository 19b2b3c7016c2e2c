/*
 * Reports the device's OpenGL ES version and whether GL looks usable, caching both answers in
 * static fields so later calls reuse the first result. getOpenGlVersion reads the packed version
 * from ActivityManager and splits it into major and minor parts; isOpenglAvailable reads system
 * properties by reflection and uses isNotNatural to judge their values.
 */
package com.priravik.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class OpenGL {
    /**
     * Packed default: the high 16 bits give major 1 and the low 16 bits give minor 0, so it
     * formats as "1.0".
     */
    private static final int DEFAULT_OPENGL_VERSION = 0x00010000;

    private static String versionCache;
    /**
     * 0 means not yet checked, 1 available, -1 not available.
     */
    private static int openglAvailable;

    private OpenGL() { }

    public static String getOpenGlVersion(Context context) {
        if (TextUtils.isEmpty(versionCache))
        {
            int openGLVersion = getVersionOpenGlFromActivityManager(context);

            // For example, a packed value 0x00030002 gives major 3 and minor 2, so the cached
            // string is "3.2"; a null context throws at getSystemService.
            versionCache = getOpenGlMajorVersion(openGLVersion) + "." +
                    getOpenGlMinorVersion(openGLVersion);
        }
        return versionCache;
    }

    private static int getVersionOpenGlFromActivityManager(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null) {
            return DEFAULT_OPENGL_VERSION;
        }

        ConfigurationInfo configuration = activityManager.getDeviceConfigurationInfo();

        // A reported 0 is treated as unknown and replaced by the 1.0 default, as is a null
        // ActivityManager.
        if (isUnDefinedVersion(configuration)) {
            return DEFAULT_OPENGL_VERSION;
        } else {
            return configuration.reqGlEsVersion;
        }
    }

    private static boolean isNotNatural(String n) {
        char c = n.charAt(0);
        int len = n.length();

        // True for exactly "0", or for a string longer than one character whose first char is not
        // a digit; "2", "131072" and a single non-digit such as "x" give false. Callers check for
        // a non-empty string first, since charAt(0) throws otherwise.
        return (len == 1 && c == '0') || (len > 1 && !Character.isDigit(c));
    }

    public static boolean isOpenglAvailable() {
        if (openglAvailable != 0) {
            return openglAvailable > 0 ? true : false;
        }

        boolean b = true;

        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method m = systemProperties.getMethod("get", String.class);
            m.setAccessible(true);

            boolean bb = true;

            // An emulator's GLES property decides on its own when it is set
            Object os = m.invoke(null, "ro.kernel.qemu.gles");
            if (os != null) {
                String s = os.toString().trim();
                if (s.length() > 0) {
                    bb = false;
                    b = !isNotNatural(s);
                }
            }

            // Reached only when the emulator property was absent or blank; availability starts
            // false here and becomes true only for a non-empty, natural version value.
            if (bb) {
                os = m.invoke(null, "ro.opengles.version");
                b = false;
                if (os != null) {
                    String s = os.toString().trim();
                    if (s.length() > 0 && !isNotNatural(s)) {
                        b = true;
                    }
                }
            }

        } catch (Throwable e) {
            // Any reflection or lookup failure counts as available.
            b = true;
        }

        openglAvailable = b ? 1 : -1;
        return b;
    }

    private static boolean isUnDefinedVersion(ConfigurationInfo configuration) {
        return configuration.reqGlEsVersion == 0x00000000;
    }

    private static int getOpenGlMajorVersion(int openGlVersion) {
        return ((openGlVersion & 0xffff0000) >> 16);
    }

    private static int getOpenGlMinorVersion(int openGlVersion) {
        return (openGlVersion & 0x0000ffff);
    }
}
