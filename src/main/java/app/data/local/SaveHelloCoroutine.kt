/*
 * Clears stored hello data through the driver DAO, then saves the startup response if present;
 * exceptions are not caught here and reach the caller.
 */
package app.data.local

import app.config.StartupResponse
import app.dao.HelloWrapper

internal class SaveHelloCoroutine(
    private val dataSource: LocalDataSourceImpl,
    private val startupResponse: StartupResponse?
) {

    suspend operator fun invoke(): Unit? {
        dataSource.database.driverDao
            .clearHello()

        // A null response still leaves the store cleared and returns null.
        startupResponse ?: return null
        dataSource.database.driverDao
            .saveHello(HelloWrapper.fromHello(startupResponse))
        return Unit
    }
}
