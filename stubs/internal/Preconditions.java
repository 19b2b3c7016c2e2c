package internal;

/**
 * Stand-in: dagger.internal.Preconditions under another name, as the generated factories import
 * it; checkNotNull(x) checks that a @Provides method did not return null.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T provided) {
        return dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }
}
