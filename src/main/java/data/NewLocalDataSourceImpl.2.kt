package data

import app.dao.NotificationWrapper
import app.model.MenuItemLastClick
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.status.Status

/**
 * Every method catches any Throwable, prints it and returns a neutral value (null, an empty list
 * or false), so callers never receive an exception from this class.
 */
class NewLocalDataSourceImpl:LocalDataSource {


    override suspend fun getMunicipalityByCityId(cityId: Int?): Municipality?{
        return try {
            // A null id returns null before the database is touched.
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
            // A null list skips the insert without reporting anything.
            drivers?.let{
                getDatabase().driverDao().insertDrivers(drivers)
            }
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override suspend fun getMenuItemsClicksByCityId(cityId:Int?): List<MenuItemLastClick>{
        return try {
            // A null city returns an empty list before the database is opened. A null DAO result
            // is also treated as empty.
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
            // True means the delete call finished, not that a row matched. False only for a null
            // uuid or a failure.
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
                // Listeners are told only when at least one row was deleted. The result is still
                // true when nothing matched.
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
            // A null or empty uuid returns null without querying the database.
            return uuid?.run {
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
                val count=getDatabase().tripDao().countCountriesById(countryId)
                // Trips are announced only for a positive count. True is returned even when the
                // count is zero.
                if(count>0)
                    notifyDataChanged(DataType.Trips)
                true
            } ?: false
        } catch (e:Throwable) {
            e.printStackTrace()
            false
        }
    }

    private fun notifyDataChanged(type: DataType) = dataChangeListener.onDataChanged(type)


    companion object {
        // Kept in the companion object, so every instance shares one listener.
        private val dataChangeListener = DataChangeListener()
    }


}
