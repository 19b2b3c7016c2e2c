package com.appsflyer;

/** Stand-in for the AppsFlyer SDK's logger levels (see AppsFlyerLib). */
public final class AFLogger {
    public enum LogLevel { NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE }
}
