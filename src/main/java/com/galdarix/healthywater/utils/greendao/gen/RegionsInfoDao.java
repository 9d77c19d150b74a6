/*
 * greenDAO access object that maps RegionsInfo entities to a REGIONS_INFO table with a non-null
 * VERSION integer and a nullable REGION_JSON_INFO text column. The entity has no primary key, so
 * the key type is Void and each key method returns null. Rows are written through the two
 * bindValues overloads and read back through the two readEntity overloads, and both pairs must
 * agree on column order.
 */
package com.galdarix.healthywater.utils.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galdarix.healthywater.data.bean.RegionsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REGIONS_INFO".
*/
public class RegionsInfoDao extends AbstractDao<RegionsInfo, Void> {

    public static final String TABLENAME = "REGIONS_INFO";

    /**
     * Properties of entity RegionsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here match both the column order in createTable and the cursor offsets used in
         * readEntity.
         */
        public final static Property version = new Property(0, long.class, "version", false, "VERSION");
        public final static Property regionJsonInfo = new Property(1, String.class, "regionJsonInfo", false, "REGION_JSON_INFO");
    }


    public RegionsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so the statement does not fail when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGIONS_INFO\" (" + //
                "\"VERSION\" INTEGER NOT NULL ," + // 0: version
                "\"REGION_JSON_INFO\" TEXT);"); // 1: regionJsonInfo
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RegionsInfo entity) {
        // Clearing first matters because a null regionJsonInfo leaves parameter 2 unbound, so on a
        // reused statement it becomes NULL rather than the previous entity's string.
        stmt.clearBindings();
        // Bind indexes are 1-based while property ordinals are 0-based, so version (ordinal 0)
        // binds to index 1.
        stmt.bindLong(1, entity.getVersion());
 
        String regionJsonInfo = entity.getRegionJsonInfo();
        if (regionJsonInfo != null) {
            stmt.bindString(2, regionJsonInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RegionsInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVersion());
 
        String regionJsonInfo = entity.getRegionJsonInfo();
        if (regionJsonInfo != null) {
            stmt.bindString(2, regionJsonInfo);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public RegionsInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 version comes from column 0
        // and regionJsonInfo from column 1, and a NULL text column yields null.
        RegionsInfo entity = new RegionsInfo( //
            cursor.getLong(offset + 0), // version
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // regionJsonInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RegionsInfo entity, int offset) {
        entity.setVersion(cursor.getLong(offset + 0));
        entity.setRegionJsonInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(RegionsInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(RegionsInfo entity) {
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
