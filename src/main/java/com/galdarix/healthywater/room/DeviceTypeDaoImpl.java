/*
 * Reads and writes device_type rows for the IDeviceTypeDao contract through Room's RoomDatabase.
 * Inserts go through one insertion adapter that binds each entity's thirteen values into a
 * prepared INSERT, turning list fields into text with StringToListConverter and
 * FilterMapConverter. The two loaders run the reverse path: they read a cursor, convert that text
 * back into lists and build each DeviceTypeEntity. Inserts and the delete run inside a
 * transaction, and each query acquires a pooled RoomSQLiteQuery that it releases together with the
 * cursor once the rows are copied out. Column order in the bind method, the INSERT text and the
 * table schema must stay aligned.
 */
package com.galdarix.healthywater.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.galdarix.healthywater.data.device.info.FilterMap;
import com.galdarix.healthywater.data.entity.DeviceTypeEntity;
import com.galdarix.healthywater.room.converter.FilterMapConverter;
import com.galdarix.healthywater.room.converter.StringToListConverter;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeDaoImpl implements IDeviceTypeDao {
  /**
   * Database whose connections, transactions and queries every method here shares.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it holds the SQL from createQuery
   * and calls bind once per entity.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Reusable DELETE statement; each acquire must be paired with a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions follow the column list in createQuery: position 1 is id, 2 is tab_id, and so
    // on up to 13 for uplus_id.
    this.insertionAdapter = new EntityInsertionAdapter<DeviceTypeEntity>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTypeEntity value) {
        // The id is bound as is; createQuery wraps it in nullif so that 0 becomes NULL and SQLite
        // picks a new AUTOINCREMENT id.
        stmt.bindLong(1, value.getId());
        // A nullable Integer is bound as SQL NULL; unboxing it directly would throw
        // NullPointerException.
        if (value.getTabId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTabId());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrandId());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBrandName());
        }
        final String _tmp;
        // Each list is stored as one TEXT value, and a null result from the converter is written
        // as NULL.
        _tmp = StringToListConverter.listToString(value.getConfigImgs());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = StringToListConverter.listToString(value.getConfigSteps());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getDeviceImg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeviceImg());
        }
        if (value.getFcode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFcode());
        }
        final String _tmp_2;
        _tmp_2 = StringToListConverter.listToString(value.getFcodes());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        // filter_map uses its own converter, and both loaders read it back with
        // FilterMapConverter.stringToList, so the two directions must agree on format.
        _tmp_3 = FilterMapConverter.listToString(value.getFilterMap());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        if (value.getModelType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModelType());
        }
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
        if (value.getUplusId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUplusId());
        }
      }

      @Override
      public String createQuery() {
        // Example: an entity with id 0 is inserted under a fresh id such as 7. One with id 5 keeps
        // 5, and if row 5 already exists, OR ABORT raises a constraint error instead of replacing
        // the row.
        return "INSERT OR ABORT INTO `device_type`(`id`,`tab_id`,`brand_id`,`brand_name`,`config_imgs`,`config_steps`,`device_img`,`fcode`,`fcodes`,`filter_map`,`model_type`,`name`,`uplus_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM device_type";
        return _query;
      }
    };
  }

  @Override
  public void insertData(List<DeviceTypeEntity> list) {
    // The whole list goes in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call; an empty list commits nothing.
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
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned even when the delete throws.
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
  public List<DeviceTypeEntity> loadAll() {
    // Highest id first, so with AUTOINCREMENT the most recently inserted rows lead the list.
    final String _sql = "SELECT * FROM device_type ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTabId = _cursor.getColumnIndexOrThrow("tab_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
      final int _cursorIndexOfConfigImgs = _cursor.getColumnIndexOrThrow("config_imgs");
      final int _cursorIndexOfConfigSteps = _cursor.getColumnIndexOrThrow("config_steps");
      final int _cursorIndexOfDeviceImg = _cursor.getColumnIndexOrThrow("device_img");
      final int _cursorIndexOfFcode = _cursor.getColumnIndexOrThrow("fcode");
      final int _cursorIndexOfFcodes = _cursor.getColumnIndexOrThrow("fcodes");
      final int _cursorIndexOfFilterMap = _cursor.getColumnIndexOrThrow("filter_map");
      final int _cursorIndexOfModelType = _cursor.getColumnIndexOrThrow("model_type");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUplusId = _cursor.getColumnIndexOrThrow("uplus_id");
      // getCount sizes the list up front; an empty table gives an empty list, never null.
      final List<DeviceTypeEntity> _result = new ArrayList<DeviceTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceTypeEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpTabId;
        // tab_id is checked with isNull because getInt would turn NULL into 0, which could not be
        // told apart from a real tab 0.
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
        }
        final String _tmpBrandId;
        // getString yields null for NULL columns, so text fields pass straight through.
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        final List<String> _tmpConfigImgs;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfConfigImgs);
        // The stored TEXT, possibly null, goes to the converter to rebuild the list.
        _tmpConfigImgs = StringToListConverter.stringToList(_tmp);
        final List<String> _tmpConfigSteps;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfConfigSteps);
        _tmpConfigSteps = StringToListConverter.stringToList(_tmp_1);
        final String _tmpDeviceImg;
        _tmpDeviceImg = _cursor.getString(_cursorIndexOfDeviceImg);
        final String _tmpFcode;
        _tmpFcode = _cursor.getString(_cursorIndexOfFcode);
        final List<String> _tmpFcodes;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFcodes);
        _tmpFcodes = StringToListConverter.stringToList(_tmp_2);
        final List<FilterMap> _tmpFilterMap;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfFilterMap);
        _tmpFilterMap = FilterMapConverter.stringToList(_tmp_3);
        final String _tmpModelType;
        _tmpModelType = _cursor.getString(_cursorIndexOfModelType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUplusId;
        _tmpUplusId = _cursor.getString(_cursorIndexOfUplusId);
        // Argument order mirrors the column order, so adding a column means changing the bind, the
        // INSERT, both loaders and this call together.
        _item = new DeviceTypeEntity(_tmpId,_tmpTabId,_tmpBrandId,_tmpBrandName,_tmpConfigImgs,_tmpConfigSteps,_tmpDeviceImg,_tmpFcode,_tmpFcodes,_tmpFilterMap,_tmpModelType,_tmpName,_tmpUplusId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceTypeEntity> loadByTypeId(int typeId) {
    // There is no ORDER BY, so rows come in whatever order SQLite returns them. Rows with NULL
    // tab_id never match, because = NULL is never true.
    final String _sql = "SELECT * FROM device_type WHERE tab_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // typeId fills the single placeholder, which acquire was told to expect.
    _statement.bindLong(_argIndex, typeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTabId = _cursor.getColumnIndexOrThrow("tab_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("brand_name");
      final int _cursorIndexOfConfigImgs = _cursor.getColumnIndexOrThrow("config_imgs");
      final int _cursorIndexOfConfigSteps = _cursor.getColumnIndexOrThrow("config_steps");
      final int _cursorIndexOfDeviceImg = _cursor.getColumnIndexOrThrow("device_img");
      final int _cursorIndexOfFcode = _cursor.getColumnIndexOrThrow("fcode");
      final int _cursorIndexOfFcodes = _cursor.getColumnIndexOrThrow("fcodes");
      final int _cursorIndexOfFilterMap = _cursor.getColumnIndexOrThrow("filter_map");
      final int _cursorIndexOfModelType = _cursor.getColumnIndexOrThrow("model_type");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUplusId = _cursor.getColumnIndexOrThrow("uplus_id");
      // Each row is mapped exactly as in loadAll, including the NULL check on tab_id and the
      // converters for the list columns.
      final List<DeviceTypeEntity> _result = new ArrayList<DeviceTypeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceTypeEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpTabId;
        if (_cursor.isNull(_cursorIndexOfTabId)) {
          _tmpTabId = null;
        } else {
          _tmpTabId = _cursor.getInt(_cursorIndexOfTabId);
        }
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        final List<String> _tmpConfigImgs;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfConfigImgs);
        _tmpConfigImgs = StringToListConverter.stringToList(_tmp);
        final List<String> _tmpConfigSteps;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfConfigSteps);
        _tmpConfigSteps = StringToListConverter.stringToList(_tmp_1);
        final String _tmpDeviceImg;
        _tmpDeviceImg = _cursor.getString(_cursorIndexOfDeviceImg);
        final String _tmpFcode;
        _tmpFcode = _cursor.getString(_cursorIndexOfFcode);
        final List<String> _tmpFcodes;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFcodes);
        _tmpFcodes = StringToListConverter.stringToList(_tmp_2);
        final List<FilterMap> _tmpFilterMap;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfFilterMap);
        _tmpFilterMap = FilterMapConverter.stringToList(_tmp_3);
        final String _tmpModelType;
        _tmpModelType = _cursor.getString(_cursorIndexOfModelType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUplusId;
        _tmpUplusId = _cursor.getString(_cursorIndexOfUplusId);
        _item = new DeviceTypeEntity(_tmpId,_tmpTabId,_tmpBrandId,_tmpBrandName,_tmpConfigImgs,_tmpConfigSteps,_tmpDeviceImg,_tmpFcode,_tmpFcodes,_tmpFilterMap,_tmpModelType,_tmpName,_tmpUplusId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
