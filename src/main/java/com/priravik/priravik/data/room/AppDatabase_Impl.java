/*
 * Serves AppDatabase from a SQLite file of sixteen tables, most keyed rows with a TEXT column
 * whose name ends in _json, and hands out one lazily built DAO per accessor. Room first calls
 * createOpenHelper, whose RoomOpenHelper delegate creates, drops or validates the schema and, on
 * each open, stores the connection in mDatabase and starts the invalidation tracker. The tracker
 * from createInvalidationTracker watches the same sixteen tables that clearAllTables empties and
 * createAllTables builds, so observers learn of writes to any of them. Every DAO receives this
 * instance in its constructor, and all nine accessors share this object's lock so that each DAO is
 * built once.
 */
package com.priravik.priravik.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.BillingDaoImpl;
import app.dao.CountryDao;
import app.dao.CountryDaoImpl;
import app.dao.FavoriteDao;
import app.dao.FavoriteDaoImpl;
import app.dao.HelloDao;
import app.dao.HelloDaoImpl;
import app.dao.NotificationDao;
import app.dao.NotificationDaoImpl;
import app.dao.OnboardingDao;
import app.dao.OnboardingDaoImpl;
import app.dao.PushMessageDao;
import app.dao.PushMessageDaoImpl;
import app.dao.SettingsDao;
import app.dao.SettingsDaoImpl;
import app.dao.StorageDao;
import app.dao.TariffDao;
import app.dao.TripDaoImpl;

/**
 * Concrete database: the abstract accessors of AppDatabase are answered by DAO fields filled on
 * demand, and the schema hooks inside createOpenHelper build, check and tear down the tables those
 * DAOs query.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that a thread reading it outside the lock sees either null or a
   * fully constructed DAO, never a half-built one. Fields start null and are set at most once,
   * under this instance's lock.
   */
  private volatile TariffDao pageDao;

  private volatile CountryDao routeDao;

  /**
   * Holds the FavoriteDao served by the tariffDao accessor; the TariffDao is kept in pageDao
   * instead.
   */
  private volatile FavoriteDao tariffDao;

  private volatile HelloDao driverDao;

  private volatile NotificationDao orderDao;

  private volatile OnboardingDao settingsDao;

  private volatile PushMessageDao userDao;

  private volatile SettingsDao profileDao;

  private volatile StorageDao historyDao;

  /**
   * Double-checked locking: the unlocked read serves every call after the first, and the second
   * null test inside synchronized stops two threads that both saw null from building two objects.
   * For example, if threads A and B both miss the first test, A enters, builds a BillingDaoImpl
   * and stores it; B then enters, finds the field set and returns A's instance.
   */
  @Override
  public TariffDao pageDao() {
    if (pageDao != null) {
      return pageDao;
    } else {
      synchronized(this) {
        if(pageDao == null) {
          pageDao = new BillingDaoImpl(this);
        }
        return pageDao;
      }
    }
  }

  /**
   * Same lazy scheme as pageDao, building a CountryDaoImpl bound to this database on the first
   * call and returning that one object afterwards.
   */
  @Override
  public CountryDao routeDao() {
    if (routeDao != null) {
      return routeDao;
    } else {
      synchronized(this) {
        if(routeDao == null) {
          routeDao = new CountryDaoImpl(this);
        }
        return routeDao;
      }
    }
  }

  /**
   * The accessor named tariffDao yields a FavoriteDao, built as FavoriteDaoImpl on first use and
   * cached in the tariffDao field.
   */
  @Override
  public FavoriteDao tariffDao() {
    if (tariffDao != null) {
      return tariffDao;
    } else {
      synchronized(this) {
        if(tariffDao == null) {
          tariffDao = new FavoriteDaoImpl(this);
        }
        return tariffDao;
      }
    }
  }

  /**
   * The accessor named driverDao yields a HelloDao, built once as HelloDaoImpl under this
   * instance's lock.
   */
  @Override
  public HelloDao driverDao() {
    if (driverDao != null) {
      return driverDao;
    } else {
      synchronized(this) {
        if(driverDao == null) {
          driverDao = new HelloDaoImpl(this);
        }
        return driverDao;
      }
    }
  }

  /**
   * The accessor named orderDao yields a NotificationDao, created as NotificationDaoImpl the first
   * time and shared by all later callers.
   */
  @Override
  public NotificationDao orderDao() {
    if (orderDao != null) {
      return orderDao;
    } else {
      synchronized(this) {
        if(orderDao == null) {
          orderDao = new NotificationDaoImpl(this);
        }
        return orderDao;
      }
    }
  }

  /**
   * The accessor named settingsDao yields an OnboardingDao built as OnboardingDaoImpl; it is a
   * different object from the SettingsDao returned by profileDao.
   */
  @Override
  public OnboardingDao settingsDao() {
    if (settingsDao != null) {
      return settingsDao;
    } else {
      synchronized(this) {
        if(settingsDao == null) {
          settingsDao = new OnboardingDaoImpl(this);
        }
        return settingsDao;
      }
    }
  }

  /**
   * The accessor named userDao yields a PushMessageDao, built once as PushMessageDaoImpl.
   */
  @Override
  public PushMessageDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new PushMessageDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * The accessor named profileDao yields the SettingsDao, built once as SettingsDaoImpl.
   */
  @Override
  public SettingsDao profileDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new SettingsDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  /**
   * The last of the nine accessors; it yields a StorageDao whose implementation is TripDaoImpl,
   * created once and cached in historyDao.
   */
  @Override
  public StorageDao historyDao() {
    if (historyDao != null) {
      return historyDao;
    } else {
      synchronized(this) {
        if(historyDao == null) {
          historyDao = new TripDaoImpl(this);
        }
        return historyDao;
      }
    }
  }

  /**
   * Empties every table of createAllTables in one transaction.
   */
  @Override
  public void clearAllTables() {
    // Room's guard throws when this is called on the main thread, unless the builder allowed
    // main-thread queries, because deleting every row and vacuuming can block for a long time.
    super.assertNotMainThread();
    // Asking for the writable database also makes the open helper finish any pending create or
    // migration before the deletes run.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Calling super.beginTransaction rather than the raw connection keeps Room's invalidation
      // tracker informed, so observers are told about the emptied tables once the outermost
      // transaction ends.
      super.beginTransaction();
      for (String _table : new String[] {"settings", "countries", "countries_info", "push_messages",
          "push_message_details", "menu_clicks", "favorites", "trips", "trip_details",
          "payment_methods", "tariffs", "notifications", "hello", "joint_trips",
          "joint_trip_details", "onboarding"}) {
        // A DELETE without WHERE removes all rows but keeps each table and its schema, unlike
        // dropAllTables; the order of the loop does not matter because no table declares a foreign
        // key.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marking success is what makes endTransaction commit. If any DELETE throws, this line is
      // skipped and endTransaction rolls back all sixteen deletes together.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs whether or not the deletes succeeded, so the checkpoint and VACUUM
      // below also run after a rollback.
      super.endTransaction();
      // When the database uses write-ahead logging, a full checkpoint copies the logged pages back
      // into the main file. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already had one open, endTransaction
      // above closed only the level this method opened and the outer one is still active, so
      // VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table is a full-text search table, so there are no shadow tables to map to content
    // tables.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views are declared, so no view depends on any of the tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The watched names must match the tables in createAllTables. A table created there but left
    // out of this list would change without any observer being told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "settings","countries","countries_info","push_messages","push_message_details","menu_clicks","favorites","trips","trip_details","payment_methods","tariffs","notifications","hello","joint_trips","joint_trip_details","onboarding");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper gets schema version 14 and this delegate. On open it compares the identity
    // hash stored in room_master_table with the first hash passed at the end of this call, and
    // accepts the second hash as a legacy value. If the master table is missing it runs
    // onValidateSchema instead, and from these checks it decides whether to create, migrate or
    // only validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs on a fresh file and after dropAllTables. IF NOT EXISTS leaves an existing table as
        // it is instead of raising an error. Each column's NOT NULL and PRIMARY KEY here must
        // agree with the TableInfo built for the same table in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER NOT NULL, `settings_json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`id` INTEGER NOT NULL, `country_json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries_info` (`id` INTEGER NOT NULL, `country_info_json` TEXT, PRIMARY KEY(`id`))");
        // push_messages and notifications both key rows by a uuid text column and keep
        // delivery_timestamp nullable; notifications also has a NOT NULL is_shown integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_messages` (`uuid` TEXT NOT NULL, `message_id` TEXT, `delivery_timestamp` INTEGER, `push_message_json` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_message_details` (`type` TEXT NOT NULL, `show_count` INTEGER NOT NULL, PRIMARY KEY(`type`))");
        // menu_clicks is keyed by timestamp alone, so a second row with an equal timestamp clashes
        // with the first. How that clash is resolved depends on the DAO's insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_clicks` (`timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `city_id` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` TEXT NOT NULL, `favorite_json` TEXT, PRIMARY KEY(`id`))");
        // trips uses a two-column key. Rows with the same id but different baseId, such as ("a",
        // 1) and ("a", 2), can exist together, while a second ("a", 1) clashes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trips` (`id` TEXT NOT NULL, `baseId` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `createTimestamp` TEXT, `trip_json` TEXT, PRIMARY KEY(`id`, `baseId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip_details` (`orderId` TEXT NOT NULL, `trip_details_json` TEXT, PRIMARY KEY(`orderId`))");
        // payment_methods is likewise keyed by the pair (id, type), so a single id may appear once
        // for each type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment_methods` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `payment_method_json` TEXT, PRIMARY KEY(`id`, `type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tariffs` (`code` TEXT NOT NULL, `tariff_json` TEXT, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`uuid` TEXT NOT NULL, `message_id` TEXT, `is_shown` INTEGER NOT NULL, `delivery_timestamp` INTEGER, `push_message_json` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hello` (`id` INTEGER NOT NULL, `hello_json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `joint_trips` (`id` TEXT NOT NULL, `trip_json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `joint_trip_details` (`id` TEXT NOT NULL, `trip_details_json` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `onboarding` (`type` TEXT NOT NULL, `is_shown` INTEGER NOT NULL, `onboarding_json` TEXT, PRIMARY KEY(`type`))");
        // room_master_table records which schema the file holds. Its single row has the fixed id
        // 42, so INSERT OR REPLACE overwrites that row instead of adding one each time the tables
        // are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the first hash passed to RoomOpenHelper, so the next open
        // passes the identity check without a full schema validation.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e990dae32fea7b3cc92dc3c44b604488')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: RoomOpenHelper drops every table and then calls
        // createAllTables, so all stored rows are lost. The list must name the same sixteen tables
        // as createAllTables. room_master_table is not dropped; its row is replaced when the
        // tables are recreated.
        _db.execSQL("DROP TABLE IF EXISTS `settings`");
        _db.execSQL("DROP TABLE IF EXISTS `countries`");
        _db.execSQL("DROP TABLE IF EXISTS `countries_info`");
        _db.execSQL("DROP TABLE IF EXISTS `push_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `push_message_details`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_clicks`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `trips`");
        _db.execSQL("DROP TABLE IF EXISTS `trip_details`");
        _db.execSQL("DROP TABLE IF EXISTS `payment_methods`");
        _db.execSQL("DROP TABLE IF EXISTS `tariffs`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `hello`");
        _db.execSQL("DROP TABLE IF EXISTS `joint_trips`");
        _db.execSQL("DROP TABLE IF EXISTS `joint_trip_details`");
        _db.execSQL("DROP TABLE IF EXISTS `onboarding`");
        // Callbacks registered through the builder hear of the destructive step after the tables
        // are gone. mCallbacks is null when none were registered, and its size is read once before
        // the loop.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a file that had no tables, so registered callbacks can
        // seed data. It is not called on later opens.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection in mDatabase first lets RoomDatabase methods reach it. The
        // tracker is then set up on this same connection before the callbacks run, so it is ready
        // when they touch the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text content-sync triggers before any migration runs, so they cannot
        // fire against tables that a migration reshapes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Called after migrations, or when the file has no identity hash, to compare each table's
        // actual layout with the layout expected here. It returns at the first table that differs,
        // so a report names only one table even when several are wrong.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are the name, declared type, not-null flag, position in the primary
        // key (0 when the column is not part of it), default value and origin. Here id is the only
        // key column, at position 1.
        _columnsSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("settings_json", new TableInfo.Column("settings_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        // TableInfo.read gets the layout of the file as it stands. A missing table yields no
        // columns, so it never equals the expected info.
        final TableInfo _existingSettings = TableInfo.read(_db, "settings");
        if (! _infoSettings.equals(_existingSettings)) {
          // A false result carries both the expected and the found layouts. RoomOpenHelper turns
          // it into an exception that stops the database from opening.
          return new RoomOpenHelper.ValidationResult(false, "settings(com.priravik.priravik.data.room.dao.SettingsWrapper).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(2);
        _columnsCountries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("country_json", new TableInfo.Column("country_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final TableInfo _existingCountries = TableInfo.read(_db, "countries");
        if (! _infoCountries.equals(_existingCountries)) {
          return new RoomOpenHelper.ValidationResult(false, "countries(com.priravik.priravik.data.room.dao.CountryWrapper).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        final HashMap<String, TableInfo.Column> _columnsCountriesInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsCountriesInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountriesInfo.put("country_info_json", new TableInfo.Column("country_info_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountriesInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountriesInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountriesInfo = new TableInfo("countries_info", _columnsCountriesInfo, _foreignKeysCountriesInfo, _indicesCountriesInfo);
        final TableInfo _existingCountriesInfo = TableInfo.read(_db, "countries_info");
        if (! _infoCountriesInfo.equals(_existingCountriesInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "countries_info(com.priravik.priravik.data.room.dao.CountryInfoWrapper).\n"
                  + " Expected:\n" + _infoCountriesInfo + "\n"
                  + " Found:\n" + _existingCountriesInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsPushMessages = new HashMap<String, TableInfo.Column>(4);
        _columnsPushMessages.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessages.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessages.put("delivery_timestamp", new TableInfo.Column("delivery_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessages.put("push_message_json", new TableInfo.Column("push_message_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessages = new TableInfo("push_messages", _columnsPushMessages, _foreignKeysPushMessages, _indicesPushMessages);
        final TableInfo _existingPushMessages = TableInfo.read(_db, "push_messages");
        if (! _infoPushMessages.equals(_existingPushMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "push_messages(com.priravik.priravik.data.room.dao.PushMessageWrapper).\n"
                  + " Expected:\n" + _infoPushMessages + "\n"
                  + " Found:\n" + _existingPushMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsPushMessageDetails = new HashMap<String, TableInfo.Column>(2);
        _columnsPushMessageDetails.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // show_count is required even though it is not part of the key, matching its NOT NULL in
        // the CREATE statement.
        _columnsPushMessageDetails.put("show_count", new TableInfo.Column("show_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessageDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessageDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessageDetails = new TableInfo("push_message_details", _columnsPushMessageDetails, _foreignKeysPushMessageDetails, _indicesPushMessageDetails);
        final TableInfo _existingPushMessageDetails = TableInfo.read(_db, "push_message_details");
        if (! _infoPushMessageDetails.equals(_existingPushMessageDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "push_message_details(com.priravik.priravik.data.room.dao.PushMessageDetailsWrapper).\n"
                  + " Expected:\n" + _infoPushMessageDetails + "\n"
                  + " Found:\n" + _existingPushMessageDetails);
        }
        // All three menu_clicks columns are not-null, and only timestamp sits in the key.
        final HashMap<String, TableInfo.Column> _columnsMenuClicks = new HashMap<String, TableInfo.Column>(3);
        _columnsMenuClicks.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuClicks.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuClicks.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuClicks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuClicks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuClicks = new TableInfo("menu_clicks", _columnsMenuClicks, _foreignKeysMenuClicks, _indicesMenuClicks);
        final TableInfo _existingMenuClicks = TableInfo.read(_db, "menu_clicks");
        if (! _infoMenuClicks.equals(_existingMenuClicks)) {
          return new RoomOpenHelper.ValidationResult(false, "menu_clicks(com.priravik.priravik.data.room.dao.MenuClickItem).\n"
                  + " Expected:\n" + _infoMenuClicks + "\n"
                  + " Found:\n" + _existingMenuClicks);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(2);
        _columnsFavorites.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("favorite_json", new TableInfo.Column("favorite_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenHelper.ValidationResult(false, "favorites(com.priravik.priravik.data.room.dao.FavoriteWrapper).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        final HashMap<String, TableInfo.Column> _columnsTrips = new HashMap<String, TableInfo.Column>(5);
        _columnsTrips.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // baseId is at key position 2 after id at position 1, mirroring PRIMARY KEY(`id`,
        // `baseId`). A file that had the key in the other order would report different positions
        // and fail validation.
        _columnsTrips.put("baseId", new TableInfo.Column("baseId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("createTimestamp", new TableInfo.Column("createTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrips.put("trip_json", new TableInfo.Column("trip_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrips = new TableInfo("trips", _columnsTrips, _foreignKeysTrips, _indicesTrips);
        final TableInfo _existingTrips = TableInfo.read(_db, "trips");
        if (! _infoTrips.equals(_existingTrips)) {
          return new RoomOpenHelper.ValidationResult(false, "trips(com.priravik.priravik.data.room.dao.TripWrapper).\n"
                  + " Expected:\n" + _infoTrips + "\n"
                  + " Found:\n" + _existingTrips);
        }
        final HashMap<String, TableInfo.Column> _columnsTripDetails = new HashMap<String, TableInfo.Column>(2);
        _columnsTripDetails.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTripDetails.put("trip_details_json", new TableInfo.Column("trip_details_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTripDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTripDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTripDetails = new TableInfo("trip_details", _columnsTripDetails, _foreignKeysTripDetails, _indicesTripDetails);
        final TableInfo _existingTripDetails = TableInfo.read(_db, "trip_details");
        if (! _infoTripDetails.equals(_existingTripDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "trip_details(com.priravik.priravik.data.room.dao.TripDetailsWrapper).\n"
                  + " Expected:\n" + _infoTripDetails + "\n"
                  + " Found:\n" + _existingTripDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsPaymentMethods = new HashMap<String, TableInfo.Column>(3);
        _columnsPaymentMethods.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // type is the second key column of payment_methods, after id.
        _columnsPaymentMethods.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentMethods.put("payment_method_json", new TableInfo.Column("payment_method_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentMethods = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentMethods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentMethods = new TableInfo("payment_methods", _columnsPaymentMethods, _foreignKeysPaymentMethods, _indicesPaymentMethods);
        final TableInfo _existingPaymentMethods = TableInfo.read(_db, "payment_methods");
        if (! _infoPaymentMethods.equals(_existingPaymentMethods)) {
          return new RoomOpenHelper.ValidationResult(false, "payment_methods(com.priravik.priravik.data.room.dao.PaymentMethodWrapper).\n"
                  + " Expected:\n" + _infoPaymentMethods + "\n"
                  + " Found:\n" + _existingPaymentMethods);
        }
        final HashMap<String, TableInfo.Column> _columnsTariffs = new HashMap<String, TableInfo.Column>(2);
        _columnsTariffs.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("tariff_json", new TableInfo.Column("tariff_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariffs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariffs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTariffs = new TableInfo("tariffs", _columnsTariffs, _foreignKeysTariffs, _indicesTariffs);
        final TableInfo _existingTariffs = TableInfo.read(_db, "tariffs");
        if (! _infoTariffs.equals(_existingTariffs)) {
          return new RoomOpenHelper.ValidationResult(false, "tariffs(com.priravik.priravik.data.room.dao.TariffWrapper).\n"
                  + " Expected:\n" + _infoTariffs + "\n"
                  + " Found:\n" + _existingTariffs);
        }
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(5);
        _columnsNotifications.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_shown is the only not-null column of notifications besides uuid.
        _columnsNotifications.put("is_shown", new TableInfo.Column("is_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("delivery_timestamp", new TableInfo.Column("delivery_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("push_message_json", new TableInfo.Column("push_message_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.priravik.priravik.data.room.dao.NotificationWrapper).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        final HashMap<String, TableInfo.Column> _columnsHello = new HashMap<String, TableInfo.Column>(2);
        _columnsHello.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHello.put("hello_json", new TableInfo.Column("hello_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHello = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHello = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHello = new TableInfo("hello", _columnsHello, _foreignKeysHello, _indicesHello);
        final TableInfo _existingHello = TableInfo.read(_db, "hello");
        if (! _infoHello.equals(_existingHello)) {
          return new RoomOpenHelper.ValidationResult(false, "hello(com.priravik.priravik.data.room.dao.HelloWrapper).\n"
                  + " Expected:\n" + _infoHello + "\n"
                  + " Found:\n" + _existingHello);
        }
        final HashMap<String, TableInfo.Column> _columnsJointTrips = new HashMap<String, TableInfo.Column>(2);
        _columnsJointTrips.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJointTrips.put("trip_json", new TableInfo.Column("trip_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJointTrips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJointTrips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJointTrips = new TableInfo("joint_trips", _columnsJointTrips, _foreignKeysJointTrips, _indicesJointTrips);
        final TableInfo _existingJointTrips = TableInfo.read(_db, "joint_trips");
        if (! _infoJointTrips.equals(_existingJointTrips)) {
          return new RoomOpenHelper.ValidationResult(false, "joint_trips(com.priravik.priravik.data.room.dao.DorteNexWrapper).\n"
                  + " Expected:\n" + _infoJointTrips + "\n"
                  + " Found:\n" + _existingJointTrips);
        }
        // The variables named DorteNexDetails describe the joint_trip_details table; only the
        // quoted table name links them to the table checked.
        final HashMap<String, TableInfo.Column> _columnsDorteNexDetails = new HashMap<String, TableInfo.Column>(2);
        _columnsDorteNexDetails.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDorteNexDetails.put("trip_details_json", new TableInfo.Column("trip_details_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDorteNexDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDorteNexDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDorteNexDetails = new TableInfo("joint_trip_details", _columnsDorteNexDetails, _foreignKeysDorteNexDetails, _indicesDorteNexDetails);
        final TableInfo _existingDorteNexDetails = TableInfo.read(_db, "joint_trip_details");
        if (! _infoDorteNexDetails.equals(_existingDorteNexDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "joint_trip_details(com.priravik.priravik.data.room.dao.DorteNexDetailsWrapper).\n"
                  + " Expected:\n" + _infoDorteNexDetails + "\n"
                  + " Found:\n" + _existingDorteNexDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsOnboarding = new HashMap<String, TableInfo.Column>(3);
        // onboarding is keyed by type, and its is_shown flag is required.
        _columnsOnboarding.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnboarding.put("is_shown", new TableInfo.Column("is_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnboarding.put("onboarding_json", new TableInfo.Column("onboarding_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnboarding = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnboarding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnboarding = new TableInfo("onboarding", _columnsOnboarding, _foreignKeysOnboarding, _indicesOnboarding);
        final TableInfo _existingOnboarding = TableInfo.read(_db, "onboarding");
        if (! _infoOnboarding.equals(_existingOnboarding)) {
          return new RoomOpenHelper.ValidationResult(false, "onboarding(com.priravik.priravik.data.room.dao.OnboardingWrapper).\n"
                  + " Expected:\n" + _infoOnboarding + "\n"
                  + " Found:\n" + _existingOnboarding);
        }
        // Reached only when all sixteen tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "e990dae32fea7b3cc92dc3c44b604488", "6edd6e85b72a48993c008999ee19b962");
    // The file name comes from the configuration. By SupportSQLiteOpenHelper's rules, a null name
    // opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite binding opens the file. The callback
    // above is what ties every create, upgrade and open back to this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so upgrades depend on migrations supplied through the
    // configuration or on destructive fallback. The specs map is not read.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set because no automatic migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. Room checks
    // these against the converters supplied to the builder when the database is set up.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TariffDao.class, BillingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CountryDao.class, CountryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.keptEntities());
    _typeConvertersMap.put(HelloDao.class, HelloDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OnboardingDao.class, OnboardingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PushMessageDao.class, PushMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StorageDao.class, TripDaoImpl.keptEntities());
    return _typeConvertersMap;
  }
}
