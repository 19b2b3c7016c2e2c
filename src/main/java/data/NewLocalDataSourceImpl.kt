/*
 * Wraps a Room database behind suspend calls that save, look up and remove tariffs, trips,
 * drivers, menu clicks, favorites, notifications and push messages. Each method checks its
 * nullable input first, calls a DAO, and turns any Throwable into a printed stack trace plus a
 * fallback value: false, null, an empty list or nothing. Boolean results are true only when the
 * input was non-null and the DAO call returned without throwing. Trip and push message changes
 * that report affected rows go through notifyDataChanged, which forwards to one listener held in
 * the companion object.
 */
package data

import app.dao.NotificationWrapper
import app.model.MenuItemLastClick
import com.priravik.priravik.struct.PushMessage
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

/**
 * Methods from saveTariffs to getFavorite reach the database through the constructor property, and
 * the rest go through getDatabase().
 */
open class NewLocalDataSourceImpl(private val database: AppDatabase) : LocalDataSource {
    /**
     * Coroutine exception handler that only prints the stack trace; the caller supplies the key it
     * is registered under in a CoroutineContext.
     */
    class CoroutineErrorLogger(key: CoroutineExceptionHandler.Key) :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }


    /**
     * A null list returns false without touching the database; a non-null list, even an empty one,
     * is converted by TariffWrapper.fromCategories and saved, giving true.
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

    /**
     * Same contract for a single order: null gives false, otherwise its TripDetailsWrapper form is
     * saved and true is returned.
     */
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
                    // With a null type nothing is removed and the statuses are only inserted; a
                    // type of 3 removes rows stored under the string "3".
                    type?.let { tripType -> database.tripDao().removeTripsByType(tripType.toString()) }
                    // The listener fires only if insertTrips returned a non-empty list, and it
                    // fires inside the transaction block. If anything in the block throws, the
                    // removal is rolled back and the catch returns false.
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
                // The id is passed as a string; a delete count of 0 still returns true but skips
                // the notification.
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
                // Notification removals here and below send no change notice, unlike trip and push
                // message removals.
                database.notificationDao().removeById(id)
                true
            } ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }

    /**
     * The id is passed as a string, so 7 becomes "7"; a null id passes null on to
     * FavoriteWrapper.toTemplate.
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


    override suspend fun getMunicipalityByCityId(cityId: Int?): Municipality?{
        return try {
            // The elvis return leaves the function with null before any query when cityId is null.
            cityId?:return null
            val result=getDatabase().municipalityDao().findById(cityId)
            result
        } catch (e: Throwable){
            e.printStackTrace()
            null
        }
    }

    override suspend fun insertMenuClick(menuItem: MenuItem, orderId: Int?, cityId: Int?) {
        try {
            // The wrapper combines the clicked item with the optional order and city ids; failures
            // are only printed, so callers get no signal.
            val menuOrderWrapper=MenuOrderWrapper.fromMenuClick(menuItem, orderId, cityId)

            getDatabase().menuClickDao().insertInto(menuOrderWrapper)
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override suspend fun removeDrivers() {
        try {
            getDatabase().driverDao().removeAllDrivers()
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override suspend fun getDriver(id: Int?): DriverInfo? {
        return try {
            id?:return null
            getDatabase().driverDao().findById(id)
        } catch (e:Throwable){
            e.printStackTrace()
            null
        }
    }

    override suspend fun saveDrivers(drivers: List<DriverInfo>?) {
        try {
            // A null list is skipped silently; a non-null list goes to the DAO as given.
            drivers?.let{
                getDatabase().driverDao().insertDrivers(drivers)
            }
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override suspend fun getMenuItemsClicksByCityId(cityId:Int?): List<MenuItemLastClick>{
        return try {
            // A null cityId yields an empty list. A null DAO result is also treated as empty
            // before each row is mapped to its type and timestamp.
            cityId?: return arrayListOf()

            (getDatabase()
                    .menuClickDao()
                    .getOrdersByTariffId(cityId) ?: arrayListOf())
                    .map { MenuItemLastClick(it.type, it.timestamp) }

        } catch (e:Throwable){
            e.printStackTrace()
            arrayListOf()
        }
    }

    override suspend fun removeNotificationByUuid(uuid: String?): Boolean {
        return try {
            uuid?.let {
                getDatabase().notificationDao().deleteByUuid(it)
                true
            } ?: false
        } catch (e:Throwable){
            e.printStackTrace()
            false
        }
    }

    override suspend fun removeNotificationByUuidList(uuids: List<String>?): Boolean {
        return try {
            uuids?.let {
                // The whole list goes to one DAO call; an empty list still returns true.
                getDatabase().notificationDao().deleteByUuids(it)
                true
            } ?: false
        } catch (e:Throwable){
            e.printStackTrace()
            false
        }
    }

    override suspend fun removePushMessagesById(ids: List<String>?): Boolean {
        return try {
            ids?.let {
                val count = getDatabase()
                        .pushMessageDao()
                        .deleteByIds(it)
                // Only a positive deleted count notifies PushMessages listeners; zero still
                // returns true.
                if( count > 0 ){
                    notifyDataChanged(DataType.PushMessages)
                }
                true
            }?: false
        } catch (e:Throwable){
            e.printStackTrace()
            false
        }
    }

    override suspend fun removePushMessagesByUuid(uuids: List<String>?): Boolean {
        return try {
            uuids?.let {
                // The count returned by markDelivered decides the notification the same way as in
                // removePushMessagesById.
                val count = getDatabase().pushMessageDao().markDelivered(it)
                if( count > 0 ){
                    notifyDataChanged(DataType.PushMessages)
                }
                true
            } ?: false
        } catch (e:Throwable){
            e.printStackTrace()
            false
        }
    }

    override suspend fun getNotificationById(uuid: String?):PushMessage?{
        return try {
            return uuid?.run {
                // An empty uuid returns null without a query; only a non-empty one is looked up
                // and converted.
                if(uuid.isNotEmpty())
                    NotificationWrapper.toPushMessage(
                            getDatabase()
                                    .notificationDao()
                                    .getByUuid(uuid))
                else null
            }
        } catch (e:Throwable){
            e.printStackTrace()
            null
        }
    }


    override suspend fun removeTrip(status: Status?): Boolean {
        return try {
            status?.run {
                val countryId=status.id.toString()
                // The count returned here only decides whether Trips listeners are notified; true
                // is returned for any non-null status.
                val count=getDatabase().tripDao().countCountriesById(countryId)
                if(count>0)
                    notifyDataChanged(DataType.Trips)
                true
            } ?: false
        } catch (e:Throwable) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Every instance shares the same listener, so a change made through any instance reaches that
     * one listener.
     */
    private fun notifyDataChanged(type: DataType) = dataChangeListener.onDataChanged(type)


    companion object {
        // Created once for the class and shared by all instances, including subclasses of this
        // open class.
        private val dataChangeListener = DataChangeListener()
    }
}
