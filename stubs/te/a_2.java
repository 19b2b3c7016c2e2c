package te;

/**
 * Stand-in for the shortened name of javax.inject.Provider in the Dagger-generated code. It is a
 * javax.inject.Provider, and also the other names the code gives that type (te.Provider,
 * inject.Provider), so one provider may be handed to any of them.
 */
public interface a_2<T> extends javax.inject.Provider<T>, te.Provider<T>, inject.Provider<T> {
}
