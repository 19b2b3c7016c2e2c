package app.sort;

import function.Selector;

import java.util.Comparator;

/**
 * Every method here only forwards to ComparatorBuilder.
 */
public final class Comparators extends SortBase {

    /**
     * Returns a raw Comparator, so assigning it to a typed Comparator compiles only with an
     * unchecked warning.
     */
    public static Comparator orderBy(Selector... selector) {
        return ComparatorBuilder.orderBy(selector);
    }

    /**
     * Compares two Comparable values.
     */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {

        return ComparatorBuilder.compareValues(a, b);
    }

    /**
     * Creates a comparator that uses the natural order of the values.
     */

    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {

        return ComparatorBuilder.naturalOrder();
    }

}
