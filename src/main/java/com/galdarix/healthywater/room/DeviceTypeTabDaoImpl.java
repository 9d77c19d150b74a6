/*
 * Stores and reads device_type_tab rows for IDeviceTypeTabDao through the shared RoomDatabase. One
 * insertion adapter writes batches inside a transaction, and a shared statement clears the table.
 * Three readers map cursor rows into DeviceTypeTabEntity in the same way from the id, tab and
 * index columns: a one-shot list, a Flowable that queries again when the table changes, and a
 * lookup by id.
 */
package com.galdarix.healthywater.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.galdarix.healthywater.data.entity.DeviceTypeTabEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DeviceTypeTabDaoImpl implements IDeviceTypeTabDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter insertionAdapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceTypeTabDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, tab and index in the column order of createQuery; index is a primitive bound
    // directly, matching its NOT NULL column.
    this.insertionAdapter = new EntityInsertionAdapter<DeviceTypeTabEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTypeTabEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getTab() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTab());
        }
        stmt.bindLong(3, value.getIndex());
      }

      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id; a nonzero
        // id that already exists aborts the statement.
        return "INSERT OR ABORT INTO `device_type_tab`(`id`,`tab`,`index`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM device_type_tab";
        return _query;
      }
    };
  }

  @Override
  public void insertData(List<DeviceTypeTabEntity> list) {
    // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole list.
    __db.beginTransaction();
    try {
      insertionAdapter.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is returned in finally after the transaction ends, whether or not the delete
    // succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DeviceTypeTabEntity> loadAll() {
    // Highest id first.
    final String _sql = "SELECT * FROM device_type_tab ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTab = _cursor.getColumnIndexOrThrow("tab");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
      final List<DeviceTypeTabEntity> _result = new ArrayList<DeviceTypeTabEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceTypeTabEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTab;
        _tmpTab = _cursor.getString(_cursorIndexOfTab);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _item = new DeviceTypeTabEntity(_tmpId,_tmpTab,_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<DeviceTypeTabEntity>> loadAllToFlowable() {
    final String _sql = "SELECT * FROM device_type_tab ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the table named here through the database's invalidation tracker and runs
    // call again after each change to it, emitting a fresh list every time.
    return RxRoom.createFlowable(__db, new String[]{"device_type_tab"}, new Callable<List<DeviceTypeTabEntity>>() {
      @Override
      public List<DeviceTypeTabEntity> call() throws Exception {
        // The cursor is closed after each run, but the statement is kept because later runs reuse
        // it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTab = _cursor.getColumnIndexOrThrow("tab");
          final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
          final List<DeviceTypeTabEntity> _result = new ArrayList<DeviceTypeTabEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceTypeTabEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTab;
            _tmpTab = _cursor.getString(_cursorIndexOfTab);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item = new DeviceTypeTabEntity(_tmpId,_tmpTab,_tmpIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // the shared query is re-run on every table change, so it is only released once this callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DeviceTypeTabEntity loadById(String id) {
    final String _sql = "SELECT * FROM device_type_tab WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTab = _cursor.getColumnIndexOrThrow("tab");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
      final DeviceTypeTabEntity _result;
      // Only the first row is read; id is the primary key, so at most one row can match. No match
      // gives null, not an exception.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTab;
        _tmpTab = _cursor.getString(_cursorIndexOfTab);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        _result = new DeviceTypeTabEntity(_tmpId,_tmpTab,_tmpIndex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
