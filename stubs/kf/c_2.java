package kf;

import java.util.UUID;

/** Stand-in for a shortened library name whose e() gives a fresh random value on each call (a random UUID). */
public final class c_2 {
    private c_2() {
    }

    public static UUID e() {
        return UUID.randomUUID();
    }
}
