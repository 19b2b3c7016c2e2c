package org.pjsip.pjsua2;

import java.util.ArrayList;

/** Stand-in for pjsua2's ToneDigitVector (see ToneGenerator). */
public class ToneDigitVector extends ArrayList<ToneDigit> {
}
