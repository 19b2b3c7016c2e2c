package org.pjsip.pjsua2;

import java.util.ArrayList;

/** Stand-in for pjsua2's AuthCredInfoVector (see AccountConfig). */
public class AuthCredInfoVector extends ArrayList<AuthCredInfo> {
}
