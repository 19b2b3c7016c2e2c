package zb;

/**
 * Stand-in for the shortened name of dagger.internal.Preconditions: a(instance, type) checks that
 * a component builder was given a required instance, b(x) that a constructor argument is not
 * null, d(x) that a @Provides method did not return null. Hands on to Dagger's Preconditions.
 */
public final class e_2 {
    private e_2() {
    }

    public static <T> void a(T requirement, Class<T> type) {
        dagger.internal.Preconditions.checkBuilderRequirement(requirement, type);
    }

    public static <T> T b(T reference) {
        return dagger.internal.Preconditions.checkNotNull(reference);
    }

    public static <T> T d(T provided) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    }
}
