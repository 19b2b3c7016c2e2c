/*
 * Logs at info level that the user session ended, with its id, number and flow. The Disposable
 * argument is ignored. It reads live state, so it must run before SessionEndAction clears the flow
 * and renews the id.
 */
package session

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import metrix.log.LogManager

internal class SessionEndLogger(
    private val sessionManager: SessionManager
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        LogManager.logger.info(
            "Session",
            "User session ended",
            "Id" to sessionManager.sessionIdProvider.sessionId,
            "Session Number" to sessionManager.sessionIdProvider.sessionNumber,
            "Flow" to sessionManager.sessionFlow
        )
    }
}
