package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

/**
 * Plain stand-in for the AppsFlyer attribution SDK (an ad-attribution service; the served SDK
 * can't start on the JVM host, as it links optional vendor libraries that aren't served). It keeps
 * the settings and listeners the app hands it and sends nothing; the install id is made once per
 * install and kept in the app's preferences.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public String customerUserId;
    public String androidIdData;
    public boolean collectAndroidId = true;
    public boolean collectImei = true;
    public boolean debugLog;
    public AFLogger.LogLevel logLevel = AFLogger.LogLevel.NONE;
    public int minTimeBetweenSessions;
    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public String uninstallToken;
    public boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setCustomerUserId(String id) { customerUserId = id; }

    public void setAndroidIdData(String id) { androidIdData = id; }

    public void setCollectAndroidID(boolean collect) { collectAndroidId = collect; }

    public void setCollectIMEI(boolean collect) { collectImei = collect; }

    public void setDebugLog(boolean enabled) { debugLog = enabled; }

    public void setLogLevel(AFLogger.LogLevel level) { logLevel = level; }

    public void setMinTimeBetweenSessions(int seconds) { minTimeBetweenSessions = seconds; }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public void start(Context context) { started = true; }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        conversionListener = listener;
    }

    public void unregisterConversionListener() { conversionListener = null; }

    public void updateServerUninstallToken(Context context, String token) { uninstallToken = token; }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getLeastSignificantBits();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
