/*
 * This Room database serves four horoscope tables. It builds the SQLite open helper, whose
 * delegate creates, drops and validates those tables and forwards lifecycle events to registered
 * callbacks. It also registers the tables with the invalidation tracker, clears them in one
 * transaction, and hands out four lazily built DAOs that each receive this instance in their
 * constructor. The four DAO fields are the only state the getters share, guarded by this object's
 * monitor.
 */
package com.galvizo.discovery.h12.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galvizo.discovery.h12.data.database.dao.CompatibilityDao;
import com.galvizo.discovery.h12.data.database.dao.CompatibilityDao_Impl;
import com.galvizo.discovery.h12.data.database.dao.DailyHoroscopeDao;
import com.galvizo.discovery.h12.data.database.dao.DailyHoroscopeDao_Impl;
import com.galvizo.discovery.h12.data.database.dao.MonthlyHoroscopeDao;
import com.galvizo.discovery.h12.data.database.dao.MonthlyHoroscopeDao_Impl;
import com.galvizo.discovery.h12.data.database.dao.WeeklyHoroscopeDao;
import com.galvizo.discovery.h12.data.database.dao.WeeklyHoroscopeDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FirebaseHoroscopeDatabase_Impl extends FirebaseHoroscopeDatabase {
  /**
   * Volatile, so the unlocked null check in dailyHoroscopeDao sees a fully built DAO published by
   * another thread; the same holds for the three fields below.
   */
  public volatile DailyHoroscopeDao _dailyHoroscopeDao;

  public volatile CompatibilityDao _compatibilityDao;

  public volatile WeeklyHoroscopeDao _weeklyHoroscopeDao;

  public volatile MonthlyHoroscopeDao _monthlyHoroscopeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. RoomOpenHelper calls createAllTables for a new file,
    // compares versions to pick migrations, and runs onValidateSchema to check the resulting
    // tables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each table has an AUTOINCREMENT id, NOT NULL lang and data text columns, and one NOT
        // NULL integer key (date, sign, week or month); only decans may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DailyHoroscopeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang` TEXT NOT NULL, `data` TEXT NOT NULL, `date` INTEGER NOT NULL, `decans` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CompatibilityEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang` TEXT NOT NULL, `sign` INTEGER NOT NULL, `data` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WeeklyHoroscopeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang` TEXT NOT NULL, `data` TEXT NOT NULL, `week` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MonthlyHoroscopeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang` TEXT NOT NULL, `data` TEXT NOT NULL, `month` INTEGER NOT NULL)");
        // Row 42 stores the identity hash. On later opens RoomOpenHelper compares it with the
        // first hash passed to its constructor below, so the two literals must stay identical.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5179c2fe58642f61e3d97966e7dbf875')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped; room_master_table stays and its row is replaced
        // by the next createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `DailyHoroscopeEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CompatibilityEntity`");
        db.execSQL("DROP TABLE IF EXISTS `WeeklyHoroscopeEntity`");
        db.execSQL("DROP TABLE IF EXISTS `MonthlyHoroscopeEntity`");
        // mCallbacks is read once into a local, so the list checked for null is the one iterated;
        // each callback is told the data was discarded.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only after createAllTables on a new database, so callbacks see empty tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is initialized and before callbacks
        // run, so both work against the open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrations run; this schema declares no FTS
        // tables, so nothing of its own is affected.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column takes (name, type, notNull, primaryKeyPosition, defaultValue, createdFrom).
        // Here id is primary-key column 1 and the rest are 0, and the map capacity matches the
        // column count, for example 5 for this table.
        final HashMap<String, TableInfo.Column> _columnsDailyHoroscopeEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsDailyHoroscopeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDailyHoroscopeEntity.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        _columnsDailyHoroscopeEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsDailyHoroscopeEntity.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        // decans is the only nullable column, matching its TEXT declaration without NOT NULL;
        // changing one side alone fails validation.
        _columnsDailyHoroscopeEntity.put("decans", new TableInfo.Column("decans", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyHoroscopeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyHoroscopeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyHoroscopeEntity = new TableInfo("DailyHoroscopeEntity", _columnsDailyHoroscopeEntity, _foreignKeysDailyHoroscopeEntity, _indicesDailyHoroscopeEntity);
        // TableInfo.read loads the live table's columns, foreign keys and indices, and equals
        // compares them with the expected set. Any drift in a column's name, type, nullability or
        // key position fails the check.
        final TableInfo _existingDailyHoroscopeEntity = TableInfo.read(db, "DailyHoroscopeEntity");
        if (!_infoDailyHoroscopeEntity.equals(_existingDailyHoroscopeEntity)) {
          // The first mismatching table returns at once with expected and found text, so later
          // tables go unchecked; RoomOpenHelper turns a false result into an error carrying this
          // message.
          return new RoomOpenHelper.ValidationResult(false, "DailyHoroscopeEntity(com.galvizo.discovery.h12.data.database.entity.DailyHoroscopeEntity).\n"
                  + " Expected:\n" + _infoDailyHoroscopeEntity + "\n"
                  + " Found:\n" + _existingDailyHoroscopeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsCompatibilityEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsCompatibilityEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCompatibilityEntity.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        _columnsCompatibilityEntity.put("sign", new TableInfo.Column("sign", "INTEGER", true, 0, null, 1));
        _columnsCompatibilityEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompatibilityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompatibilityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompatibilityEntity = new TableInfo("CompatibilityEntity", _columnsCompatibilityEntity, _foreignKeysCompatibilityEntity, _indicesCompatibilityEntity);
        final TableInfo _existingCompatibilityEntity = TableInfo.read(db, "CompatibilityEntity");
        if (!_infoCompatibilityEntity.equals(_existingCompatibilityEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CompatibilityEntity(com.galvizo.discovery.h12.data.database.entity.CompatibilityEntity).\n"
                  + " Expected:\n" + _infoCompatibilityEntity + "\n"
                  + " Found:\n" + _existingCompatibilityEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsWeeklyHoroscopeEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsWeeklyHoroscopeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWeeklyHoroscopeEntity.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        _columnsWeeklyHoroscopeEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsWeeklyHoroscopeEntity.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeeklyHoroscopeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeeklyHoroscopeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeeklyHoroscopeEntity = new TableInfo("WeeklyHoroscopeEntity", _columnsWeeklyHoroscopeEntity, _foreignKeysWeeklyHoroscopeEntity, _indicesWeeklyHoroscopeEntity);
        final TableInfo _existingWeeklyHoroscopeEntity = TableInfo.read(db, "WeeklyHoroscopeEntity");
        if (!_infoWeeklyHoroscopeEntity.equals(_existingWeeklyHoroscopeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WeeklyHoroscopeEntity(com.galvizo.discovery.h12.data.database.entity.WeeklyHoroscopeEntity).\n"
                  + " Expected:\n" + _infoWeeklyHoroscopeEntity + "\n"
                  + " Found:\n" + _existingWeeklyHoroscopeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsMonthlyHoroscopeEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsMonthlyHoroscopeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMonthlyHoroscopeEntity.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        _columnsMonthlyHoroscopeEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsMonthlyHoroscopeEntity.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonthlyHoroscopeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMonthlyHoroscopeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMonthlyHoroscopeEntity = new TableInfo("MonthlyHoroscopeEntity", _columnsMonthlyHoroscopeEntity, _foreignKeysMonthlyHoroscopeEntity, _indicesMonthlyHoroscopeEntity);
        final TableInfo _existingMonthlyHoroscopeEntity = TableInfo.read(db, "MonthlyHoroscopeEntity");
        if (!_infoMonthlyHoroscopeEntity.equals(_existingMonthlyHoroscopeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MonthlyHoroscopeEntity(com.galvizo.discovery.h12.data.database.entity.MonthlyHoroscopeEntity).\n"
                  + " Expected:\n" + _infoMonthlyHoroscopeEntity + "\n"
                  + " Found:\n" + _existingMonthlyHoroscopeEntity);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5179c2fe58642f61e3d97966e7dbf875", "8bd61b380104af300c3d00db65c40f92");
    // The file name and open-helper factory come from the database builder's configuration; this
    // method only wires in the callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so the tracker
    // watches just the four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DailyHoroscopeEntity","CompatibilityEntity","WeeklyHoroscopeEntity","MonthlyHoroscopeEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit or roll back together. DELETE leaves AUTOINCREMENT counters
      // intact, so ids keep rising after a clear: a table whose last id was 10 issues 11 next.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DailyHoroscopeEntity`");
      _db.execSQL("DELETE FROM `CompatibilityEntity`");
      _db.execSQL("DELETE FROM `WeeklyHoroscopeEntity`");
      _db.execSQL("DELETE FROM `MonthlyHoroscopeEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is ended even when a delete throws.
      super.endTransaction();
      // A full WAL checkpoint first moves committed pages into the main file, so VACUUM can
      // rebuild it and release the freed space; the cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, so Room can
    // check at setup that every required converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DailyHoroscopeDao.class, DailyHoroscopeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompatibilityDao.class, CompatibilityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeeklyHoroscopeDao.class, WeeklyHoroscopeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MonthlyHoroscopeDao.class, MonthlyHoroscopeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so schema version changes depend on
    // whatever the database builder is given.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DailyHoroscopeDao dailyHoroscopeDao() {
    // Double-checked lazy init works like this: once the field is set, the volatile read skips the
    // lock. Inside the lock the check repeats, so two threads racing on the first call still share
    // one DailyHoroscopeDao_Impl built with this database.
    if (_dailyHoroscopeDao != null) {
      return _dailyHoroscopeDao;
    } else {
      synchronized(this) {
        if(_dailyHoroscopeDao == null) {
          _dailyHoroscopeDao = new DailyHoroscopeDao_Impl(this);
        }
        return _dailyHoroscopeDao;
      }
    }
  }

  @Override
  public CompatibilityDao compatibilityDao() {
    // Same lazy pattern, locking on this database, so first use of any of the four getters is
    // serialized with the others.
    if (_compatibilityDao != null) {
      return _compatibilityDao;
    } else {
      synchronized(this) {
        if(_compatibilityDao == null) {
          _compatibilityDao = new CompatibilityDao_Impl(this);
        }
        return _compatibilityDao;
      }
    }
  }

  @Override
  public WeeklyHoroscopeDao weeklyHoroscopeDao() {
    if (_weeklyHoroscopeDao != null) {
      return _weeklyHoroscopeDao;
    } else {
      synchronized(this) {
        if(_weeklyHoroscopeDao == null) {
          _weeklyHoroscopeDao = new WeeklyHoroscopeDao_Impl(this);
        }
        return _weeklyHoroscopeDao;
      }
    }
  }

  @Override
  public MonthlyHoroscopeDao monthlyHoroscopeDao() {
    if (_monthlyHoroscopeDao != null) {
      return _monthlyHoroscopeDao;
    } else {
      synchronized(this) {
        if(_monthlyHoroscopeDao == null) {
          _monthlyHoroscopeDao = new MonthlyHoroscopeDao_Impl(this);
        }
        return _monthlyHoroscopeDao;
      }
    }
  }
}
