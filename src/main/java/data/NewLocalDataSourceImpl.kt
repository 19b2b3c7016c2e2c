package data

import androidx.room.withTransaction
import com.priravik.priravik.data.room.AppDatabase
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.status.Status
import app.dao.FavoriteWrapper
import app.dao.TariffWrapper
import app.dao.TripDetailsWrapper
import app.dao.TripWrapper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.model.TariffCategory

open class NewLocalDataSourceImpl(private val database: AppDatabase) {
    /**
     * Failures in coroutines using this handler are only printed, never rethrown.
     */
    class CoroutineErrorLogger(key: CoroutineExceptionHandler.Key) :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    private fun notifyDataChanged(type: DataType) {
    }

    /**
     * Null input returns false without touching the database; any thrown error is printed and also
     * reported as false.
     */
    open suspend fun saveTariffs(tariffs: List<TariffCategory>?): Boolean =
        try {
            if (tariffs != null) {
                database.tariffDao()
                    .saveTariffs(TariffWrapper.fromCategories(tariffs))
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

    open suspend fun saveTripDetails(trip: TrackOrder?): Boolean =
        try {
            trip?.let {
                database.tripDao().saveTripDetails(TripDetailsWrapper.fromTrackOrder(it))
                true
            } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

    open suspend fun saveTrips(data: List<Status>?, type: Int?): Boolean =
        try {
            data?.let {
                // Old trips of this type are replaced in one transaction
                database.withTransaction {
                    // A null type skips the removal, so the new trips are added alongside every
                    // existing one.
                    type?.let { tripType -> database.tripDao().removeTripsByType(tripType.toString()) }
                    // Listeners are notified only when at least one row was inserted, yet the
                    // method still returns true for an empty list.
                    if (database.tripDao().insertTrips(TripWrapper.fromStatuses(data)).isNotEmpty()) {
                        notifyDataChanged(DataType.Trips)
                    }
                }
                true
            } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

    open suspend fun removeDorteNex(entity: ShortDorteNex?): Boolean =
        try {
            entity?.let {
                // Success does not require a matching row; notification fires only when something
                // was actually deleted.
                if (database.tripDao().removeTripById(entity.id.toString()) > 0) {
                    notifyDataChanged(DataType.Trips)
                }
                true
            } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

    open suspend fun removeNotificationById(id: String?): Boolean =
        try {
            id?.let {
                database.notificationDao().removeById(id)
                true
            } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

    /**
     * A failed lookup returns null, so callers cannot tell a database error from a missing
     * favorite.
     */
    open suspend fun getFavorite(favoriteId: Int?): Template? =
        try {
            FavoriteWrapper.toTemplate(
                favoriteId?.let { database.favoriteDao().getFavoriteById(it.toString()) }
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

}
