package org.pjsip.pjsua2;

import java.util.ArrayList;

/** Stand-in for pjsua2's StringVector (see Endpoint). */
public class StringVector extends ArrayList<String> {
}
