package app.analytics

/**
 * A tracker of the older reports, which identify the user by phone id and the orders by id
 * (UserStatusEventMapper adds id_phone and id_order for it, and no order flag).
 */
interface LegacyEventTracker : AnalyticsTracker
