/*
 * Sets up the SQLite database behind HealthyDatabase with three tables, region, device_type and
 * device_type_tab, and hands out one DAO per table. createOpenHelper gives Room an open callback
 * that creates or drops the tables, forwards create and open events to registered callbacks, and
 * after a migration checks each table's actual schema against the expected one. The invalidation
 * tracker lists the same three tables, so observers such as the Flowable in DeviceTypeTabDaoImpl
 * learn of writes. DAOs are built lazily and cached, so every caller shares one instance per
 * database.
 */
package com.galdarix.healthywater.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class HealthyDatabase_Impl extends HealthyDatabase {
  /**
   * volatile so that a DAO set inside the synchronized block is visible to threads reading it on
   * the unlocked fast path.
   */
  private volatile RegionDao _regionDao;

  private volatile IDeviceTypeDao _deviceTypeDao;

  private volatile IDeviceTypeTabDao _deviceTypeTabDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 given to Delegate is the schema version; changing any table needs a new version and a
    // matching migration, or validateMigration will throw.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, even after deletes,
        // so the DAOs' ORDER BY id DESC keeps listing newer rows first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `region` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version` INTEGER, `regions` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tab_id` INTEGER, `brand_id` TEXT, `brand_name` TEXT, `config_imgs` TEXT, `config_steps` TEXT, `device_img` TEXT, `fcode` TEXT, `fcodes` TEXT, `filter_map` TEXT, `model_type` TEXT, `name` TEXT, `uplus_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_type_tab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tab` TEXT, `index` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string is the same value as the first hash handed to RoomOpenHelper at the
        // end of this method; the helper checks this row against that argument when the database
        // opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d11a4df68b9053ebedd832ee5661368a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three app tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `region`");
        _db.execSQL("DROP TABLE IF EXISTS `device_type`");
        _db.execSQL("DROP TABLE IF EXISTS `device_type_tab`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set before user callbacks run,
        // so the callbacks can already use the database and its observers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table's expected columns are built by hand from name, SQL type, not-null flag and
        // primary key position (1 for id, 0 for the others).
        final HashMap<String, TableInfo.Column> _columnsRegion = new HashMap<String, TableInfo.Column>(3);
        _columnsRegion.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRegion.put("version", new TableInfo.Column("version", "INTEGER", false, 0));
        _columnsRegion.put("regions", new TableInfo.Column("regions", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegion = new TableInfo("region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
        // TableInfo.read takes the live schema from the opened database; any difference in
        // columns, types, nullability, keys or indices throws, with both layouts in the message.
        final TableInfo _existingRegion = TableInfo.read(_db, "region");
        if (! _infoRegion.equals(_existingRegion)) {
          throw new IllegalStateException("Migration didn't properly handle region(com.galdarix.healthywater.data.entity.RegionEntity).\n"
                  + " Expected:\n" + _infoRegion + "\n"
                  + " Found:\n" + _existingRegion);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceType = new HashMap<String, TableInfo.Column>(13);
        _columnsDeviceType.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDeviceType.put("tab_id", new TableInfo.Column("tab_id", "INTEGER", false, 0));
        _columnsDeviceType.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0));
        _columnsDeviceType.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0));
        _columnsDeviceType.put("config_imgs", new TableInfo.Column("config_imgs", "TEXT", false, 0));
        _columnsDeviceType.put("config_steps", new TableInfo.Column("config_steps", "TEXT", false, 0));
        _columnsDeviceType.put("device_img", new TableInfo.Column("device_img", "TEXT", false, 0));
        _columnsDeviceType.put("fcode", new TableInfo.Column("fcode", "TEXT", false, 0));
        _columnsDeviceType.put("fcodes", new TableInfo.Column("fcodes", "TEXT", false, 0));
        _columnsDeviceType.put("filter_map", new TableInfo.Column("filter_map", "TEXT", false, 0));
        _columnsDeviceType.put("model_type", new TableInfo.Column("model_type", "TEXT", false, 0));
        _columnsDeviceType.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDeviceType.put("uplus_id", new TableInfo.Column("uplus_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceType = new TableInfo("device_type", _columnsDeviceType, _foreignKeysDeviceType, _indicesDeviceType);
        final TableInfo _existingDeviceType = TableInfo.read(_db, "device_type");
        if (! _infoDeviceType.equals(_existingDeviceType)) {
          throw new IllegalStateException("Migration didn't properly handle device_type(com.galdarix.healthywater.data.entity.DeviceTypeEntity).\n"
                  + " Expected:\n" + _infoDeviceType + "\n"
                  + " Found:\n" + _existingDeviceType);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceTypeTab = new HashMap<String, TableInfo.Column>(3);
        _columnsDeviceTypeTab.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDeviceTypeTab.put("tab", new TableInfo.Column("tab", "TEXT", false, 0));
        // index is the only non-key column declared NOT NULL, matching the CREATE statement and
        // the int value bound by DeviceTypeTabDaoImpl.
        _columnsDeviceTypeTab.put("index", new TableInfo.Column("index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceTypeTab = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceTypeTab = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceTypeTab = new TableInfo("device_type_tab", _columnsDeviceTypeTab, _foreignKeysDeviceTypeTab, _indicesDeviceTypeTab);
        final TableInfo _existingDeviceTypeTab = TableInfo.read(_db, "device_type_tab");
        if (! _infoDeviceTypeTab.equals(_existingDeviceTypeTab)) {
          throw new IllegalStateException("Migration didn't properly handle device_type_tab(com.galdarix.healthywater.data.entity.DeviceTypeTabEntity).\n"
                  + " Expected:\n" + _infoDeviceTypeTab + "\n"
                  + " Found:\n" + _existingDeviceTypeTab);
        }
      }
    }, "d11a4df68b9053ebedd832ee5661368a", "0fc2932a4f05bfcdd433147c0d390726");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, carrying the database name and
    // this callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Table names must match the CREATE statements; a table left out here would never notify
    // RxRoom observers of changes.
    return new InvalidationTracker(this, "region","device_type","device_type_tab");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `region`");
      _db.execSQL("DELETE FROM `device_type`");
      _db.execSQL("DELETE FROM `device_type_tab`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction closes, a full WAL checkpoint writes the changes back to the main
      // database file; the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer transaction
      // is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RegionDao regionDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two threads from each creating a DAO.
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDaoImpl(this);
        }
        return _regionDao;
      }
    }
  }

  @Override
  public IDeviceTypeDao deviceTypeDao() {
    if (_deviceTypeDao != null) {
      return _deviceTypeDao;
    } else {
      synchronized(this) {
        if(_deviceTypeDao == null) {
          _deviceTypeDao = new DeviceTypeDaoImpl(this);
        }
        return _deviceTypeDao;
      }
    }
  }

  @Override
  public IDeviceTypeTabDao deviceTypeTabDao() {
    if (_deviceTypeTabDao != null) {
      return _deviceTypeTabDao;
    } else {
      synchronized(this) {
        if(_deviceTypeTabDao == null) {
          _deviceTypeTabDao = new DeviceTypeTabDaoImpl(this);
        }
        return _deviceTypeTabDao;
      }
    }
  }
}
