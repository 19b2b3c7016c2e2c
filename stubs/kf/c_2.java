package kf;

import java.util.UUID;

/**
 * Stand-in for a shortened library name: e() gives a fresh random value on each call (a random
 * UUID); a.g(from, until) is Kotlin's default Random.nextInt(from, until).
 */
public final class c_2 {
    public static final Default a = new Default();

    private c_2() {
    }

    public static UUID e() {
        return UUID.randomUUID();
    }

    public static final class Default {
        public int g(int from, int until) {
            return kotlin.random.Random.Default.nextInt(from, until);
        }
    }
}
