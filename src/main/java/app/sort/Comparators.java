package app.sort;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import java.util.Comparator;

/**
 * Every method here only forwards to ComparisonsKt.
 */
public final class Comparators {

    /**
     * Returns a raw Comparator, so assigning it to a typed Comparator compiles only with an
     * unchecked warning.
     */
    public static Comparator orderBy(Function1... selector) {
        return ComparisonsKt.compareBy(selector);
    }

    /**
     * Compares two Comparable values.
     */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {

        return ComparisonsKt.compareValues(a, b);
    }

    /**
     * Creates a comparator that uses the natural order of the values.
     */

    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {

        return ComparisonsKt.naturalOrder();
    }

}
