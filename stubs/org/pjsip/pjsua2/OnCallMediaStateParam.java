package org.pjsip.pjsua2;

/** Stand-in for pjsua2's OnCallMediaStateParam (see Call.onCallMediaState). */
public class OnCallMediaStateParam {
}
