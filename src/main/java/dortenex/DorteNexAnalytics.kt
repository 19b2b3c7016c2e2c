package dortenex

import app.dortenex.DorteNexActionListener

/**
 * The joint-trip screens' analytics, as the info screen is injected with it: the events of
 * DorteNexActionListener, which OrderAnalyticsReporter sends.
 */
interface DorteNexAnalytics : DorteNexActionListener
