package inject;

/** Stand-in: javax.inject.Provider under another name, as the generated factories import it. */
public interface Provider<T> extends javax.inject.Provider<T> {
}
