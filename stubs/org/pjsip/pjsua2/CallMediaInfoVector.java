/*
 * Offers only size, get and add; pjsua2's vector also has clear, isEmpty and set.
 */
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for pjsua2's CallMediaInfoVector (see CallInfo). */
public class CallMediaInfoVector {
    private final List<CallMediaInfo> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public CallMediaInfo get(int index) {
        return items.get(index);
    }

    public boolean add(CallMediaInfo info) {
        return items.add(info);
    }
}
