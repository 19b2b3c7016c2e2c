/*
 * Suspends while running the route DAO's country entity count query.
 */
package app.data.local

import com.priravik.priravik.data.room.AppDatabase

suspend fun roomDatabaseWorker(database: AppDatabase) {
    database.routeDao.getCountryEntityCount()
}
