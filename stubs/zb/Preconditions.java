package zb;

/**
 * Stand-in: dagger.internal.Preconditions under another name, as the generated factories import
 * it; d(x) checks that a @Provides method did not return null.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T d(T provided) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    }
}
