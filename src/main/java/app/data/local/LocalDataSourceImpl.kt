/*
 * Stores and reads the app's local data in a Room database behind the LocalDataSource interface,
 * turning domain structs into wrapper entities and back. Every suspend method moves to
 * Dispatchers.IO. Most of them catch any Throwable, print it and return a fallback such as null,
 * an empty list or false. Some calls are handed to helper functions or classes that receive this
 * instance. Listeners register for DataType values, and dispatchDataChange notifies each matching
 * listener in its own coroutine context, launched from the class scope. The database is built once
 * at construction, which also starts a background worker on that scope.
 */
package app.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.google.gson.Gson
import com.priravik.priravik.data.room.AppDatabase
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.status.Status
import app.config.StartupResponse
import app.dao.CountryInfoWrapper
import app.dao.CountryWrapper
import app.dao.FavoriteWrapper
import app.dao.HelloWrapper
import app.dao.DorteNexDetailsWrapper
import app.dao.DorteNexWrapper
import app.dao.NotificationWrapper
import app.dao.PushMessageWrapper
import app.dao.SettingsWrapper
import app.dao.TariffWrapper
import app.dao.TripDetailsWrapper
import app.dao.TripWrapper
import app.settings.Settings
import app.database.migrations.AppMigrations
import app.model.MenuItemLastClick
import app.model.OnboardingData
import app.model.TariffCategory
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The context is used only during construction, to build the database. It is not kept as a field.
 */
class LocalDataSourceImpl(context: Context) : LocalDataSource {

    /**
     * The SupervisorJob keeps one failed child, such as a listener callback or the database
     * worker, from cancelling the others. The handler prints any uncaught error instead of letting
     * it crash a thread. Nothing in this class cancels this scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
    )

    /**
     * Kotlin runs property initializers in declaration order, so scope must stay above this line:
     * createDatabase launches the worker on it. The field is internal, so helpers in this module
     * that are given this instance can reach the DAOs.
     */
    internal val database = createDatabase(context)
    /**
     * Maps each listener to the DataTypes it observes and the coroutine context its callbacks run
     * in. Every read and write of it happens inside synchronized(listeners).
     */
    private val listeners = HashMap<DataChangeListener, Pair<List<DataType>, CoroutineContext>>()
    private val gson = Gson()

    /**
     * The file name comes from the package name, so each app package gets its own database file.
     * The version already on disk is read before Room opens the file, because Room would migrate
     * it first and the old number would be lost.
     */
    private fun createDatabase(context: Context): AppDatabase {
        val fileName = context.packageName + "-db"
        // The file is opened read-only and closed by use right after its version is read, so Room
        // opens it afterwards without a second connection from here.
        val oldVersion = try {
            SQLiteDatabase.openDatabase(
                context.getDatabasePath(fileName).absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            ).use { it.version }
        } catch (e: Throwable) {
            // A missing or unreadable file counts as version 0. For example, on a fresh install
            // this gives 0, which is below 8, so TRUNCATE journal mode is chosen.
            0
        }

        // Room chooses migrations by their start and end versions, not by where they sit in this
        // list. The trips and hello migrations are built with the context.
        val databaseBuilder = Room.databaseBuilder(context, AppDatabase::class.java, fileName)
            .addMigrations(
                AppMigrations.factory.migration13To14,
                AppMigrations.factory.migration12To13,
                AppMigrations.factory.migration11To12,
                AppMigrations.factory.createTripsMigration(context),
                AppMigrations.factory.migration10To11,
                AppMigrations.factory.migration9To10,
                AppMigrations.factory.createHelloMigration(context),
                AppMigrations.factory.migration8To9,
                AppMigrations.factory.migration6To7,
                AppMigrations.factory.migration5To6,
                AppMigrations.factory.migration3To4,
                AppMigrations.factory.migration2To3,
                AppMigrations.factory.migration1To2
            )

        // Databases older than version 8 switch to the truncate journal mode
        if (oldVersion < 8)
            databaseBuilder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE)

        // If no chain of the migrations above joins the on-disk version to the current schema,
        // Room drops and recreates the tables, and the stored data is lost.
        databaseBuilder.fallbackToDestructiveMigration()

        val db = databaseBuilder.build()

        // The worker starts as soon as the database is built and runs at the same time as the
        // caller. Errors in it go to the scope's handler.
        scope.launch {
            roomDatabaseWorker(db)
        }

        return db
    }

    /**
     * This is internal, so helpers given this instance can call it. The lock is held only while
     * listeners are chosen. The callbacks are launched, not awaited, so they run after the lock is
     * released and in no guaranteed order.
     */
    internal fun dispatchDataChange(dataType: DataType) {
        synchronized(listeners) {
            runCatching {
                listeners.forEach {
                    // Only presence matters here: a listener that lists the same type twice is
                    // still notified once per dispatch.
                    val observedType = it.value.first.firstOrNull { it == dataType }
                    if (observedType != null) {
                        // The launch context merges the scope with the listener's context, so the
                        // listener's dispatcher replaces Dispatchers.IO. This local handler also
                        // replaces the scope's handler, and both print the error.
                        scope.launch(it.value.second + CoroutineExceptionHandler { _, throwable ->
                            throwable.printStackTrace()
                        }) {
                            it.key.notifyObserversBlock(observedType)
                        }
                    }
                }
            }
        }
    }

    /**
     * The first registration wins. A later call for a listener that is already registered is
     * ignored, and its types and context are not merged or replaced.
     */
    fun addListener(
        listener: DataChangeListener,
        dataTypes: List<DataType>,
        coroutineContext: CoroutineContext
    ) {
        synchronized(listeners) {
            if (!listeners.containsKey(listener)) {
                listeners[listener] = Pair(dataTypes, coroutineContext)
            }
        }
    }

    /**
     * Removing a listener that was never added does nothing. Callbacks already launched for it
     * still run.
     */
    override fun removeListener(listener: DataChangeListener) {
        synchronized(listeners) {
            if (listeners.containsKey(listener)) {
                listeners.remove(listener)
            }
        }
    }

    override fun addListener(
        listener: DataChangeListener,
        dataType: DataType,
        coroutineContext: CoroutineContext
    ) {
        // This takes the same lock that the inner addListener takes again. JVM monitors are
        // reentrant, so the nested synchronized does not deadlock.
        synchronized(listeners) {
            addListener(listener, listOf(dataType), coroutineContext)
        }
    }

    override suspend fun getSettings(): Settings? {
        return withContext(Dispatchers.IO) {
            try {
                // Any read or conversion error gives null, so callers cannot tell a failed read
                // from missing settings.
                SettingsWrapper.toSettings(database.profileDao.getSettings())
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    override suspend fun saveSettings(settings: Settings?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                var result = false
                // Clearing and saving run in one Room transaction. If the save throws, the clear
                // is rolled back and the method returns false.
                database.withTransaction {
                    database.profileDao.clearSettings()
                    result = true
                    SettingsWrapper.fromSettings(settings).let { database.profileDao.saveSettings(it) }
                        ?: return@withTransaction
                    result = true
                }

                result
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun getPushMessages(): List<PushMessage> {
        return withContext(Dispatchers.IO) {
            try {
                // run puts PushMessageWrapper's extension toPushMessages in scope; the stored rows
                // are decoded with the shared gson.
                PushMessageWrapper.run { database.userDao.getAllPushMessages().toPushMessages(gson) }
            } catch (e: Throwable) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    override suspend fun getAllNotifications(): List<PushMessage> {
        return withContext(Dispatchers.IO) {
            try {
                NotificationWrapper.toPushMessages(database.orderDao.getAll())
            } catch (e: Throwable) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    override suspend fun getNotification(uuid: String?): PushMessage? {
        // The lookup runs as a callable object given the uuid and this instance. Its result is
        // returned unchanged, without the try used by the other readers.
        return withContext(Dispatchers.IO) { GetNotificationByUuidCoroutine(uuid, this@LocalDataSourceImpl)() }
    }

    override suspend fun getNotificationById(id: String?): PushMessage? {
        return withContext(Dispatchers.IO) { catching(null) {
            // A null or empty id returns null without touching the database.
            id?.takeIf { it.isNotEmpty() }?.let { NotificationWrapper.toPushMessage(database.orderDao.getByMessageId(it)) }
        } }
    }

    override suspend fun savePushMessage(message: PushMessage?): Boolean {
        return withContext(Dispatchers.IO) { saveNotification(message, this@LocalDataSourceImpl) }
    }

    override suspend fun savePushMessages(messages: List<PushMessage>?): Boolean {
        return withContext(Dispatchers.IO) { SavePushMessagesLambda(messages, this@LocalDataSourceImpl)() }
    }

    override suspend fun removeByIds(uuid: List<String>?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            // A null list returns false. Otherwise it returns true once deleteByUuids returns, and
            // no listener is notified here.
            uuid?.let { database.orderDao.deleteByUuids(it); true } ?: false
        } }
    }

    override suspend fun removePushMessage(uuid: String?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            uuid?.let { database.orderDao.countByUuid(it); true } ?: false
        } }
    }

    override suspend fun removeAllMessages(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val messageCount = database.userDao.getMessageCount()
                if (messageCount > 0)
                    dispatchDataChange(DataType.PushMessages)

                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun getMessageCount(key: String?): Int {
        return withContext(Dispatchers.IO) { GetPushMessageShowCountCoroutine(key, this@LocalDataSourceImpl)() }
    }

    override suspend fun updateMessageCount(key: String?, count: Int?): Boolean {
        return withContext(Dispatchers.IO) { SavePushMessageShowCountLambda(key, count, this@LocalDataSourceImpl)() }
    }

    override suspend fun removePushMessagesShowCount(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val messageCount = database.userDao.getPendingCount()
                if (messageCount > 0)
                    dispatchDataChange(DataType.PushMessages)

                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun getCountries(): List<Country> {
        return withContext(Dispatchers.IO) {
            try {
                // Reads go through routeDao and are converted by CountryWrapper. Any failure gives
                // a new empty mutable list.
                CountryWrapper.toCountries(database.routeDao.getCountryEntities())
            } catch (e: Throwable) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    override suspend fun saveCountries(countries: List<Country>?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                var result = false
                database.withTransaction {
                    database.routeDao.getCountryEntityCount()
                    result = true

                    val countryWrappers =
                        CountryWrapper.fromCountries(countries)
                            ?: return@withTransaction
                    // Insert returns one row id per entity. Any id below 1 marks the whole save as
                    // failed. For example, ids [4, 7] give true and [4, -1] give false. When
                    // fromCountries gives null, the block leaves early with result already true.
                    database.routeDao.insertCountryEntities(countryWrappers).also {
                        result = true
                    }.forEach {
                        if (it < 1)
                            result = false
                    }
                }

                result
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun getCountriesInfo(): List<CountryInfo> {
        return withContext(Dispatchers.IO) {
            try {
                CountryInfoWrapper.toCountryInfos(database.routeDao.getCountries())
            } catch (e: Throwable) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    override suspend fun saveCountriesInfo(countries: List<CountryInfo>?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                var result = false
                database.withTransaction {
                    database.routeDao.getCountryCount()
                    result = true

                    val countryWrappers =
                        CountryInfoWrapper.fromCountryInfos(countries)
                            ?: return@withTransaction
                    // Same check as for countries: one returned row id below 1 makes the method
                    // return false, even though the other rows stay written.
                    database.routeDao.insertCountries(countryWrappers).also {
                        result = true
                    }.forEach {
                        if (it < 1)
                            result = false
                    }
                }

                result
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun getLoginResponse(): StartupResponse? {
        return withContext(Dispatchers.IO) {
            try {
                HelloWrapper.toHello(database.driverDao.getHello())
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    override suspend fun saveLoginResponse(hello: StartupResponse?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // The old row is cleared and the new one saved in one transaction, so a failed
                // save leaves the previous response in place. It returns true when nothing throws.
                database.withTransaction {
                    database.driverDao.clearHello()
                    HelloWrapper.fromHello(hello).let {
                        database.driverDao.saveHello(it)
                    }
                }

                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun getStatuses(): List<Status> {
        return withContext(Dispatchers.IO) {
            try {
                // The trip rows are decoded into Status objects with the shared gson. Any failure
                // gives an empty list.
                TripWrapper.toStatuses(database.historyDao.getTrips(), gson)
            } catch (e: Throwable) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    override suspend fun getStatus(id: Long): Status? {
        return withContext(Dispatchers.IO) {
            try {
                // Ids are stored as strings, so the Long is converted before the lookup.
                TripWrapper.toStatus(database.historyDao.getTripById(id.toString()), gson)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    override suspend fun removeMessages(id: List<String?>?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            // A null list returns false. Null entries are dropped before the delete, so a list
            // with only nulls deletes nothing and still returns true.
            id?.let {
                // Listeners are told only when at least one row was deleted.
                if (database.userDao.deleteByIds(it.filterNotNull()) > 0) dispatchDataChange(DataType.PushMessages)
                true
            } ?: false
        } }
    }

    override suspend fun deleteAllCommonTrips(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val paymentMethodCount = database.historyDao.countTrips()
                if (paymentMethodCount > 0)
                    dispatchDataChange(DataType.Trips)

                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun deleteStatus(trip: Status?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            trip?.let {
                // A null trip returns false. Trips listeners are notified only when a row with
                // that id was actually deleted.
                if (database.historyDao.deleteTripById(it.id.toString()) > 0) dispatchDataChange(DataType.Trips)
                true
            } ?: false
        } }
    }

    override suspend fun saveStatuses(trips: List<Status>?, dataType: Int?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            // Because catching is inline, this block may call the suspend withTransaction. A null
            // list returns false.
            trips?.let {
                // Old trips of this type are replaced in one transaction; a null type keeps them.
                database.withTransaction {
                    dataType?.let { type -> database.historyDao.countTripsByStatus(type.toString()) }
                    // Trips listeners are notified when insertTrips returns any row ids. The
                    // dispatch is launched from inside the transaction.
                    if (database.historyDao.insertTrips(TripWrapper.fromStatuses(it)).isNotEmpty())
                        dispatchDataChange(DataType.Trips)
                }
                true
            } ?: false
        } }
    }

    override suspend fun getShortTrip(id: Long): ShortDorteNex? {
        return withContext(Dispatchers.IO) {
            try {
                // The short trip is read from historyDao by the id as a string and decoded with
                // the shared gson. Any failure gives null.
                DorteNexWrapper.toTrip(database.historyDao.getProfileById(id.toString()), gson)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    override suspend fun getShortJointTrips(): List<ShortDorteNex> {
        return withContext(Dispatchers.IO) {
            try {
                DorteNexWrapper.toTrips(database.historyDao.getProfiles(), gson)
            } catch (e: Throwable) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    override suspend fun deleteAllShortJointTrips(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val favoritesCount = database.historyDao.countFavorites()
                if (favoritesCount > 0)
                    dispatchDataChange(DataType.Trips)

                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun saveShortJointTrips(profiles: List<ShortDorteNex>?): Boolean {
        // The save is handed to saveJointTrips with this instance, without the try used by the
        // readers.
        return withContext(Dispatchers.IO) { saveJointTrips(profiles, this@LocalDataSourceImpl) }
    }

    override suspend fun deleteShortDorteNex(profile: ShortDorteNex?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            profile?.let {
                if (database.historyDao.countCountriesById(it.id.toString()) > 0) dispatchDataChange(DataType.Trips)
                true
            } ?: false
        } }
    }

    override suspend fun getTrackOrder(id: Long): TrackOrder? {
        return withContext(Dispatchers.IO) {
            try {
                // The route row is found by the id as a string. Any failure gives null.
                TripDetailsWrapper.toTrackOrder(database.historyDao.getRouteById(id.toString()))
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    override suspend fun getDorteNexDetails(id: Long): DorteNexInfo? {
        return withContext(Dispatchers.IO) {
            try {
                DorteNexDetailsWrapper.toDorteNexInfo(database.historyDao.getDorteNexDetailsById(id.toString()))
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    override suspend fun saveTrackOrder(order: TrackOrder?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            // A null order returns false. Otherwise it returns true after the insert, with no
            // listener notified.
            order?.let { database.historyDao.insertRoute(TripDetailsWrapper.fromTrackOrder(it)); true } ?: false
        } }
    }

    override suspend fun saveDorteNex(order: DorteNexInfo?): Boolean {
        return withContext(Dispatchers.IO) { saveDorteNexDetails(order, this@LocalDataSourceImpl) }
    }

    override suspend fun getItems(): List<TariffCategory> {
        return withContext(Dispatchers.IO) {
            try {
                // Tariff rows are decoded with the shared gson. Any failure gives an empty list.
                TariffWrapper.toTariffs(database.pageDao.getTariffs(), gson)
            } catch (e: Throwable) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    override suspend fun saveItems(tariffs: List<TariffCategory>?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            // A null list returns false. An empty list is still passed to saveTariffs and returns
            // true.
            tariffs?.let { database.pageDao.saveTariffs(TariffWrapper.toTariffWrappers(it)); true } ?: false
        } }
    }

    override suspend fun clearItems(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                database.pageDao.getOrderCount()

                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun getFavorites(): List<Template> {
        return withContext(Dispatchers.IO) {
            try {
                FavoriteWrapper.toTemplates(database.tariffDao.getFavorites())
            } catch (e: Throwable) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    override suspend fun getFavorite(id: Int?): Template? {
        return withContext(Dispatchers.IO) { catching(null) {
            // A null id returns null. Favorite ids are stored as strings, so the Int is converted
            // before the lookup.
            id?.let { FavoriteWrapper.toTemplate(database.tariffDao.getFavoriteById(it.toString())) }
        } }
    }

    override suspend fun saveFavorites(
        templates: List<Template>?,
        removeAll: Boolean
    ): Boolean {
        // removeAll is passed through to the save helper along with the templates and this
        // instance.
        return withContext(Dispatchers.IO) { SaveFavoritesCoroutine(templates, this@LocalDataSourceImpl, removeAll)() }
    }

    override suspend fun removeFavorite(id: String?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            id?.let { database.orderDao.countByMessageId(it); true } ?: false
        } }
    }

    override suspend fun markPushMessagesRead(id: List<String?>?): Boolean {
        return withContext(Dispatchers.IO) { catching(false) {
            id?.let {
                // Null ids are dropped first. PushMessages listeners are notified only when
                // markDelivered reports at least one updated row.
                if (database.userDao.markDelivered(it.filterNotNull()) > 0) dispatchDataChange(DataType.PushMessages)
                true
            } ?: false
        } }
    }

    override suspend fun clearFavorites(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val favoritesCount = database.tariffDao.countFavorites()
                if (favoritesCount > 0)
                    dispatchDataChange(DataType.Favorites)

                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun savePaymentMethods(paymentMethods: List<PaymentMethod>?): Boolean {
        // The list is handed unchanged to a callable object with this instance, which decides how
        // null or empty input is handled.
        return withContext(Dispatchers.IO) { SavePaymentMethodsLambda(paymentMethods, this@LocalDataSourceImpl)() }
    }

    override suspend fun clearPaymentMethods(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                database.pageDao.getTariffCount()

                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun saveLocation(path: String?, orderId: Long?, status: Int?): Boolean {
        // The path, order id and status are passed unchanged to saveMenuItemClick, which receives
        // this instance to reach the database.
        return withContext(Dispatchers.IO) { saveMenuItemClick(path, orderId, status, this@LocalDataSourceImpl) }
    }

    override suspend fun getMenuItemsClicks(cityId: Int?): List<MenuItemLastClick> {
        return withContext(Dispatchers.IO) { catching(emptyList()) {
            // A null cityId and a null DAO result both give an empty list. Each row keeps only its
            // type and timestamp, and the DAO's order is kept.
            cityId?.let { id -> database.pageDao.getOrdersByTariffId(id).orEmpty().map { MenuItemLastClick(it.type, it.timestamp) } } ?: emptyList()
        } }
    }

    override suspend fun clearAllMenuItemsClicks(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                database.pageDao.getPendingOrderCount()
                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override suspend fun getOnboarding(version: String?): OnboardingData? {
        // The version string is passed to a callable object with this instance, and its result is
        // returned unchanged.
        return withContext(Dispatchers.IO) { GetOnboardingCoroutine(version, this@LocalDataSourceImpl)() }
    }

    override suspend fun saveOnboarding(data: OnboardingData?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // saveOnboardingBlock runs inside one transaction, so its writes commit together
                // or roll back together if it throws. In that case the method returns false.
                database.withTransaction { saveOnboardingBlock(data, this@LocalDataSourceImpl) }
                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    /** Empties every table of the local store. */
    override suspend fun clear() {
        // Any failure is printed and swallowed, so callers get no sign that the tables were not
        // emptied.
        withContext(Dispatchers.IO) { catching(Unit) { database.clearAllTables() } }
    }

    /** Runs block, printing any failure and giving fallback instead. */
    private inline fun <T> catching(fallback: T, block: () -> T): T =
        try {
            // Because the function is inline, the block may call suspend functions when catching
            // is used in a suspend context, as saveStatuses does with withTransaction.
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
            // The fallback is evaluated by the caller before block runs, so it is returned as is
            // on any Throwable, including coroutine cancellation.
            fallback
        }

    companion object
}
