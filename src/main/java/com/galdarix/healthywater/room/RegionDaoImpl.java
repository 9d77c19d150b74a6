/*
 * Stores and reads rows of the region table through Room, mapping each row to a RegionEntity built
 * from id, version and regions. The constructor builds three adapters on the shared database, each
 * holding one SQL statement and the code that binds entity fields to its parameters. The insert,
 * delete and update methods each run their adapter inside a transaction. The two query methods
 * return Flowables that rerun their query whenever Room reports a change to the region table,
 * turning cursor rows into entities.
 */
package com.galdarix.healthywater.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.galdarix.healthywater.data.entity.RegionEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class RegionDaoImpl implements RegionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRegionEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRegionEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRegionEntity;

  public RegionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegionEntity = new EntityInsertionAdapter<RegionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, so a zero id is never written as the
        // literal 0; a nonzero id such as 5 is written as given, and OR ABORT fails the statement
        // if it conflicts with an existing row.
        return "INSERT OR ABORT INTO `region`(`id`,`version`,`regions`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionEntity value) {
        stmt.bindLong(1, value.getId());
        // Version and regions may be null, so a null value is bound with bindNull; passing a null
        // Long to bindLong would throw when it is unboxed.
        if (value.getVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVersion());
        }
        if (value.getRegions() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegions());
        }
      }
    };
    this.__deletionAdapterOfRegionEntity = new EntityDeletionOrUpdateAdapter<RegionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `region` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRegionEntity = new EntityDeletionOrUpdateAdapter<RegionEntity>(__db) {
      @Override
      public String createQuery() {
        // The fourth parameter repeats the id so the row is found by its key, and the first
        // parameter writes that same id back, leaving the key unchanged.
        return "UPDATE OR ABORT `region` SET `id` = ?,`version` = ?,`regions` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVersion());
        }
        if (value.getRegions() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegions());
        }
        // Binds the WHERE id, matching the SET id bound as parameter 1.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(RegionEntity data) {
    // If the adapter throws, setTransactionSuccessful is skipped and the endTransaction in finally
    // rolls the write back; the same pattern guards delete and update.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegionEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RegionEntity data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfRegionEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RegionEntity data) {
    __db.beginTransaction();
    try {
      __updateAdapterOfRegionEntity.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<RegionEntity>> getAll() {
    final String _sql = "SELECT * FROM region ORDER BY id DESC";
    // The statement is acquired once per Flowable, with no arguments, and reused for every rerun
    // of call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"region"}, new Callable<List<RegionEntity>>() {
      @Override
      protected void finalize() {
        // The statement is released only when the Callable is collected, because each change to
        // the region table calls call() again with the same statement.
        _statement.release();
      }

      @Override
      public List<RegionEntity> call() throws Exception {
        Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
          final int _cursorIndexOfRegions = _cursor.getColumnIndexOrThrow("regions");
          // The list is presized from the row count, and rows arrive in descending id order, so
          // the newest id comes first.
          final List<RegionEntity> _result = new ArrayList<RegionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RegionEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Long _tmpVersion;
            // A null version column stays null rather than reading as 0, matching the nullable
            // Long the entity takes.
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            }
            final String _tmpRegions;
            _tmpRegions = _cursor.getString(_cursorIndexOfRegions);
            _item = new RegionEntity(_tmpId,_tmpVersion,_tmpRegions);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<RegionEntity> getRegionByVersion(long version) {
    final String _sql = "SELECT * FROM region WHERE version = ?";
    // One argument slot is acquired, and the version is bound now, so every rerun of the query
    // uses this same version.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version);
    return RxRoom.createFlowable(__db, new String[]{"region"}, new Callable<RegionEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public RegionEntity call() throws Exception {
        Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
          final int _cursorIndexOfRegions = _cursor.getColumnIndexOrThrow("regions");
          final RegionEntity _result;
          // Only the first matching row is read; any further rows with the same version are
          // ignored, and with no match the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Long _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            }
            final String _tmpRegions;
            _tmpRegions = _cursor.getString(_cursorIndexOfRegions);
            _result = new RegionEntity(_tmpId,_tmpVersion,_tmpRegions);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
