package analytics.events

/**
 * The screens' placeholder events; it declares none yet.
 */
interface PlaceholderTracker
