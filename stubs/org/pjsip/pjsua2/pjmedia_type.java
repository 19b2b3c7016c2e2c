package org.pjsip.pjsua2;

/** Stand-in for pjsua2's pjmedia_type. */
public final class pjmedia_type {
    public static final int PJMEDIA_TYPE_NONE = 0;
    public static final int PJMEDIA_TYPE_AUDIO = 1;
}
