package app.order.design;

/** Says whether a feature (the new order screen design) is on. */
public interface FlagSource {
    boolean isAvailable();
}
