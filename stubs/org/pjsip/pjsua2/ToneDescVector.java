package org.pjsip.pjsua2;

import java.util.ArrayList;

/** Stand-in for pjsua2's ToneDescVector (see ToneGenerator). */
public class ToneDescVector extends ArrayList<ToneDesc> {
}
