/*
 * Only the none and active statuses exist here; pjsua2 also defines local hold, remote hold and
 * error.
 */
package org.pjsip.pjsua2;

/** Stand-in for pjsua2's pjsua_call_media_status. */
public final class pjsua_call_media_status {
    public static final int PJSUA_CALL_MEDIA_NONE = 0;
    public static final int PJSUA_CALL_MEDIA_ACTIVE = 1;
}
