/*
 * Scores how likely the device is an emulator by summing weighted checks, and caches the total in
 * sRating for the rest of the process. calcRating adds 1 for each of seven Build fields that
 * contains or equals a listed marker, 10 for a matching GL renderer string (main thread only), 10
 * for a folder found on external storage, 10 when the network operator name is "android" (only
 * with a context), and 5 when checkSystemProps finds enough matching properties. Every public
 * method goes through calcRating, and isEmulator reports true from a score of 3.
 */
package com.priravik.tools;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;

import logging.Logger;

@Deprecated
public class LegacyEmulatorDetector {
    private static final String TAG = "EmulatorDetector";

    /**
     * Pairs a system property name with text its value must contain; an empty refValue means any
     * non-empty value counts as a match.
     */
    private final static class PropHolder {
        private String name;
        private String refValue;

        private PropHolder(String name, String refValue) {
            this.name = name;
            this.refValue = refValue;
        }
    }

    /**
     * Cached score: -1 until the first calculation, then the final total, which no later call
     * changes.
     */
    private static int sRating = -1;

    private static void calcRating(Context context) {
        // Once a score exists this returns early, so a context passed on a later call is never
        // used; if the first call had a null context, the telephony check never contributes.
        if (sRating >= 0) {
            return;
        }

        int rating = 0;

        String product = Build.PRODUCT;
        // Each Build field adds at most 1 even when several markers match; for example, brand
        // "generic", hardware "goldfish" and product containing "sdk" already give 3 and pass the
        // isEmulator threshold.
        if (product.contains("sdk") || product.contains("Andy") || product.contains("ttVM_Hdragon") || product.contains("google_sdk") || product.contains("Droid4X") || product.contains("nox") || product.contains("sdk_x86") || product.contains("sdk_google") || product.contains("vbox86p")) {
            rating += 1;
        }

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals("unknown") || manufacturer.equals("Genymotion") || manufacturer.contains("Andy") || manufacturer.contains("MIT") || manufacturer.contains("nox") || manufacturer.contains("TiantianVM")) {
            rating += 1;
        }

        String brand = Build.BRAND;
        if (brand.equals("generic") || brand.equals("generic_x86") || brand.equals("TTVM") || brand.contains("Andy")) {
            rating += 1;
        }

        String device = Build.DEVICE;
        if (device.contains("generic") || device.contains("generic_x86") || device.contains("Andy") || device.contains("ttVM_Hdragon") || device.contains("Droid4X") || device.contains("nox") || device.contains("generic_x86_64") || device.contains("vbox86p")) {
            rating += 1;
        }

        String model = Build.MODEL;
        if (model.contains("sdk") || model.contains("google_sdk") || model.contains("Droid4X") || model.contains("TiantianVM") || model.contains("Andy") || model.equals("Android SDK built for x86_64") || model.equals("Android SDK built for x86")) {
            rating += 1;
        }

        String hardware = Build.HARDWARE;
        if (hardware.equals("goldfish") || hardware.equals("vbox86") || hardware.contains("nox") || hardware.contains("ttVM_x86")) {
            rating += 1;
        }

        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.contains("generic/sdk/generic") || fingerprint.contains("generic_x86/sdk_x86/generic_x86") || fingerprint.contains("Andy") || fingerprint.contains("ttVM_Hdragon") || fingerprint.contains("generic_x86_64") || fingerprint.contains("generic/google_sdk/generic") || fingerprint.contains("vbox86p") || fingerprint.contains("generic/vbox86p/vbox86p")) {
            rating += 1;
        }

        // The GL query runs only on the main thread; on other threads this check adds nothing, and
        // a null renderer string is skipped.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                String glRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
                if (glRenderer != null && (glRenderer.contains("Bluestacks") || glRenderer.contains("Translator"))) {
                    rating += 10;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        try {
            // Checks for a windows/BstSharedFolder path under external storage; any exception is
            // printed and adds nothing.
            File bstShareFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separatorChar + "windows" + File.separatorChar + "BstSharedFolder");
            if (bstShareFolder.exists()) {
                rating += 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The system-service lookup uses the application context; with a null context this
        // 10-point check is skipped.
        if (context != null) {
            rating += checkTelephonyOk(context.getApplicationContext());
        }

        rating += checkSystemProps();

        sRating = rating;
    }

    private static int checkSystemProps() {
        PropHolder[] props = new PropHolder[]{
                new PropHolder("init.svc.qemud", ""),
                new PropHolder("init.svc.qemu-props", ""),
                new PropHolder("qemu.hw.mainkeys", ""),
                new PropHolder("qemu.sf.fake_camera", ""),
                new PropHolder("qemu.sf.lcd_density", ""),
                new PropHolder("ro.hardware", "goldfish"),
                new PropHolder("ro.kernel.android.qemud", ""),
                new PropHolder("ro.kernel.qemu.gles", ""),
                new PropHolder("ro.kernel.qemu", "1"),
                new PropHolder("ro.product.device", "generic"),
                new PropHolder("ro.product.model", "sdk"),
                new PropHolder("ro.product.name", "sdk"),
        };

        Logger.tag(TAG).i("Checking system properties:");

        int matchCount = 0;
        for (PropHolder prop : props) {
            // Values are lowercased before the contains test, so the lowercase reference strings
            // match regardless of the property's case.
            String value = DeviceInfo.getSystemProperty(prop.name).toLowerCase();
            if (!TextUtils.isEmpty(value) && (TextUtils.isEmpty(prop.refValue) || value.contains(prop.refValue))) {
                matchCount++;
                Logger.tag(TAG).i("...got '%s' = '%s'%s", prop.name, value, prop.refValue == null ? "" : " (ref: " + prop.refValue + ")");
            }
        }

        Logger.tag(TAG).log("...found %d of %d props.", matchCount, props.length);

        // All or nothing: 5 or more of the 12 properties add 5 points, while 4 matches add 0.
        return matchCount >= 5 ? 5 : 0;
    }

    private static int checkTelephonyOk(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return 0;
        }

        String operatorName = manager.getNetworkOperatorName();
        // An operator name equal to "android", ignoring case, adds 10, enough on its own to pass
        // the threshold of 3.
        if (operatorName.equalsIgnoreCase("android")) {
            return 10;
        }

        return 0;
    }

    @Deprecated
    public static int getRating() {
        // Passes null, so when this is the first call the cached score never includes the
        // telephony check.
        calcRating(null);
        return sRating;
    }

    @Deprecated
    public static boolean isEmulator() {
        // Same null context as getRating(), with the same effect on the first calculation.
        return getRating(null) >= 3;
    }

    public static boolean isEmulator(Context context) {
        return getRating(context) >= 3;
    }

    public static int getRating(Context context) {
        calcRating(context);
        return sRating;
    }
}
